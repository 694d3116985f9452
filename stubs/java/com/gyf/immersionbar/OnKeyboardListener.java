// Stand-in for the immersionbar library (not its code): a small working replacement with the members this app calls.
package com.gyf.immersionbar;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
