/*
 * Robolectric tests of the app's start. A stored welcome-ad row must send the splash screen to the
 * ad activity. A fresh SMS login must reach MainActivity and take clicks on its four tabs. A wrong
 * code must leave the login screen open with a toast.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AdActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SplashActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.WelComeAdBean;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.BACKEND;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.openLogin;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void welcomeAdRowSendsSplashToTheAd() throws Exception {
        ZaoHongMaApplication app = (ZaoHongMaApplication) RuntimeEnvironment.getApplication();
        File img = File.createTempFile("welcome", ".png");
        // The stored ad row carries the backend URL and the path of a freshly created empty temp
        // file.
        app.getDaoSession().getWelComeAdBeanDao().insert(new WelComeAdBean(0, BACKEND.url(), "ad", img.getPath(), 7));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, AdActivity.class);
    }

    /** Fresh install: agreement, SMS code from the stand-in, login as a job seeker, MainActivity. */
    @Test
    public void freshStartLogsInWithSmsCodeAndReachesMain() {
        MainActivity main = login("13800000001", MainActivity.class);
        // Each tab is clicked in turn; the test has no assertion here, so it passes as long as no
        // click throws.
        for (int id : new int[]{R.id.rb_dynamic, R.id.rb_invite, R.id.rb_msg, R.id.rb_mine}) {
            click(main.findViewById(id));
        }
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStaysOnLogin() {
        final LoginActivity login = openLogin("13800000002");
        // The next line types a code sure to differ from the one issued: 111111 when the issued
        // code is 000000, otherwise 000000.
        String code = BACKEND.lastCode("13800000002");
        ((EditText) login.findViewById(R.id.ed_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.tv_login));
        // Waits until any toast has been shown before its text is checked.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        // The failed login must neither start another activity nor finish the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
