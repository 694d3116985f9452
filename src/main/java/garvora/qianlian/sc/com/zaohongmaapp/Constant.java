/*
 * Holds the app's shared constants: a debug flag, a request code, the keys used to save user,
 * login and verification state in SharedPreferences, and the method names a web page sends to
 * invoke_native. SP and Interaction are inner classes but are only read for their constants. They
 * can declare static fields because each field is a compile-time constant. Renaming an SP key
 * means values already saved under the old key are no longer found.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

public class Constant {
    /**
     * As a compile-time constant it is inlined into every class that reads it, so changing it
     * means recompiling those classes.
     */
    public static final boolean ISDEBUG = false;//是否为调试模式
    public static final int COMMENT = 996;//评论工单的code

    // 定义Shared Preferences的名称
    public class SP {
        public static final String HASAD = "hasAd";//闪屏页
        public static final String RZ_COM_NAME = "rz_com_name" ;//公司人资真实姓名
        public static final String RZ_COM_NUM =  "rz_com_num";//公司人资身份证号
        public static final String RZ_COM_ZHENG = "rz_com_zheng";//公司人资身份证正面
        public static final String RZ_COM_FAN = "rz_com_fan";//公司人资身份证反面
        public static final String RZ_COM_COMPANY_NAME= "rz_com_company_name";//公司人资公司名称
        public static final String RZ_COM_COMPANY_ZHIZHAO = "rz_com_company_zhizhao";//公司人资企业图片
        /**
         * Each _STR key holds the address string for the image saved under the same key without
         * the suffix; for example, RZ_COM_ZHENG_STR pairs with RZ_COM_ZHENG.
         */
        public static final String RZ_COM_ZHENG_STR = "rz_com_zheng_str";//公司人资身份证正面地址
        public static final String RZ_COM_FAN_STR = "rz_com_fan_str";//公司人资身份证反面地址
        public static final String RZ_COM_COMPANY_ZHIZHAO_STR = "rz_com_company_zhizhao_str";//公司人资企业图片地址

        /**
         * Three groups share one naming scheme: RZ_COM_ for company HR, plain RZ_ for headhunter
         * and RZ_QY_ for platform verification. Their key strings must stay distinct, or one
         * group's saved values would overwrite another's.
         */
        public static final String RZ_NAME = "rz_name" ;//猎头认证真实姓名
        public static final String RZ_NUM =  "rz_num";//猎头认证身份证号
        public static final String RZ_ZHENG = "rz_zheng";//猎头认证身份证正面
        public static final String RZ_FAN = "rz_fan";//猎头认证身份证反面
        public static final String RZ_ZHENG_STR = "rz_zheng_str";//猎头认证身份证正面地址
        public static final String RZ_FAN_STR = "rz_fan_str";//猎头认证身份证反面地址
        public static final String RZ_PERSONAL_ZS = "rz_personal_zs";//个人资质证书
        public static final String RZ_QY_NAME = "rz_qy_name" ;//平台认证真实姓名
        public static final String RZ_QY_NUM =  "rz_qy_num";//平台认证身份证号
        public static final String RZ_QY_ZHENG = "rz_qy_zheng";//平台认证身份证正面
        public static final String RZ_QY_FAN = "rz_qy_fan";//平台认证身份证反面
        public static final String RZ_QY_COMPANY_NAME= "rz_qy_company_name";//平台认证公司名称
        public static final String RZ_QY_COMPANY_ZHIZHAO = "rz_qy_company_zhizhao";//企业营业执照
        public static final String RZ_QY_ZHENG_STR = "rz_qy_zheng_str";//平台认证身份证正面地址
        public static final String RZ_QY_FAN_STR = "rz_qy_fan_str";//平台认证身份证反面地址
        public static final String RZ_QY_COMPANY_ZHIZHAO_STR = "rz_qy_company_zhizhao_str";//企业营业执照地址
        /**
         * ISVERIFY, ISVERIFYHEADHUNTING and ISVERIFYPLATFORM record completion of the three
         * verification groups above.
         */
        public static final String ISVERIFY = "authentication";//是否经过人资加实名就认证
        public static final String ISVERIFYHEADHUNTING = "authenticationheadhunting";//是否通过猎头认证
        public static final String ISVERIFYPLATFORM = "authenticationplatform";//是否通过平台认证
        public static final String ISINPUTUSERINFO = "isinputuserinfo";//是否输入过身份证信息，用于判断点击认证进入的界面
        public static final String ISSETPAYWORD = "is_payword";//是否有设置过支付密码:"1"：是；"0"：否
        /**
         * The key is spelled isFristInstall, and it must keep that exact spelling to read flags
         * already stored under it.
         */
        public static final String ISFRIST = "isFristInstall";  //检查是否展示过引导页
        public static final String ADDRESSVERSION="address_version";//地址是否更新文本
        public static final String ISAGREE ="isAgree" ;//是否同意用户服务说明
        public static final String USERNAME = "username";//用户名
        public static final String USERTYPE = "user_type";//0/1人资/猎头
        public static final String SMSTOKEN = "sms_token";//用于保存短信获取的token
        public static final String TOKEN = "token";//用户的登录凭证
        public static final String MOBILE = "mobile";//注册手机号
        public static final String SIGN = "sign";//登录签名
        public static final String TIMESTAMP = "timestamp";//登录时间戳
        public static final String USERID = "userid";//用户id
        public static final String USERIDACCOUNT = "account_number";//用户账号
        public static final String USERHEAD = "userhead";//用户头像
        public static final String USERIM = "userim";//用户IM,聊天id
        public static final String USERIMPWD = "userimpwd";//用户IM密码
        public static final String NOTNEEDLOGIN= "notNeedLogin";//不用再登陆
    }

    //用于设置WebView与Web页面中JS之间的交互
    public class Interaction{
        /**
         * Each value is matched exactly and case-sensitively by the switch in AndroidInterfaceWeb,
         * so a page sending "doshare" triggers nothing. Editing a value here without changing the
         * page's scripts breaks that call.
         */
        public static final String SHARE="doShare";
        public static final String CARE="doCare";
        public static final String OPEN="doOpen";
        public static final String PAY="doPay";
        public static final String JOIN="doJoin";
    }

}
