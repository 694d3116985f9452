// Stand-in for the jiguang share SDK (not its code): the QZone platform's name.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
