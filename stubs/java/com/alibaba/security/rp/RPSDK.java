// Stand-in for the alibaba RPSDK face verification (not its code): no camera check or verification
// server can be reached, so a started verification reports passed.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void start(String token, Context context, RPCompletedListener listener) {
        listener.onAuditResult(AUDIT.AUDIT_PASS, "");
    }

    /** The code of the last failure; verification never fails here. */
    public static String getErrorCode() {
        return "";
    }
}
