/*
 * Shows a user's header from a NewUserHomeBean passed in the fragment arguments: a round-loaded
 * avatar, the name, and a wrapping row of attribute tags. create stores the bean under the key
 * "bean", and initView reads it back from there. initView therefore expects the arguments that
 * create sets. The view fields are filled by the generated ViewBinder from the layout returned by
 * initLayoutRes.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.user;

import am.widget.wraplayout.WrapLayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewUserHomeBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

public class HeadFragment extends LazyLoadFragment {

    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.rl_box)
    RelativeLayout rlBox;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_user_info_p)
    LinearLayout llUserInfoP;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;

    @Bind(R.id.m_wraplayout)
    WrapLayout mWraplayout;

    private NewUserHomeBean bean;

    /**
     * The bean is put into the Bundle as a Parcelable under "bean", the same key that initView
     * reads.
     */
    public static Fragment create(NewUserHomeBean bean){
        HeadFragment fragment = new HeadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.fragment_user_head;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The arguments are read here rather than in initData, and the bean is kept in a field.
        bean = getArguments().getParcelable("bean");
        GlideLoad.GlideLoadCircle(bean.getUserInfo().getHead(), ivHead);
        // The concatenation with an empty string turns a null name into the text "null" instead of
        // throwing.
        tvName.setText("" + bean.getUserInfo().getMy_name());
        // Old tags are removed first, so running initView again does not add a second copy of each
        // attribute.
        mWraplayout.removeAllViews();
        // An empty attribute list hides the wrap with GONE, so the row takes no space. Any
        // attributes show it with one tag per string, in list order.
        if(bean.getUserInfo().getUserAttributes().size()>0){
            for (int i = 0; i <bean.getUserInfo().getUserAttributes().size() ; i++) {
                String s = bean.getUserInfo().getUserAttributes().get(i);
                TextView mRadioButton = new TextView(getActivity());
                //设置布局参数(宽、高)
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mRadioButton.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                mRadioButton.setTextSize(12);
                // The padding is 5dp left and right and 2dp top and bottom. Each value is
                // converted to pixels for the current screen.
                mRadioButton.setPadding(ScreenUtil.dp2px(getActivity(),5),
                        ScreenUtil.dp2px(getActivity(),2),
                        ScreenUtil.dp2px(getActivity(),5),
                        ScreenUtil.dp2px(getActivity(),2));
                mRadioButton.setText(s);
                mRadioButton.setTextColor(getResources().getColorStateList(R.color.gray_text));

                //将LayoutParams应用到此单选按钮
                mWraplayout.addView(mRadioButton, lp);
            }
            mWraplayout.setVisibility(View.VISIBLE);
        }else{
            mWraplayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void loadData() {

    }
}
