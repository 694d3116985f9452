/*
 * Tests for the social side of the app: user home pages opened from the feed, follow and block,
 * chat with position and interview cards, a peer's conversation list and unread badge, and the
 * blacklist in Setting. Robolectric's main looper does not run on its own, so waitFor moves its
 * clock on by 100 ms before each poll. layout measures the whole window 8000 px tall so every list
 * row exists to be searched. Two-user tests log out and back in as the peer through switchUser
 * within one process, so both sides use the same chat SDK and local storage. Storage permissions
 * are granted before each test.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.easeui.widget.chatrow.MianShiChatRow;
import com.hyphenate.easeui.widget.chatrow.ZhiWeiChatRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AddInterviewActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.BlackListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChatActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.InterviewDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MsgPositionListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.NewUserHomeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SettingActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineFragment;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findView;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 42 (user home), 44 (chat), 45 (conversations, unread). */
@RunWith(RobolectricTestRunner.class)
public class SocialChatTest {

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Runs before every test, so each test starts with storage already granted.
     */
    @Before
    public void storageGranted() {
        grantStorage();
    }

    /** Main asks for storage at start; granted, it opens no permission screen in between. */
    static void grantStorage() {
        // Grants both permissions on the application shadow, so the app's permission checks pass
        // without a request screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * These post texts identify whose feed post to open; openHome taps the head of the row that
     * shows the text.
     */
    static final String HR_POST = "星河科技招聘Java和Android工程师，欢迎投递。";
    static final String SEEKER_POST = "今天面试顺利，分享一下经验！";
    static final String HUNTER_POST = "如何写好一份简历";

    /** Job 42: follow and block from the profile; a fresh load of the page shows the server's state. */
    @Test
    public void userHomeFollowsAndBlocksThroughTheServer() {
        MainActivity main = login("13800000002", MainActivity.class);
        NewUserHomeActivity home = openHome(main, HR_POST);
        TextView care = (TextView) home.findViewById(R.id.tv_care);
        // Waits until the author's name shows, which means the profile has loaded before the
        // toggle is read.
        text(home, "李经理");
        // Brings the toggle to the unfollowed state first, whatever the server kept from an
        // earlier run.
        careShows(care, "关注TA");
        click(care);
        waitText(care, "取消关注");
        // reopen builds a new page from the same intent, so the state it shows comes from a fresh
        // load, not from the old page.
        NewUserHomeActivity again = reopen(home);
        waitText((TextView) again.findViewById(R.id.tv_care), "取消关注");
        // a page recreated by the system (a rotation) loads its profile again
        ActivityController<NewUserHomeActivity> turned = Robolectric.buildActivity(NewUserHomeActivity.class, home.getIntent()).setup();
        text(turned.get(), "动态");
        // recreate destroys the activity and builds a new instance; "动态" must show again, which
        // proves the new instance loaded the profile.
        turned.recreate();
        text(turned.get(), "动态");
        popItem(again, "加入黑名单");
        toast("已加入黑名单");
        // After blocking, a fresh page must show the unfollowed label again.
        NewUserHomeActivity blocked = reopen(home);
        waitText((TextView) blocked.findViewById(R.id.tv_care), "关注TA");
        popItem(blocked, "解除黑名单");
        toast("已移出黑名单");
    }

    /** Job 44: the HR sends a position and an interview invitation; both show as their rows and open. */
    @Test
    public void chatSendsPositionAndInterviewShownAsTheirRows() {
        MainActivity main = login("13800000003", MainActivity.class);
        NewUserHomeActivity home = openHome(main, SEEKER_POST);
        ChatActivity chat = openChat(home);
        click(text(chat, "发送职位"));
        MsgPositionListActivity positions = next(chat, MsgPositionListActivity.class);
        // viewOf waits for the first tv_send to appear, and row climbs from it to the list row
        // that holds it.
        View position = row(viewOf(positions, R.id.tv_send));
        // The title is read before sending so the chat can be searched for the card that carries
        // it.
        String title = ((TextView) position.findViewById(R.id.tv_name)).getText().toString();
        click(position.findViewById(R.id.tv_send));
        // Robolectric does not deliver activity results on its own, so the list's result is handed
        // to the chat.
        returnTo(chat, positions);
        // isIn walks up from the text to check that it is drawn inside a position-card row.
        assertTrue(isIn(text(chat, title), ZhiWeiChatRow.class));

        click(text(chat, "邀请面试"));
        AddInterviewActivity add = next(chat, AddInterviewActivity.class);
        String site = "南山区科技园" + System.nanoTime();
        ((EditText) add.findViewById(R.id.ed_name)).setText("李强");
        ((EditText) add.findViewById(R.id.ed_phone)).setText("13800000003");
        ((EditText) add.findViewById(R.id.ed_address)).setText(site);
        click(add.findViewById(R.id.rl_time));
        // Accepts the picker's default time without choosing one.
        click(latestPopup().getContentView().findViewById(R.id.tv_submit));
        click(add.findViewById(R.id.tv_right));
        returnTo(chat, add);
        TextView shown = text(chat, site);
        assertTrue(isIn(shown, MianShiChatRow.class));
        // Chat messages sit in a ListView, so the row is opened through performItemClick rather
        // than a click on the text.
        clickListRow(shown);
        InterviewDetailsActivity details = next(chat, InterviewDetailsActivity.class);
        text(details, "面试地址：" + site);
    }

    /** Job 45: a message sent to a user shows in his messages tab, unread, with the tab badge; tapped, it opens the chat. */
    @Test
    public void sentMessageReachesThePeersConversationListUnread() {
        MainActivity main = login("13800000004", MainActivity.class);
        ChatActivity chat = openChat(openHome(main, HUNTER_POST));
        String said = "您好，看到您的文章" + System.nanoTime();
        // Takes the first EditText in the chat's first fragment as the message input.
        EditText input = findView(chat.getSupportFragmentManager().getFragments().get(0).getView(), EditText.class);
        input.setText(said);
        // The send button is taken by position: the second child of the input's parent.
        click(((ViewGroup) input.getParent()).getChildAt(1));
        // An emptied input shows that the send was accepted.
        assertEquals("", input.getText().toString());

        final MainActivity peer = switchUser("13800000005");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // tvMsgNum is MainActivity's unread badge, and it becomes visible once the message
                // has arrived.
                return peer.tvMsgNum.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(Integer.parseInt(peer.tvMsgNum.getText().toString()) > 0);
        click(peer.findViewById(R.id.rb_msg));
        // The conversation row for the new message must start with the sender id im10004 followed
        // by "(1)".
        assertTrue(containing(peer, said).getText().toString().startsWith("im10004 (1)"));
        clickListRow(containing(peer, said));
        text(next(peer, ChatActivity.class), said);
    }

    /** A user the peer has blocked is refused the chat with the server's words; the blocker lifts it in Setting. */
    @Test
    public void chatWithAUserWhoBlockedYouIsRefused() {
        MainActivity seeker = login("13800000001", MainActivity.class);
        popItem(openHome(seeker, HUNTER_POST), "加入黑名单");
        toast("已加入黑名单");

        MainActivity hunter = switchUser("13800000005");
        NewUserHomeActivity home = openHome(hunter, SEEKER_POST);
        text(home, "动态");
        click(home.findViewById(R.id.tv_send));
        toast("对方已将你拉黑");
        // Drains every recorded start and checks that none of them opened ChatActivity.
        for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
            assertNotEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        }

        // The seeker who did the blocking logs in again to lift the block.
        SettingActivity setting = openSetting(switchUser("13800000001"));
        click(viewOf(setting, R.id.rl_black_list));
        BlackListActivity black = next(setting, BlackListActivity.class);
        // tv_btn in 赵猎头's blacklist row removes that entry.
        click(row(text(black, "赵猎头")).findViewById(R.id.tv_btn));
        gone(black, "赵猎头");
    }

