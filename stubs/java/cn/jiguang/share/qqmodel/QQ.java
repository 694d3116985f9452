// Stand-in for the jiguang share SDK (not its code): the QQ platform's name.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
