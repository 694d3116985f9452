/*
 * Robolectric tests for a managed resume created with the add button on the full-time jobs page,
 * and for the refusals when it is incomplete. Each sub-screen is reached through open, which
 * clicks a row and returns the intent it started for a result; build creates the activity named in
 * that intent; giveBack saves the sub-screen and feeds its result code and intent back with
 * receiveResult. The first test walks personal data (with an avatar through picker and uCrop), job
 * intention, self comment and work experience, then publishes and looks for the name in
 * MinePostResumeByLtActivity. The resume field holds each test's resume screen so that the @After
 * method can unregister it from EventBus.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AddJobIntensionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddPersonalDataActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddResumeDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddSelfCommentActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddWorkExperienceByLtActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MinePostResumeByLtActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.NewInviteMainFragment;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.pick;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findText;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static garvora.qianlian.sc.com.zaohongmaapp.PartTimeSearchTest.in;
import static garvora.qianlian.sc.com.zaohongmaapp.PartTimeSearchTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Managed resume (job 33): created from the jobs tab "+", listed among the resumes one published. */
@RunWith(RobolectricTestRunner.class)
public class ManagedResumeTest {

    /**
     * Runs after every test, also after failures.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Set by each test through newResume; read after the test to leave EventBus.
     */
    private AddResumeDetailsActivity resume;

    /** The screen stays on the EventBus (never destroyed here); later tests' refresh events must not reach it. */
    @After
    public void leaveEventBus() {
        EventBus.getDefault().unregister(resume);
    }

    /** Job 33: personal data (uploaded avatar), intention, comment and work experience; the published resume is listed. */
    @Test
    public void createdResumeIsListedAmongMyPublishedResumes() throws Exception {
        resume = newResume("13800000001");
        // The remainder keeps at most five digits, e.g. a nanoTime ending in 1234567 gives 34567,
        // so the name varies between runs and the published list can be matched on it.
        String name = "托管" + System.nanoTime() % 100000;

        ShadowActivity.IntentForResult started = open(resume, R.id.rl_info);
        AddPersonalDataActivity data = build(started);
        uploadAvatar(data);
        // Each pair is a view id and an index into value, e.g. {R.id.rv_phone, 2} opens the phone
        // editor and answers it with value[2].
        for (int[] row : new int[][]{{R.id.rv_nickname, 0}, {R.id.rv_mail, 1}, {R.id.rv_phone, 2}}) {
            String[] value = {name, "t@example.com", "13900000009"};
            ShadowActivity.IntentForResult edit = open(data, row[0]);
            // The editor screen is never built: RESULT_OK with a content extra stands in for its
            // answer.
            shadowOf(data).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("content", value[row[1]]));
        }
        open(data, R.id.rv_sex);
        pick("男");
        open(data, R.id.rv_edu);
        pick("本科");
        // Birthday and work time open a date popup, and tv_submit accepts whatever it shows.
        for (int row : new int[]{R.id.rv_brith, R.id.rv_work_time}) {
            open(data, row);
            click(popup().getContentView().findViewById(R.id.tv_submit));
        }
        giveBack(resume, started, data);

        started = open(resume, R.id.rl_yixiang);
        AddJobIntensionActivity intention = build(started);
        // Status and work years come from a ChooseItemPop list, so choose taps the entry by its
        // text.
        choose(intention, R.id.rl_status, "离职-随时到岗");
        choose(intention, R.id.rl_work_time, "3-5年");
        click(intention.findViewById(R.id.rl_work));
        pick("互联网");
        pick("技术");
        pick("Android开发");
        click(intention.findViewById(R.id.rl_city));
        pick("四川");
        pick("成都");
        // The salary popup is accepted with its preset choice.
        click(intention.findViewById(R.id.rl_price));
        click(popup().getContentView().findViewById(R.id.tv_submit));
        giveBack(resume, started, intention);

        started = open(resume, R.id.rl_comment);
        AddSelfCommentActivity comment = build(started);
        ((EditText) comment.findViewById(R.id.ed_text)).setText("稳重踏实");
        giveBack(resume, started, comment);

        started = open(resume, R.id.tv_add);
        AddWorkExperienceByLtActivity work = build(started);
        ((EditText) work.findViewById(R.id.ed_name)).setText(name + "公司");
        ((EditText) work.findViewById(R.id.ed_text)).setText("负责招聘");
        click(work.findViewById(R.id.rl_work));
        pick("互联网");
        pick("技术");
        pick("Android开发");
        click(work.findViewById(R.id.rl_time));
        click(popup().getContentView().findViewById(R.id.tv_submit));
        // The save button of this screen is a clickable span, so it is tapped through
        // ResumeJobsTest.clickSpan instead of click.
        ResumeJobsTest.clickSpan((TextView) work.findViewById(R.id.tv_right));
        // The result is read only after the screen is finishing, when its code and intent are set.
        await(work::isFinishing);
        shadowOf(resume).receiveResult(started.intent, shadowOf(work).getResultCode(), shadowOf(work).getResultIntent());
        // The returned experience must show on the resume under the company name typed above.
        waitText(resume, name + "公司");