    /** The interview form refuses to send without all of name, phone, address and time. */
    @Test
    public void incompleteInterviewIsNotSent() {
        MainActivity main = login("13800000003", MainActivity.class);
        ChatActivity chat = openChat(openHome(main, SEEKER_POST));
        click(text(chat, "邀请面试"));
        AddInterviewActivity add = next(chat, AddInterviewActivity.class);
        ((EditText) add.findViewById(R.id.ed_name)).setText("李强");
        ((EditText) add.findViewById(R.id.ed_address)).setText("南山区");
        click(add.findViewById(R.id.tv_right));
        // Name and address are filled but phone and time are left empty, which must be enough to
        // refuse the form.
        assertEquals("请先完善以上所有信息哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    // ---- helpers: screens as a user sees them ----

    /** Logs out (as Setting does) and logs in as another user, agreement and SMS code again. */
    static MainActivity switchUser(String mobile) {
        // Logs the current user out before the second login, as Setting does.
        LoginUtil.loginOut();
        // no welcome ad in between (the first session stored one)
        ((ZaoHongMaApplication) RuntimeEnvironment.getApplication()).getDaoSession().getWelComeAdBeanDao().deleteAll();
        // screens started on the way (a permission request) are not waited for
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored isNeedZC value is set to false before login runs again.
        SPUtil.put("isNeedZC", false);
        return login(mobile, MainActivity.class);
    }

    static SettingActivity openSetting(MainActivity main) {
        AppTestSupport.openMine(main);
        // The Mine menu row labelled "设置" is found through menuItem and tapped.
        click(menuItem(main, "设置"));
        return next(main, SettingActivity.class);
    }

    static void gone(final Activity screen, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll lays the screen out again, so rows removed from the list drop out of
                // the search.
                return AppTestSupport.findText(layout(screen), text) == null;
            }
        });
    }

    /** The row of the Mine menu with this label. */
    static View menuItem(final Activity screen, final String label) {
        // The screen is cast to MainActivity, and only MineFragment instances whose view exists
        // are searched.
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(screen);
                for (Fragment f : ((MainActivity) screen).getSupportFragmentManager().getFragments()) {
                    ViewGroup list = f instanceof MineFragment && f.getView() != null ? (ViewGroup) f.getView().findViewById(R.id.recycle) : null;
                    for (int i = 0; list != null && i < list.getChildCount(); i++) {
                        // The loop does not stop at the first match, so the last child with the
                        // label is the one kept.
                        if (AppTestSupport.findText(list.getChildAt(i), label) != null) {
                            found[0] = list.getChildAt(i);
                        }
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    static NewUserHomeActivity reopen(NewUserHomeActivity home) {
        // The same intent carries the same user, so the page loads that user's profile anew.
        return Robolectric.buildActivity(NewUserHomeActivity.class, home.getIntent()).setup().get();
    }

    static ChatActivity openChat(NewUserHomeActivity home) {
        // Waits until the profile has loaded before tapping tv_send.
        text(home, "动态");
        click(home.findViewById(R.id.tv_send));
        return next(home, ChatActivity.class);
    }

    static View viewOf(final Activity screen, final int id) {
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lays the screen out before each lookup, so views in list rows exist to be found.
                found[0] = layout(screen).findViewById(id);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** From the feed (first tab), taps the head of the post with this text. */
    static NewUserHomeActivity openHome(final MainActivity main, final String post) {
        // One idle second lets the feed request finish and bind its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // found and tapped at once: the feed may answer again and rebind its rows to other posts
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView shown = AppTestSupport.findText(layout(main), post);
                // performClick returns false when the head has no listener, so the poll tries
                // again after the next bind.
                return shown != null && row(shown).findViewById(R.id.iv_head).performClick();
            }
        });
        // Returns the NewUserHomeActivity started by the head tap.
        return next(main, NewUserHomeActivity.class);
    }

    /** Opens the more-popup of the anchor and taps its item with this label. */
    static void popItem(Activity screen, String label) {
        // iv_right2 opens the popup only after the profile has loaded, which "动态" signals.
        text(screen, "动态");
        click(screen.findViewById(R.id.iv_right2));
        TextView item = AppTestSupport.findText(latestPopup().getContentView(), label);
        // The assertion names the missing item, so a failure shows which label was not in the
        // popup.
        assertTrue("no popup item " + label, item != null);
        click(item);
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void toast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares exact text against only the latest toast.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps the follow toggle, if it shows the other state, and waits until it shows label. */
    static void careShows(TextView care, String label) {
        // contentEquals means only a toggle showing exactly the other text is tapped.
        if (!label.contentEquals(care.getText())) {
            click(care);
            waitText(care, label);
        }
    }

    static void waitText(final TextView view, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires the whole view text to equal the label.
                return text.contentEquals(view.getText());
            }
        });
    }

    /** Waits (the clock moving on, for delayed posts) until the screen shows exactly this text. */
    static TextView text(final Activity screen, final String text) {
        final TextView[] found = new TextView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll lays the screen out before searching, so newly bound rows are
                // included.
                found[0] = AppTestSupport.findText(layout(screen), text);
                return found[0] != null;
            }
        });
        // a list that answers again rebinds its rows: look again in the new ones
        return found[0].isAttachedToWindow() ? found[0] : text(screen, text);
    }

    static TextView containing(final Activity screen, final String part) {
        final TextView[] found = new TextView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = findView(layout(screen), TextView.class, new Predicate<TextView>() {
                    @Override
                    public boolean test(TextView view) {
                        // isShown also drops matches that are hidden or inside a hidden parent.
                        return view.getText().toString().contains(part) && view.isShown();
                    }
                });
                return found[0] != null;
            }
        });
        // As in text(), a detached match starts the search over.
        return found[0].isAttachedToWindow() ? found[0] : containing(screen, part);
    }

    /** Measures the screen tall, so lists lay out all their rows. */
    static View layout(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // The 8000 px height lets lists create rows far beyond one screen, so rows low in a list
        // can still be found.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        return decor;
    }

    static void waitFor(final Callable<Boolean> condition) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll first moves the paused main looper's clock on by 100 ms, which runs
                // every task posted or delayed within that time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return condition.call();
            }
        });
    }

    /** The list row (a RecyclerView's child) holding the view. */
    static View row(View v) {
        // The view must sit inside a RecyclerView, because the climb stops only at a parent of
        // that type.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static boolean isIn(View v, Class<?> type) {
        // The view itself is checked first, then each View parent up to the root.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (type.isInstance(p)) {
                return true;
            }
        }
        return false;
    }

    static void clickListRow(View v) {
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        ListView list = (ListView) v.getParent();
        // getPositionForView gives the row's position in the list, and the item id is passed as 0.
        list.performItemClick(v, list.getPositionForView(v), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the screen set back to the one that started it for a result. */
    static void returnTo(Activity caller, Activity screen) {
        // The screen must already be finishing, which means it has set its result and closed.
        assertTrue(screen.isFinishing());
        // The screen's own intent is passed as the intent the caller started, so the shadow can
        // match this result to that request.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Runs the main looper so the caller handles the result before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
