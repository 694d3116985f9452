/*
 * A centered TextView with 12 dp vertical padding, used as the header the refresh layout shows
 * during pull-to-refresh.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

/**
 * The refresh header: one line of text shown while refreshing.
 */
public class MyTopRefreshHeader extends TextView implements RefreshHeader {

    public MyTopRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dp2px(context, 12);
        setPadding(0, pad, 0, pad);
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        // The refresh layout adds the view returned here, which is this TextView itself.
        return this;
    }
}
