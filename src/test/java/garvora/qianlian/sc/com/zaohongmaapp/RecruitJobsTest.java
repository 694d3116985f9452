/*
 * Robolectric tests for a company HR account's side of recruiting: choosing the basis job for the
 * candidate list, opening a resume, sending an interview invitation, posting, closing and
 * republishing jobs, and collecting received resumes. Tests reach the screens through login or
 * ResumeJobsTest.mine, follow lists by row text, and wait with await on conditions such as toast,
 * finishing and text. Screens started for a result are built with forResult and answered with
 * returnResult, in that order, since forResult only peeks the started intent and returnResult
 * takes it. page selects a tab and reaches through the pager's adapter for that tab's list.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AddInterviewActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddPositionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddPositionTagActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddSelfCommentActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChangeWorkActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JobDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineCollectionResumeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MinePostPositioonActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MyGetResumeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ResumeDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.CompanyInviteFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.NewInviteMainFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.CompanyRecommendFragment;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.fragment;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.pick;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findView;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static garvora.qianlian.sc.com.zaohongmaapp.ResumeJobsTest.containing;
import static garvora.qianlian.sc.com.zaohongmaapp.ResumeJobsTest.finishing;
import static garvora.qianlian.sc.com.zaohongmaapp.ResumeJobsTest.fragmentList;
import static garvora.qianlian.sc.com.zaohongmaapp.ResumeJobsTest.list;
import static garvora.qianlian.sc.com.zaohongmaapp.ResumeJobsTest.mine;
import static garvora.qianlian.sc.com.zaohongmaapp.ResumeJobsTest.popup;
import static garvora.qianlian.sc.com.zaohongmaapp.ResumeJobsTest.row;
import static garvora.qianlian.sc.com.zaohongmaapp.ResumeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 to 21: company HR browses candidates, acts on resumes, posts and manages jobs. */
@RunWith(RobolectricTestRunner.class)
public class RecruitJobsTest {

