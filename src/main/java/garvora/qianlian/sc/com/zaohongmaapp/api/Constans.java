/*
 * Holds the server address pieces as package-private static strings: a host read from the
 * "zhm.host" system property with a built-in fallback, three API version prefixes, and, in the
 * nested Action class, the endpoint paths. Only classes in the api package can read them, and none
 * is final, so they are not compile-time constants and every reader sees the field's current
 * value. Each prefix and each action path begins with a slash and none ends with one, so plain
 * concatenation such as "/api/v1" + "/login" gives "/api/v1/login".
 */
package garvora.qianlian.sc.com.zaohongmaapp.api;

/**
 * Constans declares no methods; its fields are read directly, as Constans.HOST or
 * Constans.Action.LOGIN, from code in the api package.
 */
public class Constans {



    /**
     * Endpoint paths, each holding only its final segment without host or version prefix; the
     * upper-case names do not spell their paths, so finding the constant for a given endpoint
     * means searching for the path string.
     */
    static class Action {
        static String LOGIN="/login";
        static String YZM="/send_message";
        static String QINIUTOKEN="/getQiniuToken";
        static String UPCRETIFICATIONINFO="/certificationSubmission";
        static String UPDATECRETIFICATIONINFO="/certificationUpdate";
        static String GETCRETIFICATIONINFO="/identitySelection";
        static String CHECKRENAME="/authCheckForRenaming";
        static String GETUSERAUTHENTICATION="/queryAuthentication";
        static String UPUSERINFO="/editUserInfo";
        static String SAVECOMPANYINFO="/saveCompanyInfo";
        static String GETMINE="/myHome";
        static String JOINCOMPANY="/applyToJoinTheCompany";
        static String GETALIYUNAUTHTOKEN="/getAliyunAuthToken";
        static String GETSERVICEURL="/contactCustomerService";
        static String GETPROTOCOLURL="/getAllProtocolUrl";
        static String CHECKVERSION="/appVersionUpdate";
        static String GETBLACKLIST="/userBlacklist";
        static String ROMOVEBLACKLIST="/delUserBlacklist";
        static String PERSONALDATA="/getUserInfo";
        /**
         * A distinct path, getAllChoicev3, sits near the end of this class; the two are separate
         * strings and changing one leaves the other as it is.
         */
        static String GETALLCHOICE="/getAllChoice";
        /**
         * The phone-number change is split over two paths, the One and Two variants, held in
         * CHANGEBINDPHONE and CHANGEBINDPHTOW.
         */
        static String CHANGEBINDPHONE="/replacePhoneNumberOne";
        static String CHANGEBINDPHTOW="/replacePhoneNumberTwo";
        static String ISBIND="/accountBindingHome";
        static String GETFANSCARELIST="/userFansAndFollowList";
        static String GETCOMMENTLIST="/myListOfCommentsI";
        static String CAREORDISCARE="/userFollowOperation";
        static String COMMENTDYNAMIC="/commentDynamicAndComment";
        static String MINEDYNAMICLIST="/personalCenterDynamicList";
        static String GETDYNAMICLIST="/dynamicList";
        static String GETDYNAMICDETAILS="/dynamicDetails";
        static String ZANDYNAMIC="/fabulousDynamicAndComment";
        static String POSTDYNAMIC="/publishDynamic";
        static String GETDYNAMICMORECOMMENTLIST="/dynamicDetailsAllComment";
        static String GETJOBLIST="/jobList";
        static String GETRESUMELIST="/resumeList";
        static String GETJOBINTENSIONINFO="/getJobIntensionInfo";
        static String SAVEJOBINTENSIONINFO="/saveJobIntensionInfo";
        static String GETCITYANDJOBLINKAGE="/getProvinceLinkageOrJobLinkage";
        static String DELWORKEXPERIENCE="/delWorkExperienceInfo";
        static String DELDYNAMIC="/delNotPassDynamic";
        static String GETJOBDETAILS="/getPositionDetails";
        /**
         * Same path as COMPNAYHEADINFO further down; the two fields are independent, so editing
         * one leaves the other pointing at the old path.
         */
        static String GETCOMPANYINFO="/companyHeadInfo";
        static String COLLECTIONWORK="/collectionPosition";
        static String COLLECTIONRESUME="/collectionResume";
        static String REPORTWORK="/reportPositionInfo";
        static String MINECOLLECTIONWORK="/myCollectionPosition";
        static String SEARCHWORK="/searchForPositions";
        static String SEARCHCOMPANY="/searchForCompany";
        static String GETMINEWORK="/myDeliveryPosition";
        static String GETMINERESUMEINFO="/myResumeHomeInfo";
        static String GETSELFCOMMENTINFO="/getPersonalEvaluationInfo";
        static String SAVESELFCOMMENTINFO="/savePersonalEvaluationInfo";
        static String SAVEWORKEXPERIENCEINFO="/saveWorkExperienceInfo";
        static String GETWORKEXPERIENCEINFO="/getWorkExperienceInfo";
        static String SCANLOGIN="/scanningLandingProcessing";
        static String POSTRESUME="/userDeliverResume";
        static String MSGNUMCTRL="/messageOperation";
        static String GETCHATUSERINFO="/hxGetUserInfo";
        static String GETMSGLIST="/notificationMessageList";
        static String GETSENDMSG="/imSendMessage";
        static String ADDINTERVIEW="/companyAppointmentPersonnelMeet";
        static String INTERVIEWDRTAILS="/seeInterviewInvitation";
        static String IMPOSITIONLIST="/imPositionList";
        static String RESUMEDETAILS="/resumeDetails";
        static String REMARKDETAILS="/getHeadhuntingRemarksDetails";
        static String POSITIONLIST="/getPositionList";
        static String OPERATINGPOSITION="/operatingPosition";
        static String PUBLISHPOSITION="/publishPosition";
        static String POSITIONINFO="/editGetpositionInfo";
        static String MINEPOSTPOSITION="/myPublishedPositionList";
        static String MINEGETRESUME="/myReceivedResume";
        static String MINECOLLECTIONRESUME="/myCollectionResume";
        static String MYCOMPANY="/myCompanyHome";
        static String OUTMYCOMPANY="/userOutCompany";
        static String COMPNAYINFO="/getMyCompanyInfo";
        /**
         * Holds the same string as GETCOMPANYINFO above, in a separate field.
         */
        static String COMPNAYHEADINFO="/companyHeadInfo";
        static String COMPANYCOMMENT="/companyHomeReview";
        static String ZANCOMPANYCOMMENT="/fabulousCompanyHomeComment";
        static String COMMENTCOMPANY="/addCompanyHomeReview";
        /**
         * From here on most fields use lower camel case, and each such name repeats its path
         * without the leading slash, so the name alone gives the path.
         */
        static String addCompanyHomeInterviewExperience="/addCompanyHomeInterviewExperience";
        static String COMPANYCOMMENTMORE="/companyHomeReviewMore";
        static String BINDWX="/thirdPartyBinding";
        static String UNBIND="/thirdPartyUnbinding";
        static String SHARECONTENT="/shareAll";
        static String companyHomeRecruitInfo="/companyHomeRecruitInfo";
        static String companyHomeWagesInfo="/companyHomeWagesInfo";
        static String companyHomeInterviewExperience="/companyHomeInterviewExperience";
        static String addCompanyHomeWagesInfo="/addCompanyHomeWagesInfo";
        static String companyHomeInterviewExperienceMore="/companyHomeInterviewExperienceMore";
        static String getUserHomeInfo="/getUserHomeInfo";
        static String addUserBlacklist="/addUserBlacklist";
        static String resumeImproperHandle="/resumeImproperHandle";
        static String thirdBindingMobile="/thirdBindingMobile";
        static String headhuntReceivedResume="/headhuntReceivedResume";
        static String headhuntingResumeList="/headhuntingResumeList";
        static String searchResume="/searchResume";
        static String companyMembersApplyList="/companyMembersApplyList";
        static String handleCompanyMembersApply="/handleCompanyMembersApply";
        static String headhuntingChoicePositionOrJobIntention="/headhuntingChoicePositionOrJobIntention";
        static String recommendPersonnelOrPostion="/recommendPersonnelOrPostion";
        static String headbunterRecommendPosition="/headbunterRecommendPosition";
        static String headbunterRecommendPersonnel="/headbunterRecommendPersonnel";
        static String myRecommendPosition="/myRecommendPosition";
        static String myRecommendResume="/myRecommendResume";
        static String topicList="/topicList";
        static String operatingResume="/operatingResume";
        static String headhuntingAddOrEditResume="/headhuntingAddOrEditResume";
        static String headhuntingGetResumeAllInfo="/headhuntingGetResumeAllInfo";
        static String headhuntingGetSingleJobIntension="/headhuntingGetSingleJobIntension";
        static String getHeadhuntingScreenInfo="/getHeadhuntingScreenInfo";
        static String delMyComment="/delMyComment";
        static String commentsAndFabulousMessageList="/commentsAndFabulousMessageList";
        static String queryIsWriteNameAndHead="/queryIsWriteNameAndHead";
        static String withdrawApplyJoinCompany="/withdrawApplyJoinCompany";
        static String userAndDynamicSearch="/userAndDynamicSearch";
        static String allCirclesList="/allCirclesList";
        static String circleDetailsPage="/circleDetailsPage";
        static String joinCircle="/joinCircle";
        static String releaseSmallVideo="/releaseSmallVideo";
        static String smallVideoList="/smallVideoList";
        static String myFollowerDynamicList="/myFollowerDynamicList";
        static String newDynamicList="/newDynamicList";
        static String videoCommentList="/videoCommentList";
        static String fabulousApi="/fabulousApi";
        static String commentApi="/commentApi";
        static String fabulousCommentPeopleList="/fabulousCommentPeopleList";
        static String secondLevelCommentList="/secondLevelCommentList";
        static String fabulousEvaluateApi="/fabulousEvaluateApi";
        static String smallVideoPageForDetails="/smallVideoPageForDetails";
        static String videoUserFollowOperation="/videoUserFollowOperation";
        static String callUserHomeInfo="/callUserHomeInfo";
        static String listViewResume="/listViewResume";
        static String homePageReview="/homePageReview";
        static String guidedAdvertisement="/guidedAdvertisement";
        static String myPartTimeJob="/myPartTimeJob";
        static String partTimeJobDetails="/partTimeJobDetails";
        static String partTimeHomePage="/partTimeHomePage";
        static String searchPartTimeJob="/searchPartTimeJob";
        static String releasePartTimeJob="/releasePartTimeJob";
        /**
         * The v3 in this name is part of the path text itself and is independent of the "/api/v3"
         * prefix held in SERVER_HOST4.
         */
        static String getAllChoicev3="/getAllChoicev3";
        static String clickToViewContact="/clickToViewContact";
        static String openingClosingPartTimeJob="/openingClosingPartTimeJob";
        static String choosePartTimeList="/choosePartTimeList";
        static String selectPartTimeInfo="/selectPartTimeInfo";
        static String modifyPartTimeJobInfoGet="/modifyPartTimeJobInfoGet";
        /**
         * A new entry needs the same leading slash and no trailing slash so that concatenation
         * with a prefix stays well formed.
         */
        static String modifyPartTimeSaveToSubmit="/modifyPartTimeSaveToSubmit";

    }

    /**
     * System.getProperty returns the "zhm.host" property when it is set and the literal fallback
     * otherwise; it runs once during class initialization, so setting the property after Constans
     * is first used does not change HOST, though code in this package may still reassign the
     * field.
     */
    static  String HOST=System.getProperty("zhm.host", "https://api.app.example");

    /**
     * The field number is one higher than the version it holds: SERVER_HOST2 is "/api/v1",
     * SERVER_HOST3 is "/api/v2" and SERVER_HOST4 is "/api/v3".
     */
    static String SERVER_HOST2="/api/v1";
    static String SERVER_HOST3="/api/v2";
    static String SERVER_HOST4="/api/v3";



}
