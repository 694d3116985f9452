/*
 * Hosts one fragment in a frame container, chosen by the intent's "type" extra. If the extra is
 * missing (-1), the screen closes with an error toast. Type 1 sets its title and places
 * VideoFragment.create(1) in the frame. Any other value keeps the default title and leaves the
 * frame empty.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic.VideoFragment;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

public class FragmentBoxActivity extends BaseActivity {
    @Bind(R.id.frame)
    FrameLayout frame;

    private int type;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_fragment_box);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        // Reading the extra in initView rather than earlier lets an invalid value be caught before
        // any fragment is added.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            finish();
            NToast.show("参数错误！");
            // The return matters: without it, back-button setup and the fragment transaction would
            // still run on a screen that is already finishing.
            return;
        }
        if (type == 1)
            setTitle("喜欢的视频");
        setBack();
        //根据条件新建相应的Fragment添加到FragmentBox显示
        if (type == 1)
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, VideoFragment.create(1)).commit();
    }
}
