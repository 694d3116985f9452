package garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean;

import android.support.v4.app.Fragment;

/**
 * The head fragment above a multistage pager, an optional title fragment and an optional listener
 * for the head's collapse.
 */
public class HeadTitleFragmentAndListenerBean {

    private Fragment head;
    private Fragment title;
    private OnHeadOffsetListener onHeadOffsetListener;

    /**
     * Told how far the head has collapsed: alpha 0..1 and the app bar's vertical offset.
     */
    public interface OnHeadOffsetListener {
        void onCallback(float alpha, int verticalOffset);
    }

    public static HeadTitleFragmentAndListenerBean create(Fragment head) {
        HeadTitleFragmentAndListenerBean bean = new HeadTitleFragmentAndListenerBean();
        bean.head = head;
        return bean;
    }

    public Fragment getHead() {
        return head;
    }

    public Fragment getTitle() {
        return title;
    }

    public OnHeadOffsetListener getOnHeadOffsetListener() {
        return onHeadOffsetListener;
    }
}
