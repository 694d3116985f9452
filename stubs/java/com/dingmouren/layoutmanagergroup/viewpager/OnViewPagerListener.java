// Stand-in for the layoutmanagergroup library (not its code): a small working replacement with the members this app calls.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    /** The first page is on screen. */
    void onInitComplete();

    /** A page left the screen; isNext is true when paging forward. */
    void onPageRelease(boolean isNext, int position);

    /** A page settled on screen; isBottom is true for the last page. */
    void onPageSelected(int position, boolean isBottom);
}
