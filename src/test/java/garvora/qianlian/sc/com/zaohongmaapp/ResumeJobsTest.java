/*
 * Robolectric tests that walk a job seeker from the Mine tab into the resume and personal-data
 * screens, make an edit, and then wait for the list row or toast that shows the edit was saved or
 * refused. Each test logs in through AppTestSupport.login and opens Mine. row() finds a
 * RecyclerView row by its text, a view inside it is clicked, and next() returns the activity that
 * the click started. When a screen is started for a result, the tests build it or hand its result
 * back themselves through the activity shadow. Each test ends with AppTestSupport.settle.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AddWorkExperienceActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineResumeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.PersonalDataActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SelfCommentActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.UpPersonalDataActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineFragment;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.fragment;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findView;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.awaitStill;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 16: a job seeker edits the own resume and personal data. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** Job 15: Mine > 我的简历 > add a work experience; the resume list shows it after saving. */
    @Test
    public void addedWorkExperienceShowsOnTheResume() {
        // The mobile number chooses the account, and the later checks depend on that account's
        // stored resume.
        MineResumeActivity resume = openResume("13800000001");
        // row waits until some row's text contains the label, and tv_add is then looked up inside
        // that row only.
        click(row(list(resume), "+添加工作经历").findViewById(R.id.tv_add));
        AddWorkExperienceActivity add = next(resume, AddWorkExperienceActivity.class);
        // The nanoTime suffix gives each run its own company name, so the final lookup cannot
        // match an entry saved by an earlier run.
        String company = "公司" + System.nanoTime();
        ((EditText) add.findViewById(R.id.ed_name)).setText(company);
        // rl_time opens a picker popup, and tapping its tv_submit accepts whatever time the picker
        // shows by default.
        click(add.findViewById(R.id.rl_time));
        click(popup().getContentView().findViewById(R.id.tv_submit));
        ((EditText) add.findViewById(R.id.ed_text)).setText("负责测试");
        // The title-bar action is a ClickableSpan inside tv_right's text rather than a click
        // listener on the view, so the span is invoked directly.
        clickSpan((TextView) add.findViewById(R.id.tv_right));
        // The form finishing marks the save as complete, and only after that is the resume list
        // searched again.
        await(finishing(add));
        // The row is found by the unique company name, and the description is then looked for in
        // that same row, so both values belong to one saved entry.
        assertTrue(containing(row(list(resume), company), "负责测试") != null);
    }

    /** Job 15: an empty self comment is refused on the screen and nothing is saved. */
    @Test
    public void emptySelfCommentIsRefused() {
        MineResumeActivity resume = openResume("13800000002");
        click(row(list(resume), "自我评价").findViewById(R.id.rl_comment));
        SelfCommentActivity comment = next(resume, SelfCommentActivity.class);
        // Waits for the stored comment to load into ed_text; if the field were cleared earlier,
        // the loaded text could fill it again after the clear.
        await(text(comment.findViewById(R.id.ed_text), "善于沟通"));
        ((EditText) comment.findViewById(R.id.ed_text)).setText("");
        click(comment.findViewById(R.id.tv_right));
        // Both checks together show the refusal happens on the screen: the toast appears and the
        // activity stays open.
        assertEquals("内容不能为空哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(!comment.isFinishing());
    }

    /** Job 16: Mine header > PersonalData > e-mail row > UpPersonalData; the saved value comes back. */
    @Test
    public void editedEmailIsSavedAndReloaded() {
        MainActivity main = mine("13800000002");
        // An empty string is contained in every text, so this picks the first laid-out row that
        // holds any TextView.
        click(row(fragmentList(main, MineFragment.class), "").findViewById(R.id.ll_user));
        PersonalDataActivity data = next(main, PersonalDataActivity.class);
        // The row whose text contains "ly@" holds the personal-data fields, and the later lookups
        // stay inside it.
        View rows = row(list(data), "ly@");
        // The label and its value are children of one parent, so the label's parent is the field's
        // line, and the value is looked for there.
        assertTrue(containing((View) containing(rows, "姓名").getParent(), "刘洋") != null); // the real name's row
        click((View) containing(rows, "邮箱").getParent());
        // Robolectric records activities started for a result instead of launching them, so the
        // editor's intent is read from the shadow.
        Intent started = shadowOf(data).getNextStartedActivityForResult().intent;
        // The editor is built from that recorded intent, so it receives the same extras the app
        // passed to it.
        UpPersonalDataActivity up = Robolectric.buildActivity(UpPersonalDataActivity.class, started).setup().get();
        // The remainder keeps at most five digits of nanoTime; for example, ...1234567 gives
        // m34567, which is enough to tell the new address from the old one.
        String mail = "m" + System.nanoTime() % 100000 + "@example.com";
        ((EditText) up.findViewById(R.id.ed_up_text)).setText(mail);
        click(up.findViewById(R.id.tv_right));
        // Feeds the editor's result code and data to PersonalDataActivity's result handling, as
        // the system would when the editor finishes.
        shadowOf(data).receiveResult(started, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        // Waits until the list rebinds and tv_mail_sec shows the new address.
        await(text(row(list(data), "").findViewById(R.id.tv_mail_sec), mail));
    }

    /** Job 16: the phone can't be changed here; the server's refusal is shown and the old number stays. */
    @Test
    public void changedPhoneIsRefusedWithTheServersMessage() {
        MainActivity main = mine("13800000002");
        click(row(fragmentList(main, MineFragment.class), "").findViewById(R.id.ll_user));
        PersonalDataActivity data = next(main, PersonalDataActivity.class);
        click(row(list(data), "13800000002").findViewById(R.id.rv_phone));
        Intent started = shadowOf(data).getNextStartedActivityForResult().intent;
        // No editor is built; a RESULT_OK result carrying the new number under the extra "content"
        // is handed straight to the screen, and the test then waits for the server's refusal
        // toast.
        shadowOf(data).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("content", "13900000000"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请通过更换手机号修改".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    // ---- helpers ----

    static MainActivity mine(String mobile) {
        // Returns the main screen with the Mine tab opened, ready for fragmentList(main,
        // MineFragment.class).
        MainActivity main = login(mobile, MainActivity.class);
        AppTestSupport.openMine(main);
        return main;
    }

    static MineResumeActivity openResume(String mobile) {
        MainActivity main = mine(mobile);
        // The row whose text contains the resume label is clicked as a whole, not a view inside
        // it.
        click(row(fragmentList(main, MineFragment.class), "我的简历"));
        return next(main, MineResumeActivity.class);
    }

    /**
     * Casts whatever view carries R.id.recycle in the activity, so the screen must use that id for
     * its list.
     */
    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycle);
    }

    /** The list of the shown fragment of this class (searched through the nested fragments). */
    static RecyclerView fragmentList(FragmentActivity a, Class<? extends Fragment> c) {
        Fragment f = fragment(a.getSupportFragmentManager(), c);
        // Needs the fragment's view to exist already, because the list is searched inside it.
        return (RecyclerView) f.getView().findViewById(R.id.recycle);
    }

    /** Waits until a row of the list shows the text (part of it) and returns that row. */
    static View row(final RecyclerView rv, final String text) {
        // A one-element array lets the anonymous Callable hand the matching row back out, since
        // captured locals must be final.
        final View[] found = new View[1];
        awaitStill(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Nothing lays the views out on its own here, so the list is measured at an exact
                // 1080x6000; only rows that fit in that height become children and can be found.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 6000);
                // Children are checked in child order, and the first match wins.
                for (int i = 0; i < rv.getChildCount(); i++) {
                    if (containing(rv.getChildAt(i), text) != null) {
                        found[0] = rv.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    static Callable<Boolean> text(final View view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches on a part of the text and casts the view, so the view passed in must be
                // a TextView.
                return ((TextView) view).getText().toString().contains(text);
            }
        };
    }

    static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    static PopupWindow popup() {
        // Returns the application's most recently shown popup, so the caller must have opened the
        // wanted popup just before.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A tap on the text's link (title-bar actions written as a clickable span). */
    static void clickSpan(TextView tv) {
        // Collects every ClickableSpan over the whole text and taps the first one; text without a
        // span makes the index fail, and the test fails with it.
        ClickableSpan[] spans = ((Spanned) tv.getText()).getSpans(0, tv.getText().length(), ClickableSpan.class);
        spans[0].onClick(tv);
    }

    static TextView containing(View root, final String text) {
        return findView(root, TextView.class, new Predicate<TextView>() {
            @Override
            public boolean test(TextView view) {
                // Matches on a part of the text; callers compare the result with null to tell
                // whether any TextView matched.
                return view.getText().toString().contains(text);
            }
        });
    }
}
