/*
 * Drives ApiManager requests against the test backend in AppTestSupport.BACKEND and checks how
 * their callbacks arrive. Recorder logs each callback in order, tagging success and error with
 * "@main" when they run on the main looper, and its await pumps that looper until "finished" is
 * logged. The first test chains an SMS code request into a login with a wrong code. The second
 * plants an unissued token and checks that a personal-data request clears the login state.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PersonalBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SmsBean;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.BACKEND;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The request layer against the backend stand-in on the loopback address. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    /**
     * Waits until no request is in flight, so that a late answer cannot reach the next test.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Before
    public void pointTheAppAtTheStandIn() {
        // Reading BACKEND runs AppTestSupport's static initializer, which starts the server and
        // sets zhm.host before any ApiManager request is made.
        assertNotNull(BACKEND);
    }

    /** What a request reported, in order, and whether each call came on the main thread. */
    static class Recorder<T> implements OnRequestSubscribe<T> {
        /**
         * The order of entries matters: the tests compare its toString with an exact sequence such
         * as "[success@main, finished]".
         */
        final List<String> calls = new ArrayList<>();
        T data;
        Exception error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            // The answer comes from an OkHttp thread, so "@main" appears only if the result was
            // posted back to the main looper.
            calls.add("success" + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
        }

        @Override
        public void onError(Exception ex) {
            error = ex;
            calls.add("error" + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
        }

        @Override
        public void onFinished() {
            calls.add("finished");
        }

        void await() {
            AppTestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waits for "finished" rather than for success or error, so the asserted
                    // sequence is complete before it is compared.
                    return calls.contains("finished");
                }
            });
        }
    }

    @Test
    public void answersAreDecodedAndDeliveredOnTheMainThread() {
        Recorder<BaseBean<SmsBean>> sms = new Recorder<>();
        ApiManager.getYzm("13800000009", 1, sms);
        sms.await();
        assertEquals("[success@main, finished]", sms.calls.toString());
        // The token from the code answer is reused by the login request below.
        assertNotNull(sms.data.getData().getToken());

        Recorder<BaseBean<?>> login = new Recorder<>();
        // Chooses a code that cannot match: if the last sent code is "000000" it uses "111111",
        // otherwise "000000".
        String wrong = BACKEND.lastCode("13800000009").equals("000000") ? "111111" : "000000";
        // Cast to the raw Recorder type so the recorder is accepted by login's callback parameter.
        ApiManager.login(wrong, sms.data.getData().getToken(), "13800000009", null, 1, null, "push", (Recorder) login);
        login.await();
        assertEquals("[error@main, finished]", login.calls.toString());
        assertFalse(login.error.getMessage().isEmpty());
    }

    /** An unknown token is answered as logged out: the app drops its login state. */
    @Test
    public void unknownTokenLogsOut() {
        SPUtil.put("token", "not-issued");
        SPUtil.put("userid", "nobody");
        // Both keys are set first, so the app counts itself logged in before the request.
        assertTrue(LoginUtil.isLogin());
        Recorder<BaseBean<PersonalBean>> personal = new Recorder<>();
        ApiManager.getPersonalData(personal);
        personal.await();
        assertEquals("[error@main, finished]", personal.calls.toString());
        assertFalse(LoginUtil.isLogin());
    }
}
