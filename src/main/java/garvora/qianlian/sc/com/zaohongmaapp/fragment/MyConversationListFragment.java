package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MsgRedPointBean;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * MsgFragment's conversation list: the list of CheckJLConversationListFragment plus the unread
 * count for the tab badge and the server's red-dot request.
 */
public class MyConversationListFragment extends CheckJLConversationListFragment {

    /**
     * Unread messages over all local conversations.
     */
    public int getRedNum() {
        int num = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            num += conversation.getUnreadMsgCount();
        }
        return num;
    }

    /**
     * Changes the red-dot state on the server (same request as MsgListActivity.ctrlRedPoint); on
     * success the tab badge is recounted.
     */
    public void ctrlRedPoint(int id, int type, int stype) {
        ApiManager.msgNumCtrl(id, type, stype, new OnRequestSubscribe<BaseBean<MsgRedPointBean>>() {
            @Override
            public void onSuccess(BaseBean<MsgRedPointBean> data) {
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHMSGNUM));
            }

            @Override
            public void onError(Exception ex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
