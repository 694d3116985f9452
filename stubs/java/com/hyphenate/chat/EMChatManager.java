// Stand-in for the hyphenate chat SDK (not its code): one user's conversations in memory; sending
// stores the message in its conversation, marks it sent and puts it, unread, in the peer's.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    // No server delivers messages here, so these listeners are kept but never called.
    private final List<EMMessageListener> listeners = new ArrayList<>();

    public void sendMessage(EMMessage message) {
        getConversation(message.getUserName(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        // Delivered as the server would: the peer finds it unread in his conversation with the sender.
        EMMessage received = message.received();
        EMClient.getInstance().managerOf(message.getUserName())
                .getConversation(received.getUserName(), EMConversation.EMConversationType.Chat, true).appendMessage(received);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** The stored conversations: one opened without a message is not kept. */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> stored = new LinkedHashMap<>();
        for (Map.Entry<String, EMConversation> e : conversations.entrySet()) {
            if (e.getValue().getLastMessage() != null) {
                stored.put(e.getKey(), e.getValue());
            }
        }
        return stored;
    }

    /** Conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
