// Stand-in for the easeui library (not its code): the list of one conversation's messages. Text and
// image messages get plain bubbles; a row provider may give its own rows.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {
    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private List<EMMessage> messages = new ArrayList<>();
    private EMConversation conversation;
    private EaseCustomChatRowProvider provider;

    public EaseChatMessageList(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(EMConversation conversation, EaseCustomChatRowProvider provider) {
        this.conversation = conversation;
        this.provider = provider;
        listView.setAdapter(adapter);
        refresh();
    }

    /** Reloads the conversation's messages and shows the newest. */
    public void refresh() {
        messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        // This refresh always scrolls to the newest message. In easeui, refresh keeps the list
        // position and refreshSelectLast is the call that scrolls to the end.
        listView.setSelection(messages.size() - 1);
    }

    public ListView getListView() {
        return listView;
    }

    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return provider == null ? 0 : provider.getCustomChatRowType(messages.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages.get(position);
            if (provider != null) {
                EaseChatRow row = provider.getCustomChatRow(message, position, this);
                if (row != null) {
                    return row;
                }
            }
            boolean send = message.direct() == EMMessage.Direct.SEND;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(send ? Gravity.END : Gravity.START);
            row.setPadding(dp(10), dp(5), dp(10), dp(5));
            if (message.getBody() instanceof EMImageMessageBody) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(((EMImageMessageBody) message.getBody()).getLocalUrl()).into(image);
                row.addView(image, new LinearLayout.LayoutParams(dp(120), dp(120)));
            } else {
                TextView text = new TextView(getContext());
                text.setText(((EMTextMessageBody) message.getBody()).getMessage());
                text.setTextColor(Color.BLACK);
                text.setBackgroundColor(send ? 0xFFA8E27C : Color.WHITE);
                text.setPadding(dp(10), dp(8), dp(10), dp(8));
                row.addView(text);
            }
            return row;
        }
    }
}
