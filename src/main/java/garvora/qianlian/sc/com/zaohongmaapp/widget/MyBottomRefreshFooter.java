/*
 * A centered TextView with 12 dp vertical padding, used as the footer the refresh layout shows
 * during load-more.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

/**
 * The load-more footer: one line of text shown while loading.
 */
public class MyBottomRefreshFooter extends TextView implements RefreshFooter {

    public MyBottomRefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dp2px(context, 12);
        setPadding(0, pad, 0, pad);
        setText("正在加载...");
    }

    @Override
    public View getView() {
        // Returning the view itself makes this TextView the one the refresh layout adds and lays
        // out.
        return this;
    }
}
