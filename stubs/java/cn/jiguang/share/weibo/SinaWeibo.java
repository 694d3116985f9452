// Stand-in for the jiguang share SDK (not its code): the SinaWeibo platform's name.
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
