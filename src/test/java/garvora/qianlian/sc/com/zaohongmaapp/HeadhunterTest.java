/*
 * Robolectric tests that drive the headhunter screens from login through the full-time jobs page,
 * search, job details, recommendation lists, resumes and remarks. Each step clicks a view, then
 * takes the activity that click started (via next, search or the shadow's started intents) and
 * continues on it. The helpers fullTimeTab and searchJob give every test the same entry path, and
 * row narrows a click to the list row holding a given text. Tests check what the user would see:
 * toasts, saved filter text, listed rows and dialog text.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AddCollectionRemarkActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.FindJobIntensionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JobDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.LtRemarkDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ResumeDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SearchPositionResultActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.TuiJianPersonalActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.TuiJianPositionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.InviteFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.NewInviteMainFragment;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.pick;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findView;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.search;
import static garvora.qianlian.sc.com.zaohongmaapp.PartTimeSearchTest.assertToast;
import static garvora.qianlian.sc.com.zaohongmaapp.PartTimeSearchTest.clickRow;
import static garvora.qianlian.sc.com.zaohongmaapp.PartTimeSearchTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Headhunter filter, recommendations and remarks (jobs 32, 34, 35). */
@RunWith(RobolectricTestRunner.class)
public class HeadhunterTest {

    @After
    public void settle() {
        // Runs after every test, also after failures, as JUnit @After does.
        AppTestSupport.settle();
    }

    /** Job 32: the job filter picked in FindJobIntension is saved and shown on the jobs bar. */
    @Test
    public void headhunterFilterIsSavedAndShownOnTheJobsBar() {
        MainActivity main = fullTimeTab("13800000006");
        // The filter bar belongs to InviteFragment; it is awaited until shown because a click on a
        // hidden view would start nothing.
        View bar = PartTimeSearchTest.in(main, InviteFragment.class).findViewById(R.id.rl_work);
        await(bar::isShown);
        click(bar);
        FindJobIntensionActivity filter = next(main, FindJobIntensionActivity.class);
        click(filter.findViewById(R.id.rl_work));
        // The three picks go from broad to narrow category, and only the last one ends up in
        // tv_work.
        pick("建筑");
        pick("施工");
        pick("造价师");
        assertEquals("造价师", ((TextView) filter.findViewById(R.id.tv_work)).getText().toString());
        // tv_right saves the filter; the toast confirms it, and the main screen's bar must then
        // show the picked value.
        click(filter.findViewById(R.id.tv_right));
        assertToast("筛选条件已保存");
        waitText(main, "造价师");
    }

    /** Job 34: from a searched job the headhunter recommends a person; again, through the list's search, is refused. */
    @Test
    public void headhunterRecommendsAPersonToAJobOnce() {
        JobDetailsActivity details = searchJob("13800000006", "施工员");
        click(details.findViewById(R.id.tv_tuijianrencai));
        TuiJianPersonalActivity people = next(details, TuiJianPersonalActivity.class);
        TextView name = waitText(people, "刘洋");
        // row climbs from the name to its list row, so the tapped button is the one beside that
        // person and not a button in another row.
        click(row(name).findViewById(R.id.tv_btn));
        assertToast("推荐成功");
        // The second try goes through the list's own search, which opens a fresh
        // TuiJianPersonalActivity; recommending the same person to the same job is refused there.
        TuiJianPersonalActivity again = search(people, people.findViewById(R.id.iv_right_sec), "刘洋", TuiJianPersonalActivity.class);
        click(row(waitText(again, "刘洋")).findViewById(R.id.tv_btn));
        assertToast("已经推荐过了");
    }

