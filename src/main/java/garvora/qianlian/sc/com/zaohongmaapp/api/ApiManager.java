/*
 * Wraps each server endpoint of the app in one static method that builds a request and posts it.
 * Every method follows the same path: it joins Constans.HOST, one of SERVER_HOST2, SERVER_HOST3 or
 * SERVER_HOST4, and a Constans.Action path into a URL, starts a body with MapUtils.createToken(),
 * adds fields with putBody, and passes the URL, body and a BaseCallBack to Api.post. Optional
 * arguments are dropped from the body when they equal a marker value: -1 or 0 for ints, and a
 * failed SafeUtil.isStrSafe check for strings. The class holds no state, so calls may come in any
 * order and share nothing but the constants.
 */
package garvora.qianlian.sc.com.zaohongmaapp.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.bean.MineDataBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.AddJobIntensionInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.AllChoiceListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.BlackListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChatConversationsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CheckJLListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CheckRenameBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CirclesBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CirclesDetailBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CommentListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyCommentBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyHeadBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyHomeInterviewExperienceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyHomeRecruitInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyHomeWagesInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyMembersApplyListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyReplayBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicMoreCommentListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.FansCareListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.HeadHuntingScreenInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.InterviewInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.IsBindBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JZDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JZInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JZListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JobDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JobIntensionInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JobListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.LoginResultBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MineJZListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MineResumeInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MineResumeListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MineWorkListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MsgCommentListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MsgListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MsgRedPointBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MyCompanyBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MyRecommendPositionListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewDynamicListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewUserBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewUserHomeBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewVideoCommentListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PersonalBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PersonalDynamicBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PositionInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PositionListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.QiNiuToken;
import garvora.qianlian.sc.com.zaohongmaapp.bean.RemarkDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ReplayBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SecondLevelCommentListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SelfCommentInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SendMsgBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ServerUrlBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ShareContentBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SmsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.TopicDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.TuiJianPersonalListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.TuiJianPositionListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.UpdateBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.UserAuthenticationBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.UserHomeBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.VideoListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ViedoListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ViewCotactBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.WelComeAdBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.WorkExperience;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ZanUserListBean;
import garvora.qianlian.sc.com.zaohongmaapp.net.Api;
import garvora.qianlian.sc.com.zaohongmaapp.net.BaseCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.net.MapUtils;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

/**
 * Stateless holder of static request builders; it has no fields and no constructor logic, so each
 * call builds its own MapUtils body and callback and nothing carries over between requests. A
 * caller picks the method for an endpoint and supplies an OnRequestSubscribe typed to the response
 * it expects; the TypeToken built inside each method must name that same BaseBean type, because
 * the anonymous TypeToken subclass is how Gson recovers the full generic type that erasure would
 * otherwise lose.
 */
public class ApiManager {


    /**
     * Requests a verification code for a mobile number. Both mobile and type go into the body
     * unconditionally, unlike login where each string is checked first, so a null or empty mobile
     * is handed to putBody as is.
     */
    public static void getYzm(String mobile, int type, OnRequestSubscribe<BaseBean<SmsBean>> call) {
        // The endpoint is plain string concatenation of host, service prefix and action path;
        // changing any of the three Constans values moves every method that uses the same pieces,
        // so SERVER_HOST2 edits affect most of this class.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.YZM;
        // createToken() starts the body and putBody returns the same MapUtils, which lets the
        // fields be chained inline; the TypeToken subclass passed to BaseCallBack names
        // BaseBean<SmsBean> so the reply can be parsed into that generic type.
        Api.post(url, MapUtils.createToken()
                .putBody("mobile", mobile)
                .putBody("type", type), new BaseCallBack<BaseBean<SmsBean>>(new TypeToken<BaseBean<SmsBean>>() {
        }, call));
    }

    /**
     * Logs in with whichever credentials the caller has: every string argument is optional and
     * added only when SafeUtil.isStrSafe accepts it, while type is always sent. For example, a
     * call with mobile and code set but thirdSystemId, unionid and pushId null yields a body of
     * code, mobile and type only.
     */
    public static void login(String code, String codeToken, String mobile, String thirdSystemId, int type, String unionid, String pushId, OnRequestSubscribe<BaseBean<LoginResultBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.LOGIN;
        // The builder is created before the checks so each accepted field is added to the same
        // instance; all conditional putBody calls must happen before Api.post reads the map.
        MapUtils mapUtils = MapUtils.createToken();
        // Each optional string is tested on its own, so any mix of present and absent credentials
        // is allowed; the method does not enforce that at least one of them is set.
        if (SafeUtil.isStrSafe(code)) {
            mapUtils.putBody("code", code);
        }
        if (SafeUtil.isStrSafe(codeToken)) {
            mapUtils.putBody("codeToken", codeToken);
        }
        if (SafeUtil.isStrSafe(mobile)) {
            mapUtils.putBody("mobile", mobile);
        }
        if (SafeUtil.isStrSafe(thirdSystemId)) {
            mapUtils.putBody("thirdSystemId", thirdSystemId);
        }
        if (SafeUtil.isStrSafe(unionid)) {
            mapUtils.putBody("unionid", unionid);
        }
        if (SafeUtil.isStrSafe(pushId)) {
            mapUtils.putBody("pushId", pushId);
        }

        // type is appended last and without a check, so it reaches the server even when every
        // optional string was skipped.
        Api.post(url, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean<LoginResultBean>>(new TypeToken<BaseBean<LoginResultBean>>() {
        }, call));
    }

