/*
 * Robolectric tests for the job-seeker flow on the jobs tab: log in, open the second tab of
 * NewInviteMainFragment, where RecommendFragment lists full-time jobs, open a job's details, and
 * act from there. The checks read toasts, popups, the clipboard and the chat SDK's local
 * conversations to see what reached the HR. The helpers poll with await and lay views out by hand,
 * because nothing else measures them. frag looks fragments up through AppTestSupport.fragment and
 * asserts that they exist, so a missing screen fails with the fragment's class name.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import garvora.qianlian.sc.com.zaohongmaapp.activity.JobDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JobIntensionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineCollectionWork;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineWorkActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.PersonnelCertificationActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineWorkFragmen;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.InviteFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.NewInviteMainFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.RecommendFragment;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.fragment;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.pick;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findView;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findText;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-14: a job seeker browses full-time jobs, sets the intention, opens, collects and applies. */
@RunWith(RobolectricTestRunner.class)
public class SeekerJobsTest {

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** Job 11: jobs tab, full-time page, the intention bar opens JobIntension; a new post shows in the bar. */
    @Test
    public void jobIntentionSavedShowsInTheFullTimeBar() {
        // fullTimeJobs returns only once the full-time list has at least one item.
        MainActivity main = fullTimeJobs("13800000002");
        final RecommendFragment list = frag(main, RecommendFragment.class);
        // row returns null when no row laid out within the 1920 px height matches, so this
        // confirms a known job is listed before anything changes.
        assertNotNull(row(list.getView(), "Java开发工程师"));
        click(frag(main, InviteFragment.class).getView().findViewById(R.id.rl_work));
        JobIntensionActivity form = next(main, JobIntensionActivity.class);
        click(form.findViewById(R.id.rl_work));
        // pick is called once per name, in array order, and the last name is what the bar must
        // show afterwards.
        for (String name : new String[]{"互联网", "技术", "Android开发"}) {
            pick(name);
        }
        click(form.findViewById(R.id.tv_right));
        // Waits for the form to finish before the bar is read, so the check starts after the save.
        await(isFinishing(form));
        final TextView bar = frag(main, InviteFragment.class).getView().findViewById(R.id.tv_work);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // contentEquals requires the whole bar text to equal the name, not just contain
                // it.
                return "Android开发".contentEquals(bar.getText());
            }
        });
    }


    /** Job 12: details of a listed job; collect, report (reason from the choice list), share link. */
    @Test
    public void jobDetailsCollectReportAndShare() {
        MainActivity main = fullTimeJobs("13800000002");
        JobDetailsActivity details = openJob(main, "施工员");
        click(details.findViewById(R.id.iv_right2));
        // awaitToast compares only the latest toast, so each action's toast is awaited before the
        // next action can replace it.
        awaitToast("收藏成功");
        click(details.findViewById(R.id.iv_right_sec2));
        // The report popup must be showing before choose looks for the reason inside it.
        awaitPopup();
        choose("虚假信息");
        awaitToast("举报成功，我们会尽快处理");
        click(details.findViewById(R.id.iv_right_thr2));
        PopupWindow share = awaitPopup();
        click(share.getContentView().findViewById(R.id.ll_share_6));
        ClipboardManager cb = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is also the assertion message, so a failure prints the link that was
        // actually copied.
        assertTrue(cb.getText().toString(), cb.getText().toString().endsWith("type=1100&id=3"));
    }

    /** Jobs 13, 14: deliver the online resume (its card goes to the HR over chat); Mine lists it as applied. */
    @Test
    public void applyWithOnlineResumeMessagesTheHr() throws Exception {
        MainActivity main = fullTimeJobs("13800000001");
        JobDetailsActivity details = openJob(main, "施工员");
        click(details.findViewById(R.id.tv_post));
        choose("线上简历");
        awaitToast("投递成功");
        // false means the SDK does not create the conversation if it is missing, so this returns
        // what is already stored locally for that HR id.
        EMConversation chat = EMClient.getInstance().chatManager().getConversation("im10004", EMConversation.EMConversationType.Chat, false);
        // Per the inline note, the attribute "type" equal to "1" marks the last message as the
        // online-resume card.
        assertEquals("1", chat.getLastMessage().getStringAttribute("type")); // the online-resume card
        openMenu(main, "投递的岗位");
        MineWorkActivity work = next(main, MineWorkActivity.class);
        // MineWorkFragmen hosts the applied-jobs list inside MineWorkActivity, so the row is
        // searched in its view.
        awaitRow(frag(work, MineWorkFragmen.class).getView(), "施工员");
    }

    /** Job 14: Mine > collected jobs. */
    @Test
    public void collectedJobsListed() {
        MainActivity main = login("13800000001", MainActivity.class);
        openMenu(main, "收藏的岗位");
        // The whole decor view is passed because row finds the list through R.id.recycle inside
        // it.
        awaitRow(next(main, MineCollectionWork.class).getWindow().getDecorView(), "Android开发工程师");
    }

    /** A second delivery to the same job gets the stand-in's refusal; nothing is sent to the HR. */
    @Test
    public void secondDeliveryIsRefused() {
        MainActivity main = fullTimeJobs("13800000002");
        JobDetailsActivity details = openJob(main, "Java开发工程师");
        // sentTo reads the local message count before the second delivery, so an unchanged count
        // afterwards means no message was added.
        int before = sentTo("im10003");
        click(details.findViewById(R.id.tv_post));
        choose("线上简历");
        awaitToast("您已投递过该岗位");
        assertEquals(before, sentTo("im10003"));
    }

    /**
     * A new talent: a job tap first asks for an intention (no details); once saved the details open,
     * and delivering without certification is stopped by the Gate, which leads to certification.
     */
    @Test
    public void noIntentionAsksFirstAndUncertifiedDeliveryIsGated() throws Exception {
        // A freshly registered user has no job intention and no certification, which the rest of
        // this test relies on.
        MainActivity main = CertificationTest.newUser("13900000111");
        click(main.findViewById(R.id.rb_invite));
        TabLayout tabs = frag(main, NewInviteMainFragment.class).getView().findViewById(R.id.tablayout);
        click(tabs.getTabAt(1).view);
        // With no intention set, the tap shows a dialog instead of opening the details.
        click(awaitRow(frag(main, RecommendFragment.class).getView(), "施工员"));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即填写"));
        JobIntensionActivity form = next(main, JobIntensionActivity.class);
        click(form.findViewById(R.id.rl_work));
        for (String name : new String[]{"建筑", "施工", "施工员"}) {
            pick(name);
        }
        click(form.findViewById(R.id.tv_right));
        final TextView bar = frag(main, InviteFragment.class).getView().findViewById(R.id.tv_work);
        // RecommendFragment's private field isInput is read through reflection, because the wait
        // needs it true as well as the new bar text.
        final Field isInput = RecommendFragment.class.getDeclaredField("isInput");
        isInput.setAccessible(true);
        final RecommendFragment list = frag(main, RecommendFragment.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // the bar and the list reload apart (two lists answer); wait for both
                return "施工员".contentEquals(bar.getText()) && isInput.getBoolean(list);
            }
        });
        JobDetailsActivity details = openJob(main, "施工员");
        click(details.findViewById(R.id.tv_post));
        // Delivering without certification shows a dialog, and its "立即认证" button is pressed.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即认证"));
        // next must find PersonnelCertificationActivity started from the details screen, which is
        // the test's final check.
        next(details, PersonnelCertificationActivity.class);
    }

    // ---- helpers: the jobs tab, fragments, rows and pickers as a user meets them ----

    static MainActivity fullTimeJobs(String mobile) {
        MainActivity main = login(mobile, MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        TabLayout tabs = frag(main, NewInviteMainFragment.class).getView().findViewById(R.id.tablayout);
        // Index 1 is the second tab, the full-time page.
        click(tabs.getTabAt(1).view);
        final RecommendFragment list = frag(main, RecommendFragment.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getView is null until the fragment is created, so it is checked before the
                // adapter's item count is read.
                return list.getView() != null && ((RecyclerView) list.getView().findViewById(R.id.recycle)).getAdapter().getItemCount() > 0;
            }
        });
        return main;
    }


    /** Taps the listed job and waits for its details (headed with the job's name). */
    static JobDetailsActivity openJob(MainActivity main, String title) {
        // The tap is made on the first row whose text holds the title.
        click(row(frag(main, RecommendFragment.class).getView(), title));
        final JobDetailsActivity details = next(main, JobDetailsActivity.class);
        // The details are ready only once their own view shows the job's name.
        awaitRow(details.getWindow().getDecorView(), title);
        return details;
    }

    static void openMenu(MainActivity main, String item) {
        AppTestSupport.openMine(main);
        View menu = awaitRow(frag(main, MineFragment.class).getView(), item);
        // Each call removes one recorded start, so the loop drains earlier starts and the next()
        // after the tap sees only the screen the menu item opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started before (Main's permission request) are not ours
        }
        click(menu);
    }

    /**
     * Polls row, which returns null on a miss, until a row laid out in the root shows the text.
     */
    static View awaitRow(final View root, final String text) {
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = row(root, text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares exact text against only the latest toast.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static PopupWindow awaitPopup() {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest popup stays recorded after it is dismissed, so isShowing keeps an
                // earlier closed popup from counting.
                return app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing();
            }
        });
        return app.getLatestPopupWindow();
    }

    static <F extends Fragment> F frag(FragmentActivity a, Class<F> type) {
        F f = fragment(a.getSupportFragmentManager(), type);
        // The assertion message is the fragment class's simple name, so a failure names the
        // missing screen.
        assertNotNull(type.getSimpleName(), f);
        return f;
    }

    /** The row (a RecyclerView child) that shows the text, after laying the list out. */
    static View row(View root, String text) {
        // The list is laid out at 1080x1920 first; only rows that fit in that height exist as
        // children to search.
        layout(root);
        RecyclerView rv = root.findViewById(R.id.recycle);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (findText(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static int sentTo(String im) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(im, EMConversation.EMConversationType.Chat, false);
        // A missing conversation counts as zero messages.
        return c == null ? 0 : c.getAllMessages().size();
    }

    static void layout(View root) {
        // Exact specs force the given size whatever the views ask for, which gives the tree real
        // bounds to lay out rows in.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the named entry of the latest popup (ChooseItemPop). */
    static void choose(String name) {
        PopupWindow pop = awaitPopup();
        // The popup's content has not been measured, so it is laid out before the entry is looked
        // up.
        layout(pop.getContentView());
        click(findText(pop.getContentView(), name));
    }

    static Callable<Boolean> isFinishing(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returned as a Callable so await can poll it until the form finishes.
                return a.isFinishing();
            }
        };
    }
}
