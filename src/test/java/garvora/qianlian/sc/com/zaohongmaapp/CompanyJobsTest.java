/*
 * Drives the app's company screens end to end under Robolectric, against the backend reached
 * through AppTestSupport.BACKEND. Tests set up data directly with api(), signing in through
 * token(), which repeats the app's SMS-code login. They then walk the UI from a logged-in
 * MainActivity and assert on toasts, row texts and the activities that were started. A screen
 * started for a result is built by forResult and its result is handed back by giveBack, so calls
 * must follow the order in which the screens were started. Lists are searched with row(), which
 * lays the RecyclerView out on a tall page and polls through awaitStill.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AddCompanyUserActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddCompnayIntroActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChooseLoginIdentityActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyAddressActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyAddressMapActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyInfoActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MyCompanyActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.InputCommentActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JobDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.NewInviteMainFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.CommentFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.HeadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.InterviewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.RecruitmentFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.SalaryFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.RecommendFragment;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.fragment;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.pick;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findView;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.BACKEND;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.awaitStill;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findText;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-26: my company and its members, company profile, company page, reviews and replies. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    /**
     * Runs after each test and delegates to AppTestSupport.settle; records made by the tests use
     * newMobile values, so they do not clash with data from earlier runs.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** Job 22: two ask to join company 1; its admin approves one by its row, then refuses the other in a batch. */
    @Test
    public void adminApprovesMemberApplication() throws Exception {
        // Each name ends with the mobile's last four digits: the mobile is "1390" plus seven
        // digits, 11 characters in all, so substring(7) of 13901234567 is "4567".
        String mobile = newMobile(), name = "申请人" + mobile.substring(7);
        String other = newMobile(), refused = "申请人" + other.substring(7);
        // Both applications are posted straight to the backend, each with its applicant's own
        // token, so the members screen already has two pending requests when it opens.
        api(token(mobile), "applyToJoinTheCompany", "corporate_name", "星河科技有限公司", "name", name, "type", "2");
        api(token(other), "applyToJoinTheCompany", "corporate_name", "星河科技有限公司", "name", refused, "type", "2");
        MyCompanyActivity company = openMyCompany("13800000003");
        final TextView count = company.findViewById(R.id.tv_cy);
        // Waits until the count text ends with the applications suffix, which means the list
        // request has been answered before the row is tapped.
        await(() -> count.getText().toString().endsWith("人申请"));
        click(company.findViewById(R.id.rl_cy));
        AddCompanyUserActivity members = next(company, AddCompanyUserActivity.class);
        // Finds the first applicant's row by its name; its approve button must be visible before
        // it is tapped.
        View yes = row(members.findViewById(R.id.recycle), name).findViewById(R.id.tv_yes);
        assertEquals(View.VISIBLE, yes.getVisibility());
        click(yes);
        await(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        // The header's right button is tapped before the other row's select icon; rl_no then
        // refuses the selected row as a batch.
        click(members.findViewById(R.id.tv_right));
        click(row(members.findViewById(R.id.recycle), refused).findViewById(R.id.iv_select));
        click(members.findViewById(R.id.rl_no));
        await(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        // a fresh list from the stand-in shows the one approved and the other refused
        click(company.findViewById(R.id.rl_cy));
        members = next(company, AddCompanyUserActivity.class);
        TextView tag = row(members.findViewById(R.id.recycle), name).findViewById(R.id.tv_tag);
        assertEquals("已通过", tag.getText().toString());
        tag = row(members.findViewById(R.id.recycle), refused).findViewById(R.id.tv_tag);
        assertEquals("已拒绝", tag.getText().toString());
    }

    /** Job 22: an approved member (not the admin) quits the company and is sent to choose an identity. */
    @Test
    public void memberQuitsCompany() throws Exception {
        String mobile = newMobile();
        String me = token(mobile);
        // Gives the fresh account a name through editUserInfo before it applies, so that its
        // member row has something to show.
        api(me, "editUserInfo", "type", "3", "authName", "成员" + mobile.substring(7));
        api(me, "applyToJoinTheCompany", "corporate_name", "星河科技有限公司", "name", "成员", "type", "2");
        String admin = token("13800000003");
        // The admin reads applications with a page size of 100, and the test takes the id of entry
        // 0, assuming that the application just made comes first.
        JsonObject list = api(admin, "companyMembersApplyList", "p", "1", "rows", "100");
        int id = list.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        // idStr holds ids joined by commas, so a single id is sent with a trailing comma: for
        // example, 42 becomes "42,".
        api(admin, "handleCompanyMembersApply", "idStr", id + ",", "type", "1");
        api(me, "identitySelection", "type", "2");
        MyCompanyActivity company = openMyCompany(mobile);
        // A hidden members row is taken as the sign that the screen has loaded in its non-admin
        // form before quitting is tried.
        await(() -> company.findViewById(R.id.rl_cy).getVisibility() == View.GONE);
        click(company.findViewById(R.id.tv_out));
        confirm("确定");
        // next asserts that the started screen is ChooseLoginIdentityActivity; only after that is
        // the latest toast checked.
        next(company, ChooseLoginIdentityActivity.class);
        assertEquals("已退出公司", ShadowToast.getTextOfLatestToast());
    }

    /** Job 23: the admin edits the introduction, a welfare tag and the address (through the map screen) and saves. */
    @Test
    public void adminEditsCompanyProfile() throws Exception {
        // The intro and address are made unique with newMobile, so the reopened profile can only
        // match if this run's edits were saved.
        String intro = "介绍" + newMobile(), site = "大厦" + newMobile();
        MyCompanyActivity company = openMyCompany("13800000003");
        CompanyInfoActivity info = openCompanyInfo(company);
        click(info.findViewById(R.id.rl_js));
        // forResult asserts that the next for-result start targets this class, then builds that
        // screen from the same intent.
        AddCompnayIntroActivity introScreen = forResult(info, AddCompnayIntroActivity.class);
        ((EditText) introScreen.findViewById(R.id.ed_text)).setText(intro);
        click(introScreen.findViewById(R.id.tv_right));
        // giveBack asserts that the intro screen finished and delivers its result to info; without
        // it, info would never see the text.
        giveBack(info, introScreen);
        // The row shows a filled marker rather than the text itself, so the text is checked later
        // on the reopened intro screen.
        assertEquals("已填写", ((TextView) info.findViewById(R.id.tv_js)).getText().toString());
        click(info.findViewById(R.id.tv_address));
        CompanyAddressActivity address = forResult(info, CompanyAddressActivity.class);
        click(address.findViewById(R.id.iv_address));
        // The map screen is started by the address screen, so its result goes back to address
        // first and only then from address to info.
        CompanyAddressMapActivity map = forResult(address, CompanyAddressMapActivity.class);
        ((EditText) map.findViewById(R.id.tv_serach)).setText(site);
        click(map.findViewById(R.id.tv_right));
        giveBack(address, map);
        click(address.findViewById(R.id.tv_right));
        giveBack(info, address);
        click(info.findViewById(R.id.tv_right));
        // Saving finishes the info screen; the toast is read only after that.
        await(() -> info.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // opened again, the profile comes back from the stand-in with the edits
        CompanyInfoActivity again = openCompanyInfo(company);
        assertEquals(site, ((TextView) again.findViewById(R.id.tv_address)).getText().toString());
        click(again.findViewById(R.id.rl_js));
        introScreen = forResult(again, AddCompnayIntroActivity.class);
        assertEquals(intro, ((EditText) introScreen.findViewById(R.id.ed_text)).getText().toString());
    }

    /** Job 24: a job seeker goes job list > job > company, and sees the head and all four tabs filled. */
    @Test
    public void companyPageShowsHeadAndTabs() {
        CompanyDetailsActivity page = openCompanyPage("13800000001");
        FragmentManager fm = page.getSupportFragmentManager();
        final TextView name = fragment(fm, HeadFragment.class).getView().findViewById(R.id.tv_name);
        // Waits for the head's company name, which means the details request has been answered.
        await(() -> "星河科技有限公司".contentEquals(name.getText()));
        // The review tab is the first one and is already shown, so its row is looked for without
        // tapping a tab.
        row(fragment(fm, CommentFragment.class).getView().findViewById(R.id.recycle), "团队氛围很好，技术氛围浓。");
        tab(page, "面试");
        row(fragment(fm, InterviewFragment.class).getView().findViewById(R.id.recycle), "两轮技术面一轮HR面，问得很细。");
        tab(page, "工资");
        row(fragment(fm, SalaryFragment.class).getView().findViewById(R.id.recycle), "Java开发");
        tab(page, "招聘");
        row(fragment(fm, RecruitmentFragment.class).getView().findViewById(R.id.recycle), "Android开发工程师");
        // The post-review button stays hidden for this account, in contrast with the review test
        // that taps it.
        assertEquals(View.GONE, page.findViewById(R.id.tv_btn).getVisibility());
    }

    /** Job 25: from the company page's first tab a job seeker posts an anonymous review; the tab lists it. */
    @Test
    public void jobSeekerPostsAnonymousReview() {
        String text = "匿名评价" + newMobile();
        CompanyDetailsActivity page = openCompanyPage("13800000002");
        click(page.findViewById(R.id.tv_btn));
        InputCommentActivity input = forResult(page, InputCommentActivity.class);
        click(input.findViewById(R.id.rl_work));
        // pick is called once per level of the post picker, in the order the levels appear.
        for (String level : new String[]{"互联网", "技术", "Java开发"}) {
            pick(level);
        }
        click(input.findViewById(R.id.rl_work_time));
        // The working-time chooser is a popup; tapping its submit button accepts the value it
        // already shows.
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(time.getContentView().findViewById(R.id.tv_submit));
        ((EditText) input.findViewById(R.id.ed_text)).setText(text);
        click(input.findViewById(R.id.tv_right));
        // The input screen finishing means the review was accepted, and row then waits until the
        // first tab lists it.
        await(() -> input.isFinishing());
        row(fragment(page.getSupportFragmentManager(), CommentFragment.class).getView().findViewById(R.id.recycle), text);
    }

    /** Job 26: a job seeker likes a company review, replies to it, and opens its reply thread. */
    @Test
    public void likeAndReplyToCompanyReview() throws Exception {
        String review = "评价" + newMobile(), reply = "回复" + newMobile();
        // Another account seeds a new review through the API, so it starts with no likes and no
        // replies, and the test can expect exactly one of each.
        api(token("13800000002"), "addCompanyHomeReview", "id", "1", "content", review, "difficulty", "4");
        CompanyDetailsActivity page = openCompanyPage("13800000001");
        FragmentManager fm = page.getSupportFragmentManager();
        final RecyclerView list = fragment(fm, CommentFragment.class).getView().findViewById(R.id.recycle);
        click(row(list, review).findViewById(R.id.tv_zan));
        // The row is looked up again on each poll, because a refreshed list can lay out new views
        // in place of the ones found before.
        await(() -> "1".contentEquals(((TextView) row(list, review).findViewById(R.id.tv_zan)).getText()));
        View row = row(list, review);
        click(row.findViewById(R.id.tv_content));
        // Tapping the content opens the CommentDialog fragment; findView takes an EditText from
        // its view.
        View dialog = fragment(fm, CommentDialog.class).getView();
        findView(dialog, EditText.class).setText(reply);
        click(findText(dialog, "发送"));
        await(() -> "1条回复".contentEquals(((TextView) row(list, review).findViewById(R.id.tv_comment_num)).getText()));
        click(row(list, review).findViewById(R.id.tv_comment_num));
        // Tapping the reply count opens the thread as the latest popup, whose list must hold the
        // reply.
        PopupWindow thread = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(thread.getContentView().findViewById(R.id.recycle), reply);
    }

    /** The admin may not quit: the stand-in's refusal is shown and no identity choice opens. */
    @Test
    public void adminQuitIsRefused() {
        MyCompanyActivity company = openMyCompany("13800000004");
        click(company.findViewById(R.id.tv_out));
        confirm("确定");
        await(() -> "管理员不能退出公司".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every intent the screen started and fails if any of them targets
        // ChooseLoginIdentityActivity; if nothing was started, the loop ends at once.
        for (Intent i; (i = shadowOf(company).getNextStartedActivity()) != null; ) {
            assertNotEquals(ChooseLoginIdentityActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    /** A review without post, working time and text is not sent; the form asks to be completed. */
    @Test
    public void incompleteReviewIsNotSent() {
        CompanyDetailsActivity page = openCompanyPage("13800000001");
        click(page.findViewById(R.id.tv_btn));
        InputCommentActivity input = forResult(page, InputCommentActivity.class);
        // Saves with nothing filled in; the toast is checked without waiting, so the check runs
        // before any request is made.
        click(input.findViewById(R.id.tv_right));
        assertEquals("请先完善信息~！", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
    }

    // ---- helpers ----

    private static int seq;

    /**
     * The value is microseconds from nanoTime plus seq, taken modulo 10^7 and padded to seven
     * digits: 123 gives "13900000123". seq keeps two calls within the same microsecond apart.
     */
    private static String newMobile() {
        return "1390" + String.format("%07d", (System.nanoTime() / 1000 + seq++) % 10000000);
    }

    /** Logs in and goes Mine tab > "我的公司". */
    private static MyCompanyActivity openMyCompany(String mobile) {
        // Logs in, opens the Mine tab and taps the list row labelled with the company entry.
        MainActivity main = login(mobile, MainActivity.class);
        AppTestSupport.openMine(main);
        MineFragment mine = fragment(main.getSupportFragmentManager(), MineFragment.class);
        click(row(mine.getView().findViewById(R.id.recycle), "我的公司"));
        return next(main, MyCompanyActivity.class);
    }

    /**
     * Waits for tv_zl to have text before tapping rl_zl, so the company data has loaded; it then
     * waits for the company name on the info screen.
     */
    private static CompanyInfoActivity openCompanyInfo(final MyCompanyActivity company) {
        await(() -> ((TextView) company.findViewById(R.id.tv_zl)).getText().length() > 0);
        click(company.findViewById(R.id.rl_zl));
        final CompanyInfoActivity info = next(company, CompanyInfoActivity.class);
        await(() -> "星河科技有限公司".contentEquals(((TextView) info.findViewById(R.id.tv_name)).getText()));
        return info;
    }

    /** Logs in and goes jobs tab > full-time > the job "Android开发工程师" (company 1) > its company row. */
    static CompanyDetailsActivity openCompanyPage(String mobile) {
        // Logs in, switches to the jobs tab and its full-time tab, then opens the job and its
        // company row.
        MainActivity main = login(mobile, MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        FragmentManager fm = main.getSupportFragmentManager();
        tabIn(fragment(fm, NewInviteMainFragment.class).getView(), "全职");
        click(row(fragment(fm, RecommendFragment.class).getView().findViewById(R.id.recycle), "Android开发工程师"));
        JobDetailsActivity job = next(main, JobDetailsActivity.class);
        // The company row in the job details list is found by its size text.
        click(row(job.findViewById(R.id.recycle), "100-499人")); // the company row shows its size
        return next(job, CompanyDetailsActivity.class);
    }

    /** Taps the tab with this title on the company page. */
    static void tab(CompanyDetailsActivity page, String title) {
        tabIn(page.findViewById(R.id.tl_navigation), title);
    }

    /**
     * findText returns the label view, which is often not clickable itself, so the loop climbs the
     * parents to the first clickable view and taps that one.
     */
    static void tabIn(View root, String title) {
        View tab = findText(root, title);
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        click(tab);
    }

    /** Opens the screen the activity started for a result. */
    static <T extends Activity> T forResult(Activity from, Class<T> screen) {
        // getNextStartedActivityForResult takes the next recorded for-result start; setup() runs
        // the new screen through create, start and resume.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it. */
    static void giveBack(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        // receiveResult delivers the finished screen's code and data to the starter's
        // onActivityResult; idling the main looper then runs the work that the result posted.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button of the latest AskDialog. */
    static void confirm(String button) {
        // Finds the button by its text in the latest dialog's decor view and taps it.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    /** Waits until the list lays out a row showing the text; returns that row. */
    static View row(final RecyclerView rv, final String text) {
        // A one-element array lets the polled lambda hand the row it found back to the caller.
        final View[] found = new View[1];
        awaitStill(() -> {
            // Cleared on each poll, so a row from an earlier layout pass is never returned.
            found[0] = null;
            // An exact 1080x8000 measure makes the RecyclerView lay out rows far beyond what one
            // screen would show.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 8000);
            // The first child that contains the text wins.
            for (int i = 0; i < rv.getChildCount() && found[0] == null; i++) {
                if (findText(rv.getChildAt(i), text) != null) {
                    found[0] = rv.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs in at the stand-in as the app does (SMS code, login) and returns the token. */
    static String token(String mobile) throws Exception {
        // send_message returns a codeToken, and BACKEND.lastCode supplies the code the backend
        // recorded for this mobile. The login answer nests the token as data.token.token.
        String codeToken = api("", "send_message", "mobile", mobile).getAsJsonObject("data").get("token").getAsString();
        JsonObject data = api("", "login", "mobile", mobile, "code", BACKEND.lastCode(mobile), "codeToken", codeToken).getAsJsonObject("data");
        return data.getAsJsonObject("token").get("token").getAsString();
    }

    /** One action posted to the stand-in as a form; checks the answer is a success. */
    static JsonObject api(String token, String action, String... kv) throws Exception {
        StringBuilder form = new StringBuilder("token=" + token);
        // kv holds pairs, with keys at even indexes and values at odd ones; only the values are
        // URL-encoded, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // setDoOutput(true) together with writing the body makes HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(BACKEND.url() + "/api/v1/" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        // The whole answer is the assertion message, so a failing call shows the backend's reply;
        // any code other than 200 fails the test.
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }
}
