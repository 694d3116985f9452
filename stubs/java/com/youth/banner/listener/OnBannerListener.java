// Stand-in for the youth banner library (not its code): a small working replacement with the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
