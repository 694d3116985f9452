package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SearchActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SplashActivity;
import garvora.qianlian.sc.com.zaohongmaapp.net.Api;
import garvora.qianlian.sc.com.zaohongmaapp.util.NoFastClickUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend stand-in on a loopback port (the app pointed at it through
 * zhm.host), waiting for answers on the main looper, clicks and screen hops as a user makes them.
 */
public final class AppTestSupport {

    public static final BackendServer BACKEND;

    static {
        try {
            BACKEND = BackendServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("zhm.host", BACKEND.url());
    }

    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds (answers come from OkHttp's threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * As await, and the condition still holds after await's last idle: an answer that came then may
     * have bound a found list row to another item. For conditions that only look.
     */
    public static void awaitStill(Callable<Boolean> condition) {
        try {
            do {
                await(condition);
            } while (!condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps Mine's tab and waits for its answers: each one rebuilds Mine's list. */
    public static void openMine(Activity main) {
        click(main.findViewById(R.id.rb_mine));
        settle();
    }

    /**
     * Ends a test with no request in flight: an answer arriving after the test would run on the
     * next test's looper with this test's screens.
     */
    public static void settle() {
        try {
            Field field = Api.class.getDeclaredField("client");
            field.setAccessible(true);
            final Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A click a person makes: time passes first (the app drops clicks closer than 500 ms). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(view);
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the named item in the list of a picker dialog (a Selector level, a choice list),
     * newest dialog first: a spinner may show over the picker meanwhile.
     */
    public static void pick(final String name) {
        final ListView[] list = new ListView[1];
        final int[] at = new int[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Dialog> shown = ShadowDialog.getShownDialogs();
                for (int d = shown.size() - 1; d >= 0; d--) {
                    list[0] = shown.get(d).isShowing() ? findView(shown.get(d).getWindow().getDecorView(), ListView.class) : null;
                    for (at[0] = 0; list[0] != null && at[0] < list[0].getAdapter().getCount(); at[0]++) {
                        if (name.equals(list[0].getAdapter().getItem(at[0]))) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        list[0].performItemClick(null, at[0], at[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static TextView findText(View root, final String text) {
        return findView(root, TextView.class, new Predicate<TextView>() {
            @Override
            public boolean test(TextView view) {
                return text.contentEquals(view.getText());
            }
        });
    }

    /** The fragment of that class that has its view, among the manager's fragments and (added) theirs. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The first view under root, depth first, of the type that the test accepts. */
    public static <T extends View> T findView(View root, Class<T> type, Predicate<? super T> accept) {
        if (type.isInstance(root) && accept.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type, accept);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T findView(View root, Class<T> type) {
        return findView(root, type, new Predicate<T>() {
            @Override
            public boolean test(T view) {
                return true;
            }
        });
    }

    /**
     * From a fresh start as a user goes: Splash, Login, the agreement accepted, the SMS code
     * asked for; returns the login screen with the phone number in and the code sent.
     */
    public static LoginActivity openLogin(String mobile) {
        resetStatics();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        click(findText(agreement.getWindow().getDecorView(), "同意并继续"));
        ((EditText) login.findViewById(R.id.ed_phone)).setText(mobile);
        requestCode((TextView) login.findViewById(R.id.tv_get_code));
        return login;
    }

    /** Taps the screen's "get code" view, and waits until the countdown shows the code sent. */
    public static void requestCode(final TextView getCode) {
        final String before = getCode.getText().toString();
        click(getCode);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !before.contentEquals(getCode.getText());
            }
        });
    }

    /**
     * Statics outlive a test in Robolectric's sandbox, though a new test is a new process: the
     * app's double-click guard (its last click time, while the clock starts again) and the default
     * EventBus (with the last test's screens still registered) start cleared.
     */
    public static void resetStatics() {
        try {
            Field last = NoFastClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in with the code the stand-in sent and opens the screen the account leads to. */
    public static <T extends Activity> T login(String mobile, Class<T> screen) {
        LoginActivity login = openLogin(mobile);
        ((EditText) login.findViewById(R.id.ed_code)).setText(BACKEND.lastCode(mobile));
        click(login.findViewById(R.id.tv_login));
        return next(login, screen);
    }

    /** Taps the search icon, searches the text and returns the screen the search opens. */
    public static <T extends Activity> T search(Activity from, View icon, String text, Class<T> result) {
        click(icon);
        SearchActivity search = next(from, SearchActivity.class);
        ((TextView) search.findViewById(R.id.tv_serach)).setText(text);
        click(search.findViewById(R.id.tv_right));
        return next(search, result);
    }

    /** Waits until the screen starts the next one, checks its class and opens it. */
    public static <T extends Activity> T next(final Activity from, Class<T> screen) {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                // the permission library's own screen stands for the system's prompt: not the next screen
                while (started[0] != null && started[0].getComponent() != null && started[0].getComponent().getClassName().startsWith("com.yanzhenjie.permission.")) {
                    started[0] = shadowOf(from).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }
}
