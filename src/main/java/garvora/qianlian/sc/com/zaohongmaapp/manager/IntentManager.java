/*
 * Navigation helpers that turn a caller's arguments into an explicit Intent for one screen and
 * launch it. Each static method names its target class, copies its parameters into extras under
 * fixed string keys, and then either calls startActivity or, when it takes an Activity and a
 * request code, calls startActivityForResult so the outcome comes back to that Activity's
 * onActivityResult. The keys and value types written here are a contract with the receiving
 * screens, which have to read the same key with a getter of the same type. The two chat launchers
 * are the only methods that branch: they check login state and the peer's id before building the
 * chat Intent.
 */
package garvora.qianlian.sc.com.zaohongmaapp.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import garvora.qianlian.sc.com.zaohongmaapp.LoginActivity;
import garvora.qianlian.sc.com.zaohongmaapp.MainActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AboutUsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AccountBindingActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddArticleActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddCollectionRemarkActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddCompanyFLTagActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddCompanyUserActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddCompnayIntroActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddDynamicActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddDynamicUrlActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddInterviewActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddJobIntensionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddPersonalDataActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddPositionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddPositionTagActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddResumeDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddSelfCommentActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddWorkExperienceActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AddWorkExperienceByLtActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.BlackListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CareListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CertificationActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CertificationSecActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CertificationStatusActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChangeWorkActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChatActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChoiceJZActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChooseAddressActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChooseLoginIdentityActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CircleDetailActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CommentDialogActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CommentListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyAddressActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyAddressMapActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyInfoActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CustomCaptureActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.DynamicDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ExtendableListViewActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.FansListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.FindJobIntensionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.FragmentBoxActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.H5Activity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.HelpActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.InputUserInfoActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.InterviewDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JZDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JobDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JobIntensionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.LtRemarkDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineCircleActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineCollectionResumeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineCollectionWork;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineDynamicActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineJZActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MinePostPositioonActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MinePostResumeByLtActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineResumeAccessoryActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineResumeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MineWorkActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MoreCommentListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MoreCompanyCommentListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MoreCompanyInterviewCommentListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MsgDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MsgPositionListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MultiAddressSelectActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MultiSelectActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MyCollectResumeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MyCompanyActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MyGetResumeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MyGetResumeByLtActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MyTuiJianPerSonalActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MyTuiJianPositionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.NewSearchPersonalDynamicActitivty;
import garvora.qianlian.sc.com.zaohongmaapp.activity.NewUserHomeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.PersonalDataActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.PersonnelCertificationActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.PostJZActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ResumeDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SearchActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SearchJZActitivty;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SearchPositionResultActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SelfCommentActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.SettingActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.TuiJianPersonalActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.TuiJianPositionActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.UpBindingPhoneActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.UpPersonalDataActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.VideoDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.WorkExperienceActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ServerUrlBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.APPUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

/**
 * Declares only static methods and no fields, so there is no shared state and nothing has to be
 * set up or called first; the helpers can be used from any screen in any order.
 */
public class IntentManager {


