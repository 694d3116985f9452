// Stand-in for the easeui library (not its code): chat screen with one peer: the conversation's
// messages, an input box with a send button, and a row of extend-menu items (pictures, plus the
// items of the user's type). Messages go out through EMClient's chat manager. Arguments: "userId"
// (the peer's IM name).
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatFragment extends EaseBaseFragment {

    /** The app's hooks into the chat screen. */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseChatMessageList messageList;
    protected ListView listView;
    private EaseChatFragmentHelper chatFragmentHelper;
    private int userType;
    private EditText input;
    private Button send;
    private LinearLayout extendMenu;

    /** The user's type (SP user_type) picks the extend-menu items. */
    public void setUser_type(int userType) {
        this.userType = userType;
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTitleBar(""));
        messageList = new EaseChatMessageList(getActivity());
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        send = new Button(getActivity());
        send.setText("发送");
        inputBar.addView(send);
        root.addView(inputBar);
        HorizontalScrollView menuScroll = new HorizontalScrollView(getActivity());
        extendMenu = new LinearLayout(getActivity());
        menuScroll.addView(extendMenu);
        root.addView(menuScroll);
        return root;
    }

    @Override
    protected void initView() {
        toChatUsername = getArguments().getString("userId");
        listView = messageList.getListView();
    }

    @Override
    protected void setUpView() {
        titleBar.setText(toChatUsername);
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        messageList.init(conversation, chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    // The boolean returned by onMessageBubbleClick is ignored here. In easeui, a
                    // false result lets the chat row run its own click handling.
                    chatFragmentHelper.onMessageBubbleClick(messageList.getItem(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(messageList.getItem(position));
                }
                return true;
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    input.setText("");
                    sendTextMessage(content);
                }
            }
        });
        registerExtendMenuItem("拍照", 1);
        registerExtendMenuItem("相册", 2);
        // Type 1 (talent) sends resumes; 2 (company) invites and sends positions; 3 (headhunter) both.
        if (userType != 2) {
            registerExtendMenuItem("在线简历", 3);
            registerExtendMenuItem("附件简历", 4);
        }
        if (userType != 1) {
            registerExtendMenuItem("邀请面试", 5);
            registerExtendMenuItem("发送职位", 6);
        }
    }

    /** Adds a menu button that reports its id to the helper's onExtendMenuItemClick. */
    protected void registerExtendMenuItem(String name, final int itemId) {
        Button item = new Button(getActivity());
        item.setText(name);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    // The boolean returned by onExtendMenuItemClick is ignored, and this stub
                    // opens no camera or album for items 1 and 2. easeui's chat fragment handles
                    // its own camera and album items when the helper returns false.
                    chatFragmentHelper.onExtendMenuItemClick(itemId, v);
                }
            }
        });
        extendMenu.addView(item);
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }
}
