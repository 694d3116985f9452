/*
 * Passes a TextView to a listener, which may then change the text it shows.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

import android.widget.TextView;

/**
 * 用于动态更改菜单的文本
 */

public interface GetTextViewCallBack {
    void onResult(TextView item_text);
}
