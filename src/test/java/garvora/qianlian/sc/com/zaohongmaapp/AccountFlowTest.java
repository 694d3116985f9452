/*
 * Runs whole user flows of the app under Robolectric. Each test starts real screens, taps views,
 * waits for the backend at BACKEND, and checks toasts, stored preferences, the database and
 * started intents. The AppTestSupport helpers handle logging in and moving between screens. The
 * private helpers here poll through await for text, views, toasts and dialogs, laying the screen
 * out on each poll where visibility matters. Random phone numbers keep the new-account tests from
 * reusing an account.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AdActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CertificationActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChooseLoginIdentityActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CustomCaptureActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.H5Activity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.InputUserInfoActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.LoginBindingPhoneActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ScanLoginActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SplashActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.WelComeAdBean;
import garvora.qianlian.sc.com.zaohongmaapp.db.WelComeAdBeanDao;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.requestCode;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findView;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.BACKEND;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findText;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.openLogin;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 4, 5, 6, 9, 10: start-up, agreement, third-party login, new account, identity, scan, update. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountFlowTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Unseeded, so each run draws new phone numbers and message texts.
     */
    private static final Random RANDOM = new Random();

    @Before
    public void freshProcess() throws Exception {
        AppTestSupport.resetStatics();
        // The user allows what the screens ask for (storage for Main's checks, camera for pickers).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clearShareAccount() {
        // Drops the openid set by the WeChat test, so later tests in the same JVM run without it.
        System.clearProperty("zhm.share.openid");
    }

    /** Job 5: a new number sets avatar and nickname and reaches Main as a job seeker. */
    @Test
    public void newAccountSetsAvatarAndNameThenReachesMainAsJobSeeker() throws Exception {
        // The name ends in the number's last four digits, so 13912345678 gives 新人5678.
        String mobile = newMobile(), name = "新人" + mobile.substring(7);
        final InputUserInfoActivity input = login(mobile, InputUserInfoActivity.class);
        // Waits until the latest dialog shown is closed before typing.
        awaitNoProgress();
        ((EditText) input.findViewById(R.id.ed_name)).setText(name);
        click(input.findViewById(R.id.tv_next));
        assertEquals("完善以上信息再提交哦~", ShadowToast.getTextOfLatestToast()); // no avatar yet
        // Four distinct pixels make the PNG bytes specific enough that the final byte comparison
        // proves the upload kept the file unchanged.
        byte[] avatar = png(Bitmap.createBitmap(new int[]{0xff3366cc, 0xffcc6633, 0xff33cc66, 0xff000000}, 2, 2, Bitmap.Config.ARGB_8888));
        File pic = File.createTempFile("avatar", ".png");
        Files.write(pic.toPath(), avatar);
        click(input.findViewById(R.id.iv_head));
        // Answers the activity the avatar tap started with the temp file's URI, the way a picker
        // returning RESULT_OK would.
        shadowOf(input).receiveResult(shadowOf(input).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        awaitNoProgress(); // token, luban, qiniu upload to the stand-in
        click(input.findViewById(R.id.tv_next));
        MainActivity main = next(input, MainActivity.class);
        click(main.findViewById(R.id.rb_mine));
        awaitText(main, name);
        awaitText(main, "我的简历"); // the job seeker's menu: the stand-in now holds type 1
        // Reads the stored avatar URL over the network; its bytes must equal the PNG written
        // above.
        assertArrayEquals(avatar, read((String) SPUtil.get("userhead", SPUtil.Type.STR)));
    }

    /** After a job seeker's login each tab shows what the stand-in holds. */
    @Test
    public void jobSeekersFourTabsShowTheStandInsData() {
        MainActivity main = login("13800000002", MainActivity.class);
        // Read right after login, before any tab is opened.
        String nickname = (String) SPUtil.get("username", SPUtil.Type.STR);
        awaitText(main, "今天面试顺利，分享一下经验！");
        click(main.findViewById(R.id.rb_invite));
        // Taps the row that holds the text, not the label itself.
        click((View) awaitText(main, "全职").getParent());
        awaitText(main, "Java开发工程师");
        // a chat the job seeker had with HR 10003, kept by the chat stand-in
        String line = "面试时间确认 " + RANDOM.nextInt(100000);
        // The random suffix makes the line unique, so the search on the message tab cannot match
        // an earlier run's message.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(line, "im10003"));
        click(main.findViewById(R.id.rb_msg));
        awaitText(main, line);
        click(main.findViewById(R.id.rb_mine));
        awaitText(main, "我的简历");
        // An empty nickname would match any shown text in awaitText, so it is ruled out first.
        assertFalse(nickname.isEmpty());
        awaitText(main, nickname);
    }

    /** Job 1: Main fetches the welcome ad into the DB; the next start shows it and a tap opens its page. */
    @Test
    public void welcomeAdFetchedAtMainShowsAtNextStartAndOpensItsPage() {
        login("13800000002", MainActivity.class);
        final WelComeAdBeanDao dao = ((ZaoHongMaApplication) RuntimeEnvironment.getApplication()).getDaoSession().getWelComeAdBeanDao();
        // Polls until Main has stored at least one welcome ad row.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dao.loadAll().isEmpty();
            }
        });
        WelComeAdBean stored = dao.loadAll().get(0);
        assertEquals("春季招聘会", stored.getTitle());
        // Ad_img holds a local file path, and the image must have been downloaded there.
        assertTrue(new File(stored.getAd_img()).length() > 0);

        // A second Splash start, now with the ad in the database, must lead to AdActivity.
        final AdActivity ad = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), AdActivity.class);
        click(ad.findViewById(R.id.iv_img));
        // the page, and the logged-in job seeker routed to Main behind it (the countdown may route first)
        final Map<String, Intent> opened = new HashMap<>();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Drains every intent started so far into the map, keyed by class name; a later
                // start of the same class replaces the earlier one.
                for (Intent i = shadowOf(ad).getNextStartedActivity(); i != null; i = shadowOf(ad).getNextStartedActivity()) {
                    if (i.getComponent() != null) {
                        opened.put(i.getComponent().getClassName(), i);
                    }
                }
                // Both screens must be seen, in either order, because the countdown and the tap
                // each start one.
                return opened.containsKey(H5Activity.class.getName()) && opened.containsKey(MainActivity.class.getName());
            }
        });
        Intent page = opened.get(H5Activity.class.getName());
        // The page's URL and title come from the stored ad.
        assertEquals(BACKEND.url() + "/h5/ad", page.getStringExtra("url"));
        assertEquals("春季招聘会", page.getStringExtra("title"));
    }

    /** Job 2: the agreement's links open the stand-in's pages; accepting is remembered. */
    @Test
    public void agreementLinksOpenThePagesAndAcceptingIsRemembered() {
        // Splash leads to LoginActivity, and the agreement dialog is the latest dialog.
        LoginActivity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Finds the agreement's message as the TextView whose text holds at least one
        // ClickableSpan.
        TextView message = findView(agreement.getWindow().getDecorView(), TextView.class, new Predicate<TextView>() {
            @Override
            public boolean test(TextView view) { // the text that carries links
                return view.getText() instanceof Spanned
                        && ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class).length > 0;
            }
        });
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Calls the span directly, as a tap on that link would.
        links[1].onClick(message); // 《隐私政策》
        H5Activity privacy = next(login, H5Activity.class);
        assertEquals(BACKEND.url() + "/h5/privacy", privacy.getIntent().getStringExtra("url"));
        assertEquals("隐私政策", privacy.getIntent().getStringExtra("title"));

        // The first refusal brings up a second dialog, and acceptance happens there.
        click(findText(agreement.getWindow().getDecorView(), "不同意"));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并使用"));
        assertTrue((Boolean) SPUtil.get("isNeedZC", SPUtil.Type.BOOL));
        // A fresh LoginActivity must show no new dialog, because the acceptance is stored.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Job 2: refusing twice closes the login screen and nothing is stored. */
    @Test
    public void refusingTheAgreementTwiceLeavesTheApp() {
        LoginActivity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意"));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意并退出"));
        assertTrue(login.isFinishing());
        assertFalse((Boolean) SPUtil.get("isNeedZC", SPUtil.Type.BOOL));
    }

    /** Job 4: WeChat login of a new account binds a phone (a taken one refused) and goes on as that account. */
    @Test
    public void wechatLoginBindsAPhoneThenContinues() {
        String mobile = newMobile();
        LoginActivity login = openLogin(mobile);
        // Sets an openid built from the new mobile before the tap, so the account is new each run;
        // clearShareAccount removes it afterward.
        System.setProperty("zhm.share.openid", "wx" + mobile);
        click(login.findViewById(R.id.iv_wechat));
        LoginBindingPhoneActivity bind = next(login, LoginBindingPhoneActivity.class);
        assertTrue((Boolean) SPUtil.get("isthrlogin", SPUtil.Type.BOOL));
        // a rotation recreates the screen: the session stays for the binding
        Robolectric.buildActivity(LoginBindingPhoneActivity.class, bind.getIntent()).setup().recreate();
        assertTrue(LoginUtil.isLogin());
        ((EditText) bind.findViewById(R.id.ed_phone)).setText("13800000001");
        ((EditText) bind.findViewById(R.id.ed_code)).setText("000000");
        click(bind.findViewById(R.id.tv_login));
        awaitToast("该手机号已绑定其他账号");
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.ed_phone)).setText(mobile);
        requestCode((TextView) bind.findViewById(R.id.tv_get_code));
        ((EditText) bind.findViewById(R.id.ed_code)).setText(BACKEND.lastCode(mobile));
        click(bind.findViewById(R.id.tv_login));
        // With the phone bound, the new account goes on to fill in its profile.
        next(login, InputUserInfoActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals(mobile, SPUtil.get("mobile", SPUtil.Type.STR));
        // The third-party login flag is cleared once binding ends.
        assertFalse((Boolean) SPUtil.get("isthrlogin", SPUtil.Type.BOOL));
    }

    /** Job 6: switching from Mine; company without certification goes to certification, job seeker back to Main. */
    @Test
    public void switchingIdentityFromMine() {
        MainActivity main = login("13800000001", MainActivity.class);
        AppTestSupport.openMine(main);
        click((View) awaitText(main, "身份切换").getParent()); // the menu row
        ChooseLoginIdentityActivity choose = next(main, ChooseLoginIdentityActivity.class);
        click(choose.findViewById(R.id.rl_qiye));
        click(choose.findViewById(R.id.tv_next));
        // started only reads the intent, because this test does not carry on into certification;
        // it checks that type 2 is passed.
        assertEquals(2, started(choose, CertificationActivity.class).getIntExtra("type", -1));
        click(choose.findViewById(R.id.rl_rencai));
        click(choose.findViewById(R.id.tv_next));
        // Choosing job seeker returns to Main and stores user_type 1.
        next(choose, MainActivity.class);
        assertEquals(1, SPUtil.get("user_type", SPUtil.Type.INT));
    }

    /** Job 9: Mine's scan reads a QR code from a picture and confirms the web login with the stand-in. */
    @Test
    public void scanQrCodeConfirmsWebLogin() throws Exception {
        MainActivity main = login("13800000001", MainActivity.class);
        AppTestSupport.openMine(main);
        // Waits until the scan button is shown after layout.
        click(awaitView(main, R.id.iv_scan));
        CustomCaptureActivity capture = next(main, CustomCaptureActivity.class);
        // Opens the picture picker; its intent is the next started activity, and it is answered
        // below.
        click(capture.findViewById(R.id.tv_btn));
        String guid = "web-" + newMobile();
        File qr = File.createTempFile("qrcode", ".png");
        // The QR image encodes the guid, which the capture screen must read back and pass on as
        // the result extra.
        Files.write(qr.toPath(), png(qr(guid)));
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr)));
        final ScanLoginActivity confirm = next(capture, ScanLoginActivity.class);
        assertEquals(guid, confirm.getIntent().getStringExtra("result"));
        click(confirm.findViewById(R.id.tv_login));
        awaitToast("扫码登录成功！");
        assertTrue(confirm.isFinishing());
    }

    /** Job 10: an older installed version gets the stand-in's update, and confirming downloads it. */
    @Test
    public void olderVersionIsOfferedTheUpdateAndDownloadsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // Changes the package info the app reads for its own version.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Version 0 is older than any offered update.
        info.versionCode = 0;
        final MainActivity main = login("13800000001", MainActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls MainActivity's askDialog field until it is set and showing.
                return main.askDialog != null && main.askDialog.isShowing();
            }
        });
        View dialog = main.askDialog.getWindow().getDecorView();
        assertTrue(findText(dialog, "修复已知问题") != null);
        click(findText(dialog, "确认"));
        assertEquals("新版本正在下载中...", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = null;
        // The request id is not known, so the first ten ids are tried in turn.
        for (long id = 0; request == null && id < 10; id++) {
            request = shadowOf(dm).getRequest(id);
        }
        assertEquals(BACKEND.url() + "/files/seed/zhm.apk", shadowOf(request).getUri().toString());
        // Confirming also closes the update dialog.
        assertFalse(main.askDialog.isShowing());
    }

    // ---- helpers ----

    private static String newMobile() {
        // Always 11 digits: nextInt gives 0 to 99999999, padded to eight, so 42 gives 13900000042.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The next started screen of that class (others started on the way are skipped). */
    private static Intent started(final Activity from, final Class<?> screen) {
        // A one-slot array lets the anonymous Callable store what it finds.
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i;
                // Intents for other classes are consumed here, so a later call cannot find them.
                while (found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null) {
                    if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                        found[0] = i;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static void awaitNoProgress() {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest dialog counts; an older one still showing is ignored.
                Dialog d = ShadowDialog.getLatestDialog();
                return d == null || !d.isShowing();
            }
        });
    }

    private static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs an exact match with the latest toast; an earlier toast with this text no
                // longer counts once another toast has shown.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits (time passing, the screen laid out) until a text containing this shows on the screen. */
    private static TextView awaitText(final Activity screen, final String text) {
        final TextView[] found = new TextView[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lays the screen out on each poll, so lists and views added since the last poll
                // are measured and placed before the search.
                layout(screen);
                found[0] = findView(screen.getWindow().getDecorView(), TextView.class, new Predicate<TextView>() {
                    @Override
                    public boolean test(TextView view) {
                        // Matches a substring on shown views only, and keeps the first match
                        // found.
                        return view.isShown() && view.getText().toString().contains(text);
                    }
                });
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static View awaitView(final Activity screen, final int id) {
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(screen);
                found[0] = screen.findViewById(id);
                // Being present is not enough: the view and all its ancestors must be visible.
                return found[0] != null && found[0].isShown();
            }
        });
        return found[0];
    }

    private static void layout(Activity screen) {
        // Lets 100 ms of main-looper time pass, so posted work and delays run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = screen.getWindow().getDecorView();
        // Measures at exactly 1080 by 1920 pixels, then lays out at the same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap qr(String text) throws Exception {
        // 240 by 240 is the requested size; the matrix's own size drives the loops below.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Row-major: pixel (x, y) sits at y * width + x. Set modules become opaque black
                // and the others opaque white.
                pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Stops when read returns -1 at the end of the stream; try-with-resources closes the
            // stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
