/*
 * Reports a click on an image item by passing its url string.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

public interface OnImgItemClickListener {
    public void onItemClick(String url);
}