    /**
     * Submits certification details; each of the seven string fields is included only when
     * SafeUtil.isStrSafe accepts it, so a caller can send a partial record by passing null for the
     * parts it lacks. type is added unconditionally just before posting.
     */
    public static void UpCretificationInfo(String certificate, String business_license, String corporate_name, String id_card_back, String id_card_front, String id_number, String name, int type, OnRequestSubscribe<BaseBean<CretificationInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.UPCRETIFICATIONINFO;
        // One MapUtils instance collects the optional fields; the checks do not depend on each
        // other, so their order only decides the order of putBody calls.
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(business_license)) {
            mapUtils.putBody("business_license", business_license);
        }
        if (SafeUtil.isStrSafe(certificate)) {
            mapUtils.putBody("certificate", certificate);
        }
        if (SafeUtil.isStrSafe(corporate_name)) {
            mapUtils.putBody("corporate_name", corporate_name);
        }
        if (SafeUtil.isStrSafe(id_card_back)) {
            mapUtils.putBody("id_card_back", id_card_back);
        }
        if (SafeUtil.isStrSafe(id_card_front)) {
            mapUtils.putBody("id_card_front", id_card_front);
        }
        if (SafeUtil.isStrSafe(id_number)) {
            mapUtils.putBody("id_number", id_number);
        }
        if (SafeUtil.isStrSafe(name)) {
            mapUtils.putBody("name", name);
        }
        // The reply is parsed as BaseBean<CretificationInfoBean>, the same type used by the
        // update, join and status-query methods, so a change to that bean touches all of them.
        Api.post(url, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean<CretificationInfoBean>>(new TypeToken<BaseBean<CretificationInfoBean>>() {
        }, call));
    }

    /**
     * Same optional-String rule as UpCretificationInfo, posted to the UPDATECRETIFICATIONINFO
     * action instead. type is always sent.
     */
    public static void UpdateCretificationInfo(String certificate, String business_license, String corporate_name, String id_card_back, String id_card_front, String id_number, String name, int type, OnRequestSubscribe<BaseBean<CretificationInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.UPDATECRETIFICATIONINFO;
        // Field handling is identical to UpCretificationInfo field for field; if a field or check
        // is added to one, the other needs the same change to keep the two actions sending
        // matching bodies.
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(business_license)) {
            mapUtils.putBody("business_license", business_license);
        }
        if (SafeUtil.isStrSafe(certificate)) {
            mapUtils.putBody("certificate", certificate);
        }

        if (SafeUtil.isStrSafe(corporate_name)) {
            mapUtils.putBody("corporate_name", corporate_name);
        }
        if (SafeUtil.isStrSafe(id_card_back)) {
            mapUtils.putBody("id_card_back", id_card_back);
        }
        if (SafeUtil.isStrSafe(id_card_front)) {
            mapUtils.putBody("id_card_front", id_card_front);
        }
        if (SafeUtil.isStrSafe(id_number)) {
            mapUtils.putBody("id_number", id_number);
        }
        if (SafeUtil.isStrSafe(name)) {
            mapUtils.putBody("name", name);
        }
        // type is sent whatever its value, including -1, unlike the query methods below that treat
        // -1 as absent.
        Api.post(url, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean<CretificationInfoBean>>(new TypeToken<BaseBean<CretificationInfoBean>>() {
        }, call));
    }

    /**
     * 加入公司
     *
     * @param corporate_name
     * @param id_card_back
     * @param id_card_front
     * @param id_number
     * @param name
     * @param type
     * @param call
     */
    public static void JoinCompnay(String corporate_name, String id_card_back, String id_card_front, String id_number, String name, int type, OnRequestSubscribe<BaseBean<CretificationInfoBean>> call) {
        // Builds the same body as the certification upload without certificate and
        // business_license: five optional strings plus an unconditional type, posted to the
        // JOINCOMPANY action and parsed as BaseBean<CretificationInfoBean>.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.JOINCOMPANY;
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(corporate_name)) {
            mapUtils.putBody("corporate_name", corporate_name);
        }
        if (SafeUtil.isStrSafe(id_card_back)) {
            mapUtils.putBody("id_card_back", id_card_back);
        }
        if (SafeUtil.isStrSafe(id_card_front)) {
            mapUtils.putBody("id_card_front", id_card_front);
        }
        if (SafeUtil.isStrSafe(id_number)) {
            mapUtils.putBody("id_number", id_number);
        }
        if (SafeUtil.isStrSafe(name)) {
            mapUtils.putBody("name", name);
        }
        // Passing null for every string still produces a valid request containing only the token
        // from createToken and type.
        Api.post(url, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean<CretificationInfoBean>>(new TypeToken<BaseBean<CretificationInfoBean>>() {
        }, call));
    }

    /**
     * Sends exactly the same optional fields as JoinCompnay, only to the GETALIYUNAUTHTOKEN
     * action.
     */
    public static void getAliYunAuthToken(String corporate_name, String id_card_back, String id_card_front, String id_number, String name, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETALIYUNAUTHTOKEN;
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(corporate_name)) {
            mapUtils.putBody("corporate_name", corporate_name);
        }
        if (SafeUtil.isStrSafe(id_card_back)) {
            mapUtils.putBody("id_card_back", id_card_back);
        }
        if (SafeUtil.isStrSafe(id_card_front)) {
            mapUtils.putBody("id_card_front", id_card_front);
        }
        if (SafeUtil.isStrSafe(id_number)) {
            mapUtils.putBody("id_number", id_number);
        }
        if (SafeUtil.isStrSafe(name)) {
            mapUtils.putBody("name", name);
        }
        // The TypeToken names raw BaseBean with no type argument, so the reply is parsed without a
        // specific payload type and callers get only what BaseBean itself declares.
        Api.post(url, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * 更新用户信息
     *
     * @param authName
     * @param birthday
     * @param cityid
     * @param education
     * @param email
     * @param head
     * @param mobile
     * @param provinceid
     * @param sex
     * @param type
     * @param call
     */

    public static void UpdateUserInfo(String authName, String birthday, int cityid, int education, String email, String head, String mobile, int provinceid, String sex, int type, String working_hours, OnRequestSubscribe<BaseBean> call) {
        // Updates the user profile. String fields are filtered with SafeUtil.isStrSafe, and the
        // three int fields cityid, education and provinceid use -1 as the "leave unchanged"
        // marker; type is always sent.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.UPUSERINFO;
        MapUtils mapUtils = MapUtils.createToken();
        // String checks come first and int checks after, but since each putBody writes a distinct
        // key the order has no effect on which fields end up in the body.
        if (SafeUtil.isStrSafe(authName)) {
            mapUtils.putBody("authName", authName);
        }
        if (SafeUtil.isStrSafe(birthday)) {
            mapUtils.putBody("birthday", birthday);
        }
        if (SafeUtil.isStrSafe(email)) {
            mapUtils.putBody("email", email);
        }
        if (SafeUtil.isStrSafe(head)) {
            mapUtils.putBody("head", head);
        }
        if (SafeUtil.isStrSafe(mobile)) {
            mapUtils.putBody("mobile", mobile);
        }
        if (SafeUtil.isStrSafe(sex)) {
            mapUtils.putBody("sex", sex);
        }
        if (SafeUtil.isStrSafe(working_hours)) {
            mapUtils.putBody("working_hours", working_hours);
        }
        // -1 is the only value treated as absent: cityid 0 is sent as 0, cityid -1 is left out, so
        // callers that mean "not chosen" must pass -1, not 0.
        if (cityid != -1) {
            mapUtils.putBody("cityid", cityid);
        }
        if (education != -1) {
            mapUtils.putBody("education", education);
        }
        if (provinceid != -1) {
            mapUtils.putBody("provinceid", provinceid);
        }

        // type closes the chain unconditionally; the result is a raw BaseBean, so success or
        // failure is all the callback sees beyond the BaseBean fields.
        Api.post(url, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * @param company_introduce 公司介绍
     * @param company_site      公司地址
     * @param company_size      公司大小
     * @param company_welfare   公司福利
     * @param call
     */

    public static void saveCompnayInfo(String company_introduce, String company_site, int company_size, String company_welfare, String head, int id, String latitude, String longitude,
                                       OnRequestSubscribe<BaseBean> call) {
        // Saves company details for the company named by id. Six strings are optional via
        // SafeUtil.isStrSafe and company_size uses -1 as absent, while id has no marker and is
        // always sent, including 0 or -1.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.SAVECOMPANYINFO;
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(company_introduce)) {
            mapUtils.putBody("company_introduce", company_introduce);
        }
        if (SafeUtil.isStrSafe(company_site)) {
            mapUtils.putBody("company_site", company_site);
        }
        if (SafeUtil.isStrSafe(company_welfare)) {
            mapUtils.putBody("company_welfare", company_welfare);
        }
        if (SafeUtil.isStrSafe(head)) {
            mapUtils.putBody("head", head);
        }
        // latitude and longitude are checked separately, so one can be sent without the other; the
        // method does not require them to arrive as a pair.
        if (SafeUtil.isStrSafe(latitude)) {
            mapUtils.putBody("latitude", latitude);
        }
        if (SafeUtil.isStrSafe(longitude)) {
            mapUtils.putBody("longitude", longitude);
        }
        // company_size -1 means "not chosen"; any other value, 0 included, is posted.
        if (company_size != -1) {
            mapUtils.putBody("company_size", company_size);
        }
        // id goes in last and unconditionally, which makes it the one field every save carries.
        Api.post(url, mapUtils
                .putBody("id", id), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * Fetches an upload token for the given type; the body is the createToken base plus type, and
     * the reply is parsed into BaseBean<QiNiuToken>.
     */
    public static void getQiNiuToken(int type, OnRequestSubscribe<BaseBean<QiNiuToken>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.QINIUTOKEN;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean<QiNiuToken>>(new TypeToken<BaseBean<QiNiuToken>>() {
        }, call));
    }

    /**
     * Requests message data for a choice, optionally narrowed by id; an id of -1 leaves the key
     * out, while choice is always sent.
     */
    public static void getSendMsg(int id, int choice, OnRequestSubscribe<BaseBean<SendMsgBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETSENDMSG;
        MapUtils mapUtils = MapUtils.createToken();
        if (id != -1) {
            mapUtils.putBody("id", id);
        }
        Api.post(url, mapUtils
                .putBody("choice", choice), new BaseCallBack<BaseBean<SendMsgBean>>(new TypeToken<BaseBean<SendMsgBean>>() {
        }, call));
    }

    /**
     * Asks the server for a protocol URL selected by type; the reply uses ServerUrlBean, the same
     * bean as getServerUrl.
     */
    public static void getProtocolUrl(int type, OnRequestSubscribe<BaseBean<ServerUrlBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETPROTOCOLURL;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean<ServerUrlBean>>(new TypeToken<BaseBean<ServerUrlBean>>() {
        }, call));
    }

    /**
     * Takes no arguments beyond the callback, so the body is whatever MapUtils.createToken()
     * builds on its own.
     */
    public static void getUserAuthentication(OnRequestSubscribe<BaseBean<UserAuthenticationBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETUSERAUTHENTICATION;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<UserAuthenticationBean>>(new TypeToken<BaseBean<UserAuthenticationBean>>() {
        }, call));
    }

    /**
     * Same bare-token body as getUserAuthentication, posted to the GETSERVICEURL action and parsed
     * as BaseBean<ServerUrlBean>.
     */
    public static void getServerUrl(OnRequestSubscribe<BaseBean<ServerUrlBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETSERVICEURL;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<ServerUrlBean>>(new TypeToken<BaseBean<ServerUrlBean>>() {
        }, call));
    }

    /**
     * Queries certification status; both type and app are optional with -1 as the absent marker,
     * so getCretificationInfo(-1, -1, call) sends only the token body.
     */
    public static void getCretificationInfo(int type, int app, OnRequestSubscribe<BaseBean<CretificationInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETCRETIFICATIONINFO;
        MapUtils mapUtils = MapUtils.createToken();
        if (type != -1) {
            mapUtils.putBody("type", type);
        }
        if (app != -1) {
            mapUtils.putBody("app", app);
        }

        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<CretificationInfoBean>>(new TypeToken<BaseBean<CretificationInfoBean>>() {
        }, call));
    }

    /**
     * Withdraws a pending join request; type is optional with -1 meaning absent, and the reply
     * reuses CretificationInfoBean like the join and certification calls.
     */
    public static void withdrawApplyJoinCompany(int type, OnRequestSubscribe<BaseBean<CretificationInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.withdrawApplyJoinCompany;
        MapUtils mapUtils = MapUtils.createToken();
        if (type != -1) {
            mapUtils.putBody("type", type);
        }
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<CretificationInfoBean>>(new TypeToken<BaseBean<CretificationInfoBean>>() {
        }, call));
    }

    /**
     * Schedules an interview. id uses -1 as absent and all seven strings pass through
     * SafeUtil.isStrSafe, so the body holds only the details the caller filled in; nothing is
     * added unconditionally besides the createToken base.
     */
    public static void addInterview(int id, String interview_time, String latitude, String longitude, String mobile, String name, String remarks, String site, OnRequestSubscribe<BaseBean<SendMsgBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.ADDINTERVIEW;
        MapUtils mapUtils = MapUtils.createToken();
        if (id != -1) {
            mapUtils.putBody("id", id);
        }
        if (SafeUtil.isStrSafe(interview_time)) {
            mapUtils.putBody("interview_time", interview_time);
        }
        // The coordinates arrive as strings and are forwarded as given; no parsing or range check
        // happens here.
        if (SafeUtil.isStrSafe(latitude)) {
            mapUtils.putBody("latitude", latitude);
        }
        if (SafeUtil.isStrSafe(longitude)) {
            mapUtils.putBody("longitude", longitude);
        }
        if (SafeUtil.isStrSafe(mobile)) {
            mapUtils.putBody("mobile", mobile);
        }
        if (SafeUtil.isStrSafe(name)) {
            mapUtils.putBody("name", name);
        }
        if (SafeUtil.isStrSafe(remarks)) {
            mapUtils.putBody("remarks", remarks);
        }
        if (SafeUtil.isStrSafe(site)) {
            mapUtils.putBody("site", site);
        }
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<SendMsgBean>>(new TypeToken<BaseBean<SendMsgBean>>() {
        }, call));
    }

    /**
     * Checks a company name; type is optional with -1 as absent, but corporate_name is posted
     * without any null or empty check and app is fixed at 1 for every call.
     */
    public static void checkRename(String corporate_name, int type, OnRequestSubscribe<BaseBean<CheckRenameBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.CHECKRENAME;
        MapUtils mapUtils = MapUtils.createToken();
        if (type != -1) {
            mapUtils.putBody("type", type);
        }
        // The literal 1 for app is the only place this value is set, so every checkRename request
        // carries app=1 regardless of the caller.
        Api.post(url, mapUtils

                .putBody("corporate_name", corporate_name).putBody("app", 1), new BaseCallBack<BaseBean<CheckRenameBean>>(new TypeToken<BaseBean<CheckRenameBean>>() {
        }, call));
    }

    /**
     * Loads the "mine" page data with a bare token body; the response bean comes from the
     * base.adapter.bean package rather than the bean package the other methods use.
     */
    public static void getMineData(OnRequestSubscribe<BaseBean<MineDataBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETMINE;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils, new BaseCallBack<BaseBean<MineDataBean>>(new TypeToken<BaseBean<MineDataBean>>() {
        }, call));
    }

    /**
     * type is always sent; the reply is parsed into HeadHuntingScreenInfoBean.
     */
    public static void getHeadhuntingScreenInfo(int type, OnRequestSubscribe<BaseBean<HeadHuntingScreenInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.getHeadhuntingScreenInfo;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("type", type), new BaseCallBack<BaseBean<HeadHuntingScreenInfoBean>>(new TypeToken<BaseBean<HeadHuntingScreenInfoBean>>() {
        }, call));
    }

    /**
     * Sends the caller's code together with a fixed type of 1; the server's answer is parsed into
     * UpdateBean, and any comparison of versions happens outside this method.
     */
    public static void checkVersion(int code, OnRequestSubscribe<BaseBean<UpdateBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.CHECKVERSION;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                .putBody("code", code).putBody("type", 1), new BaseCallBack<BaseBean<UpdateBean>>(new TypeToken<BaseBean<UpdateBean>>() {
        }, call));
    }

    /**
     * The interview id is taken as a String here and posted without a check, so an empty or null
     * id reaches putBody unchanged.
     */
    public static void interviewInfo(String id, OnRequestSubscribe<BaseBean<InterviewInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.INTERVIEWDRTAILS;

        Api.post(url, MapUtils.createToken().putBody("id", id), new BaseCallBack<BaseBean<InterviewInfoBean>>(new TypeToken<BaseBean<InterviewInfoBean>>() {
        }, call));
    }

    /**
     * Paged list request: p and rows are posted as given with no defaults or bounds, so callers
     * own the page numbering and page size; the data is a List of BlackListBean.
     */
    public static void getBlackList(int p, int rows, OnRequestSubscribe<BaseBean<List<BlackListBean>>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETBLACKLIST;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<List<BlackListBean>>>(new TypeToken<BaseBean<List<BlackListBean>>>() {
        }, call));
    }

    /**
     * Paged search over users and posts; keyword is posted without a SafeUtil check, so an empty
     * keyword is sent as is and the server decides what it matches.
     */
    public static void userAndDynamicSearch(int p, int rows, String keyword, int type, OnRequestSubscribe<BaseBean<PersonalDynamicBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.userAndDynamicSearch;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("keyword", keyword)
                .putBody("type", type), new BaseCallBack<BaseBean<PersonalDynamicBean>>(new TypeToken<BaseBean<PersonalDynamicBean>>() {
        }, call));
    }


    /**
     * Removes a blacklist entry by a String id, whereas addUserBlacklist identifies the target by
     * usercode; the two calls do not share a key.
     */
    public static void removeBlackList(String id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.ROMOVEBLACKLIST;

        Api.post(url, MapUtils.createToken().putBody("id", id), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Single-record fetch: the job id is posted as an int with no -1 filtering, so -1 would be
     * sent literally.
     */
    public static void getJobDetails(int id, OnRequestSubscribe<BaseBean<JobDetailsBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETJOBDETAILS;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("id", id), new BaseCallBack<BaseBean<JobDetailsBean>>(new TypeToken<BaseBean<JobDetailsBean>>() {
        }, call));
    }

    /**
     * Same single-id pattern as getJobDetails, posted to RESUMEDETAILS and parsed as
     * BaseBean<ResumeDetailsBean>.
     */
    public static void getResumeDetails(int id, OnRequestSubscribe<BaseBean<ResumeDetailsBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.RESUMEDETAILS;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id), new BaseCallBack<BaseBean<ResumeDetailsBean>>(new TypeToken<BaseBean<ResumeDetailsBean>>() {
        }, call));
    }

    /**
     * Fetches a user's home info by usercode string on SERVER_HOST2; callUserHomeInfo reaches a
     * different service with paging and its own bean.
     */
    public static void getUserHomeInfo(String usercode, OnRequestSubscribe<BaseBean<UserHomeBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.getUserHomeInfo;
        Api.post(url, MapUtils.createToken().putBody("usercode", usercode), new BaseCallBack<BaseBean<UserHomeBean>>(new TypeToken<BaseBean<UserHomeBean>>() {
        }, call));

    }


    /**
     * Adds the user identified by usercode to the blacklist; the reply is a raw BaseBean.
     */
    public static void addUserBlacklist(String usercode, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.addUserBlacklist;
        Api.post(url, MapUtils.createToken().putBody("usercode", usercode), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));

    }


    /**
     * 个人中心数据
     *
     * @param call
     */
    public static void getPersonalData(OnRequestSubscribe<BaseBean<PersonalBean>> call) {
        // Bare token body; the reply is parsed into PersonalBean.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.PERSONALDATA;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils, new BaseCallBack<BaseBean<PersonalBean>>(new TypeToken<BaseBean<PersonalBean>>() {
        }, call));
    }


    /**
     * 获取所有选项
     *
     * @param type
     * @param call
     */
    public static void getChoiceData(int type, OnRequestSubscribe<BaseBean<ChoiceBean>> call) {
        // type selects which option set is returned; it is always posted and the reply is a
        // ChoiceBean, the same bean getCityAndJobLinkage uses.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETALLCHOICE;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("type", type), new BaseCallBack<BaseBean<ChoiceBean>>(new TypeToken<BaseBean<ChoiceBean>>() {
        }, call));
    }

    /**
     * Reports an item: id (a String) and hid (an int) are always sent, while type is left out when
     * it is -1.
     */
    public static void reportWork(String id, int hid, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.REPORTWORK;
        MapUtils mapUtils = MapUtils.createToken();
        if (type != -1) {
            mapUtils.putBody("type", type);
        }
        Api.post(url, mapUtils.putBody("id", id).putBody("hid", hid), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Parsed into CheckRenameBean, the same response type as checkRename, so that bean must hold
     * the fields of both replies.
     */
    public static void getCompanyInfo(int id, OnRequestSubscribe<BaseBean<CheckRenameBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETCOMPANYINFO;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils
                .putBody("id", id), new BaseCallBack<BaseBean<CheckRenameBean>>(new TypeToken<BaseBean<CheckRenameBean>>() {
        }, call));
    }


    /**
     * Adjusts message counters: id and stype drop out at -1, while type is required and always
     * sent; the reply returns a MsgRedPointBean.
     */
    public static void msgNumCtrl(int id, int type, int stype, OnRequestSubscribe<BaseBean<MsgRedPointBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.MSGNUMCTRL;
        MapUtils mapUtils = MapUtils.createToken();
        if (id != -1) {
            mapUtils.putBody("id", id);
        }
        if (stype != -1) {
            mapUtils.putBody("stype", stype);

        }

        Api.post(url, mapUtils.putBody("type", type), new BaseCallBack<BaseBean<MsgRedPointBean>>(new TypeToken<BaseBean<MsgRedPointBean>>() {
        }, call));
    }

    /**
     * Looks up chat user info by the hxIm identifier with type fixed at 2, so callers cannot vary
     * type through this method.
     */
    public static void getChatUserInfo(String hxIm, OnRequestSubscribe<BaseBean<ChatConversationsBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETCHATUSERINFO;
        Api.post(url, MapUtils.createToken().putBody("hxIm", hxIm).putBody("type", 2), new BaseCallBack<BaseBean<ChatConversationsBean>>(new TypeToken<BaseBean<ChatConversationsBean>>() {
        }, call));
    }

    // 所有圈子列表
    public static void allCirclesList(int p, int rows, int type, OnRequestSubscribe<BaseBean<List<CirclesBean>>> call) {
        // This endpoint and the others on SERVER_HOST3 live under a different service prefix from
        // the SERVER_HOST2 calls, though they share HOST and the token body.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.allCirclesList;
        MapUtils mapUtils = MapUtils.createToken();

        // Paging fields and type are all required; the response is a bare List of CirclesBean
        // inside BaseBean, with no wrapper object for totals.
        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("type", type), new BaseCallBack<BaseBean<List<CirclesBean>>>(new TypeToken<BaseBean<List<CirclesBean>>>() {
        }, call));
    }

    // 圈子详情分页
    public static void circleDetailsPage(int p, int rows, int topicid, int choose, OnRequestSubscribe<BaseBean<CirclesDetailBean>> call) {
        // Paged circle detail request; topicid and choose are posted as given with no marker
        // filtering.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.circleDetailsPage;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("topicid", topicid)
                .putBody("choose", choose), new BaseCallBack<BaseBean<CirclesDetailBean>>(new TypeToken<BaseBean<CirclesDetailBean>>() {
        }, call));
    }


    /**
     * Sends id and type together on SERVER_HOST2; the reply reuses SendMsgBean, shared with
     * getSendMsg and addInterview.
     */
    public static void postResume(int id, int type, OnRequestSubscribe<BaseBean<SendMsgBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.POSTRESUME;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("id", id)
                .putBody("type", type), new BaseCallBack<BaseBean<SendMsgBean>>(new TypeToken<BaseBean<SendMsgBean>>() {
        }, call));
    }

    // 加入圈子
    public static void joinCircle(int topicid, OnRequestSubscribe<BaseBean> call) {
        // The body carries only topicid beyond the token; the reply is a raw BaseBean.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.joinCircle;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("topicid", topicid)
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    // 小视频列表
    public static void smallVideoList(int type, int rows, int p, OnRequestSubscribe<BaseBean<List<VideoListBean>>> call) {
        // Argument order here is type, rows, p, which differs from the p, rows order of most paged
        // methods; callers must match this signature, not the usual one.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.smallVideoList;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("type", type)
                .putBody("rows", rows)
                .putBody("p", p)
                , new BaseCallBack<BaseBean<List<VideoListBean>>>(new TypeToken<BaseBean<List<VideoListBean>>>() {
        }, call));
    }

    // 我关注用户的动态
    public static void myFollowerDynamicList(int rows, int p, OnRequestSubscribe<BaseBean<NewDynamicListBean>> call) {
        // Parameters are rows then p; both are posted and the reply is a NewDynamicListBean,
        // shared with newDynamicList.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.myFollowerDynamicList;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                .putBody("rows", rows)
                .putBody("p", p)
                , new BaseCallBack<BaseBean<NewDynamicListBean>>(new TypeToken<BaseBean<NewDynamicListBean>>() {
        }, call));
    }


    // 引导页广告
    public static void guidedAdvertisement(OnRequestSubscribe<BaseBean<WelComeAdBean>> call) {
        // Bare token body posted to SERVER_HOST3; the reply is a WelComeAdBean.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.guidedAdvertisement;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<WelComeAdBean>>(new TypeToken<BaseBean<WelComeAdBean>>() {
        }, call));
    }


    //    我发布的兼职
    public static void myPartTimeJob(int rows, int p, int type, OnRequestSubscribe<BaseBean<MineJZListBean>> call) {
        // SERVER_HOST4 hosts the part-time job endpoints that follow; rows, p and type are all
        // required here.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.myPartTimeJob;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("rows", rows)
                .putBody("p", p)
                .putBody("type", type)

                , new BaseCallBack<BaseBean<MineJZListBean>>(new TypeToken<BaseBean<MineJZListBean>>() {
        }, call));
    }

