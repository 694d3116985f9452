// Stand-in for the hyphenate chat SDK (not its code): a conversation with one peer, its messages in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat
    }

    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String id) {
        this.id = id;
    }

    /** The peer's IM user name. */
    public String conversationId() {
        return id;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public void setExtField(String extField) {
        // The value is only kept in this object here. The SDK saves it with the conversation and
        // returns it from getExtField.
        this.extField = extField;
    }

    void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