    /** Job 34: from a person's resume the headhunter searches a job and recommends it to him. */
    @Test
    public void headhunterRecommendsASearchedJobToAPerson() {
        JobDetailsActivity details = searchJob("13800000005", "施工员");
        click(details.findViewById(R.id.tv_tuijianrencai));
        TuiJianPersonalActivity people = next(details, TuiJianPersonalActivity.class);
        // Tapping the row itself, not its button, opens the person's resume.
        clickRow(waitText(people, "刘洋"));
        ResumeDetailsActivity resume = next(people, ResumeDetailsActivity.class);
        click(waitText(resume, "推荐岗位"));
        TuiJianPositionActivity jobs = next(resume, TuiJianPositionActivity.class);
        TuiJianPositionActivity found = search(jobs, jobs.findViewById(R.id.iv_right_sec), "Java开发", TuiJianPositionActivity.class);
        View job = row(waitText(found, "Java开发"));
        // The company name confirms that the matched row is the expected job and not another job
        // with the same title.
        assertEquals("星河科技有限公司", ((TextView) job.findViewById(R.id.tv_compnay_name)).getText().toString());
        click(job.findViewById(R.id.tv_btn));
        assertToast("推荐成功");
    }

    /** Job 35: a remark written on a job shows on the job and in the remark details. */
    @Test
    public void headhunterRemarkOnAJobShowsInItsDetails() {
        JobDetailsActivity details = searchJob("13800000005", "Java开发");
        View remarkRow = details.findViewById(R.id.rl_remark);
        await(() -> remarkRow.isShown());
        click(remarkRow);
        // The remark screen is started for a result; the plain start queue holds the same start,
        // so it is drained too and later next calls do not see it.
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        shadowOf(details).getNextStartedActivity();
        AddCollectionRemarkActivity add = Robolectric.buildActivity(AddCollectionRemarkActivity.class, started.intent).setup().get();
        // nanoTime makes the remark text differ between runs, so the waits below match only this
        // run's remark.
        String text = "备注" + System.nanoTime();
        ((EditText) add.findViewById(R.id.ed_text)).setText(text);
        click(add.findViewById(R.id.tv_right));
        assertToast("备注已保存");
        Intent result = shadowOf(add).getResultIntent();
        // Hands the remark screen's result code and intent back to the job details, as the system
        // would when it finishes.
        shadowOf(details).receiveResult(started.intent, shadowOf(add).getResultCode(), result);
        clickRow(waitText(details, text));
        LtRemarkDetailsActivity remark = next(details, LtRemarkDetailsActivity.class);
        waitText(remark, text);
        waitText(remark, "Java开发工程师");
    }

    /** Gate: without certification the recommend button asks to certify and opens nothing. */
    @Test
    public void uncertifiedHeadhunterIsAskedToCertifyBeforeRecommending() {
        JobDetailsActivity details = searchJob("13800000005", "Android开发");
        // The certification flag is cleared only after the job is open, so only the recommend
        // click runs uncertified.
        SPUtil.put("authentication", 0);
        // Empties the started-activity queue so the final null check sees only what the recommend
        // click started.
        while (shadowOf(details).getNextStartedActivity() != null) {
            // earlier starts (permission screen) are not what this checks
        }
        click(details.findViewById(R.id.tv_tuijianrencai));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(AppTestSupport.findText(ask.getWindow().getDecorView(), "立即认证"));
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    // ---- helpers ----

    static MainActivity fullTimeTab(String mobile) {
        // Logs in with the given mobile, opens the bottom jobs tab and selects tab index 1 of its
        // TabLayout.
        MainActivity main = login(mobile, MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        ((TabLayout) PartTimeSearchTest.in(main, NewInviteMainFragment.class).findViewById(R.id.tablayout)).getTabAt(1).select();
        return main;
    }

    /** Searches a job from the jobs tab and opens it from the results. */
    static JobDetailsActivity searchJob(String mobile, String title) {
        MainActivity main = fullTimeTab(mobile);
        // The search icon of NewInviteMainFragment opens search, and the results screen lists jobs
        // matching the title.
        SearchPositionResultActivity result = search(main, PartTimeSearchTest.in(main, NewInviteMainFragment.class).findViewById(R.id.iv_search),
                title, SearchPositionResultActivity.class);
        clickRow(waitText(result, title));
        JobDetailsActivity details = next(result, JobDetailsActivity.class);
        // Waits for the title on the details screen, so callers get a screen that has loaded the
        // job.
        waitText(details, title);
        return details;
    }

    /** The list row (a direct child of the RecyclerView or list view) that holds the view. */
    static View row(View v) {
        // The view must sit inside a RecyclerView or AdapterView; the loop stops at the first
        // ancestor whose parent is one and returns that ancestor.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView
                || v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

}