//    兼职搜索
    public static void searchPartTimeJob(int rows, int p, String keyword, OnRequestSubscribe<BaseBean<JZListBean>> call) {
        // rows, p and keyword are posted unconditionally; the reply shares JZListBean with
        // choosePartTimeList and partTimeHomePage.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.searchPartTimeJob;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("rows", rows)
                .putBody("p", p)
                .putBody("keyword", keyword)

                , new BaseCallBack<BaseBean<JZListBean>>(new TypeToken<BaseBean<JZListBean>>() {
        }, call));
    }

//    发布兼职中获取菜单选项
    public static void getAllChoicev3(int pid, int type, OnRequestSubscribe<BaseBean<AllChoiceListBean>> call) {
        // pid is left out at -1 so the top level of options can be requested, and type is always
        // sent; a non-negative pid asks for that branch.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.getAllChoicev3;
        MapUtils mapUtils = MapUtils.createToken();
        if (pid != -1) {
            mapUtils.putBody("pid", pid);
        }


        Api.post(url, mapUtils
                        .putBody("type", type)
                , new BaseCallBack<BaseBean<AllChoiceListBean>>(new TypeToken<BaseBean<AllChoiceListBean>>() {
        }, call));
    }


//    获取联系方式
    public static void clickToViewContact(int id, OnRequestSubscribe<BaseBean<ViewCotactBean>> call) {
        // Posts only the id; the contact details come back in ViewCotactBean.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.clickToViewContact;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                        .putBody("id", id)
                , new BaseCallBack<BaseBean<ViewCotactBean>>(new TypeToken<BaseBean<ViewCotactBean>>() {
        }, call));
    }