    /**
     * Runs after every test, handing the shared settling to AppTestSupport.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** Job 17: with no basis job the list asks for one; after ChangeWork the bar names it and a row opens the resume. */
    @Test
    public void hrPicksBasisJobThenOpensACandidate() {
        // After '施工员' is picked as the basis job, the bar above the list must name it and show
        // rl_work.
        MainActivity main = candidates("13800000004", "施工员");
        View bar = fragment(main.getSupportFragmentManager(), CompanyInviteFragment.class).getView();
        await(text(bar.findViewById(R.id.tv_work), "施工员"));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.rl_work).getVisibility());
        // The '张伟' row opens his resume; finding the '热爱编程' row confirms the resume content has
        // loaded.
        click(row(fragmentList(main, CompanyRecommendFragment.class), "张伟"));
        ResumeDetailsActivity details = next(main, ResumeDetailsActivity.class);
        row(list(details), "热爱编程");
    }

    /** Job 18: resume details > 约面试 > AddInterview; the invitation goes to the owner's chat. */
    @Test
    public void interviewInvitationIsSentToTheResumeOwner() throws Exception {
        MainActivity main = candidates("13800000003", "Java开发工程师");
        click(row(fragmentList(main, CompanyRecommendFragment.class), "张伟"));
        ResumeDetailsActivity details = next(main, ResumeDetailsActivity.class);
        row(list(details), "热爱编程");
        // The clickable item is the parent of the '约面试' label.
        click((View) containing(details.getWindow().getDecorView(), "约面试").getParent());
        // The invitation screen is started for a result and built by hand from that intent.
        Intent started = shadowOf(details).getNextStartedActivityForResult().intent;
        AddInterviewActivity add = Robolectric.buildActivity(AddInterviewActivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.ed_name)).setText("李强");
        ((EditText) add.findViewById(R.id.ed_phone)).setText("13800000003");
        ((EditText) add.findViewById(R.id.ed_address)).setText("深圳市南山区");
        // rl_time opens a time popup, which is confirmed with tv_submit without changing the
        // selection.
        click(add.findViewById(R.id.rl_time));
        click(popup().getContentView().findViewById(R.id.tv_submit));
        click(add.findViewById(R.id.tv_right));
        // The form's result is delivered back to the details screen, after which it must show the
        // '发送成功' toast.
        shadowOf(details).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        await(toast("发送成功"));
        // The conversation with 'im10001' is read without creating one (the false flag); its last
        // message must carry the type attribute '3'.
        EMConversation chat = EMClient.getInstance().chatManager().getConversation("im10001", EMConversation.EMConversationType.Chat, false);
        assertEquals("3", chat.getLastMessage().getStringAttribute("type")); // the interview card
    }

    /** Job 19: 我发布的岗位 > 发布岗位 > AddPosition with every picker, tags and description; the list and its details show it. */
    @Test
    public void postedJobShowsInMyPostedJobs() {
        MainActivity main = mine("13800000004");
        click(row(fragmentList(main, MineFragment.class), "发布的岗位"));
        MinePostPositioonActivity posts = next(main, MinePostPositioonActivity.class);
        click(posts.findViewById(R.id.tv_right));
        AddPositionActivity add = next(posts, AddPositionActivity.class);
        // System.nanoTime makes the title unique per run, so the row found later is this post and
        // not an earlier one.
        String title = "岗位" + System.nanoTime();
        ((EditText) add.findViewById(R.id.tv_edt_name)).setText(title);
        assertEquals(R.id.tag1, containing(add.getWindow().getDecorView(), "工种类型").getId()); // the row's label
        click(add.findViewById(R.id.rl_work));
        // The work picker takes one name per level over three levels and the city picker two.
        choose("建筑", "施工", "造价师");
        click(add.findViewById(R.id.rl_city));
        choose("四川", "成都");
        // Experience and education each open a popup list, and '不限' is picked from each popup's
        // recycle list.
        for (int id : new int[]{R.id.rl_exp, R.id.rl_edu}) {
            click(add.findViewById(id));
            click(containing(row((RecyclerView) shown(R.id.recycle), "不限"), "不限"));
        }
        // The price popup is confirmed with tv_submit as it opens.
        click(add.findViewById(R.id.rl_price));
        click(shown(R.id.tv_submit));
        click(add.findViewById(R.id.rl_tag));
        // forResult builds the tag screen from the queued intent, and returnResult takes that
        // intent and hands the result back; the remark screen uses the same pair.
        AddPositionTagActivity tags = forResult(add, AddPositionTagActivity.class);
        click(containing(row(list(tags), "餐补"), "餐补"));
        click(tags.findViewById(R.id.tv_right));
        returnResult(add, tags);
        click(add.findViewById(R.id.rl_remark));
        AddSelfCommentActivity remark = forResult(add, AddSelfCommentActivity.class);
        ((EditText) remark.findViewById(R.id.ed_text)).setText("负责造价核算。");
        click(remark.findViewById(R.id.tv_right));
        returnResult(add, remark);
        click(add.findViewById(R.id.tv_right));
        // Saving finishes the add screen; tab 0 of the posted jobs then holds the new title.
        await(finishing(add));
        click(row(page(posts.getWindow().getDecorView(), 0), title));
        PartTimeSearchTest.waitText(next(posts, JobDetailsActivity.class), title); // headed with the typed name
    }

    /** Job 19: a new job with fields left empty is refused on the screen and not posted. */
    @Test
    public void incompleteNewJobIsRefused() {
        MainActivity main = mine("13800000004");
        click(row(fragmentList(main, MineFragment.class), "发布的岗位"));
        MinePostPositioonActivity posts = next(main, MinePostPositioonActivity.class);
        click(posts.findViewById(R.id.tv_right));
        AddPositionActivity add = next(posts, AddPositionActivity.class);
        ((EditText) add.findViewById(R.id.tv_edt_name)).setText("只有名称");
        click(add.findViewById(R.id.tv_right));
        // Checked at once, with no wait, because the refusal happens on the click itself.
        assertEquals("请先完善以上信息再提交~", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** Job 20: Mine > 发布的岗位; a closed job moves to the closed tab, is edited there and republished. */
    @Test
    public void closedJobMovesTabsAndRepublishes() {
        MainActivity main = mine("13800000004");
        click(row(fragmentList(main, MineFragment.class), "发布的岗位"));
        MinePostPositioonActivity posts = next(main, MinePostPositioonActivity.class);
        // Tab 0 holds open jobs; tv_post on an open job closes it and finishes its details.
        click(row(page(posts.getWindow().getDecorView(), 0), "施工员"));
        JobDetailsActivity open = next(posts, JobDetailsActivity.class);
        click(open.findViewById(R.id.tv_post));
        await(finishing(open));
        // Tab 1 holds closed jobs; there tv_post opens the edit form filled with the job's name.
        click(row(page(posts.getWindow().getDecorView(), 1), "施工员"));
        JobDetailsActivity closed = next(posts, JobDetailsActivity.class);
        click(closed.findViewById(R.id.tv_post));
        AddPositionActivity edit = next(closed, AddPositionActivity.class);
        await(text(edit.findViewById(R.id.tv_edt_name), "施工员"));
        click(edit.findViewById(R.id.tv_right));
        await(finishing(edit));
        // After the edit is saved, tv_send republishes and finishes the details, and the job is
        // listed on tab 0 again.
        click(closed.findViewById(R.id.tv_send));
        await(finishing(closed));
        row(page(posts.getWindow().getDecorView(), 0), "施工员");
    }

    /** Job 21: Mine > 收到的简历; collecting a pending resume moves it to 被收藏 (also after a step to the next tab and back) and into 收藏的简历. */
    @Test
    public void collectedReceivedResumeShowsInCollections() {
        MainActivity main = mine("13800000003");
        click(row(fragmentList(main, MineFragment.class), "收到的简历"));
        MyGetResumeActivity received = next(main, MyGetResumeActivity.class);
        // Tab 0 of received resumes holds the pending '刘洋' resume.
        click(row(page(received.getWindow().getDecorView(), 0), "刘洋"));
        ResumeDetailsActivity details = next(received, ResumeDetailsActivity.class);
        row(list(details), "善于沟通");
        // iv_right2 collects the resume, which the '收藏成功' toast confirms.
        click(details.findViewById(R.id.iv_right2));
        await(toast("收藏成功"));
        // The collected resume is on tab 1; tab 2 is selected and then tab 1 again, and it must
        // still be listed.
        row(page(received.getWindow().getDecorView(), 1), "刘洋");
        page(received.getWindow().getDecorView(), 2);
        row(page(received.getWindow().getDecorView(), 1), "刘洋");
        // '收藏的简历' from Mine lists the collected resume too.
        click(row(fragmentList(main, MineFragment.class), "收藏的简历"));
        row(list(next(main, MineCollectionResumeActivity.class)), "刘洋");
    }

    // ---- helpers ----

    /** Logs in as company HR and opens the jobs tab on its full-time page (the candidate list). */
    static MainActivity companyJobsTab(String mobile) {
        final MainActivity main = login(mobile, MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        View host = fragment(main.getSupportFragmentManager(), NewInviteMainFragment.class).getView();
        ((TabLayout) host.findViewById(R.id.tablayout)).getTabAt(1).select();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment(main.getSupportFragmentManager(), CompanyRecommendFragment.class) != null;
            }
        });
        return main;
    }

    /** The candidate list after picking the basis job from its prompt row (seed HRs have none). */
    static MainActivity candidates(String mobile, String job) {
        MainActivity main = companyJobsTab(mobile);
        // The prompt row's tv_btn opens ChangeWork; picking the job's rl_item there finishes
        // ChangeWork, and only then is the list based on that job.
        click(row(fragmentList(main, CompanyRecommendFragment.class), "发布职位").findViewById(R.id.tv_btn));
        ChangeWorkActivity change = next(main, ChangeWorkActivity.class);
        click(row(list(change), job).findViewById(R.id.rl_item));
        await(finishing(change));
        return main;
    }

    /** Selects tab i of the tab bar under root and returns the list of that page. */
    static RecyclerView page(View root, int i) {
        ((TabLayout) root.findViewById(R.id.tablayout)).getTabAt(i).select();
        // The adapter is cast to FragmentPagerAdapter and asked for item i; its getView is used
        // directly, so the page for tab i must already have a view.
        ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return (RecyclerView) f.getView().findViewById(R.id.recycle);
    }

    /** Waits for a shown popup holding this view (popups open when the options answer) and returns the view. */
    static View shown(final int id) {
        // The three checks run in order on each poll, so a null popup never reaches isShowing or
        // getContentView.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return popup() != null && popup().isShowing() && popup().getContentView().findViewById(id) != null;
            }
        });
        return popup().getContentView().findViewById(id);
    }

    /** Picks one item per level in the picker dialog (Selector). */
    static void choose(String... names) {
        // Names are picked in order, one per level, e.g. '四川' then '成都'.
        for (String name : names) {
            pick(name);
        }
    }

    /** Opens the screen the activity started for a result. */
    static <T extends Activity> T forResult(Activity from, Class<T> screen) {
        // Peeking leaves the intent queued for returnResult; the class name check fails at once if
        // a different screen was started.
        Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Hands the finished screen's result back to the activity that started it. */
    static void returnResult(Activity to, Activity finished) {
        // Takes the queued intent and delivers the finished screen's result code and intent for
        // it.
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Returns a condition for await that is true once the latest toast equals text; with no toast
     * shown yet it is false.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
