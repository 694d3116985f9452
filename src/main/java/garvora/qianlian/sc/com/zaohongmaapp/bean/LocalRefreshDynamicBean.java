/*
 * Carries an id and three counts plus an int flag, all fixed at construction; with no setters, a
 * changed count means building a new instance rather than editing this one.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

/**
 * The new counts of one video, sent to the lists that show it.
 */
public class LocalRefreshDynamicBean {

    private int id;
    private int fabulous_num;
    private int comment_num;
    private int is_fabulous;

    public LocalRefreshDynamicBean(int id, int fabulous_num, int comment_num, int is_fabulous) {
        this.id = id;
        this.fabulous_num = fabulous_num;
        this.comment_num = comment_num;
        this.is_fabulous = is_fabulous;
    }

    public int getId() {
        return id;
    }

    public int getFabulous_num() {
        return fabulous_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getIs_fabulous() {
        return is_fabulous;
    }
}
