// Stand-in for the easeui library (not its code): base of the easeui fragments: a title bar, and
// initView() then setUpView() once the view exists.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class EaseBaseFragment extends Fragment {
    protected TextView titleBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected abstract void initView();

    protected abstract void setUpView();

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    protected TextView createTitleBar(String title) {
        titleBar = new TextView(getActivity());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleBar.setPadding(pad, pad, pad, pad);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setTextSize(17);
        titleBar.setText(title);
        return titleBar;
    }
}