//    开启/关闭兼职
    public static void openingClosingPartTimeJob(int id, int type, OnRequestSubscribe<BaseBean> call) {
        // id and type are both required; what each type value does is decided by the server.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.openingClosingPartTimeJob;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id).putBody("type", type), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * Paged request with p before rows; the result is parsed as a JZListBean rather than a bare
     * List.
     */
    public static void choosePartTimeList(int p, int rows, OnRequestSubscribe<BaseBean<JZListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.choosePartTimeList;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils
                        .putBody("p", p)
                        .putBody("rows", rows)
                , new BaseCallBack<BaseBean<JZListBean>>(new TypeToken<BaseBean<JZListBean>>() {
        }, call));
    }


    /**
     * 操作兼职信息
     *
     * @param id
     * @param type 操作类型
     * @param call
     */
    public static void selectPartTimeInfo(int id, int type, OnRequestSubscribe<BaseBean> call) {
        // id and type go to selectPartTimeInfo; the reply is a raw BaseBean.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.selectPartTimeInfo;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id)
                        .putBody("type", type)
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * 修改兼职信息获取
     *
     * @param id
     * @param call
     */
    public static void modifyPartTimeJobInfoGet(int id, OnRequestSubscribe<BaseBean<JZInfoBean>> call) {
        // Fetches the stored record for editing; the id is posted unfiltered.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.modifyPartTimeJobInfoGet;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                        .putBody("id", id)
                , new BaseCallBack<BaseBean<JZInfoBean>>(new TypeToken<BaseBean<JZInfoBean>>() {
        }, call));
    }


    /**
     * 修改兼职 并提交
     *
     * @param id
     * @param certificateProfessional
     * @param contractTime
     * @param effectiveTime
     * @param noteContent
     * @param operationMethod
     * @param partTimeType
     * @param register
     * @param registrationIs
     * @param salary
     * @param salaryType
     * @param socialSecurity
     * @param threeKindsPeople
     * @param call
     */
    public static void modifyPartTimeSaveToSubmit(int id, String certificateProfessional, int contractTime, int effectiveTime,
                                                  String noteContent, String operationMethod, int partTimeType, String register, String registrationIs,
                                                  int salary, String salaryType, String socialSecurity, String threeKindsPeople,

                                                  OnRequestSubscribe<BaseBean> call) {
        // Unlike most save methods here, no field is filtered: all thirteen arguments, nulls and
        // empty strings included, are handed to putBody as given, so callers must pass the
        // complete record they want stored.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.modifyPartTimeSaveToSubmit;
        MapUtils mapUtils = MapUtils.createToken();

        // id leads the chain and is sent even when it is 0 or -1, since there is no marker check.
        Api.post(url, mapUtils.putBody("id", id)
                        .putBody("certificateProfessional", certificateProfessional)
                        .putBody("contractTime", contractTime)
                        .putBody("effectiveTime", effectiveTime)
                        .putBody("noteContent", noteContent)
                        .putBody("operationMethod", operationMethod)
                        .putBody("partTimeType", partTimeType)
                        .putBody("register", register)
                        .putBody("registrationIs", registrationIs)
                        .putBody("salary", salary)
                        .putBody("salaryType", salaryType)
                        .putBody("socialSecurity", socialSecurity)
                        .putBody("threeKindsPeople", threeKindsPeople),

                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * 发布兼职
     *
     * @param certificateProfessional
     * @param contractTime
     * @param effectiveTime
     * @param noteContent
     * @param operationMethod
     * @param partTimeType
     * @param register
     * @param registrationIs
     * @param salary
     * @param salaryType
     * @param socialSecurity
     * @param threeKindsPeople
     * @param call
     */
    public static void releasePartTimeJob(String certificateProfessional, int contractTime, int effectiveTime,
                                          String noteContent, String operationMethod, int partTimeType, String register, String registrationIs,
                                          int salary, String salaryType, String socialSecurity, String threeKindsPeople,  OnRequestSubscribe<BaseBean> call) {
        // Same field list as modifyPartTimeSaveToSubmit without id, posted to releasePartTimeJob;
        // every argument is sent unconditionally.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.releasePartTimeJob;

        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                        .putBody("certificateProfessional", certificateProfessional)
                        .putBody("contractTime", contractTime)
                        .putBody("effectiveTime", effectiveTime)
                        .putBody("noteContent", noteContent)
                        .putBody("operationMethod", operationMethod)
                        .putBody("partTimeType", partTimeType)
                        .putBody("register", register)
                        .putBody("registrationIs", registrationIs)
                        .putBody("salary", salary)
                        .putBody("salaryType", salaryType)
                        .putBody("socialSecurity", socialSecurity)
                        .putBody("threeKindsPeople", threeKindsPeople)

                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * rows, p and sort are all required; sort is forwarded as given and its meaning lies with the
     * server.
     */
    public static void partTimeHomePage(int rows, int p, int sort, OnRequestSubscribe<BaseBean<JZListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.partTimeHomePage;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                        .putBody("rows", rows)
                        .putBody("p", p)
                        .putBody("sort", sort)

                , new BaseCallBack<BaseBean<JZListBean>>(new TypeToken<BaseBean<JZListBean>>() {
        }, call));
    }


    /**
     * 兼职详情
     *
     * @param id
     * @param call
     */
    public static void partTimeJobDetails(int id, OnRequestSubscribe<BaseBean<JZDetailsBean>> call) {
        // Single-id detail request; the reply is a JZDetailsBean.
        String url = Constans.HOST + Constans.SERVER_HOST4 + Constans.Action.partTimeJobDetails;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                        .putBody("id", id)
                , new BaseCallBack<BaseBean<JZDetailsBean>>(new TypeToken<BaseBean<JZDetailsBean>>() {
        }, call));
    }







    /**
     * 市场动态列表
     *
     * @param rows
     * @param p
     * @param call
     */
    public static void newDynamicList(int rows, int p, OnRequestSubscribe<BaseBean<NewDynamicListBean>> call) {
        // Paged list on SERVER_HOST3; rows comes before p in the signature.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.newDynamicList;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                        .putBody("rows", rows)
                        .putBody("p", p)
                , new BaseCallBack<BaseBean<NewDynamicListBean>>(new TypeToken<BaseBean<NewDynamicListBean>>() {
        }, call));
    }


    public static void releaseSmallVideo(String content, String address, String cover, String latitude, String longitude,
                                         int topic_id, String video_height, String video_url, String video_width, OnRequestSubscribe<BaseBean> call) {
        // Publishes a short video. address, latitude and longitude are optional via
        // SafeUtil.isStrSafe and topic_id via -1, while content, cover, video_url and the two size
        // strings are always sent.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.releaseSmallVideo;
        MapUtils mapUtils = MapUtils.createToken();

        if (SafeUtil.isStrSafe(address)) {
            mapUtils.putBody("address", address);
        }
        if (SafeUtil.isStrSafe(latitude)) {
            mapUtils.putBody("latitude", latitude);
        }
        if (SafeUtil.isStrSafe(longitude)) {
            mapUtils.putBody("longitude", longitude);
        }
        // topic_id -1 means the video is not attached to a topic; 0 and above are sent.
        if (topic_id != -1) {
            mapUtils.putBody("topic_id", topic_id);
        }

        // The required fields are chained after the optional ones, so the body is complete once
        // this chain returns; video dimensions are forwarded as strings without checks.
        Api.post(url, mapUtils.putBody("content", content)
                        .putBody("cover", cover)
                        .putBody("video_height", video_height)
                        .putBody("video_url", video_url)
                        .putBody("video_width", video_width)


                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));


    }

    //小视频评论列表
    public static void videoCommentList(int id, int p, int rows, OnRequestSubscribe<BaseBean<NewVideoCommentListBean>> call) {
        // Paged comments for the item id; all three ints are required.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.videoCommentList;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id)
                        .putBody("p", p)
                        .putBody("rows", rows)

                , new BaseCallBack<BaseBean<NewVideoCommentListBean>>(new TypeToken<BaseBean<NewVideoCommentListBean>>() {
        }, call));
    }

    // 点赞
    public static void fabulousApi(int id, int type, OnRequestSubscribe<BaseBean> call) {
        // Likes an item: id and type are always sent; the reply is a raw BaseBean.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.fabulousApi;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                        .putBody("id", id)
                        .putBody("type", type)
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * Returns BaseBean<List<ViedoListBean>>, a different bean from the VideoListBean used by
     * smallVideoList, so the two lists are parsed into separate types.
     */
    public static void smallVideoPageForDetails(int id, int type, int p, int rows, OnRequestSubscribe<BaseBean<List<ViedoListBean>>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.smallVideoPageForDetails;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils

                        .putBody("id", id)
                        .putBody("type", type)
                        .putBody("p", p)
                        .putBody("rows", rows)


                , new BaseCallBack<BaseBean<List<ViedoListBean>>>(new TypeToken<BaseBean<List<ViedoListBean>>>() {
        }, call));


    }

    //关注用户
    public static void videoUserFollowOperation(int usercode, OnRequestSubscribe<BaseBean> call) {
        // usercode is an int in this method, while most methods taking usercode use a String; the
        // value is posted as an int.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.videoUserFollowOperation;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                        .putBody("usercode", usercode)
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Every field is required; usercode is a String here, matching getUserHomeInfo, but the
     * endpoint and response type differ.
     */
    public static void callUserHomeInfo(String usercode, int p, int rows, int type, OnRequestSubscribe<BaseBean<NewUserHomeBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.callUserHomeInfo;

        Api.post(url, MapUtils.createToken()
                        .putBody("usercode", usercode)

                        .putBody("p", p)
                        .putBody("rows", rows)
                        .putBody("type", type)

                , new BaseCallBack<BaseBean<NewUserHomeBean>>(new TypeToken<BaseBean<NewUserHomeBean>>() {
        }, call));


    }

    //查看简历
    public static void listViewResume(int p, int rows, OnRequestSubscribe<BaseBean<List<CheckJLListBean>>> call) {
        // Paged request on SERVER_HOST3 returning a bare List of CheckJLListBean.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.listViewResume;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("p", p)

                        .putBody("rows", rows)

                , new BaseCallBack<BaseBean<List<CheckJLListBean>>>(new TypeToken<BaseBean<List<CheckJLListBean>>>() {
        }, call));

    }


    // 评论点赞
    public static void fabulousEvaluateApi(int cid, int id, int type, OnRequestSubscribe<BaseBean> call) {
        // cid, id and type are all sent unconditionally; compare fabulousCommentPeopleList, which
        // drops cid and id at -1.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.fabulousEvaluateApi;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("cid", cid)

                        .putBody("id", id)
                        .putBody("type", type)

                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    //点赞人列表
    public static void fabulousCommentPeopleList(int cid, int id, int p, int rows, int type, OnRequestSubscribe<BaseBean<List<ZanUserListBean>>> call) {
        // cid and id each drop out at -1, so the call can target either one or neither; p, rows
        // and type are always present.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.fabulousCommentPeopleList;
        MapUtils mapUtils = MapUtils.createToken();
        if (cid != -1) {
            mapUtils.putBody("cid", cid);
        }
        if (id != -1) {
            mapUtils.putBody("id", id);

        }

        Api.post(url, mapUtils.putBody("p", p)

                        .putBody("rows", rows)
                        .putBody("type", type)

                , new BaseCallBack<BaseBean<List<ZanUserListBean>>>(new TypeToken<BaseBean<List<ZanUserListBean>>>() {
        }, call));
    }


    /**
     * Same optional cid and id as fabulousCommentPeopleList, but no type field is sent; p and rows
     * are required.
     */
    public static void secondLevelCommentList(int cid, int id, int p, int rows,OnRequestSubscribe<BaseBean<SecondLevelCommentListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.secondLevelCommentList;
        MapUtils mapUtils = MapUtils.createToken();

        if (cid != -1) {
            mapUtils.putBody("cid", cid);
        }
        if (id != -1) {
            mapUtils.putBody("id", id);

        }


        Api.post(url, mapUtils.putBody("p", p)

                        .putBody("rows", rows)


                , new BaseCallBack<BaseBean<SecondLevelCommentListBean>>(new TypeToken<BaseBean<SecondLevelCommentListBean>>() {
        }, call));

    }

    /**
     * Matches secondLevelCommentList plus an always-sent type, and parses the same
     * SecondLevelCommentListBean.
     */
    public static void homePageReview(int cid, int id, int p, int rows, int type,OnRequestSubscribe<BaseBean<SecondLevelCommentListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.homePageReview;
        MapUtils mapUtils = MapUtils.createToken();

        if (cid != -1) {
            mapUtils.putBody("cid", cid);
        }

        if (id != -1) {
            mapUtils.putBody("id", id);

        }


        Api.post(url, mapUtils.putBody("p", p)

                        .putBody("rows", rows)
                        .putBody("type", type)


                , new BaseCallBack<BaseBean<SecondLevelCommentListBean>>(new TypeToken<BaseBean<SecondLevelCommentListBean>>() {
        }, call));

    }


    // 动态评论
    public static void commentDynamicBean(int cid, String content, int id, int type, OnRequestSubscribe<BaseBean> call) {
        // Posts to the commentApi action on SERVER_HOST3; cid is included only when not -1, so -1
        // signals a top-level comment rather than a reply.
        String url = Constans.HOST + Constans.SERVER_HOST3 + Constans.Action.commentApi;
        MapUtils mapUtils = MapUtils.createToken();
        if (cid != -1) {
            mapUtils.putBody("cid", cid);
        }

        // content is sent without a SafeUtil check, so an empty comment reaches the server
        // unfiltered.
        Api.post(url, mapUtils.putBody("id", id)

                        .putBody("content", content)
                        .putBody("type", type)

                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    //获取工作经验详情
    public static void getWorkExperience(final int id, OnRequestSubscribe<BaseBean<WorkExperience>> call) {
        // The final modifier on id has no effect outside this method; the id is posted unfiltered.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETWORKEXPERIENCEINFO;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id), new BaseCallBack<BaseBean<WorkExperience>>(new TypeToken<BaseBean<WorkExperience>>() {
        }, call));
    }

    // 扫描登陆
    public static void scanLogin(String GUID, OnRequestSubscribe<BaseBean> call) {
        // Sends the GUID string as given; the reply is a raw BaseBean.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.SCANLOGIN;
        Api.post(url, MapUtils.createToken().putBody("GUID", GUID), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    //删除经验
    public static void delWorkExperience(int id, OnRequestSubscribe<BaseBean> call) {
        // Single-id delete; the reply carries no typed payload.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.DELWORKEXPERIENCE;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    //删除动态
    public static void delDynamic(String id, OnRequestSubscribe<BaseBean> call) {
        // Takes the id as a String, unlike delWorkExperience's int.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.DELDYNAMIC;
        Api.post(url, MapUtils.createToken().putBody("id", id), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    //收藏职位
    public static void collectionWork(int id, String remarks, int type, OnRequestSubscribe<BaseBean> call) {
        // remarks is optional via SafeUtil.isStrSafe, while id and type are always sent.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.COLLECTIONWORK;
        MapUtils mapUtils = MapUtils.createToken();

        if (SafeUtil.isStrSafe(remarks)) {
            mapUtils.putBody("remarks", remarks);
        }
        Api.post(url, mapUtils.putBody("id", id)
                        .putBody("type", type)

                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    //收藏简历
    public static void collectionResume(int id, String remarks, int type, OnRequestSubscribe<BaseBean> call) {
        // Same body shape as collectionWork, posted to COLLECTIONRESUME.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.COLLECTIONRESUME;
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(remarks)) {
            mapUtils.putBody("remarks", remarks);
        }
        Api.post(url, mapUtils.putBody("id", id)
                        .putBody("type", type)

                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Single-id request; the reply is a raw BaseBean.
     */
    public static void resumeImproperHandle(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.resumeImproperHandle;

        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    //获取城市与职位联动
    public static void getCityAndJobLinkage(int superiorId, int type, OnRequestSubscribe<BaseBean<ChoiceBean>> call) {
        // Unlike the -1 markers elsewhere, 0 marks superiorId as absent here, so a top-level
        // lookup passes 0 and -1 would be sent.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETCITYANDJOBLINKAGE;
        MapUtils mapUtils = MapUtils.createToken();
        if (superiorId != 0) {
            mapUtils.putBody("superiorId", superiorId);
        }
        Api.post(url, mapUtils.putBody("type", type)
                , new BaseCallBack<BaseBean<ChoiceBean>>(new TypeToken<BaseBean<ChoiceBean>>() {
        }, call));
    }

    //更换绑定手机发送短信
    public static void changePhoneOne(String code, String code_token, OnRequestSubscribe<BaseBean> call) {
        // code and code_token are both required and sent as given; the next step, changePhoneTow,
        // repeats them with the new mobile.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.CHANGEBINDPHONE;
        Api.post(url, MapUtils.createToken().putBody("code", code).putBody("code_token", code_token), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    //更换绑定手机提交新的手机号码
    public static void changePhoneTow(String code, String code_token, String mobile, OnRequestSubscribe<BaseBean> call) {
        // Note the key is code_token here, while thirdBindingMobile and login use codeToken; keys
        // must match what each action expects.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.CHANGEBINDPHTOW;
        Api.post(url, MapUtils.createToken().putBody("code", code).putBody("code_token", code_token).putBody("mobile", mobile), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    //第三方账号绑定手机
    public static void thirdBindingMobile(String code, String codeToken, String mobile, OnRequestSubscribe<BaseBean> call) {
        // code, codeToken and mobile are always sent; the reply is a raw BaseBean.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.thirdBindingMobile;
        Api.post(url, MapUtils.createToken().putBody("code", code).putBody("codeToken", codeToken).putBody("mobile", mobile), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Bare token body; the reply is an IsBindBean.
     */
    public static void isBindAccount(OnRequestSubscribe<BaseBean<IsBindBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.ISBIND;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<IsBindBean>>(new TypeToken<BaseBean<IsBindBean>>() {
        }, call));
    }

    /**
     * Bare token body parsed into MineResumeInfoBean.
     */
    public static void getMineResumeInfo(OnRequestSubscribe<BaseBean<MineResumeInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETMINERESUMEINFO;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<MineResumeInfoBean>>(new TypeToken<BaseBean<MineResumeInfoBean>>() {
        }, call));
    }

    /**
     * Bare token body; the saved text comes back in SelfCommentInfoBean.
     */
    public static void getSelfCommentInfo(OnRequestSubscribe<BaseBean<SelfCommentInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETSELFCOMMENTINFO;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<SelfCommentInfoBean>>(new TypeToken<BaseBean<SelfCommentInfoBean>>() {
        }, call));
    }

    /**
     * evaluation_content is posted without a SafeUtil check, so an empty string is sent as is.
     */
    public static void saveSelfCommentInfo(String evaluation_content, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.SAVESELFCOMMENTINFO;
        Api.post(url, MapUtils.createToken().putBody("evaluation_content", evaluation_content), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * Bare token body parsed into JobIntensionInfoBean.
     */
    public static void getJobIntensionInfo(OnRequestSubscribe<BaseBean<JobIntensionInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETJOBINTENSIONINFO;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<JobIntensionInfoBean>>(new TypeToken<BaseBean<JobIntensionInfoBean>>() {
        }, call));
    }

    /**
     * Single-id fetch returning AddJobIntensionInfoBean.
     */
    public static void headhuntingGetSingleJobIntension(int id, OnRequestSubscribe<BaseBean<AddJobIntensionInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.headhuntingGetSingleJobIntension;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id)
                , new BaseCallBack<BaseBean<AddJobIntensionInfoBean>>(new TypeToken<BaseBean<AddJobIntensionInfoBean>>() {
        }, call));
    }


    /**
     * Every field uses 0 as its absent marker, not -1: saveJobIntensionInfo(5, 0, ...) sends
     * job_cityid=5 and omits job_experience, so a value of 0 is never transmitted, and passing -1
     * would send -1.
     */
    public static void saveJobIntensionInfo(int job_cityid, int job_experience, int job_provinceid, int job_status, int post_lv1, int post_lv2, int post_lv3, int salary_max, int salary_min, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.SAVEJOBINTENSIONINFO;

        MapUtils mapUtils = MapUtils.createToken();
        // Each check is independent, so an all-zero call posts only the createToken base.
        if (job_cityid != 0) {
            mapUtils.putBody("job_cityid", job_cityid);
        }
        if (job_experience != 0) {
            mapUtils.putBody("job_experience", job_experience);
        }
        if (job_provinceid != 0) {
            mapUtils.putBody("job_provinceid", job_provinceid);
        }
        if (job_status != 0) {
            mapUtils.putBody("job_status", job_status);
        }
        if (post_lv1 != 0) {
            mapUtils.putBody("post_lv1", post_lv1);
        }
        if (post_lv2 != 0) {
            mapUtils.putBody("post_lv2", post_lv2);
        }
        if (post_lv3 != 0) {
            mapUtils.putBody("post_lv3", post_lv3);
        }
        if (salary_max != 0) {
            mapUtils.putBody("salary_max", salary_max);
        }
        if (salary_min != 0) {
            mapUtils.putBody("salary_min", salary_min);
        }
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * Same 0-as-absent rule as saveJobIntensionInfo for all nine filter fields, plus type, which
     * is always appended.
     */
    public static void headhuntingChoicePositionOrJobIntention(int cityid, int type, int education, int work_experience,
                                                               int provinceid, int post_lv1, int post_lv2, int post_lv3, int salary_max, int salary_min, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.headhuntingChoicePositionOrJobIntention;

        MapUtils mapUtils = MapUtils.createToken();
        if (cityid != 0) {
            mapUtils.putBody("cityid", cityid);
        }
        if (work_experience != 0) {
            mapUtils.putBody("work_experience", work_experience);
        }
        if (provinceid != 0) {
            mapUtils.putBody("provinceid", provinceid);
        }
        if (education != 0) {
            mapUtils.putBody("education", education);
        }
        if (post_lv1 != 0) {
            mapUtils.putBody("post_lv1", post_lv1);
        }
        if (post_lv2 != 0) {
            mapUtils.putBody("post_lv2", post_lv2);
        }
        if (post_lv3 != 0) {
            mapUtils.putBody("post_lv3", post_lv3);
        }
        if (salary_max != 0) {
            mapUtils.putBody("salary_max", salary_max);
        }
        if (salary_min != 0) {
            mapUtils.putBody("salary_min", salary_min);
        }
        // type is the only unconditional field, so callers must always choose it.
        Api.post(url, mapUtils.putBody("type", type)
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * Strings are filtered with SafeUtil.isStrSafe and ints with 0 as absent; leaving id at 0
     * omits it, so the request carries no id.
     */
    public static void saveWorkExperienceInfo(String corporate_name, int id, int post_lv1, int post_lv2, int post_lv3,
                                              String working_content, String working_hours, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.SAVEWORKEXPERIENCEINFO;
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(corporate_name)) {
            mapUtils.putBody("corporate_name", corporate_name);
        }
        if (SafeUtil.isStrSafe(working_content)) {
            mapUtils.putBody("working_content", working_content);
        }
        if (SafeUtil.isStrSafe(working_hours)) {
            mapUtils.putBody("working_hours", working_hours);
        }
        // Because 0 is the marker, an id of 0 cannot be sent through this method.
        if (id != 0) {
            mapUtils.putBody("id", id);
        }
        if (post_lv1 != 0) {
            mapUtils.putBody("post_lv1", post_lv1);
        }
        if (post_lv2 != 0) {
            mapUtils.putBody("post_lv2", post_lv2);
        }
        if (post_lv3 != 0) {
            mapUtils.putBody("post_lv3", post_lv3);
        }
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Paged list where type is always sent; the reply is a List of FansCareListBean.
     */
    public static void getFansCareList(int p, int rows, int type, OnRequestSubscribe<BaseBean<List<FansCareListBean>>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETFANSCARELIST;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("type", type), new BaseCallBack<BaseBean<List<FansCareListBean>>>(new TypeToken<BaseBean<List<FansCareListBean>>>() {
        }, call));
    }


    /**
     * idStr is a String posted as given, so callers format any multi-id value before calling.
     */
    public static void handleCompanyMembersApply(String idStr, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.handleCompanyMembersApply;
        Api.post(url, MapUtils.createToken().putBody("idStr", idStr).putBody("type", type)
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * Paged list of pending member applications with no filter fields.
     */
    public static void companyMembersApplyList(int p, int rows, OnRequestSubscribe<BaseBean<List<CompanyMembersApplyListBean>>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.companyMembersApplyList;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<List<CompanyMembersApplyListBean>>>(new TypeToken<BaseBean<List<CompanyMembersApplyListBean>>>() {
        }, call));
    }


    /**
     * id and type both required; posted to the OPERATINGPOSITION action.
     */
    public static void dealPositioon(int id, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.OPERATINGPOSITION;

        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id)
                .putBody("type", type), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));


    }

    /**
     * Same id and type body as dealPositioon, sent to operatingResume.
     */
    public static void operatingResume(int id, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.operatingResume;

        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id)
                .putBody("type", type), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));

    }


    /**
     * Paged request; the reply is a bare List of PositionListBean.
     */
    public static void getPositionList(int p, int rows, OnRequestSubscribe<BaseBean<List<PositionListBean>>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.POSITIONLIST;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<List<PositionListBean>>>(new TypeToken<BaseBean<List<PositionListBean>>>() {
        }, call));
    }

    /**
     * Same paging body as getPositionList but parsed into JobListBean.
     */
    public static void imPositionList(int p, int rows, OnRequestSubscribe<BaseBean<JobListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.IMPOSITIONLIST;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<JobListBean>>(new TypeToken<BaseBean<JobListBean>>() {
        }, call));
    }


    /**
     * Paged request returning a List of MsgListBean.
     */
    public static void getMsgList(int p, int rows, OnRequestSubscribe<BaseBean<List<MsgListBean>>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETMSGLIST;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<List<MsgListBean>>>(new TypeToken<BaseBean<List<MsgListBean>>>() {
        }, call));

    }

    /**
     * type is required alongside paging and selects which messages come back.
     */
    public static void commentsAndFabulousMessageList(int p, int rows, int type, OnRequestSubscribe<BaseBean<List<MsgCommentListBean>>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.commentsAndFabulousMessageList;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("type", type), new BaseCallBack<BaseBean<List<MsgCommentListBean>>>(new TypeToken<BaseBean<List<MsgCommentListBean>>>() {
        }, call));

    }

    /**
     * usercode and type are both required; the response is a raw BaseBean.
     */
    public static void careOrDiscare(int type, String usercode, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.CAREORDISCARE;
        Api.post(url, MapUtils.createToken().putBody("usercode", usercode).putBody("type", type), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * Paged request returning a List of CommentListBean.
     */
    public static void getCommentList(int p, int rows, OnRequestSubscribe<BaseBean<List<CommentListBean>>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETCOMMENTLIST;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<List<CommentListBean>>>(new TypeToken<BaseBean<List<CommentListBean>>>() {
        }, call));
    }


    /**
     * Paged request sharing JobListBean with searchWork and getJobList.
     */
    public static void getMineCollectionWork(int p, int rows, OnRequestSubscribe<BaseBean<JobListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.MINECOLLECTIONWORK;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<JobListBean>>(new TypeToken<BaseBean<JobListBean>>() {
        }, call));
    }

    /**
     * keyword is posted without a SafeUtil check, so an empty keyword is sent as is.
     */
    public static void searchWork(String keyword, int p, int rows, OnRequestSubscribe<BaseBean<JobListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.SEARCHWORK;

        Api.post(url, MapUtils.createToken().putBody("keyword", keyword)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<JobListBean>>(new TypeToken<BaseBean<JobListBean>>() {
        }, call));
    }

    //我发布的职位
    public static void getMineWork(int type, int p, int rows, OnRequestSubscribe<BaseBean<MineWorkListBean>> call) {
        // type, p and rows are all required; parsed into MineWorkListBean.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETMINEWORK;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("type", type)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<MineWorkListBean>>(new TypeToken<BaseBean<MineWorkListBean>>() {
        }, call));
    }

    //我代发的职位
    public static void getMinePostPosition(int type, int p, int rows, OnRequestSubscribe<BaseBean<MineWorkListBean>> call) {

        // Same body and bean as getMineWork, posted to MINEPOSTPOSITION.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.MINEPOSTPOSITION;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("type", type)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<MineWorkListBean>>(new TypeToken<BaseBean<MineWorkListBean>>() {
        }, call));
    }

    //我发布的简历
    public static void headhuntingResumeList(int type, int p, int rows, OnRequestSubscribe<BaseBean<List<MineResumeListBean>>> call) {
        // Paged request with type; the reply is a bare List of MineResumeListBean.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.headhuntingResumeList;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("type", type)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<List<MineResumeListBean>>>(new TypeToken<BaseBean<List<MineResumeListBean>>>() {
        }, call));
    }


    //我推荐的职位
    public static void myRecommendPosition(int type, int p, int rows, OnRequestSubscribe<BaseBean<MyRecommendPositionListBean>> call) {
        // Parsed into MyRecommendPositionListBean, shared with myRecommendResume.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.myRecommendPosition;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("type", type)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<MyRecommendPositionListBean>>(new TypeToken<BaseBean<MyRecommendPositionListBean>>() {
        }, call));
    }

    //我推荐的简历
    public static void myRecommendResume(int type, int p, int rows, OnRequestSubscribe<BaseBean<MyRecommendPositionListBean>> call) {
        // Same bean and body shape as myRecommendPosition, sent to myRecommendResume.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.myRecommendResume;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("type", type)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<MyRecommendPositionListBean>>(new TypeToken<BaseBean<MyRecommendPositionListBean>>() {
        }, call));

    }


    //我嗅到的简历
    public static void getMyGetResume(int type, int p, int rows, OnRequestSubscribe<BaseBean<ResumeListBean>> call) {
        // type, p and rows all sent; the reply is a ResumeListBean, shared by several resume list
        // calls.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.MINEGETRESUME;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("type", type)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<ResumeListBean>>(new TypeToken<BaseBean<ResumeListBean>>() {
        }, call));
    }


    //猎头收到的简历
    public static void getMyGetResumeByLt(int type, int p, int rows, OnRequestSubscribe<BaseBean<ResumeListBean>> call) {
        // Same body as getMyGetResume, posted to headhuntReceivedResume.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.headhuntReceivedResume;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("type", type)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<ResumeListBean>>(new TypeToken<BaseBean<ResumeListBean>>() {
        }, call));
    }


    /**
     * Paging only; parsed into ResumeListBean.
     */
    public static void getMineCollectionResume(int p, int rows, OnRequestSubscribe<BaseBean<ResumeListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.MINECOLLECTIONRESUME;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<ResumeListBean>>(new TypeToken<BaseBean<ResumeListBean>>() {
        }, call));
    }


    /**
     * Bare token body parsed into MyCompanyBean.
     */
    public static void getMyCoompany(OnRequestSubscribe<BaseBean<MyCompanyBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.MYCOMPANY;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean<MyCompanyBean>>(new TypeToken<BaseBean<MyCompanyBean>>() {
        }, call));
    }


    /**
     * Bare token body; the reply is a raw BaseBean.
     */
    public static void outMyCoompany(OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.OUTMYCOMPANY;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * Single int id; the reply is a CompanyInfoBean.
     */
    public static void companyInfo(int id, OnRequestSubscribe<BaseBean<CompanyInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.COMPNAYINFO;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id)
                , new BaseCallBack<BaseBean<CompanyInfoBean>>(new TypeToken<BaseBean<CompanyInfoBean>>() {
        }, call));
    }


    /**
     * id and type both required for the delete.
     */
    public static void delMyComment(int id, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.delMyComment;

        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                .putBody("id", id)
                .putBody("type", type), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * The id is a String here, while companyInfo takes an int.
     */
    public static void companyHeadInfo(String id, OnRequestSubscribe<BaseBean<CompanyHeadBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.COMPNAYHEADINFO;

        Api.post(url, MapUtils.createToken()
                .putBody("id", id), new BaseCallBack<BaseBean<CompanyHeadBean>>(new TypeToken<BaseBean<CompanyHeadBean>>() {
        }, call));
    }


    /**
     * Bare token body; the reply is a NewUserBean.
     */
    public static void queryIsWriteNameAndHead(OnRequestSubscribe<BaseBean<NewUserBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.queryIsWriteNameAndHead;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils, new BaseCallBack<BaseBean<NewUserBean>>(new TypeToken<BaseBean<NewUserBean>>() {
        }, call));
    }


    /**
     * Posts to the topicList action; id drops out at -1, while type, p and rows are always sent.
     */
    public static void topicDetails(int id, int type, int p, int rows, OnRequestSubscribe<BaseBean<TopicDetailsBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.topicList;

        MapUtils mapUtils = MapUtils.createToken();
        if (id != -1) {
            mapUtils.putBody("id", id);
        }

        Api.post(url, mapUtils
                .putBody("type", type)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<TopicDetailsBean>>(new TypeToken<BaseBean<TopicDetailsBean>>() {
        }, call));
    }


    /**
     * keyword is sent unfiltered along with paging.
     */
    public static void searchCompany(String keyword, int p, int rows, OnRequestSubscribe<BaseBean<CompanyListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.SEARCHCOMPANY;

        Api.post(url, MapUtils.createToken()
                .putBody("keyword", keyword)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<CompanyListBean>>(new TypeToken<BaseBean<CompanyListBean>>() {
        }, call));
    }


    /**
     * keyword is sent unfiltered along with paging; the reply is a ResumeListBean.
     */
    public static void searchResume(String keyword, int p, int rows, OnRequestSubscribe<BaseBean<ResumeListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.searchResume;

        Api.post(url, MapUtils.createToken()
                .putBody("keyword", keyword)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<ResumeListBean>>(new TypeToken<BaseBean<ResumeListBean>>() {
        }, call));
    }


    /**
     * String id plus paging, all unconditional.
     */
    public static void companyComment(String id, int p, int rows, OnRequestSubscribe<BaseBean<CompanyCommentBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.COMPANYCOMMENT;

        Api.post(url, MapUtils.createToken()
                .putBody("id", id)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<CompanyCommentBean>>(new TypeToken<BaseBean<CompanyCommentBean>>() {
        }, call));
    }


    /**
     * String id plus paging, all unconditional; the reply is a CompanyHomeRecruitInfoBean.
     */
    public static void companyHomeRecruitInfo(String id, int p, int rows, OnRequestSubscribe<BaseBean<CompanyHomeRecruitInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.companyHomeRecruitInfo;

        Api.post(url, MapUtils.createToken()
                .putBody("id", id)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<CompanyHomeRecruitInfoBean>>(new TypeToken<BaseBean<CompanyHomeRecruitInfoBean>>() {
        }, call));
    }


    /**
     * Same id and paging body as companyHomeRecruitInfo, parsed into
     * CompanyHomeInterviewExperienceBean.
     */
    public static void companyHomeInterviewExperience(String id, int p, int rows, OnRequestSubscribe<BaseBean<CompanyHomeInterviewExperienceBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.companyHomeInterviewExperience;

        Api.post(url, MapUtils.createToken()
                .putBody("id", id)
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<CompanyHomeInterviewExperienceBean>>(new TypeToken<BaseBean<CompanyHomeInterviewExperienceBean>>() {
        }, call));
    }


    /**
     * String id only; the reply is a CompanyHomeWagesInfoBean.
     */
    public static void companyHomeWagesInfo(String id, OnRequestSubscribe<BaseBean<CompanyHomeWagesInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.companyHomeWagesInfo;

        Api.post(url, MapUtils.createToken()
                .putBody("id", id), new BaseCallBack<BaseBean<CompanyHomeWagesInfoBean>>(new TypeToken<BaseBean<CompanyHomeWagesInfoBean>>() {
        }, call));
    }


    /**
     * usercode is posted without a check, so an empty or null value is handed to putBody
     * unchanged.
     */
    public static void getUserDynamicList(int p, int rows, String usercode, OnRequestSubscribe<BaseBean<DynamicListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.MINEDYNAMICLIST;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("usercode", usercode)
                , new BaseCallBack<BaseBean<DynamicListBean>>(new TypeToken<BaseBean<DynamicListBean>>() {
        }, call));
    }


    /**
     * is_anonymous is always sent with paging; what its values select is left to the server.
     */
    public static void getDynamicList(int p, int rows, int is_anonymous, OnRequestSubscribe<BaseBean<DynamicListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETDYNAMICLIST;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("is_anonymous", is_anonymous)
                , new BaseCallBack<BaseBean<DynamicListBean>>(new TypeToken<BaseBean<DynamicListBean>>() {
        }, call));
    }


    /**
     * Paged replies under cid; all three are required.
     */
    public static void getMoreDynamicCommentList(int p, int rows, int cid, OnRequestSubscribe<BaseBean<DynamicMoreCommentListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETDYNAMICMORECOMMENTLIST;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("cid", cid), new BaseCallBack<BaseBean<DynamicMoreCommentListBean>>(new TypeToken<BaseBean<DynamicMoreCommentListBean>>() {
        }, call));
    }


    /**
     * Adds a String company id to the cid-and-paging body; parsed into DynamicMoreCommentListBean.
     */
    public static void getMoreCompanyCommentList(int p, int rows, int cid, String id, OnRequestSubscribe<BaseBean<DynamicMoreCommentListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.COMPANYCOMMENTMORE;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("cid", cid)
                .putBody("id", id), new BaseCallBack<BaseBean<DynamicMoreCommentListBean>>(new TypeToken<BaseBean<DynamicMoreCommentListBean>>() {
        }, call));
    }


    /**
     * Same body as getMoreCompanyCommentList, sent to companyHomeInterviewExperienceMore.
     */
    public static void companyHomeInterviewExperienceMore(int p, int rows, int cid, String id, OnRequestSubscribe<BaseBean<DynamicMoreCommentListBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.companyHomeInterviewExperienceMore;
        MapUtils mapUtils = MapUtils.createToken();

        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("cid", cid)
                .putBody("id", id), new BaseCallBack<BaseBean<DynamicMoreCommentListBean>>(new TypeToken<BaseBean<DynamicMoreCommentListBean>>() {
        }, call));
    }


    //获取职位列表筛选
    public static void getJobList(int p, int rows, int sort, OnRequestSubscribe<BaseBean<JobListBean>> call) {
        // p, rows and sort all required; parsed into JobListBean.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETJOBLIST;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("sort", sort)
                , new BaseCallBack<BaseBean<JobListBean>>(new TypeToken<BaseBean<JobListBean>>() {
        }, call));
    }

    //获取简历列表
    public static void getResumeList(int p, int rows, int sort, OnRequestSubscribe<BaseBean<ResumeListBean>> call) {
        // Same body shape as getJobList, parsed into ResumeListBean.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETRESUMELIST;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("p", p)
                .putBody("rows", rows)
                .putBody("sort", sort)

                , new BaseCallBack<BaseBean<ResumeListBean>>(new TypeToken<BaseBean<ResumeListBean>>() {
        }, call));
    }


    /**
     * rank, p, rows and id are all sent; id is a String.
     */
    public static void getDynamicDetails(int rank, int p, int rows, String id, OnRequestSubscribe<BaseBean<DynamicDetailsBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.GETDYNAMICDETAILS;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("rank", rank)
                .putBody("p", p)
                .putBody("rows", rows)
                .putBody("id", id)
                , new BaseCallBack<BaseBean<DynamicDetailsBean>>(new TypeToken<BaseBean<DynamicDetailsBean>>() {
        }, call));
    }

    //评论动态
    public static void commentDynamic(int cid, String content, String id, OnRequestSubscribe<BaseBean<ReplayBean>> call) {
        // cid is dropped at -1, so -1 means a direct comment; id and content are always sent and
        // the reply is a ReplayBean.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.COMMENTDYNAMIC;
        MapUtils mapUtils = MapUtils.createToken();
        if (cid != -1) {
            mapUtils.putBody("cid", cid);
        }
        Api.post(url, mapUtils.putBody("id", id)
                .putBody("content", content)
                , new BaseCallBack<BaseBean<ReplayBean>>(new TypeToken<BaseBean<ReplayBean>>() {
        }, call));
    }

    /**
     * 评论公司
     *
     * @param cid
     * @param content
     * @param difficulty
     * @param id
     * @param post_lv1
     * @param post_lv2
     * @param post_lv3
     * @param working_time
     * @param call
     */
    public static void commentCompany(int cid, String content, double difficulty, String id, int post_lv1, int post_lv2, int post_lv3, String working_time, OnRequestSubscribe<BaseBean<CompanyReplayBean>> call) {
        // cid and the three post levels use -1 as absent, working_time passes through
        // SafeUtil.isStrSafe, and id and content are always sent.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.COMMENTCOMPANY;
        MapUtils mapUtils = MapUtils.createToken();
        if (cid != -1) {
            mapUtils.putBody("cid", cid);
        }
        if (post_lv1 != -1) {
            mapUtils.putBody("post_lv1", post_lv1);

        }
        if (post_lv2 != -1) {
            mapUtils.putBody("post_lv2", post_lv2);

        }
        if (post_lv3 != -1) {
            mapUtils.putBody("post_lv3", post_lv3);
        }
        // difficulty is a double compared against the int -1, which Java widens to -1.0, so only
        // exactly -1.0 is left out and 0.0 is sent.
        if (difficulty != -1) {
            mapUtils.putBody("difficulty", difficulty);
        }
        if (SafeUtil.isStrSafe(working_time)) {
            mapUtils.putBody("working_time", working_time);
        }


        Api.post(url, mapUtils.putBody("id", id)
                .putBody("content", content)
                , new BaseCallBack<BaseBean<CompanyReplayBean>>(new TypeToken<BaseBean<CompanyReplayBean>>() {
        }, call));
    }

    /**
     * @param cid                    评论ID
     * @param interview_experience   面试经历
     * @param difficulty             面试难度
     * @param id                     公司ID
     * @param post_lv1               职位ID
     * @param post_lv2               职位ID
     * @param post_lv3               职位ID
     * @param call
     */
    public static void addCompanyHomeInterviewExperience(int cid, String interview_experience, int difficulty, String id, int post_lv1, int post_lv2, int post_lv3, OnRequestSubscribe<BaseBean<CompanyReplayBean>> call) {
        // Here difficulty is an int, unlike commentCompany's double; cid, post levels and
        // difficulty drop out at -1.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.addCompanyHomeInterviewExperience;
        MapUtils mapUtils = MapUtils.createToken();
        if (cid != -1) {
            mapUtils.putBody("cid", cid);
        }
        if (post_lv1 != -1) {
            mapUtils.putBody("post_lv1", post_lv1);

        }
        if (post_lv2 != -1) {
            mapUtils.putBody("post_lv2", post_lv2);

        }
        if (post_lv3 != -1) {
            mapUtils.putBody("post_lv3", post_lv3);
        }
        if (difficulty != -1) {
            mapUtils.putBody("difficulty", difficulty);
        }
        // id and interview_experience are required and sent without string checks.
        Api.post(url, mapUtils.putBody("id", id)
                .putBody("interview_experience", interview_experience)
                , new BaseCallBack<BaseBean<CompanyReplayBean>>(new TypeToken<BaseBean<CompanyReplayBean>>() {
        }, call));

    }


    /**
     * @param id        公司ID
     * @param wages     工资
     * @param post_lv1  职位ID
     * @param post_lv2  职位ID
     * @param post_lv3  职位ID
     * @param call
     */
    public static void addCompanyHomeWagesInfo(String id, String wages, int post_lv1, int post_lv2, int post_lv3, OnRequestSubscribe<BaseBean> call) {
        // The three post levels drop out at -1; id and wages are sent as given.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.addCompanyHomeWagesInfo;
        MapUtils mapUtils = MapUtils.createToken();

        if (post_lv1 != -1) {
            mapUtils.putBody("post_lv1", post_lv1);

        }
        if (post_lv2 != -1) {
            mapUtils.putBody("post_lv2", post_lv2);

        }
        if (post_lv3 != -1) {
            mapUtils.putBody("post_lv3", post_lv3);
        }

        Api.post(url, mapUtils.putBody("id", id)
                .putBody("wages", wages)
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));

    }


    //点赞动态
    public static void zanDynamic(int id, int type, int which, OnRequestSubscribe<BaseBean> call) {
        // id, type and which are all required; the reply is a raw BaseBean.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.ZANDYNAMIC;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id)
                .putBody("type", type)
                .putBody("which", which)
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    //点赞公司评论
    public static void zanCompanyComment(String id, int type, int which, OnRequestSubscribe<BaseBean> call) {
        // Same body as zanDynamic but id is a String.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.ZANCOMPANYCOMMENT;
        Api.post(url, MapUtils.createToken().putBody("id", id)
                .putBody("type", type)
                .putBody("which", which)

                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    /**
     * id and type required; the reply is a RemarkDetailsBean.
     */
    public static void remarkDetails(int id, int type, OnRequestSubscribe<BaseBean<RemarkDetailsBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.REMARKDETAILS;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id)
                .putBody("type", type)
                , new BaseCallBack<BaseBean<RemarkDetailsBean>>(new TypeToken<BaseBean<RemarkDetailsBean>>() {
        }, call));
    }

    /**
     * Single-id request parsed into PositionInfoBean.
     */
    public static void positionInfo(int id, OnRequestSubscribe<BaseBean<PositionInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.POSITIONINFO;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id), new BaseCallBack<BaseBean<PositionInfoBean>>(new TypeToken<BaseBean<PositionInfoBean>>() {
        }, call));
    }

    /**
     * Single-id request parsed into ResumeInfoBean.
     */
    public static void headhuntingGetResumeAllInfo(int id, OnRequestSubscribe<BaseBean<ResumeInfoBean>> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.headhuntingGetResumeAllInfo;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils.putBody("id", id)
                , new BaseCallBack<BaseBean<ResumeInfoBean>>(new TypeToken<BaseBean<ResumeInfoBean>>() {
        }, call));
    }


    /**
     * Publishes a post. topic_id uses -1 as absent and five strings pass through
     * SafeUtil.isStrSafe, while is_anonymous, content and a fixed is_sort of 1 are always sent.
     */
    public static void postDynamic(int topic_id, String address, String content, int is_anonymous, String latitude, String longitude, String picture, String target_url, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.POSTDYNAMIC;
        MapUtils mapUtils = MapUtils.createToken();
        if (topic_id != -1) {
            mapUtils.putBody("topic_id", topic_id);
        }

        if (SafeUtil.isStrSafe(address)) {
            mapUtils.putBody("address", address);
        }
        if (SafeUtil.isStrSafe(latitude)) {
            mapUtils.putBody("latitude", latitude);
        }
        if (SafeUtil.isStrSafe(longitude)) {
            mapUtils.putBody("longitude", longitude);
        }

        if (SafeUtil.isStrSafe(picture)) {
            mapUtils.putBody("picture", picture);
        }
        if (SafeUtil.isStrSafe(target_url)) {
            mapUtils.putBody("target_url", target_url);
        }

        // is_sort is hard-coded to 1 for every post created through this method; content is not
        // checked, so an empty body text is sent as is.
        Api.post(url, mapUtils.putBody("is_anonymous", is_anonymous)
                        .putBody("is_sort", 1)
                        .putBody("content", content)
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }


    //发布职位
    public static void publishPosition(String title, int cityid, int education, int id, String job_description, String job_label, int post_lv1, int post_lv2, int post_lv3, int provinceid, String salary_max, String salary_min, int work_experience, OnRequestSubscribe<BaseBean> call) {
        // Publishes or edits a position: salaries are strings filtered by SafeUtil.isStrSafe, and
        // every int, id included, uses -1 as absent; passing id -1 sends no id at all.
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.PUBLISHPOSITION;
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(job_description)) {
            mapUtils.putBody("job_description", job_description);
        }
        if (SafeUtil.isStrSafe(title)) {
            mapUtils.putBody("title", title);
        }
        if (SafeUtil.isStrSafe(job_label)) {
            mapUtils.putBody("job_label", job_label);
        }
        if (SafeUtil.isStrSafe(salary_max)) {
            mapUtils.putBody("salary_max", salary_max);
        }
        if (SafeUtil.isStrSafe(salary_min)) {
            mapUtils.putBody("salary_min", salary_min);
        }
        if (cityid != -1) {
            mapUtils.putBody("cityid", cityid);
        }
        if (education != -1) {
            mapUtils.putBody("education", education);
        }
        if (id != -1) {
            mapUtils.putBody("id", id);
        }
        if (post_lv1 != -1) {
            mapUtils.putBody("post_lv1", post_lv1);
        }
        if (post_lv2 != -1) {
            mapUtils.putBody("post_lv2", post_lv2);
        }
        if (post_lv3 != -1) {
            mapUtils.putBody("post_lv3", post_lv3);
        }
        if (provinceid != -1) {
            mapUtils.putBody("provinceid", provinceid);
        }

        if (work_experience != -1) {
            mapUtils.putBody("work_experience", work_experience);
        }


        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }





    /**
     * Adds or edits a resume: every string goes through SafeUtil.isStrSafe and every int uses -1
     * as absent, so salary_max 0 is sent, unlike saveJobIntensionInfo, where 0 is dropped.
     */
    public static void headhuntingAddOrEditResume(String birthday, int education, String email, String evaluation_content, String head, int id, int job_cityid, int job_experience, int job_provinceid, int job_status, String mobile, String my_name, int post_lv1, int post_lv2, int post_lv3, int salary_max, int salary_min, String sex, String work_experience, String working_hours, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.headhuntingAddOrEditResume;
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(birthday)) {
            mapUtils.putBody("birthday", birthday);
        }
        if (SafeUtil.isStrSafe(mobile)) {
            mapUtils.putBody("mobile", mobile);
        }

        if (SafeUtil.isStrSafe(my_name)) {
            mapUtils.putBody("my_name", my_name);
        }

        if (SafeUtil.isStrSafe(sex)) {
            mapUtils.putBody("sex", sex);
        }
        if (SafeUtil.isStrSafe(work_experience)) {
            mapUtils.putBody("work_experience", work_experience);
        }

        if (SafeUtil.isStrSafe(working_hours)) {
            mapUtils.putBody("working_hours", working_hours);
        }

        if (SafeUtil.isStrSafe(email)) {
            mapUtils.putBody("email", email);
        }
        if (SafeUtil.isStrSafe(evaluation_content)) {
            mapUtils.putBody("evaluation_content", evaluation_content);
        }
        if (SafeUtil.isStrSafe(head)) {
            mapUtils.putBody("head", head);
        }

        if (job_cityid != -1) {
            mapUtils.putBody("job_cityid", job_cityid);
        }

        if (salary_max != -1) {
            mapUtils.putBody("salary_max", salary_max);
        }

        if (salary_min != -1) {
            mapUtils.putBody("salary_min", salary_min);
        }
        if (job_status != -1) {
            mapUtils.putBody("job_status", job_status);
        }

        if (education != -1) {
            mapUtils.putBody("education", education);
        }
        // With id -1 the body has no id, so the request carries no record reference.
        if (id != -1) {
            mapUtils.putBody("id", id);
        }
        if (post_lv1 != -1) {
            mapUtils.putBody("post_lv1", post_lv1);
        }
        if (post_lv2 != -1) {
            mapUtils.putBody("post_lv2", post_lv2);
        }

        if (post_lv3 != -1) {
            mapUtils.putBody("post_lv3", post_lv3);
        }

        if (job_experience != -1) {
            mapUtils.putBody("job_experience", job_experience);
        }

        if (job_provinceid != -1) {
            mapUtils.putBody("job_provinceid", job_provinceid);
        }

        Api.post(url, mapUtils
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * type is always sent.
     */
    public static void unbindAccount(int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.UNBIND;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * The diamond on BaseCallBack lets the compiler infer the type from the TypeToken and the
     * callback, giving raw BaseBean; type is fixed at 1.
     */
    public static void bindWx(String openid, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.BINDWX;
        Api.post(url, MapUtils.createToken().putBody("openid", openid).putBody("type", 1), new BaseCallBack<>(new TypeToken<BaseBean>() {
        }, call));

    }


    /**
     * The parameter named url is a body field, so the endpoint goes in requestUrl instead.
     */
    public static void getShareContent(String code, int id, int type, String url, OnRequestSubscribe<BaseBean<ShareContentBean>> call) {
        String requestUrl = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.SHARECONTENT;
        MapUtils mapUtils = MapUtils.createToken();
        if (id != -1) {
            mapUtils.putBody("id", id);
        }
        // code and url use explicit null and empty checks instead of SafeUtil.isStrSafe; for
        // example, code "" and url null leave both out, and type is always sent.
        if (code != null && !code.equals("")) {
            mapUtils.putBody("code", code);
        }
        // This if has no braces, so only the putBody on the next line is conditional.
        if (url != null && !url.equals(""))
            mapUtils.putBody("url", url);

        Api.post(requestUrl, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean<ShareContentBean>>(new TypeToken<BaseBean<ShareContentBean>>() {
        }, call));

    }


    /**
     * position_id and resume_id each drop out at -1; type is always sent.
     */
    public static void recommendPersonnelOrPostion(int position_id, int resume_id, int type, OnRequestSubscribe<BaseBean> call) {
        String requestUrl = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.recommendPersonnelOrPostion;
        MapUtils mapUtils = MapUtils.createToken();
        if (position_id != -1) {
            mapUtils.putBody("position_id", position_id);
        }
        if (resume_id != -1) {
            mapUtils.putBody("resume_id", resume_id);
        }

        Api.post(requestUrl, mapUtils
                .putBody("type", type), new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));

    }


    /**
     * title is optional via SafeUtil.isStrSafe; p and rows are required.
     */
    public static void headbunterRecommendPosition(int p, int rows, String title, OnRequestSubscribe<BaseBean<TuiJianPositionListBean>> call) {
        String requestUrl = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.headbunterRecommendPosition;
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(title)) {
            mapUtils.putBody("title", title);
        }
        Api.post(requestUrl, mapUtils
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<TuiJianPositionListBean>>(new TypeToken<BaseBean<TuiJianPositionListBean>>() {
        }, call));
    }

    /**
     * Same body as headbunterRecommendPosition, parsed into TuiJianPersonalListBean.
     */
    public static void headbunterRecommendPersonnel(int p, int rows, String title, OnRequestSubscribe<BaseBean<TuiJianPersonalListBean>> call) {
        String requestUrl = Constans.HOST + Constans.SERVER_HOST2 + Constans.Action.headbunterRecommendPersonnel;
        MapUtils mapUtils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(title)) {
            mapUtils.putBody("title", title);
        }
        Api.post(requestUrl, mapUtils
                .putBody("p", p)
                .putBody("rows", rows), new BaseCallBack<BaseBean<TuiJianPersonalListBean>>(new TypeToken<BaseBean<TuiJianPersonalListBean>>() {
        }, call));
    }






}
