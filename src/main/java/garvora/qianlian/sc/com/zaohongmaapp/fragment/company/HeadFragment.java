/*
 * Shows a company's header card: its name, logo, size and address, a wrap of welfare tags, and a
 * clickable row that opens a web page. create stores the company id in the arguments, initView
 * reads it back and calls getData, and getData's success callback fills the bound views from the
 * response. The views come from the ViewBinder, so they must be bound before the response arrives.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.company;

import am.widget.wraplayout.WrapLayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyHeadBean;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

public  class HeadFragment extends LazyLoadFragment {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.m_wraplayout)
    WrapLayout mWraplayout;
    @Bind(R.id.ll_p)
    LinearLayout ll_p;
    private String com_id;

    /**
     * Use this factory rather than the constructor, because initView reads com_id from the
     * arguments and a fragment made without arguments gets null from getArguments.
     */
    public static Fragment create(String com_id) {
        HeadFragment headFragment=new HeadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com_id", com_id);
        headFragment.setArguments(bundle);
        return headFragment;
    }
    @Override
    protected void loadData() {


    }

    @Override
    protected int initLayoutRes() {
        return R.layout.fragment_company_head;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        com_id = getArguments().getString("com_id");
        getData();
    }

    private void getData() {
        ApiManager.companyHeadInfo(com_id, new OnRequestSubscribe<BaseBean<CompanyHeadBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyHeadBean> data) {
                // Collects the welfare strings; a null or empty welfare list leaves this list
                // empty, which later yields no tags.
                List<String> list=new ArrayList<>();
                // Appending an empty string turns each value into a String, so a null value shows
                // as the text null.
                tvName.setText(data.getData().getCorporate_name()+"");
                GlideLoad.GlideLoadCircle(data.getData().getHead(), ivHead);
                tvNumber.setText(data.getData().getCompany_size()+"");
                tv_address.setText(data.getData().getCompany_site()+"");
                if(data.getData().getCompany_welfare_arr()!=null&&data.getData().getCompany_welfare_arr().size()>0){
                    for(int i=0;i<data.getData().getCompany_welfare_arr().size();i++){
                        list.add(data.getData().getCompany_welfare_arr().get(i));
                    }
                }
                //福利标签尺寸：每行四个
                int tag_width = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 78)) / 4;
                int tag_height = ScreenUtil.dp2px(getActivity(), 24);
                //清空标签
                mWraplayout.removeAllViews();
                if(list.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    TextView radioButton = new TextView(getContext());
                    // Every tag gets the same fixed size, so long text is cut to one line and ends
                    // with an ellipsis rather than growing the tag.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(tag_width, tag_height);
                    radioButton.setBackground(getResources().getDrawable(R.drawable.bg_blue_radius_6));
                    radioButton.setTextSize(12);
                    radioButton.setSingleLine(true);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setEllipsize(TextUtils.TruncateAt.END);
                    radioButton.setPadding(ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2), ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2));
                    radioButton.setText(list.get(i) + "");
                    radioButton.setTextColor(getResources().getColorStateList(R.color.blue));
                    mWraplayout.addView(radioButton, layoutParams);
                }}
                // The url is captured when the response arrives, and each click on ll_p opens that
                // url through IntentManager.
                String url=data.getData().getUrl();
                ll_p.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentManager.startH5Activity(getContext(),url,"",false,null);
                    }
                });

            }

            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
