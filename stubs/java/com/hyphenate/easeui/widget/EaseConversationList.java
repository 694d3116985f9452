// Stand-in for the easeui library (not its code): list of conversations, one row each with the
// peer's IM name, unread count and last message.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    private List<EMConversation> conversations = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            EMConversation conversation = conversations.get(position);
            EMMessage last = conversation.getLastMessage();
            // Any non-text body gets one fixed placeholder in this stub, while easeui shows a
            // digest that depends on the message type.
            String text = last == null ? "" : last.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "[图片]";
            int unread = conversation.getUnreadMsgCount();
            // Rows here show only the conversation ID, unread count and text, whereas the easeui
            // list also shows an avatar and the last message time.
            row.setText(conversation.conversationId() + (unread > 0 ? " (" + unread + ")" : "") + "\n" + text);
            return row;
        }
    };

    public EaseConversationList(Context context) {
        super(context);
    }

    /** Shows the given list; refresh() shows later changes to it. */
    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
