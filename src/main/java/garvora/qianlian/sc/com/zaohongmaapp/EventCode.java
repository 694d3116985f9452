package garvora.qianlian.sc.com.zaohongmaapp;

/**
 *定义EventBus的eventcode
 */
public class EventCode {
//切换页面
public  static  final  int CHANGEPAGE =17895735;
    //刷新界面
    public  static  final  int LOCALREFRESHDYNIMA =18944312;
    //登录成功
    public  static  final  int LOGINSUCCRESS =17895714;
    //IM登录成功
    public  static  final  int LOGINIMSUCCESS =17895753;
    //退出登录
    public  static  final  int  LOGINOUT =17895717;
    //刷新界面
    public  static  final  int  REFRESH =17895703;
    //刷新添加界面
    public  static  final  int  REFRESHADD =17895712;
    //刷新界面
    public  static  final  int  REFRESHWORK =17896471;
    //刷新界面
    public  static  final  int  REFRESHCOMMENTNUM =17896017;
    //刷新添加界面
    public  static  final  int  REFRESHUSERADD =17896006;
    //刷新订单
    public  static  final  int  REFRESHMARKETORDE =17895721;
    //刷新交流
    public  static  final  int  REFRESHINVITE =17895737;
    //刷新交流
    public  static  final  int  REFRESHINVITELIST =18026809;
    //刷新寄售订单列表
    public  static  final  int  REFRESHJZLIST =18027543;
    //刷新银行卡列表
    public  static  final  int  REFRESHBANKCARD =17895733;
    //刷新课程
    public  static  final  int REFRESHCLASS= 17895719;
    //刷新活动列表
    public  static  final  int REFRESHACTIVITY= 17895718;
    //刷新界面
    public  static  final  int  REFRESHDYNIMA=17895736;
    //刷新消息列表
    public  static  final  int  REFRESHMSGLIST=18026775;
    //刷新消息数量
    public  static  final  int  REFRESHMSGNUM=17895752;
    //刷新价格
    public  static  final  int  REFRESHPRICE=17895744;
    //刷新推送数量
    public  static  final  int  REFRESHPUSHNUM=17895760;
    //切换用户
    public  static  final  int  CHANGEUSERTYPE =17895720;
    //支付成功
    public  static  final  int  PAYSUCCRESS =17895704;
//微信支付成功
    public  static  final  int  WECHATPAYSUCRESS =17895745;
    //微信支付错误
    public  static  final  int  WECHATPAYERRO =17895746;
    //绑定三方账号成功
    public  static  final  int THRBINDINGSUCCESS =17895747;
//倒计时完成
    public  static  final  int  DAOJISHIFINISH =17895728;

}
