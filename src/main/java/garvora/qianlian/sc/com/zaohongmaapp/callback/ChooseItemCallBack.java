/*
 * Notifies a listener of a click on the item at a given index.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

public interface ChooseItemCallBack {
    void onItemClick(int position);
}
