/*
 * Wraps one reply object, reusing the reply type of DynamicDetailsBean.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class CompanyReplayBean {

    private DynamicDetailsBean.CommentsBean.ReplysBean reply;

    public DynamicDetailsBean.CommentsBean.ReplysBean getReply() {
        return reply;
    }
}