        click(resume.findViewById(R.id.tv_right));
        // the app then reloads the new resume by id -1 (its refresh event), which the stand-in refuses
        await(resume::isFinishing);
        // nothing in the app leads to this list (MinePostResumeByLt is never started); open it
        waitText(Robolectric.buildActivity(MinePostResumeByLtActivity.class).setup().get(), name);
    }

    /** Rules: a resume without personal data and intention is not sent; personal data without every field (avatar upload included) is refused and not handed back. */
    @Test
    public void incompletePersonalDataIsRefused() throws Exception {
        resume = newResume("13800000002");
        // Publishing with nothing filled in must toast and keep the resume screen open.
        click(resume.findViewById(R.id.tv_right));
        assertEquals("请先填写个人资料和求职意向", PartTimeSearchTest.toast());
        assertFalse(resume.isFinishing());
        // Only sex is set before saving, so every other field and the avatar are still empty.
        AddPersonalDataActivity data = build(open(resume, R.id.rl_info));
        open(data, R.id.rv_sex);
        pick("女");
        click(data.findViewById(R.id.tv_right));
        assertEquals("请先完善以上信息再保存哦", PartTimeSearchTest.toast());
        assertFalse(data.isFinishing());
    }

    // ---- helpers ----

    /** Jobs tab, full-time page, "+" (a job seeker's add opens a new resume). */
    static AddResumeDetailsActivity newResume(String mobile) {
        MainActivity main = login(mobile, MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        View jobs = in(main, NewInviteMainFragment.class);
        ((TabLayout) jobs.findViewById(R.id.tablayout)).getTabAt(1).select();
        // On this page iv_add opens AddResumeDetailsActivity for a job seeker.
        click(jobs.findViewById(R.id.iv_add));
        return next(main, AddResumeDetailsActivity.class);
    }

    /** Lays the screen out, clicks the view with that id and returns what it started for a result. */
    static ShadowActivity.IntentForResult open(Activity a, int id) {
        waitText(a, "");
        click(a.findViewById(id));
        // The start for a result also appears in the plain start queue; draining it keeps later
        // next calls from taking this start again.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the same starts, taken above
        }
        return started;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T build(ShadowActivity.IntentForResult started) throws Exception {
        // The cast is unchecked, so a T that does not match the started class fails only where the
        // caller assigns the result.
        Class<T> c = (Class<T>) Class.forName(started.intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is laid out and ready for
        // clicks.
        return Robolectric.buildActivity(c, started.intent).setup().get();
    }

    /** Saves the sub-screen and hands its result to the screen that started it. */
    static void giveBack(Activity to, ShadowActivity.IntentForResult started, Activity sub) {
        // tv_right saves the sub-screen and sets its result, which is then passed to the starter.
        click(sub.findViewById(R.id.tv_right));
        shadowOf(to).receiveResult(started.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /** Head row: the picker and uCrop answer with a small PNG, then its upload runs to the end. */
    static void uploadAvatar(AddPersonalDataActivity data) throws Exception {
        // Camera and storage permissions are granted before the head row is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File img = File.createTempFile("head", ".png");
        // The decoded bytes are written to a temp file, and its file URI serves as both the picked
        // image and the crop output.
        Files.write(img.toPath(), Base64.getDecoder().decode(PNG));
        ShadowActivity.IntentForResult pickImage = open(data, R.id.rv_head);
        shadowOf(data).receiveResult(pickImage.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The picker's answer starts uCrop; it is taken here and the duplicate plain start is
        // drained.
        ShadowActivity.IntentForResult crop = shadowOf(data).getNextStartedActivityForResult();
        while (shadowOf(data).getNextStartedActivity() != null) {
            // the crop screen, answered below
        }
        shadowOf(data).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(img)));
        // The latest dialog is taken as the upload's progress dialog, and the wait ends once it is
        // dismissed, that is when the upload has finished.
        final Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
    }

    /** Opens a ChooseItemPop row and taps the named entry. */
    static void choose(Activity a, int row, String name) {
        click(a.findViewById(row));
        PopupWindow pop = popup();
        waitText(a, "");
        // The popup content is measured at 1080 wide, at most 1920 high, and laid out, so findText
        // can locate the entry and click can hit it.
        pop.getContentView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        pop.getContentView().layout(0, 0, 1080, 1920);
        click(findText(pop.getContentView(), name));
    }

    static PopupWindow popup() {
        // Waits until the latest popup exists and is showing, then reads it again to return it.
        await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Base64 of the small PNG written as the avatar image.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
}
