/*
 * Wraps View clicks so subclasses run singleClick only when NoFastClickUtils.isFastClick returns
 * false, which drops rapid repeat taps.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

import android.view.View;

import garvora.qianlian.sc.com.zaohongmaapp.util.NoFastClickUtils;

public abstract class OnMyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if(!NoFastClickUtils.isFastClick())
        singleClick(view);
    }
    public abstract void singleClick(View view);
}
