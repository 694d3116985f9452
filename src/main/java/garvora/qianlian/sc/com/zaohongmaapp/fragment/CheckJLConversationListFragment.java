/*
 * Shows the user's chat conversations in the list taken over from EaseUI's conversation fragment,
 * keeping the list hidden until data arrives. getConversationList collects the local conversation
 * ids from the Hyphenate client, and getCoversationsByNet sends them to the server, stores unknown
 * peers in the local UserInfoBean table, orders the conversations by last message time and shows
 * them. A row click opens ChatActivity for a peer found in that table. An EventBus REFRESHMSGLIST
 * event reruns the whole load.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.content.Intent;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.ZaoHongMaApplication;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ChatActivity;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChatConversationsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.UserInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.db.UserInfoBeanDao;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 聊天请求界面Fragment
 */
public class CheckJLConversationListFragment extends EaseConversationListFragment {

    @Override
    protected void initView() {
        // The superclass sets up conversationListView and errorItemContainer, so its initView must
        // run before they are used below; registering with EventBus here is paired with
        // unregistering in onDestroyView.
        super.initView();
        EventBusUtil.register(this);
        hideTitleBar();
        // Hidden at first; only the delayed step after a successful reply makes it visible.
        conversationListView.setVisibility(View.GONE);
        conversationListView.setPadding(0, ScreenUtil.dp2px(getActivity(), 8), 0, 0);
        View nullview = View.inflate(getActivity(), R.layout.null_nodata, null);
        errorItemContainer.addView(nullview);
        // 设置item点击事件
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Adapter positions count header views, so subtracting the header count gives the
                // index into the conversation data; with one header, position 1 maps to item 0.
                EMConversation conversation = conversationListView.getItem(position - conversationListView.getHeaderViewsCount());
                String username = conversation.conversationId();
                // The conversation id is the peer's IM user name; matching the value stored under
                // userim means the row is the user's own conversation.
                if (username.equals((String) SPUtil.get("userim", SPUtil.Type.STR))) {
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    List<UserInfoBean> list = ((ZaoHongMaApplication) getActivity().getApplication()).getDaoSession()
                            .getUserInfoBeanDao().queryBuilder().where(UserInfoBeanDao.Properties.Imname.eq(username))
                            .list();
                    // Only the first matching local record is used; no match means the peer was
                    // never stored, and a toast is shown instead of opening the chat.
                    if (list != null && list.size() > 0) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatType", 1);
                        intent.putExtra("userId", username);
                        intent.putExtra("userid", list.get(0).getUserid());
                        intent.putExtra("user", list.get(0).getName());
                        startActivity(intent);
                    } else {
                        NToast.show("当前用户信息有误");
                    }
                }
            }
        });
        getConversationList();
    }

    public void getConversationList() {
        // The dialog opened here is closed by checkDialog in the request's onFinished.
        LoadDialog.showDialog(getActivity());
        Map<String, EMConversation> con = EMClient.getInstance().chatManager().getAllConversations();
        if (con != null && con.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            Iterator iter = con.keySet().iterator();
            String key;
            while (iter.hasNext()) {
                key = (String) iter.next();
                // Every id is followed by a comma, including the last, so ids a and b become the
                // string a,b, sent as one request parameter.
                stringBuffer.append(key + ",");
            }
            getCoversationsByNet(stringBuffer.toString());
        } else {
            // No local conversations means no request is made; the inherited handler gets message
            // 0 instead.
            handler.sendEmptyMessage(0);
        }
    }

    private void getCoversationsByNet(String id) {
        ApiManager.getChatUserInfo(id, new OnRequestSubscribe<BaseBean<ChatConversationsBean>>() {

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }

            @Override
            public void onSuccess(BaseBean<ChatConversationsBean> data) {
                // An empty or null info list leaves the list view as it was, with no message sent
                // to the handler.
                List<ChatConversationsBean.InfoBean> infoBean = data.getData().getInfo();
                if (infoBean != null && infoBean.size() > 0) {
                    List<EMConversation> list = new ArrayList<>();
                    UserInfoBeanDao dao = ((ZaoHongMaApplication) getActivity().getApplication()).getDaoSession().getUserInfoBeanDao();
                    for (int i = 0; i < infoBean.size(); i++) {
                        // A peer who started the chat is stored here, as ChatActivity stores the
                        // peers one opens, so the row click finds him.
                        if (dao.queryBuilder().where(UserInfoBeanDao.Properties.Imname.eq(infoBean.get(i).getIm_username())).list().size() == 0) {
                            dao.insert(new UserInfoBean(infoBean.get(i).getIm_username(), infoBean.get(i).getNickname(), infoBean.get(i).getUsercode()));
                        }
                        // Passing true asks the Hyphenate chat manager to create the single-chat
                        // conversation if none exists locally, so each peer returned by the server
                        // yields an object.
                        EMConversation emConversation = EMClient.getInstance()
                                .chatManager()
                                .getConversation(infoBean.get(i)
                                        .getIm_username(),
                                        EMConversation.EMConversationType.Chat,
                                        true);
                        emConversation.setExtField("");
                        list.add(emConversation);
                    }
                    List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
                    synchronized (list) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each conversation is paired with its last message time, or 0 when it
                            // has no messages, so empty conversations get the lowest key.
                            sortList.add(new Pair<>(list.get(i).getLastMessage() == null ? 0L : list.get(i).getLastMessage().getMsgTime(), list.get(i)));
                        }
                    }
                    try {
                        // The inherited sort orders the pairs by their time keys; if it throws,
                        // the trace is printed and the pairs stay in server order.
                        sortConversationByLastChatTime(sortList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<EMConversation> result = new ArrayList<>();
                    for (Pair<Long, EMConversation> sortItem : sortList) {
                        result.add(sortItem.second);
                    }
                    // Replacing the inherited conversationList field is what the delayed step
                    // hands to the list view.
                    conversationList = result;
                    // The list is shown 300 ms later on the thread that handled the reply, through
                    // a Handler created there.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (list.size() > 0) {
                                conversationListView.init(conversationList);
                                conversationListView.setVisibility(View.VISIBLE);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }, 300);
                }
            }

            @Override
            public void onError(Exception ex) {
                // A failed request sends the same message 0 as the no-conversation case.
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Only REFRESHMSGLIST triggers a reload; any exception from the switch or the reload is
        // caught and dropped.
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    // 会话列表需要刷新
                    case EventCode.REFRESHMSGLIST:
                        getConversationList();
                }
            } catch (Exception e) {
            }
        }
    }
}
