/*
 * Robolectric tests for the Mine and Setting screens: following and unfollowing a user, opening
 * notices from a push broadcast, the blacklist, help, about and logout, and changing the bound
 * phone number. Each test logs in with a seeded mobile through AppTestSupport.login. It then walks
 * screens with helpers shared from AppTestSupport and SocialChatTest and checks visible texts,
 * toasts and stored values. Storage is granted before each test and AppTestSupport.settle runs
 * after each. changePhone and sendCode chain the two-step phone change, reading each code from
 * BACKEND once the code request has been made.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AboutUsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AccountBindingActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.BlackListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CareListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.HelpActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MsgDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MsgListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.NewUserHomeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SettingActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.UpBindingPhoneActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.UpBindingPhoneNextActivity;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.BACKEND;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findText;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.HR_POST;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.HUNTER_POST;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.careShows;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.gone;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.layout;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.openSetting;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.openHome;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.popItem;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.row;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.text;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.toast;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.viewOf;
import static garvora.qianlian.sc.com.zaohongmaapp.SocialChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 43 (own follows), 46 (notices via push), 47 (settings, blacklist, logout), 48 (change phone). */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

    /**
     * Runs after every test, whatever its outcome, so each test hands the shared settling to
     * AppTestSupport.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Runs before every test, so storage is granted before any screen is built.
     */
    @Before
    public void storageGranted() {
        SocialChatTest.grantStorage();
    }

    /** Job 43: a user followed from his page is listed under the Mine header's follows, and unfollowed there. */
    @Test
    public void followedUserListedInCareListAndUnfollowedThere() {
        MainActivity main = login("13800000006", MainActivity.class);
        NewUserHomeActivity home = openHome(main, HR_POST);
        TextView care = (TextView) home.findViewById(R.id.tv_care);
        // Checks the home page has shown its '动态' text before the follow state is read.
        text(home, "动态");
        // careShows checks the follow button reads '取消关注', meaning the user is followed before the
        // follows list is opened from Mine.
        careShows(care, "取消关注");
        AppTestSupport.openMine(main);
        click(viewOf(main, R.id.ll_care));
        final CareListActivity cares = next(main, CareListActivity.class);
        // row goes from the shown name to the row holding it, so the button clicked is that user's
        // and not another row's.
        click(row(text(cares, "李经理")).findViewById(R.id.tv_btn));
        toast("已取消关注");
        // After the '已取消关注' toast, gone checks the name has left the list.
        gone(cares, "李经理");
    }

    /** Job 46: a push opens the notices; a notice read shows its text and loses its red dot. */
    @Test
    public void pushOpensNoticesAndReadingOneClearsItsDot() {
        MainActivity main = login("13800000002", MainActivity.class);
        // The broadcast carries the push service's received-message action and names this app's
        // package both as category and as package, so it is delivered inside the app.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.addCategory(main.getPackageName());
        push.setPackage(main.getPackageName());
        // The EXTRA payload is a JSON object with type 1 and is_login 1 plus a title and content;
        // the test expects a notification to be posted from it.
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":1,\"is_login\":1,\"title\":\"通知\",\"content\":\"您有新的通知\"}");
        main.sendBroadcast(push);
        // Delivery and posting are not immediate, so the test polls until the notification manager
        // holds at least one notification.
        SocialChatTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !notifications().isEmpty();
            }
        });
        // Takes the last notification in the list and the intent saved in its content
        // PendingIntent, then builds the notices list from that intent as a tap on the
        // notification would.
        Intent open = shadowOf(notifications().get(notifications().size() - 1).contentIntent).getSavedIntent();
        final MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, open).setup().get();
        View notice = row(text(list, "欢迎使用"));
        // Before it is read, the '欢迎使用' notice row shows its red dot (iv_point visible).
        assertEquals(View.VISIBLE, notice.findViewById(R.id.iv_point).getVisibility());
        click(notice);
        text(next(list, MsgDetailsActivity.class), "欢迎加入，祝您求职招聘顺利！");
        // The read state comes back asynchronously, so the check polls: the row is looked up again
        // on each poll, a null lookup counts as not yet, and the poll passes once iv_point is
        // GONE.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView tag = findText(layout(list), "欢迎使用");
                return tag != null && row(tag).findViewById(R.id.iv_point).getVisibility() == View.GONE;
            }
        });
    }

    /** Job 47: Setting opens the blacklist (a user blocked from his page, removed there), help, about (the version), and logs out. */
    @Test
    public void settingBlacklistHelpAndLogout() {
        MainActivity main = login("13800000002", MainActivity.class);
        // popItem picks '加入黑名单' from the options on the HUNTER_POST poster's page; the toast
        // confirms the block before Setting is opened.
        popItem(openHome(main, HUNTER_POST), "加入黑名单");
        toast("已加入黑名单");
        SettingActivity setting = openSetting(main);
        click(viewOf(setting, R.id.rl_black_list));
        BlackListActivity black = next(setting, BlackListActivity.class);
        // The row button of '赵猎头' removes the block, and gone checks the name is no longer listed.
        click(row(text(black, "赵猎头")).findViewById(R.id.tv_btn));
        gone(black, "赵猎头");

        // Help and about are opened from the same Setting instance, which stays under the other
        // screens.
        click(setting.findViewById(R.id.rl_help));
        next(setting, HelpActivity.class);
        click(setting.findViewById(R.id.rl_about));
        // The about screen's tv_version must read 'V1.0'.
        assertEquals("V1.0", ((TextView) next(setting, AboutUsActivity.class).findViewById(R.id.tv_version)).getText().toString());
        click(setting.findViewById(R.id.rl_loginout));
        // Logout asks for confirmation in a dialog; the view with the '退出登录' text in the latest
        // dialog's window confirms it.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录"));
        next(setting, LoginActivity.class);
        // After confirming, the login screen is started and LoginUtil reports that no user is
        // logged in.
        assertFalse(LoginUtil.isLogin());
    }

    /** Job 48: the bound phone is changed with a code to the old and one to the new number, then back. */
    @Test
    public void accountBindingChangesThePhoneAndBack() {
        MainActivity main = login("13800000004", MainActivity.class);
        SettingActivity setting = openSetting(main);
        click(viewOf(setting, R.id.rl_binding));
        AccountBindingActivity binding = next(setting, AccountBindingActivity.class);
        text(binding, "已绑定");
        // A random 139 number: nextInt(89999999) gives 0..89999998, so the suffix is
        // 10000000..99999998, always eight digits; for example 139 + 12345678 gives 13912345678.
        String other = "139" + (10000000 + new Random().nextInt(89999999));
        // The number is changed to the random one and then back to the seeded one, so the account
        // ends with the mobile it started with; each change must be stored under 'mobile' by
        // SPUtil.
        changePhone(binding, other);
        assertEquals(other, SPUtil.get("mobile", SPUtil.Type.STR));
        changePhone(binding, "13800000004");
        assertEquals("13800000004", SPUtil.get("mobile", SPUtil.Type.STR));
    }

    /**
     * The old number is read from SPUtil before the flow, because the first step sends its code to
     * the bound number and the second step sends one to the new number.
     */
    private static void changePhone(AccountBindingActivity binding, String to) {
        String from = (String) SPUtil.get("mobile", SPUtil.Type.STR);
        click(binding.findViewById(R.id.rv1));
        UpBindingPhoneActivity up = next(binding, UpBindingPhoneActivity.class);
        // First step: a code sent to the currently bound number, then tv_next opens the step for
        // the new number.
        sendCode(up, from);
        click(up.findViewById(R.id.tv_next));
        final UpBindingPhoneNextActivity nextStep = next(up, UpBindingPhoneNextActivity.class);
        ((EditText) nextStep.findViewById(R.id.ed_phone)).setText(to);
        // Second step: the new number is typed first, so the code is requested for it, and tv_next
        // submits.
        sendCode(nextStep, to);
        click(nextStep.findViewById(R.id.tv_next));
        // The regex keeps the first three and last four digits and masks the middle four, e.g.
        // 13912345678 becomes 139****5678, followed by the success sentence.
        text(nextStep, to.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "已成功绑定您的账号，该手机号可用于登录等地方。");
    }

    /** Taps "get code" and types the code the stand-in sent once the answer is in. */
    private static void sendCode(android.app.Activity screen, String mobile) {
        // requestCode taps tv_send; the code is then read from BACKEND for that mobile, so the
        // request must already have reached BACKEND when lastCode is called.
        AppTestSupport.requestCode((TextView) screen.findViewById(R.id.tv_send));
        ((EditText) screen.findViewById(R.id.ed_phone_yzm)).setText(BACKEND.lastCode(mobile));
    }

    /**
     * Reads all notifications recorded by the shadowed NotificationManager of the test
     * application; the push test treats the last one as the newest.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // getAllNotifications comes from Robolectric's ShadowNotificationManager, so no real
        // system notifications are involved.
        return shadowOf(manager).getAllNotifications();
    }
}
