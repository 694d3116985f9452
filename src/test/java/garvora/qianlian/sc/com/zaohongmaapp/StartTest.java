package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AdActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SplashActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.WelComeAdBean;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.BACKEND;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findText;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeAdRowSendsSplashToTheAd() throws Exception {
        ZaoHongMaApplication app = (ZaoHongMaApplication) RuntimeEnvironment.getApplication();
        File img = File.createTempFile("welcome", ".png");
        app.getDaoSession().getWelComeAdBeanDao().insert(new WelComeAdBean(0, BACKEND.url(), "ad", img.getPath(), 7));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, AdActivity.class);
    }

    /** Fresh install: agreement, SMS code from the stand-in, login as a job seeker, MainActivity. */
    @Test
    public void freshStartLogsInWithSmsCodeAndReachesMain() {
        LoginActivity login = openLogin("13800000001");
        ((EditText) login.findViewById(R.id.ed_code)).setText(BACKEND.lastCode("13800000001"));
        click(login.findViewById(R.id.tv_login));
        MainActivity main = next(login, MainActivity.class);
        for (int id : new int[]{R.id.rb_dynamic, R.id.rb_invite, R.id.rb_msg, R.id.rb_mine}) {
            click(main.findViewById(id));
        }
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStaysOnLogin() {
        final LoginActivity login = openLogin("13800000002");
        String code = BACKEND.lastCode("13800000002");
        ((EditText) login.findViewById(R.id.ed_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.tv_login));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    private static LoginActivity openLogin(String mobile) {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZaoHongMaApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        click(findText(agreement.getWindow().getDecorView(), "同意并继续"));
        ((EditText) login.findViewById(R.id.ed_phone)).setText(mobile);
        final TextView getCode = login.findViewById(R.id.tv_get_code);
        final String before = getCode.getText().toString();
        click(getCode);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !before.contentEquals(getCode.getText());
            }
        });
        return login;
    }
}
