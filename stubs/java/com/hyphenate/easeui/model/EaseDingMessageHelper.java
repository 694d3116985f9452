// Stand-in for the easeui library (not its code): read acknowledgements of "ding" group messages.
// The app sends only one-to-one messages, so no message is a ding message and no ack comes.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    public interface IAckUserUpdateListener {
        void onUpdate(List<String> userList);
    }

    public static EaseDingMessageHelper get() {
        return instance;
    }

    public boolean isDingMessage(EMMessage message) {
        return false;
    }

    /** The users who acknowledged the message; null when none did. */
    public List<String> getAckUsers(EMMessage message) {
        return null;
    }

    /** No ack ever arrives, so the listener is never called. */
    public void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
    }
}
