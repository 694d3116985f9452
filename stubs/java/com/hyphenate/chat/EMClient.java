// Stand-in for the hyphenate chat SDK (not its code): the chat servers can't be reached and the SDK's
// native libraries load on Android only, so login succeeds locally and each user's conversations
// are kept in memory.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final Map<String, EMChatManager> managers = new HashMap<>();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Nothing to start: there is no native library or server connection. */
    public void init(Context context, EMOptions options) {
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** The chat manager of the logged-in user; a user finds his conversations again after a new login. */
    public EMChatManager chatManager() {
        return managerOf(currentUser);
    }

    EMChatManager managerOf(String user) {
        EMChatManager manager = managers.get(user);
        if (manager == null) {
            manager = new EMChatManager();
            managers.put(user, manager);
        }
        return manager;
    }
}
