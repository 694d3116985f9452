// Stand-in for the matisse library (not its code): a small working replacement with the members this app calls.
package com.zhihu.matisse.internal.entity;

/** Where a camera capture would be stored: public or not, and the file provider's authority. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
