/*
 * Starts the app at its splash activity and follows each activity it launches, up to ten hops, by
 * polling for a started intent while the main looper is idled. It then prints the visible text of
 * the last screen's view tree to standard output, with the path it took above it.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import garvora.qianlian.sc.com.zaohongmaapp.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's runner (README): the host's part only. It starts the backend stand-in
 * (AppTestSupport), launches the manifest's launcher under Robolectric, follows the screens it
 * starts and prints the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + AppTestSupport.BACKEND.url());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int hop = 0; hop < 10; hop++) {
            Intent next = null;
            // Each hop polls up to 100 times. Each poll idles the main looper so posted work runs,
            // then sleeps 10 ms so work on other threads can finish. About a second with no
            // started intent ends the walk.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(10);
            }
            // No new intent means the current screen is the one reached, so the loop stops there.
            if (next == null) {
                break;
            }
            System.out.println("-> " + next.getComponent().getClassName());
            // The next activity is built with the captured intent so its extras reach it.
            // Class.forName throws if the class is missing, and asSubclass throws if it is not an
            // Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The text is printed when present, otherwise the hint in brackets. For example, an
            // empty EditText with hint "phone" prints "EditText: [phone]", and a view with neither
            // is skipped.
            String shown = text.length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The same indent is passed down, so the output is a flat list rather than a tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
