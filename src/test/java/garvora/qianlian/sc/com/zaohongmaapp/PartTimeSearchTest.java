/*
 * Robolectric tests for part-time details, the user's own part-time jobs, posting the part-time
 * form, form validation, the search history limit, and job and company search. Screens are driven
 * through AppTestSupport; this class also offers post, pickGroup, in, waitText, clickRow and
 * assertToast, which other test classes use. waitText lays out the whole window at 1080 by 1920
 * before it scans, so list rows exist as views, and clickRow climbs from a found text to the view
 * that takes the click. Picker screens started for a result are built from the started intent, and
 * their result is fed back by hand.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.activity.H5Activity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JZDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineJZActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MultiAddressSelectActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MultiSelectActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.PostJZActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SearchActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SearchJZActitivty;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SearchPositionResultActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SearchHistoryBean;
import garvora.qianlian.sc.com.zaohongmaapp.db.SearchHistoryBeanDao;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.NewInviteMainFragment;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.BACKEND;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.fragment;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.pick;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part-time details, own part-time jobs, and search (jobs 28, 30, 31). */
@RunWith(RobolectricTestRunner.class)
public class PartTimeSearchTest {

    /**
     * Runs after every test, handing the shared settling to AppTestSupport.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** Job 28: someone else's part-time job reveals the publisher's phone from the stand-in; the bar then dials it. */
    @Test
    public void partTimeDetailsRevealsThePublishersPhone() {
        MainActivity main = login("13800000002", MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        // The first shown row whose text contains '万' is opened; clickRow climbs from that text to
        // its clickable row.
        clickRow(waitText(main, "万"));
        final JZDetailsActivity details = next(main, JZDetailsActivity.class);
        final TextView bar = details.findViewById(R.id.tv_1);
        // The bottom bar fills in after the details load, so its text is awaited before the test
        // decides which tap comes first.
        await(() -> bar.getText().length() > 0);
        // If the bar still offers '查看联系电话', one tap requests the number; otherwise the number is
        // already shown.
        if ("查看联系电话".contentEquals(bar.getText())) {
            click(details.findViewById(R.id.ll_bottom));
        }
        // The revealed number must be a seeded mobile: 1380000000 followed by one digit.
        await(() -> bar.getText().toString().matches("1380000000\\d"));
        // Waiting for the left compound drawable puts the bar in its dial state before the second
        // tap.
        await(() -> bar.getCompoundDrawables()[0] != null);
        click(details.findViewById(R.id.ll_bottom));
        // In that state the tap starts an ACTION_DIAL intent instead of another request.
        assertEquals(Intent.ACTION_DIAL, shadowOf(details).getNextStartedActivity().getAction());
    }

    /** Jobs 30 and 28: my open part-time job is listed, closing it moves it to the closed tab. */
    @Test
    public void myPartTimeJobClosesFromItsDetails() {
        MainActivity main = login("13800000001", MainActivity.class);
        // A one-element array lets the anonymous callback record success, because locals captured
        // by it must be effectively final.
        final boolean[] posted = new boolean[1];
        // The job is posted for this account through ApiManager directly; onError fails the test
        // by throwing, and await blocks until onSuccess runs.
        ApiManager.releasePartTimeJob("2-22", 2, 2, "", "3", 2, "4-401", "1", 3, "万", "1", "2",
                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        posted[0] = true;
                    }

                    @Override
                    public void onError(Exception ex) {
                        throw new AssertionError(ex);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
        await(() -> posted[0]);
        AppTestSupport.openMine(main);
        clickRow(waitText(main, "我的兼职"));
        MineJZActivity mine = next(main, MineJZActivity.class);
        clickRow(waitText(mine, "市政二级 项目兼职"));
        JZDetailsActivity details = next(mine, JZDetailsActivity.class);
        TextView bar = details.findViewById(R.id.tv_1);
        // On the user's own job the bar reads '关闭岗位', so the bottom tap closes the job instead of
        // revealing a phone.
        await(() -> "关闭岗位".contentEquals(bar.getText()));
        click(details.findViewById(R.id.ll_bottom));
        // The close answers with the '已关闭' toast and finishes the details screen.
        await(() -> "已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(details.isFinishing());
        ((TabLayout) mine.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitText(mine, "市政二级 项目兼职");
    }

    /** Job 29: a part-time job posted from the jobs tab "+" shows in the part-time list. */
    @Test
    public void postedPartTimeJobShowsInThePartTimeList() {
        MainActivity main = login("13800000003", MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        click(in(main, NewInviteMainFragment.class).findViewById(R.id.iv_add));
        post(next(main, PostJZActivity.class));
        waitText(main, "市政一级,市政二级 项目兼职");
    }

    /** Fills the part-time form (a 市政 project job in 四川) and posts it. */
    static void post(PostJZActivity post) {
        AppTestSupport.settle(); // the choice lists load side by side; the type picker shows the one it has
        clickRow(waitText(post, "兼职类型"));
        pick("项目兼职");
        // rl_1 and rl_4 open multi-select screens for a result; pickGroup ticks the whole '市政公用'
        // group and the '四川' group and hands each result back.
        pickGroup(post, R.id.rl_1, MultiSelectActivity.class, "市政公用");
        pickGroup(post, R.id.rl_4, MultiAddressSelectActivity.class, "四川");
        // Clicks the first child of each of the four option groups wl_7 to wl_10, so each of those
        // groups has a value before submitting.
        for (int id : new int[]{R.id.wl_7, R.id.wl_8, R.id.wl_9, R.id.wl_10}) {
            click(((ViewGroup) post.findViewById(id)).getChildAt(0));
        }
        click(post.findViewById(R.id.tv_right));
        // The form counts as posted only once the '发布成功' toast appears.
        assertToast("发布成功");
    }

    /** Rule: a part-time form without the required choices is refused before any request. */
    @Test
    public void incompletePartTimeFormIsRefused() {
        MainActivity main = login("13800000003", MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        click(in(main, NewInviteMainFragment.class).findViewById(R.id.iv_add));
        PostJZActivity post = next(main, PostJZActivity.class);
        // Waiting for '无三类人员' means the option lists are on screen, so the refusal comes from the
        // missing choices.
        waitText(post, "无三类人员");
        click(post.findViewById(R.id.tv_right));
        assertToast("请先完善以上信息再提交~");
        // The refused form stays open.
        assertFalse(post.isFinishing());
    }

    /** Rule: search history keeps ten texts; a new one drops the oldest. */
    @Test
    public void searchHistoryDropsTheOldestOfTen() {
        MainActivity main = login("13800000001", MainActivity.class);
        // Ten history rows, old0 to old9, are written straight into the DAO from the application's
        // DaoSession before the search.
        SearchHistoryBeanDao dao = ((ZaoHongMaApplication) main.getApplication()).getDaoSession().getSearchHistoryBeanDao();
        for (int i = 0; i < 10; i++) {
            SearchHistoryBean h = new SearchHistoryBean();
            h.setSearch_text("old" + i);
            dao.insert(h);
        }
        click(main.findViewById(R.id.rb_invite));
        // The search of '新的' is run from the part-time tab's search button.
        AppTestSupport.search(main, in(main, NewInviteMainFragment.class).findViewById(R.id.iv_search), "新的", SearchJZActitivty.class);
        List<String> texts = new ArrayList<>();
        for (SearchHistoryBean h : dao.loadAll()) {
            texts.add(h.getSearch_text());
        }
        // Ten old texts plus one new text leave ten: old0, the first inserted, is gone and '新的' is
        // kept.
        assertEquals(10, texts.size());
        assertFalse(texts.contains("old0"));
        assertTrue(texts.contains("新的"));
    }

    /** Opens a picker screen for its result, ticks a whole group and saves. */
    static void pickGroup(Activity from, int row, Class<? extends Activity> picker, String group) {
        // The row click starts the picker for a result; the started intent is taken from the
        // shadow and the picker is built from it by hand.
        click(from.findViewById(row));
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity p = Robolectric.buildActivity(picker, started.intent).setup().get();
        // Ticks cb_box in the row holding the group name, then saves with tv_right.
        click(HeadhunterTest.row(waitText(p, group)).findViewById(R.id.cb_box));
        click(p.findViewById(R.id.tv_right));
        // The picker's result code and intent are delivered to the caller for the same intent
        // through receiveResult.
        shadowOf(from).receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** Job 31: a job search lists the matching job and keeps the text in the search history; a found company opens its page. */
    @Test
    public void jobSearchFindsTheJobAndRemembersTheText() {
        MainActivity main = login("13800000001", MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        View jobsTab = in(main, NewInviteMainFragment.class);
        ((TabLayout) jobsTab.findViewById(R.id.tablayout)).getTabAt(1).select();
        SearchPositionResultActivity result = AppTestSupport.search(main, jobsTab.findViewById(R.id.iv_search), "Android", SearchPositionResultActivity.class);
        waitText(result, "Android开发工程师");
        // Searching again must show 'Android' from the history on the search screen.
        click(jobsTab.findViewById(R.id.iv_search));
        SearchActivity again = next(main, SearchActivity.class);
        waitText(again, "Android");
        ((TextView) again.findViewById(R.id.tv_serach)).setText("星河");
        click(again.findViewById(R.id.tv_right));
        SearchPositionResultActivity companies = next(again, SearchPositionResultActivity.class);
        // Page 1 of the results lists companies; the row for '星河科技有限公司' opens an H5 screen.
        click(CompanyJobsTest.row(RecruitJobsTest.page(companies.getWindow().getDecorView(), 1), "星河科技有限公司"));
        // The H5 screen gets BACKEND's url followed by '/h5/company?id=1' in its 'url' extra.
        assertEquals(BACKEND.url() + "/h5/company?id=1", next(companies, H5Activity.class).getIntent().getStringExtra("url"));
    }

    // ---- helpers ----

    /** The view of the first fragment of that class, searched through the nested fragments. */
    static View in(FragmentActivity a, Class<? extends Fragment> c) {
        // A missing fragment fails here with the class name as the message, instead of a
        // NullPointerException on getView.
        Fragment f = fragment(a.getSupportFragmentManager(), c);
        assertNotNull(c.getName(), f);
        return f.getView();
    }

    /** Lays the screen out (rows of lists appear) and waits for a shown text (not an input) that contains part. */
    static TextView waitText(final Activity a, final String part) {
        // A one-element array carries the match out of the lambda passed to await.
        final TextView[] found = new TextView[1];
        await(() -> {
            View root = a.getWindow().getDecorView();
            // Exact 1080 by 1920 measure specs and a layout on each poll, so rows added to lists
            // since the last poll become views.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            List<TextView> all = new ArrayList<>();
            texts(root, all);
            for (TextView t : all) {
                // Only shown views that are not EditText count, so typed input or a hidden view
                // never matches; the first match in depth-first order wins.
                if (t.isShown() && !(t instanceof EditText) && t.getText().toString().contains(part)) {
                    found[0] = t;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Depth-first, each view before its children; collects every TextView, EditText and hidden
     * ones included, leaving the filtering to the caller.
     */
    static void texts(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the nearest view (the text or a parent row) that takes clicks. */
    static void clickRow(View v) {
        // Climbs from the view to the first ancestor with a click listener; e.g. a TextView inside
        // a clickable row clicks the row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /**
     * Text of the latest toast shown, or null if none has been shown.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void assertToast(String text) {
        // Waits for the toast, then asserts again so that a mismatch reports both the expected and
        // the actual text.
        await(() -> text.equals(toast()));
        assertEquals(text, toast());
    }
}
