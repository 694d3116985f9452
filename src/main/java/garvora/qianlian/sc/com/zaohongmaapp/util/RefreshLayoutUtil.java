/*
 * Installs this app's text-only header and footer views on a SmartRefreshLayout. Every call builds
 * new view instances from the given context, so no two layouts share one header or footer.
 */
package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.widget.MyBottomRefreshFooter;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyTopRefreshHeader;

/**
 * Gives a refresh layout its header and footer.
 */
public class RefreshLayoutUtil {

    public static void setLayoutHasFooterAndHeader(RefreshLayout layout, Context context) {
        layout.setRefreshHeader(new MyTopRefreshHeader(context));
        layout.setRefreshFooter(new MyBottomRefreshFooter(context));
    }

    /**
     * textColor is the color of the header and footer text (-1 is white).
     */
    public static void setLayoutHasFooterAndHeader(RefreshLayout layout, int textColor, Context context) {
        MyTopRefreshHeader header = new MyTopRefreshHeader(context);
        MyBottomRefreshFooter footer = new MyBottomRefreshFooter(context);
        // The color is an ARGB value for TextView.setTextColor, not a resource id, and it is
        // applied before the views are attached.
        header.setTextColor(textColor);
        footer.setTextColor(textColor);
        layout.setRefreshHeader(header);
        layout.setRefreshFooter(footer);
    }
}
