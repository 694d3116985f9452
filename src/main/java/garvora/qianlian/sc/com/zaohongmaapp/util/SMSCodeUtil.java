package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The get-code countdown: the button is disabled and counts down, then gets its text back.
 */
public class SMSCodeUtil {
    private static CountDownTimer timer;
    private static TextView textView;
    private static CharSequence text;

    /**
     * type 1 is the SMS-code countdown. running false stops a countdown that is still running.
     */
    public static void check(int type, boolean running) {
        if (type == 1 && !running && timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

    /**
     * seconds of -1 (or less than 1) means 60.
     */
    public static void startCountdown(TextView tv, int seconds) {
        if (seconds < 1) {
            seconds = 60;
        }
        textView = tv;
        text = tv.getText();
        tv.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setText(text);
                textView.setEnabled(true);
                timer = null;
            }
        };
        timer.start();
    }
}