    /**
     * No intent flags are added here or anywhere in this class, including FLAG_ACTIVITY_NEW_TASK.
     * Callers of the Context-based helpers should therefore pass an Activity, because Android
     * refuses an activity start from a non-Activity context without that flag.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * These list screens get no extras. A caller cannot narrow what they open with; any change to
     * that would need a new key here and in the receiver.
     */
    public static void startBlackListActivity(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    public static void startFansListActivity(Context context) {
        Intent intent = new Intent(context, FansListActivity.class);
        context.startActivity(intent);
    }

    public static void startCareListActivity(Context context) {
        Intent intent = new Intent(context, CareListActivity.class);
        context.startActivity(intent);
    }

    public static void startCommentListActivity(Context context) {
        Intent intent = new Intent(context, CommentListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only "id" is sent, as an int. "type" and "c_type" are absent, so JobDetailsActivity falls
     * back to its own getIntExtra defaults for them. That absence is what separates this launch
     * from the mode-setting variants below.
     */
    public static void startJobDetailsActivity(Context context, int id) {
        Intent intent = new Intent(context, JobDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * Sends "id" and "type" as ints and "ishomepage" as a boolean. The receiver has to use
     * getBooleanExtra for the last one, or it gets its default instead of the caller's value.
     */
    public static void startJZDetailsActivity(Context context, int id, int type, boolean ishomepage) {
        Intent intent = new Intent(context, JZDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("ishomepage", ishomepage);
        context.startActivity(intent);
    }

    /**
     * Fixes "type" at 3. For example, startJobDetailsActivityByWork(ctx, 42) sends id=42, type=3,
     * while the Bying and ByClose variants send 1 and 2 under the same key. The three constants
     * must stay distinct for JobDetailsActivity to tell the entry points apart.
     */
    public static void startJobDetailsActivityByWork(Context context, int id) {
        Intent intent = new Intent(context, JobDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }


    /**
     * Same name as the one-id overload, but the int goes under "c_type", not "type". A receiver
     * that only reads "type" will see its default for this launch.
     */
    public static void startJobDetailsActivity(Context context, int id, int c_type) {
        Intent intent = new Intent(context, JobDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("c_type", c_type);
        context.startActivity(intent);
    }


    /**
     * Mode 1 under "type". For example, startJobDetailsActivityBying(ctx, 7) sends id=7, type=1.
     */
    public static void startJobDetailsActivityBying(Context context, int id) {
        Intent intent = new Intent(context, JobDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Mode 2 under "type", alongside the caller's job id.
     */
    public static void startJobDetailsActivityByClose(Context context, int id) {
        Intent intent = new Intent(context, JobDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    /**
     * For ResumeDetailsActivity these mode helpers write "c_type" (1 here, 2 below), whereas
     * startResumeDetailsActivity writes "type". Two separate keys can therefore reach the same
     * screen, and each must be read under its own name.
     */
    public static void startResumeDetailsActivityBying(Context context, int id) {
        Intent intent = new Intent(context, ResumeDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("c_type", 1);
        context.startActivity(intent);
    }

    /**
     * Mode 2 under "c_type". For example, startResumeDetailsActivityByClose(ctx, 9) sends id=9,
     * c_type=2.
     */
    public static void startResumeDetailsActivityByClose(Context context, int id) {
        Intent intent = new Intent(context, ResumeDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("c_type", 2);
        context.startActivity(intent);
    }


    /**
     * Builds exactly the same Intent as startCircleDetailActivity: same target, same single int
     * "id". The two are interchangeable, and a change to one should be mirrored in the other.
     */
    public static void startTopicDetailsActivity(Context context, int id) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startChoiceJZActivity(Context context) {
        Intent intent = new Intent(context, ChoiceJZActivity.class);
        context.startActivity(intent);
    }


    /**
     * The message text goes under "text" as a String. A null argument is stored as a null extra,
     * so the receiver gets null back from getStringExtra.
     */
    public static void startMsgDetailsActivity(Context context, String text) {
        Intent intent = new Intent(context, MsgDetailsActivity.class);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    /**
     * The search string goes under "search_str" and the int under "resume_id".
     */
    public static void startTuiJianPositionActivity(Context context, String text, int resume_id) {
        Intent intent = new Intent(context, TuiJianPositionActivity.class);
        intent.putExtra("search_str", text);
        intent.putExtra("resume_id", resume_id);
        context.startActivity(intent);
    }

    /**
     * Same shape as the position variant above, but the int travels under "position_id".
     */
    public static void startTuiJianPersonalActivity(Context context, String text, int position_id) {
        Intent intent = new Intent(context, TuiJianPersonalActivity.class);
        intent.putExtra("search_str", text);
        intent.putExtra("position_id", position_id);
        context.startActivity(intent);
    }

    /**
     * The target class is NewSearchPersonalDynamicActitivty, spelled as declared; the method name
     * drops the "New". The int goes under "type".
     */
    public static void startSearchPersonalDynamicActitivty(Context context, String text, int type) {
        Intent intent = new Intent(context, NewSearchPersonalDynamicActitivty.class);
        intent.putExtra("search_str", text);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Only "search_str" is sent; there is no mode or id key for this search.
     */
    public static void startSearchJZActitivty(Context context, String text) {
        Intent intent = new Intent(context, SearchJZActitivty.class);
        intent.putExtra("search_str", text);
        context.startActivity(intent);
    }


    public static void startMineDynamicActivity(Context context) {
        Intent intent = new Intent(context, MineDynamicActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入扫描界面
     *
     * @param context              Context
     * @param isContinuousScan     是否连续扫码
     */
    public static void startCustomCaptureActivity(Context context, boolean isContinuousScan) {
        // The flag is stored under "isContinuousScan" as a boolean, so the scanner must read it
        // with getBooleanExtra under that exact key.
        Intent intent = new Intent(context, CustomCaptureActivity.class);
        intent.putExtra("isContinuousScan", isContinuousScan);
        context.startActivity(intent);
    }

    public static void startChangeWorkActivity(Context context) {
        Intent intent = new Intent(context, ChangeWorkActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain launch carrying "type"; nothing comes back to the caller.
     */
    public static void startMineCircleActivity(Context context, int type) {
        Intent intent = new Intent(context, MineCircleActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * This overload uses startActivityForResult, so MineCircleActivity's result reaches this
     * Activity's onActivityResult tagged with requestCode. The request code should be zero or
     * more, since Android delivers no result for a negative one.
     */
    public static void startMineCircleActivity(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, MineCircleActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends only the int "id".
     */
    public static void startVideoDetailsActivity(Context context, int id) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The only extra is the int "type". The same FragmentBoxActivity class opens for every value,
     * and the receiver alone decides what that value means.
     */
    public static void startFragmentBoxActivity(Context context, int type) {
        Intent intent = new Intent(context, FragmentBoxActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * Same Intent as startTopicDetailsActivity; see that method.
     */
    public static void startCircleDetailActivity(Context context, int id) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * Short overload: only "type" is set. "id", "c_type" and "text" are absent, so
     * AddCollectionRemarkActivity falls back to its own defaults for them.
     */
    public static void startAddCollectionRemarkActivity(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, AddCollectionRemarkActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The parameter order (id, type, c_type, text, requestCode) differs from the order the extras
     * are written. Callers must match the signature, not the key order; all three ints share one
     * type, so a swapped argument still compiles.
     */
    public static void startAddCollectionRemarkActivity(Activity context, int id, int type, int c_type, String text, int requestCode) {
        Intent intent = new Intent(context, AddCollectionRemarkActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("c_type", c_type);
        intent.putExtra("text", text);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Gatekeeper for chat. When LoginUtil.isLogin() is false, it opens LoginActivity with none of
     * the chat extras, so the chosen peer is not carried over to the login screen.
     */
    public static void startChatActivity(Context context, String user, String user_id, String user_head, String user_im) {
        if (!LoginUtil.isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            // The self-chat check runs only after login is confirmed, so a logged-out user is sent
            // to login without seeing this toast. When APPUtils.isUser matches user_id, a toast
            // saying one cannot chat with oneself replaces the launch.
            if (APPUtils.isUser(user_id)) {
                NToast.show("自己不能与自己聊天哦~");
            } else {
                Intent intent = new Intent(context, ChatActivity.class);
                // "userid" (the user_id argument) and "userId" (the user_im argument) differ only
                // by case. Bundle keys are case-sensitive, so both coexist; renaming either to
                // match the other would make the second put overwrite the first.
                intent.putExtra("user", user);
                intent.putExtra("userid", user_id);
                intent.putExtra("userhead", user_head);
                intent.putExtra("userId", user_im);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same checks and keys as the five-argument overload, plus "interview_type" as an int. Edits
     * to the guard logic or key names need to be applied to both overloads.
     */
    public static void startChatActivity(Context context, String user, String user_id, String user_head, String user_im, int interview_type) {
        if (!LoginUtil.isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            if (APPUtils.isUser(user_id)) {
                NToast.show("自己不能与自己聊天哦~");
            } else {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("user", user);
                intent.putExtra("userid", user_id);
                intent.putExtra("userhead", user_head);
                // This is the only key the two chat overloads do not share. A launch from the
                // shorter overload leaves it absent, and the receiver falls back to its
                // getIntExtra default.
                intent.putExtra("interview_type", interview_type);
                intent.putExtra("userId", user_im);
                context.startActivity(intent);
            }
        }
    }


    /**
     * No extras; the add screens for dynamics and articles start empty.
     */
    public static void startAddDynamicActivity(Context context) {
        Intent intent = new Intent(context, AddDynamicActivity.class);
        context.startActivity(intent);
    }

    public static void startAddArticleActivity(Context context) {
        Intent intent = new Intent(context, AddArticleActivity.class);
        context.startActivity(intent);
    }

    /**
     * Here "id" is a String, not an int as in most helpers. DynamicDetailsActivity has to read it
     * with getStringExtra; getIntExtra on a String value returns the default.
     */
    public static void startDynamicDetailsActivity(Context context, String id) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * Plain resume launch whose mode goes under "type". Compare the c_type-based resume helpers
     * above, which target the same class with a different key.
     */
    public static void startResumeDetailsActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, ResumeDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * Sends only the int "id".
     */
    public static void startMoreCommentListActivity(Context context, int id) {
        Intent intent = new Intent(context, MoreCommentListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * "id" is a String and "cid" an int. The receiver needs getStringExtra for the first and
     * getIntExtra for the second.
     */
    public static void startMoreCompanyCommentListActivity(Context context, String id, int cid) {
        Intent intent = new Intent(context, MoreCompanyCommentListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    /**
     * Same key and type layout as the company comment list above, aimed at the interview comment
     * list.
     */
    public static void startMoreCompanyInterviewCommentListActivity(Context context, String id, int cid) {
        Intent intent = new Intent(context, MoreCompanyInterviewCommentListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    /**
     * Sends "id" and "type" as ints, with no request code, so nothing comes back to the caller.
     */
    public static void startLtRemarkDetailsActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, LtRemarkDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Passes the current "url" and waits for a result under the caller's requestCode.
     */
    public static void startAddDynamicUrlActivity(Activity context, String url, int requestCode) {
        Intent intent = new Intent(context, AddDynamicUrlActivity.class);
        intent.putExtra("url", url);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The request code is fixed at 996 rather than passed in. The caller's onActivityResult must
     * test for 996 to pick up this dialog's result.
     */
    public static void startCommentDialogActivity(Activity context) {
        Intent intent = new Intent(context, CommentDialogActivity.class);
        context.startActivityForResult(intent, 996);
    }

    /**
     * No extras; the request code comes from the caller's REQUEST_ADD_ADDRESS argument.
     */
    public static void startChooseAddressActivity(Activity context, int REQUEST_ADD_ADDRESS) {
        Intent intent = new Intent(context, ChooseAddressActivity.class);
        context.startActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }


    /**
     * The request code is the second parameter here, but the last one in
     * startCompanyAddressActivity. Latitude and longitude travel as Strings, and nothing is parsed
     * or checked here, so their format is whatever the caller supplies.
     */
    public static void startCompanyAddressMapActivity(Activity context, int REQUEST_ADD_ADDRESS, String address, String latitude, String longitude) {
        Intent intent = new Intent(context, CompanyAddressMapActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        context.startActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }

    /**
     * Same three String extras as the map launcher, but the request code comes last. A caller
     * moving between the two methods has to reorder its arguments.
     */
    public static void startCompanyAddressActivity(Activity context, String address, String latitude, String longitude, int REQUEST_UP_ADDRESS) {
        Intent intent = new Intent(context, CompanyAddressActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        context.startActivityForResult(intent, REQUEST_UP_ADDRESS);
    }

    /**
     * Plain launch with no extras or result.
     */
    public static void startJobIntensionActivity(Context context) {
        Intent intent = new Intent(context, JobIntensionActivity.class);
        context.startActivity(intent);

    }

    /**
     * The bean is put under "bean". That compiles only because its class matches one of
     * Intent.putExtra's object overloads, such as Serializable or Parcelable, so that interface
     * has to stay on ResumeInfoBean.JobIntentionInfoBean. The int "id" is sent next to it.
     */
    public static void startAddJobIntensionActivity(Activity context, int id, ResumeInfoBean.JobIntentionInfoBean bean, int requestCode) {
        Intent intent = new Intent(context, AddJobIntensionActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, requestCode);

    }


    /**
     * Only the int "type" is sent; no result is requested.
     */
    public static void startFindJobIntensionActivity(Context context, int type) {
        Intent intent = new Intent(context, FindJobIntensionActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }


    /**
     * Plain launch with the int "id"; the editor returns nothing to the caller.
     */
    public static void startAddPositionActivity(Context context, int id) {
        Intent intent = new Intent(context, AddPositionActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    /**
     * Sends the int "type" to ExtendableListViewActivity, with no request code.
     */
    public static void startExtendableListViewActivity(Context context, int type) {
        Intent intent = new Intent(context, ExtendableListViewActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }


    /**
     * The current selection goes in as the String "info", and the new one comes back through
     * onActivityResult under requestcode.
     */
    public static void startMultiSelectActivity(Activity context, String info, int requestcode) {
        Intent intent = new Intent(context, MultiSelectActivity.class);
        intent.putExtra("info", info);
        context.startActivityForResult(intent, requestcode);

    }

    /**
     * Same contract as startMultiSelectActivity, aimed at the address picker.
     */
    public static void startMultiAddressSelectActivity(Activity context, String info, int requestcode) {
        Intent intent = new Intent(context, MultiAddressSelectActivity.class);
        intent.putExtra("info", info);
        context.startActivityForResult(intent, requestcode);

    }

    /**
     * Plain launch with the int "id", no result.
     */
    public static void startAddResumeDetailsActivity(Context context, int id) {
        Intent intent = new Intent(context, AddResumeDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    /**
     * Sends only the int "id" to PostJZActivity.
     */
    public static void startPostJZActivity(Context context, int id) {
        Intent intent = new Intent(context, PostJZActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The company id is a String here, so CompanyDetailsActivity must use getStringExtra.
     */
    public static void startCompanyDetailsActivity(Context context, String id) {
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * Existing labels go in as the String "job_label", and the edited value is returned under
     * requestCode.
     */
    public static void startAddPositionTagActivity(Activity context, String job_label, int requestCode) {
        Intent intent = new Intent(context, AddPositionTagActivity.class);
        intent.putExtra("job_label", job_label);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Existing welfare tags go in as the String "welfare_str", with the result under requestCode.
     */
    public static void startAddCompanyFLTagActivity(Activity context, String welfare_str, int requestCode) {
        Intent intent = new Intent(context, AddCompanyFLTagActivity.class);
        intent.putExtra("welfare_str", welfare_str);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes an Activity but calls plain startActivity with no request code, so no result reaches
     * the caller.
     */
    public static void startAddCompanyUserActivity(Activity context) {
        Intent intent = new Intent(context, AddCompanyUserActivity.class);
        context.startActivity(intent);
    }

    /**
     * The current intro text goes under "text"; the edited text comes back via requestCode.
     */
    public static void startAddCompnayIntroActivity(Activity context, String text, int requestCode) {
        Intent intent = new Intent(context, AddCompnayIntroActivity.class);
        intent.putExtra("text", text);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * These "mine" and "my" list screens get no extras and return nothing.
     */
    public static void startMineResumeAccessoryActivity(Context context) {
        Intent intent = new Intent(context, MineResumeAccessoryActivity.class);
        context.startActivity(intent);
    }

    public static void startMinePostPositioonActivity(Context context) {
        Intent intent = new Intent(context, MinePostPositioonActivity.class);
        context.startActivity(intent);
    }

    public static void startMinePostResumeByLtActivity(Context context) {
        Intent intent = new Intent(context, MinePostResumeByLtActivity.class);
        context.startActivity(intent);
    }

    public static void startMyGetResumeActivity(Context context) {
        Intent intent = new Intent(context, MyGetResumeActivity.class);
        context.startActivity(intent);
    }

    public static void startMyGetResumeByLtActivity(Context context) {
        Intent intent = new Intent(context, MyGetResumeByLtActivity.class);
        context.startActivity(intent);
    }

    public static void startMineCollectionResumeActivity(Context context) {
        Intent intent = new Intent(context, MineCollectionResumeActivity.class);
        context.startActivity(intent);
    }

    public static void startMyTuiJianPositionActivity(Context context) {
        Intent intent = new Intent(context, MyTuiJianPositionActivity.class);
        context.startActivity(intent);
    }

    public static void startMyTuiJianPerSonalActivity(Context context) {
        Intent intent = new Intent(context, MyTuiJianPerSonalActivity.class);
        context.startActivity(intent);
    }

    public static void startMyCompanyActivity(Context context) {
        Intent intent = new Intent(context, MyCompanyActivity.class);
        context.startActivity(intent);
    }

    public static void startMineJZActivity(Context context) {
        Intent intent = new Intent(context, MineJZActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain launch carrying the int "id"; unlike the Lt variant below, no result is requested.
     */
    public static void startAddWorkExperienceActivity(Context context, int id) {
        Intent intent = new Intent(context, AddWorkExperienceActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Sends a ResumeInfoBean.WorkeExperienceBean under "bean" plus the int "local_id", and expects
     * a result under requestCode.
     */
    public static void startAddWorkExperienceByLtActivity(Activity context, ResumeInfoBean.WorkeExperienceBean bean, int local_id, int requestCode) {
        Intent intent = new Intent(context, AddWorkExperienceByLtActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("local_id", local_id);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Puts ResumeDetailsBean.WorkeExperienceBean under "bean", a different class from the
     * ResumeInfoBean one used for the Lt editor. Each receiver must cast "bean" to the class its
     * launcher sends.
     */
    public static void startWorkExperienceActivity(Context context, ResumeDetailsBean.WorkeExperienceBean bean) {
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }


    /**
     * Only "type" is sent; neither "resume_id" nor "position_id" is set.
     */
    public static void startSearchActivity(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The id goes under a key chosen by type: 4 writes "resume_id", 5 writes "position_id", and
     * any other type drops the id entirely. For example, (ctx, 5, 31) sends type=5,
     * position_id=31, while (ctx, 2, 31) sends only type=2.
     */
    public static void startSearchActivity(Context context, int type, int id) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        if (type == 4) {
            intent.putExtra("resume_id", id);
        } else if (type == 5) {
            intent.putExtra("position_id", id);
        }
        context.startActivity(intent);
    }

    public static void startSelfCommentActivity(Context context) {
        Intent intent = new Intent(context, SelfCommentActivity.class);
        context.startActivity(intent);
    }

    /**
     * The current text goes under "text" and the int under "type"; the edited result is expected
     * back under requestCode.
     */
    public static void startAddSelfCommentActivity(Activity context, int type, String text, int requestCode) {
        Intent intent = new Intent(context, AddSelfCommentActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends "text" as a String and "type" as an int, with no result.
     */
    public static void startSearchPositionResultActivity(Context context, String text, int type) {
        Intent intent = new Intent(context, SearchPositionResultActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * No flags are set, so clearing or keeping earlier screens is left to the caller or to how
     * MainActivity is declared.
     */
    public static void startMainActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * One of three CertificationActivity overloads: this one sends only "type", the next only
     * "bean", the third both. The receiver sees its defaults for whichever key is missing.
     */
    public static void startCertificationActivity(Context context, int type) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startInputUserInfoActivity(Context context) {
        context.startActivity(new Intent(context, InputUserInfoActivity.class));
    }

    /**
     * Sends only the CretificationInfoBean under "bean"; "type" is left to the receiver's default.
     */
    public static void startCertificationActivity(Context context, CretificationInfoBean bean) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Sends both "bean" and "type".
     */
    public static void startCertificationActivity(Context context, int type, CretificationInfoBean bean) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 第二部认证
     *
     * @param context
     */
    public static void startCertificationSecActivity(Context context, CretificationInfoBean bean, boolean isFrist, int type) {
        // Carries the bean, the boolean "isFrist" (spelled as the receiver's key) and the int
        // "type".
        Intent intent = new Intent(context, CertificationSecActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("isFrist", isFrist);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Sends the bean, the int "type" and the boolean "isLogin".
     */
    public static void startCertificationStatusActivity(Context context, CretificationInfoBean bean, int type, boolean isLogin) {
        Intent intent = new Intent(context, CertificationStatusActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", type);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    /**
     * The single boolean "isLogin" is the only input this screen receives.
     */
    public static void startChooseLoginIdentityActivity(Context context, boolean isLogin) {
        Intent intent = new Intent(context, ChooseLoginIdentityActivity.class);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    /**
     * "isEdt" is a boolean and "id" an int; both have to be read with the matching typed getter.
     */
    public static void startCompanyInfoActivity(Context context, boolean isEdt, int id) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("isEdt", isEdt);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * The three H5Activity overloads share the "url", "title" and "isShowShre" keys. This one
     * sends no "bean" or "type", so the receiver falls back to null and its int default for those.
     */
    public static void startH5Activity(Context context, String url, String title, boolean isShowShre) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowShre", isShowShre);
        context.startActivity(intent);
    }

    /**
     * The key "bean" holds a ServerUrlBean here but a CretificationInfoBean or resume bean for
     * other targets. Its type depends entirely on which screen is launched.
     */
    public static void startHelpActivity(Context context, ServerUrlBean bean) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * "id" is a String for the interview screen.
     */
    public static void startInterviewDetailsActivity(Context context, String id) {
        Intent intent = new Intent(context, InterviewDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Targets NewUserHomeActivity with a String "id", despite the method name saying UserHome.
     */
    public static void startUserHomeActivity(Context context, String id) {
        Intent intent = new Intent(context, NewUserHomeActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * No extras; the new interview comes back to the caller under requestCode.
     */
    public static void startAddInterviewActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, AddInterviewActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * No extras; the chosen position is returned under requestCode.
     */
    public static void startMsgPositionListActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, MsgPositionListActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds "bean" to the basic H5 launch; "type" is still absent.
     */
    public static void startH5Activity(Context context, String url, String title, boolean isShowShre, CretificationInfoBean bean) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("bean", bean);
        intent.putExtra("isShowShre", isShowShre);
        context.startActivity(intent);
    }

    /**
     * The fullest H5 overload, adding the int "type" on top of the bean.
     */
    public static void startH5Activity(Context context, String url, String title, boolean isShowShre, CretificationInfoBean bean, int type) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("bean", bean);
        intent.putExtra("isShowShre", isShowShre);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Settings and the other no-argument screens here take no extras and return nothing.
     */
    public static void startSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void startMineWorkActivity(Context context) {
        context.startActivity(new Intent(context, MineWorkActivity.class));
    }

    /**
     * Sends "isFrist" together with the bean.
     */
    public static void startPersonnelCertificationActivity(Context context, CretificationInfoBean bean, boolean isFrist) {
        Intent intent = new Intent(context, PersonnelCertificationActivity.class);
        intent.putExtra("isFrist", isFrist);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Sends only "isFrist", so a read of "bean" on the receiving side yields null.
     */
    public static void startPersonnelCertificationActivity(Context context, boolean isFrist) {
        Intent intent = new Intent(context, PersonnelCertificationActivity.class);
        intent.putExtra("isFrist", isFrist);
        context.startActivity(intent);
    }


    public static void startMineResumeActivity(Context context) {
        context.startActivity(new Intent(context, MineResumeActivity.class));
    }

    public static void startMyCollectResumeActivity(Context context) {
        context.startActivity(new Intent(context, MyCollectResumeActivity.class));
    }

    public static void startMineCollectionWork(Context context) {
        context.startActivity(new Intent(context, MineCollectionWork.class));
    }

    public static void startAboutUsActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    public static void startPersonalDataActivity(Context context) {
        context.startActivity(new Intent(context, PersonalDataActivity.class));
    }

    /**
     * Sends the ResumeInfoBean.UserInfoAllBean under "bean" and waits for the edited data under
     * requestCode.
     */
    public static void startAddPersonalDataActivity(Activity context, ResumeInfoBean.UserInfoAllBean bean, int requestCode) {
        Intent intent = new Intent(context, AddPersonalDataActivity.class);
        intent.putExtra("bean", bean);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The int "uptag" and the String "content" go in together, and the updated value is returned
     * under requestCode.
     */
    public static void startUpPersonalDataActivity(Activity context, int uptag, String content, int requestCode) {
        Intent intent = new Intent(context, UpPersonalDataActivity.class);
        intent.putExtra("uptag", uptag);
        intent.putExtra("content", content);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain launches with no extras for the binding screens.
     */
    public static void startAccountBindingActivity(Context context) {
        context.startActivity(new Intent(context, AccountBindingActivity.class));
    }

    public static void startUpBindingPhoneActivity(Context context) {
        context.startActivity(new Intent(context, UpBindingPhoneActivity.class));
    }


}
