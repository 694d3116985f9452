/*
 * Exercises the feed, dynamic details, posting, short videos and circles end to end under
 * Robolectric, through a logged-in MainActivity. It uses AppTestSupport for login, taps and
 * waiting, and CompanyJobsTest for direct API calls and dialog confirmation. Its own helpers find
 * fragments by class (page), the latest popup (popup), list rows on a tall layout (row), the
 * comment dialog (send) and replies to screens started for a result (answer). Pickers for images,
 * videos, circles, places and covers never run for real: the test takes the result intent a picker
 * screen set, or builds one around a temp file, and answers the waiting screen with it. Media
 * lengths and sizes come from metadata registered with ShadowMediaMetadataRetriever, and runtime
 * permissions are granted first through grantAll.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.media.MediaMetadataRetriever;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import garvora.qianlian.sc.com.zaohongmaapp.activity.AddArticleActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddDynamicActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AllZanListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChooseAddressActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChooseCoverActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CircleDetailActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.FragmentBoxActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.VideoDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.PostVideoActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.VideoEditorActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.VideoRecordActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JobDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MapActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.VideoTrimActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineCircleActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.DynamicDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.UserHomeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.DynamicFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.TopicFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic.CareFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic.RecommendedFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic.VideoFragment;
import garvora.qianlian.sc.com.zaohongmaapp.util.Config;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.PostDynamicStatusDialog;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.fragment;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.awaitStill;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findText;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36-41: the feed, dynamic details, posting, short videos and circles. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Delegates to AppTestSupport.settle after each test.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Post texts expected in the feed; tests find the matching rows by these texts.
     */
    static final String POST1 = "今天面试顺利，分享一下经验！";
    static final String POST2 = "星河科技招聘Java和Android工程师，欢迎投递。";

    /** Job 36: the feed from the stand-in: like and share a post, open it, its place, the banner's job, the followed tab. */
    @Test
    public void feedPostLikedSharedOpenedBannerAndFollowedTab() {
        MainActivity main = login("13800000001", MainActivity.class);
        RecyclerView rv = page(main, RecommendedFragment.class).getView().findViewById(R.id.recycle);
        // Reads the like count first, so the test can detect a change without knowing the starting
        // value.
        String before = text(row(rv, POST2), R.id.tv_zan);
        click(row(rv, POST2).findViewById(R.id.rl_zan));
        await(() -> !before.equals(text(row(rv, POST2), R.id.tv_zan)));
        click(row(rv, POST2).findViewById(R.id.rl_share));
        // Waits until the latest popup is the share sheet, recognised by its first share item,
        // because popup() may still return an older window.
        await(() -> popup() != null && popup().getContentView().findViewById(R.id.ll_share_1) != null);
        click(row(rv, POST2));
        assertNotNull(findText(next(main, DynamicDetailsActivity.class).getWindow().getDecorView(), POST2));
        // Tapping the place text starts MapActivity, which carries the coordinates as string
        // extras.
        click(row(rv, POST1).findViewById(R.id.tv_address));
        MapActivity map = next(main, MapActivity.class);
        assertEquals("22.54,113.95", map.getIntent().getStringExtra("latitude") + "," + map.getIntent().getStringExtra("longitude"));
        // The first marker on the 2D map must carry the place title.
        assertEquals("深圳市南山区", ((com.amap.api.maps2d.MapView) map.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().get(0).getTitle());
        // row with a null text returns the first laid-out child, here the banner row; the banner's
        // first child group holds the pages, and tapping its first child opens a job.
        ViewGroup banner = (ViewGroup) ((ViewGroup) row(rv, null).findViewById(R.id.banner)).getChildAt(0);
        click(banner.getChildAt(0));
        next(main, JobDetailsActivity.class);
        ((TabLayout) page(main, DynamicFragment.class).getView().findViewById(R.id.tablayout)).getTabAt(2).select();
        row(page(main, CareFragment.class).getView().findViewById(R.id.recycle), POST2);
    }

    /** Job 37: comment on a dynamic, reply in a thread, the thread's likers, a liker's home page. */
    @Test
    public void dynamicCommentedAndThreadRepliedTo() {
        MainActivity main = login("13800000002", MainActivity.class);
        RecyclerView feed = page(main, RecommendedFragment.class).getView().findViewById(R.id.recycle);
        click(row(feed, POST1));
        DynamicDetailsActivity details = next(main, DynamicDetailsActivity.class);
        RecyclerView rv = details.findViewById(R.id.recycle);
        // nanoTime makes the comment unique, so the row found can only be this run's comment.
        String mine = "评论" + System.nanoTime();
        // tv_replay opens the comment dialog that send then fills in and sends.
        click(details.findViewById(R.id.tv_replay));
        send(details, mine);
        row(rv, mine);
        // The existing comment's reply count opens its thread as the latest popup.
        click(row(rv, "恭喜！").findViewById(R.id.tv_comment_num));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView thread = pop.getContentView().findViewById(R.id.recycle);
        row(thread, "谢谢李经理");
        String reply = "回复" + System.nanoTime();
        // The popup's tv_edt opens the same dialog again; send finds it on the details screen by
        // its tag.
        click(pop.getContentView().findViewById(R.id.tv_edt));
        send(details, reply);
        row(thread, reply);
        // In the thread, tapping the comment's count starts AllZanListActivity.
        click(row(thread, "恭喜！").findViewById(R.id.tv_comment_num));
        AllZanListActivity zans = next(details, AllZanListActivity.class);
        ViewGroup heads = row(zans.findViewById(R.id.recycle), null).findViewById(R.id.m_wraplayout);
        // Taps the last head in the wrap layout, which must lead to a home page showing the
        // expected name.
        click(heads.getChildAt(heads.getChildCount() - 1));
        UserHomeActivity home = next(zans, UserHomeActivity.class);
        await(() -> findText(home.getWindow().getDecorView(), "小伟") != null);
    }

    /** Job 38: "+" > post a dynamic with a picture, a circle and a place; the feed shows it. */
    @Test
    public void dynamicWithPictureCirclePlacePosted() throws Exception {
        MainActivity main = login("13800000001", MainActivity.class);
        click(main.findViewById(R.id.iv_mian_add));
        click(popup().getContentView().findViewById(R.id.tv_text));
        AddDynamicActivity add = next(main, AddDynamicActivity.class);
        String text = "动态" + System.nanoTime();
        ((EditText) add.findViewById(R.id.ed_text)).setText(text);
        // Permissions are granted first, and the add tile is then expected to start a GET_CONTENT
        // pick directly.
        grantAll();
        // A null text makes row return the grid's first child, the add tile.
        click(row(add.findViewById(R.id.recycle), null));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(add).getNextStartedActivity().getAction());
        // A temp file with a .png name and a few header bytes is enough for the screen to accept
        // it as a picture.
        File png = File.createTempFile("pick", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // answer skips plain starts and delivers RESULT_OK with the file's Uri to the pending
        // pick.
        answer(add, new Intent().setData(Uri.fromFile(png)));
        click(add.findViewById(R.id.rl_way));
        MineCircleActivity circles = next(add, MineCircleActivity.class);
        click(row(circles.findViewById(R.id.recycle), "建筑圈"));
        // The circle screen sets its result when a row is tapped; that intent is handed back to
        // the post screen.
        answer(add, shadowOf(circles).getResultIntent());
        click(add.findViewById(R.id.rl_address));
        ChooseAddressActivity place = next(add, ChooseAddressActivity.class);
        ((EditText) place.findViewById(R.id.ed_text)).setText("成都天府广场");
        click(place.findViewById(R.id.tv_right));
        answer(add, shadowOf(place).getResultIntent());
        click(add.findViewById(R.id.tv_right));
        // After posting, the feed must show the new dynamic with its place, its circle and exactly
        // one picture.
        View posted = row(page(main, RecommendedFragment.class).getView().findViewById(R.id.recycle), text);
        assertEquals("成都天府广场", ((TextView) posted.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("建筑圈", ((TextView) posted.findViewById(R.id.tv_topic_name)).getText().toString());
        assertEquals(1, ((ViewGroup) posted.findViewById(R.id.grid_image)).getChildCount());
        // one video in place of pictures is uploaded too
        click(main.findViewById(R.id.iv_mian_add));
        click(popup().getContentView().findViewById(R.id.tv_text));
        AddDynamicActivity withVideo = next(main, AddDynamicActivity.class);
        String video = "视频动态" + System.nanoTime();
        ((EditText) withVideo.findViewById(R.id.ed_text)).setText(video);
        // The second post picks a video file through the same add tile instead of a picture.
        click(row(withVideo.findViewById(R.id.recycle), null));
        File mp4 = File.createTempFile("pick", ".mp4");
        Files.write(mp4.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        answer(withVideo, new Intent().setData(Uri.fromFile(mp4)));
        click(withVideo.findViewById(R.id.tv_right));
        View videoPost = row(page(main, RecommendedFragment.class).getView().findViewById(R.id.recycle), video);
        assertEquals(View.VISIBLE, videoPost.findViewById(R.id.grid_image).getVisibility());
    }

    /** Job 39: "+" > record two sections, edit, pick a cover and a circle, post; the video tab shows it. */
    @Test
    public void shortVideoRecordedEditedAndPosted() {
        // External storage is reported as mounted, so the recorder can use its file paths.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a width and height for the edited file's path, so reading that file's
        // dimensions returns 720 by 1280.
        ShadowMediaMetadataRetriever.addMetadata(Config.EDITED_FILE_PATH, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(Config.EDITED_FILE_PATH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        MainActivity main = login("13800000003", MainActivity.class);
        grantAll();
        click(main.findViewById(R.id.iv_mian_add));
        click(popup().getContentView().findViewById(R.id.tv_choose));
        VideoRecordActivity record = next(main, VideoRecordActivity.class);
        // iv_start is tapped, then the record button three times, then concat, which must start
        // the editor.
        click(record.findViewById(R.id.iv_start));
        click(record.findViewById(R.id.record));
        click(record.findViewById(R.id.record));
        click(record.findViewById(R.id.record));
        click(record.findViewById(R.id.concat));
        VideoEditorActivity editor = next(record, VideoEditorActivity.class);
        click(editor.findViewById(R.id.tv_next));
        PostVideoActivity post = next(editor, PostVideoActivity.class);
        click(post.findViewById(R.id.iv_img));
        ChooseCoverActivity cover = next(post, ChooseCoverActivity.class);
        click(cover.findViewById(R.id.iv_next));
        // Hands the cover screen's result intent back to the post screen.
        answer(post, shadowOf(cover).getResultIntent());
        click(post.findViewById(R.id.iv_at));
        MineCircleActivity circles = next(post, MineCircleActivity.class);
        click(row(circles.findViewById(R.id.recycle), "求职交流"));
        answer(post, shadowOf(circles).getResultIntent());
        String text = "视频" + System.nanoTime();
        ((EditText) post.findViewById(R.id.ed_replay)).setText(text);
        click(post.findViewById(R.id.tv_post));
        // The post screen finishing means the video was posted.
        await(post::isFinishing);
        DynamicFragment tabs = page(main, DynamicFragment.class);
        ((TabLayout) tabs.getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        click(main.findViewById(R.id.rb_dynamic));
        row(page(main, VideoFragment.class).getView().findViewById(R.id.recycle), text);
    }

    /** Job 39: the recorder's gallery picks a video; the trim screen shows its length and goes on to the editor. */
    @Test
    public void galleryVideoTrimmedGoesToEditor() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File mp4 = File.createTempFile("pick", ".mp4");
        Files.write(mp4.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // A duration of 65000 ms is 65 seconds, which the trim screen must show as "01:05".
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        MainActivity main = login("13800000003", MainActivity.class);
        grantAll();
        click(main.findViewById(R.id.iv_mian_add));
        click(popup().getContentView().findViewById(R.id.tv_choose));
        VideoRecordActivity record = next(main, VideoRecordActivity.class);
        // The gallery button is found by its text, and its pick is answered with the temp file's
        // Uri.
        click(findText(record.getWindow().getDecorView(), "相册"));
        answer(record, new Intent().setData(Uri.fromFile(mp4)));
        VideoTrimActivity trim = next(record, VideoTrimActivity.class);
        // The trim screen receives the picked file's path as its "path" extra.
        assertEquals(mp4.getPath(), trim.getIntent().getStringExtra("path"));
        assertEquals("01:05", text(trim.getWindow().getDecorView(), R.id.tv_time));
        click(trim.findViewById(R.id.tv_right));
        // The editor is started with Config.RECORD_FILE_PATH as MP4_PATH, not with the picked
        // file's path.
        assertEquals(Config.RECORD_FILE_PATH, next(trim, VideoEditorActivity.class).getIntent().getStringExtra("MP4_PATH"));
    }

    /** Job 40: a video from the video tab: like, follow, comment, block and unblock; then the liked list. */
    @Test
    public void videoLikedFollowedCommentedBlockedAndListedAsLiked() {
        MainActivity main = login("13800000002", MainActivity.class);
        ((TabLayout) page(main, DynamicFragment.class).getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        click(row(page(main, VideoFragment.class).getView().findViewById(R.id.recycle), "工地日常"));
        VideoDetailsActivity video = next(main, VideoDetailsActivity.class);
        // The details screen shows the video as a page in a list, found by the same title.
        View page = row(video.findViewById(R.id.recycle), "工地日常");
        TextView zan = page.findViewById(R.id.tv_zan);
        click(zan);
        // The like count must read "1", so the video is expected to start unliked for this
        // account.
        await(() -> "1".contentEquals(zan.getText()));
        click(page.findViewById(R.id.iv_add_user));
        // The follow icon must disappear after the tap.
        await(() -> page.findViewById(R.id.iv_add_user).getVisibility() == View.GONE);
        String text = "视频评论" + System.nanoTime();
        click(page.findViewById(R.id.tv_edt));
        send(video, text);
        await(() -> "1".contentEquals(((TextView) page.findViewById(R.id.tv_comment)).getText()));
        click(page.findViewById(R.id.tv_comment));
        // a new comment has no replies: no reply count under it
        assertEquals(View.INVISIBLE, row(popup().getContentView().findViewById(R.id.recycle), text).findViewById(R.id.tv_comment_num).getVisibility());
        // iv_right2 opens the menu popup; the wait makes sure popup() returns that menu and not
        // the earlier comment popup.
        click(video.findViewById(R.id.iv_right2));
        await(() -> popup().getContentView().findViewById(R.id.tv_ctr3) != null);
        TextView block = popup().getContentView().findViewById(R.id.tv_ctr3);
        // Tapping the third item toggles its label between the block and unblock texts, and each
        // tap is waited on.
        click(popup().getContentView().findViewById(R.id.ll_ctr_3));
        await(() -> "取消拉黑".contentEquals(block.getText()));
        click(popup().getContentView().findViewById(R.id.ll_ctr_3));
        await(() -> "拉黑".contentEquals(block.getText()));
        // Liked videos open in FragmentBoxActivity, whose VideoFragment must list the liked video.
        AppTestSupport.openMine(main);
        click(row(page(main, MineFragment.class).getView().findViewById(R.id.recycle), "喜欢的视频"));
        FragmentBoxActivity box = next(main, FragmentBoxActivity.class);
        row(page(box, VideoFragment.class).getView().findViewById(R.id.recycle), "工地日常");
    }

    /** Job 41: all circles from the feed, join one, its posts in both tabs (one's own deleted there); it shows under my circles. */
    @Test
    public void circleJoinedShowsItsPostsAndListsUnderMine() throws Exception {
        String own = "圈内动态" + System.nanoTime();
        // The account's own post is seeded into the circle with topic_id 2 through
        // CompanyJobsTest's API helpers.
        CompanyJobsTest.api(CompanyJobsTest.token("13800000004"), "publishDynamic", "content", own, "topic_id", "2");
        MainActivity main = login("13800000004", MainActivity.class);
        // Tapping the content of the hot circles row opens the full circle list.
        click(row(page(main, RecommendedFragment.class).getView().findViewById(R.id.recycle), "热门圈子").findViewById(R.id.tv_content));
        MineCircleActivity all = next(main, MineCircleActivity.class);
        click(row(all.findViewById(R.id.recycle), "职场干货"));
        CircleDetailActivity circle = next(all, CircleDetailActivity.class);
        TextView join = circle.findViewById(R.id.tv_join);
        // Waits for the not-joined label before tapping, so the join state has loaded.
        await(() -> "加入".contentEquals(join.getText()));
        click(join);
        await(() -> "已加入".contentEquals(join.getText()));
        RecyclerView posts = page(circle, TopicFragment.class).getView().findViewById(R.id.recycle);
        // Another user's post has no menu button, while the account's own post does.
        assertEquals(View.GONE, row(posts, POST2).findViewById(R.id.iv_btn).getVisibility());
        click(row(posts, own).findViewById(R.id.iv_btn));
        // Picks the popup's tv_shiming item, then confirms the dialog through its delete button.
        click(popup().getContentView().findViewById(R.id.tv_shiming));
        CompanyJobsTest.confirm("删除");
        // Uses layout rather than row, because row waits for a match to appear and would never
        // return once the post is gone.
        await(() -> findText(layout(posts), own) == null);
        ((TabLayout) circle.findViewById(R.id.tl_navigation)).getTabAt(1).select();
        // The second tab's fragment is taken by index 1 from getFragments, and its list must show
        // POST2.
        row(((Fragment) circle.getSupportFragmentManager().getFragments().get(1)).getView().findViewById(R.id.recycle), POST2);
        AppTestSupport.openMine(main);
        click(row(page(main, MineFragment.class).getView().findViewById(R.id.recycle), "我的圈子"));
        MineCircleActivity mine = next(main, MineCircleActivity.class);
        click(row(mine.findViewById(R.id.recycle), "职场干货"));
        CircleDetailActivity again = next(mine, CircleDetailActivity.class);
        TextView leave = again.findViewById(R.id.tv_join);
        await(() -> "已加入".contentEquals(leave.getText()));
        // Tapping the label again must toggle it back to the not-joined text.
        click(leave);
        await(() -> "加入".contentEquals(leave.getText()));
    }

    /** Only one's own comment carries delete, and deleting asks first. */
    @Test
    public void onlyOwnCommentIsDeletedAfterAsking() {
        MainActivity main = login("13800000002", MainActivity.class);
        click(row(page(main, RecommendedFragment.class).getView().findViewById(R.id.recycle), POST1));
        DynamicDetailsActivity details = next(main, DynamicDetailsActivity.class);
        RecyclerView rv = details.findViewById(R.id.recycle);
        String mine = "待删" + System.nanoTime();
        click(details.findViewById(R.id.tv_replay));
        send(details, mine);
        // Another user's comment has its delete button gone.
        assertEquals(View.GONE, row(rv, "恭喜！").findViewById(R.id.tv_del).getVisibility());
        click(row(rv, mine).findViewById(R.id.tv_del));
        // Deleting asks first; the test confirms in the latest dialog.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        await(() -> findText(layout(rv), mine) == null);
    }

    /** An article needs its link (refused on the screen); an empty dynamic is refused by the server. */
    @Test
    public void emptyArticleAndDynamicAreRefused() {
        MainActivity main = login("13800000005", MainActivity.class);
        click(main.findViewById(R.id.iv_mian_add));
        // tv_take_photo opens the article screen, which refuses text without a link using the same
        // toast as an empty dynamic.
        click(popup().getContentView().findViewById(R.id.tv_take_photo));
        AddArticleActivity article = next(main, AddArticleActivity.class);
        ((EditText) article.findViewById(R.id.ed_text)).setText("没有链接的文章");
        click(article.findViewById(R.id.tv_right));
        assertEquals("不能发布空信息的动态哦~！", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.iv_mian_add));
        click(popup().getContentView().findViewById(R.id.tv_text));
        AddDynamicActivity add = next(main, AddDynamicActivity.class);
        click(add.findViewById(R.id.tv_right));
        assertEquals("不能发布空信息的动态哦~！", ShadowToast.getTextOfLatestToast());
        // The latest dialog must not be the posting-status dialog, so sending the empty dynamic
        // did not get as far as posting.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PostDynamicStatusDialog);
    }

    // ---- helpers ----

    static void grantAll() {
        // Grants camera, audio, storage and location at once, so screens that check these
        // permissions go ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest popup, which may still be an earlier one, so callers wait on its
     * contents.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Hands the screen started for a result its answer (RESULT_OK); plain starts are passed by. */
    static void answer(Activity to, Intent data) {
        // Plain starts are recorded with a negative request code and are skipped until a real
        // for-result start turns up.
        ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
        while (asked.requestCode < 0) {
            asked = shadowOf(to).getNextStartedActivityForResult();
        }
        // Delivers RESULT_OK with the data, then idles the main looper so the work the result
        // posted runs.
        shadowOf(to).receiveResult(asked.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the open comment dialog (tag "tag") and sends. */
    static void send(FragmentActivity a, String text) {
        // The dialog fragment is found by the tag "tag"; the first child of its root view is taken
        // as the EditText.
        View root = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag")).getView();
        ((EditText) ((ViewGroup) root).getChildAt(0)).setText(text);
        click(findText(root, "发送"));
    }

    /** The fragment of that class among the screen's fragments (and theirs). */
    static <T extends Fragment> T page(FragmentActivity a, Class<T> c) {
        // Fails with the fragment's class name when the screen holds no fragment of that class.
        T f = fragment(a.getSupportFragmentManager(), c);
        assertNotNull(c.getSimpleName(), f);
        return f;
    }

    /** Lays the list out on a tall page, so that every row is there. */
    static RecyclerView layout(RecyclerView rv) {
        // An exact 1080x40000 measure lays out every row of lists much longer than one screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        return rv;
    }

    /** Waits for the list row showing text (rows laid out on a tall page) and returns it. */
    static View row(final RecyclerView rv, final String text) {
        final View[] found = new View[1];
        awaitStill(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(rv);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    // A null text matches the first child, which lets callers reach a list's
                    // leading row without knowing what it says.
                    if (text == null || findText(rv.getChildAt(i), text) != null) {
                        found[0] = rv.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }
}
