// Stand-in for the easeui library (not its code): supplies the app's own rows for some messages.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    /** How many custom row types there are. */
    int getCustomChatRowTypeCount();

    /** 1 to getCustomChatRowTypeCount() for a custom row, 0 for a plain one. */
    int getCustomChatRowType(EMMessage message);

    /** The row for the message, or null to show it as a plain row. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
