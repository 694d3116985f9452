// Stand-in for the jiguang share SDK (not its code): the WechatMoments platform's name.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
