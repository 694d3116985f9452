/*
 * Walks two certification flows through the app's real screens, each starting from a new account
 * made by newUser. That account goes from login to InputUserInfoActivity and then to Main. The
 * company flow goes through identity choice, the identity form, the licence screen and the status
 * screen. It then withdraws and checks that the reopened form still holds the company name. The
 * talent flow submits one form and reads the status. Every image tile goes through pickImage,
 * which waits for earlier dialogs and answers the picker with a temp PNG file. It then waits for
 * the upload's dialog to close, so each next step sees a finished upload.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.concurrent.Callable;

import garvora.qianlian.sc.com.zaohongmaapp.activity.CertificationActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CertificationSecActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CertificationStatusActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChooseLoginIdentityActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.InputUserInfoActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.PersonnelCertificationActivity;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static garvora.qianlian.sc.com.zaohongmaapp.SeekerJobsTest.openMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-8: a new account certifies as a company (and withdraws) or as a talent. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Drains in-flight requests so their answers do not land on the next test's screens.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** Job 7: new company name > licence + face > under review > withdrawn, the form comes back filled. */
    @Test
    public void companyCertificationSubmittedThenWithdrawn() throws Exception {
        // Each test uses its own number, so login treats it as new and leads to
        // InputUserInfoActivity.
        MainActivity main = newUser("13900000071");
        openMenu(main, "身份切换");
        ChooseLoginIdentityActivity identity = next(main, ChooseLoginIdentityActivity.class);
        click(identity.findViewById(R.id.rl_qiye));
        click(identity.findViewById(R.id.tv_next));
        CertificationActivity form = next(identity, CertificationActivity.class);
        fillIdentity(form, "周七", "440300199001010077");
        ((EditText) form.findViewById(R.id.ed_compay_name)).setText("七星网络科技");
        click(form.findViewById(R.id.tv_right));
        CertificationSecActivity sec = next(form, CertificationSecActivity.class);
        // Only the licence tile is needed on this second screen; the ID photos were uploaded on
        // the first form.
        pickImage(sec, R.id.rl_zhizhao);
        click(sec.findViewById(R.id.tv_right));
        CertificationStatusActivity status = next(sec, CertificationStatusActivity.class);
        assertEquals("审核中", ((TextView) status.findViewById(R.id.tv_status)).getText().toString());
        // Withdrawing the submission leads back to CertificationActivity.
        click(status.findViewById(R.id.tv_back_sq));
        CertificationActivity again = next(status, CertificationActivity.class);
        // The reopened form must show the name typed into the first form, not an empty field.
        assertEquals("七星网络科技", ((EditText) again.findViewById(R.id.ed_compay_name)).getText().toString());
    }

    /** Job 8: Mine > 人才认证 > name, ID number, both ID photos, face > under review. */
    @Test
    public void talentCertificationSubmittedIsUnderReview() throws Exception {
        MainActivity main = newUser("13900000081");
        openMenu(main, "人才认证");
        PersonnelCertificationActivity form = next(main, PersonnelCertificationActivity.class);
        fillIdentity(form, "孙八", "110100199001010088");
        click(form.findViewById(R.id.tv_right));
        CertificationStatusActivity status = next(form, CertificationStatusActivity.class);
        assertEquals("审核中", ((TextView) status.findViewById(R.id.tv_status)).getText().toString());
    }

    // ---- helpers ----

    /** A new phone number: login, avatar and nickname in InputUserInfo, then Main. */
    static MainActivity newUser(String mobile) throws Exception {
        InputUserInfoActivity input = login(mobile, InputUserInfoActivity.class);
        pickImage(input, R.id.iv_head);
        ((EditText) input.findViewById(R.id.ed_name)).setText("新人" + mobile.substring(9));
        click(input.findViewById(R.id.tv_next));
        return next(input, MainActivity.class);
    }

    /**
     * Sets the name and ID number fields, then uploads the front and back ID photos one after the
     * other; each upload ends before the next tap.
     */
    static void fillIdentity(Activity form, String name, String number) throws Exception {
        ((EditText) form.findViewById(R.id.ed_work_name)).setText(name);
        ((EditText) form.findViewById(R.id.ed_code)).setText(number);
        pickImage(form, R.id.rl_zheng);
        pickImage(form, R.id.rl_fan);
    }

    /** Taps the tile, answers the picker with a small image and waits for its upload to end. */
    static void pickImage(Activity screen, int tile) throws Exception {
        // Without this wait, the latest dialog read after the tap could be the screen's own
        // loading spinner instead of the upload's dialog.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the screen's own load ends first: its answer would close the upload's spinner
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown == null || !shown.isShowing();
            }
        });
        // Grants camera and storage permissions before the tap, so the tile's permission check
        // passes without waiting on a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Empties the queue of for-result starts, so the next read returns the one made by this
        // tap.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // drop screens started before the tap
        }
        click(screen.findViewById(tile));
        // The tap must start an activity for result; its intent identifies which request the
        // result below answers.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File img = File.createTempFile("pick", ".png");
        FileOutputStream out = new FileOutputStream(img);
        out.write(Base64.getDecoder().decode(PNG));
        out.close();
        // Delivers RESULT_OK with a file Uri to the image, as a picker would, which starts the
        // screen's upload.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // Empties the plain-start queue so later calls to next see only screens started after this
        // point.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the picker, answered above
        }
        // Taken after the result, so this is the dialog the upload shows; waiting for it to close
        // marks the upload's end.
        final Dialog progress = ShadowDialog.getLatestDialog();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
    }

    /**
     * Base64 text of the image bytes written to the temp file in pickImage.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
}
