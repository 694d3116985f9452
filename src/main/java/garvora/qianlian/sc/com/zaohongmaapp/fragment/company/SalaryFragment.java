/*
 * Shows one company's salary information in a pull-to-refresh list: a difficulty chart, a header
 * with the position count, and one row per position with its average value and staff figure.
 * create stores the company id in the arguments, and initView reads it, builds five row delegates
 * into one adapter and sends the first request. Pull-to-refresh, a click on the error row and a
 * REFRESHPRICE event all call getData again. A successful response rebuilds the delegates' rows,
 * while a failure shows the error row only until the first success. The fragment registers on the
 * event bus when its layout is requested and unregisters in onDestroyView.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.company;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyHomeWagesInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.VerticalProgressBar;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class SalaryFragment extends LazyLoadFragment {

    @Bind(R.id.recycle)
    RecyclerView recycle;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.show_view)
    View showView;

    /**
     * erroDel and nodata are only ever given an empty string as their item, through
     * cleanAfterAddData.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;

    private CreateHolderDelegate<CompanyHomeWagesInfoBean> headDel;

    private CreateHolderDelegate<CompanyHomeWagesInfoBean.ChartBean> companyInfoDel;


    private CreateHolderDelegate<CompanyHomeWagesInfoBean.PositionListBean> commentItemDel;

    private BaseAdapter baseAdapter;

    /**
     * Stays "" until initView copies the com_id argument here, before the first request is sent.
     */
    private String id = "";

    /**
     * Replaced by the response's own list whenever that list has entries.
     */
    private List<CompanyHomeWagesInfoBean.PositionListBean> itemList;

    /**
     * True from initView until the first successful response, and onError shows the error row only
     * while it is true.
     */
    private boolean isFrist;

    /**
     * Holds the payload of the latest successful response.
     */
    private CompanyHomeWagesInfoBean bean;

    /**
     * The "com_id" key must match the one initView reads back.
     */
    public static Fragment create(String com_id){
        Fragment fragment = new SalaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com_id",com_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutRes() {
        // Registration happens here, and the matching unregister is in onDestroyView.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    /**
     * Left empty: requests are sent from initView, the refresh listener and receiveEvent instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        itemList = new ArrayList<>();
        isFrist = true;

        // Depends on arguments set by create, because getArguments returns null without them and
        // this line would then throw.
        id = getArguments().getString("com_id");

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());

        // Load-more starts disabled, and getData turns it on only when the response has positions.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // finishRefresh runs as soon as getData returns, not from the request's callbacks.
                refreshLayout.finishRefresh();
            }
        });

        // The adapter and delegates are built before the first getData so that the callbacks have
        // rows to fill.
        initAdapter();
        getData();
    }

    private void initAdapter() {

        // autoRefresh on SmartRefreshLayout triggers the refresh listener above, which calls
        // getData.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                refreshLayout.autoRefresh();
            }
        });

        nodata = CustomNullDataDel.crate(1,-1,"暂无工资信息...");

        headDel = new CreateHolderDelegate<CompanyHomeWagesInfoBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_company_info_head_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyHomeWagesInfoBean>(itemView) {
                    @Override
                    protected void bindView(CompanyHomeWagesInfoBean entity) {
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        // This header is only filled when the position list is non-empty, so a
                        // list of 3 entries shows "共3条工资信息".
                        tv_content.setText("共"+entity.getPositionList().size()+"条工资信息");
                    }
                };
            }
        };



        companyInfoDel = new CreateHolderDelegate<CompanyHomeWagesInfoBean.ChartBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_company_info_salary;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyHomeWagesInfoBean.ChartBean>(itemView) {
                    @Override
                    protected void bindView(CompanyHomeWagesInfoBean.ChartBean entity) {
                        TextView tv_sore = (TextView) itemView.findViewById(R.id.tv_sore);
                        LinearLayout ll_contact = (LinearLayout) itemView.findViewById(R.id.ll_contact);

                        // String concatenation converts any value, and a null difficulty is shown
                        // as "null".
                        tv_sore.setText(""+entity.getDifficulty());


                        // Clearing first means that rebinding a recycled holder rebuilds the
                        // columns instead of appending a second set.
                        ll_contact.removeAllViews();
                        if(entity.getArr()!=null && entity.getArr().size()>0){
                            // Builds one column per chart entry, with a vertical bar above the
                            // entry's title.
                            for (int i = 0; i < entity.getArr().size(); i++){

                                LinearLayout linearLayout = new LinearLayout(getContext());

                                // Weight 1 on every column splits the row's leftover width equally
                                // among them, with 8dp of margin on each side.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
                                layoutParams.gravity = Gravity.CENTER;
                                layoutParams.setMargins(ScreenUtil.dp2px(getActivity(),8),0,ScreenUtil.dp2px(getActivity(),8),0);
                                linearLayout.setLayoutParams(layoutParams);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                linearLayout.setGravity(Gravity.CENTER);

                                VerticalProgressBar verticalProgressBar = new VerticalProgressBar(getContext());

                                // The bar is fixed at 8dp wide and 80dp tall.
                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(),8), ScreenUtil.dp2px(getActivity(),80));
                                verticalProgressBar.setLayoutParams(layoutParams1);
                                verticalProgressBar.setBackground(getContext().getResources().getDrawable(R.drawable.bg_v_progressbar));
                                // The number string is scaled by 100 and truncated, so "0.75"
                                // gives 75 and "0.999" gives 99. A non-numeric string throws
                                // NumberFormatException, and a null one throws
                                // NullPointerException.
                                verticalProgressBar.setProgress((int) (Double.parseDouble(entity.getArr().get(i).getNumber())*100));

                                linearLayout.addView(verticalProgressBar);

                                TextView textView = new TextView(getContext());
                                textView.setTextSize(12);
                                // Titles stay on one line and are cut with an ellipsis at the end
                                // when too long.
                                textView.setSingleLine();
                                textView.setMaxLines(1);
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setPadding(0,ScreenUtil.dp2px(getActivity(),8),0,0);
                                textView.setTextColor(getContext().getResources().getColor(R.color.black_555));
                                textView.setText(entity.getArr().get(i).getTitle());

                                linearLayout.addView(textView);

                                ll_contact.addView(linearLayout);
                            }
                        }


                    }
                };
            }
        };


        commentItemDel = new CreateHolderDelegate<CompanyHomeWagesInfoBean.PositionListBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_salary;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyHomeWagesInfoBean.PositionListBean>(itemView) {
                    @Override
                    protected void bindView(CompanyHomeWagesInfoBean.PositionListBean entity) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);

                        // Each value is turned into text by concatenation, so a null field shows
                        // as "null".
                        tv_name.setText(""+entity.getPosition());
                        tv_work.setText(""+entity.getAverageValue());
                        tv_number.setText(""+entity.getStaff());
                    }
                };
            }
        };

        // Every delegate is injected into this one adapter, and getData and onError change rows
        // only through the delegates before notifying it.
        baseAdapter = BaseAdapter.createBaseAdapter();


        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(companyInfoDel);
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(commentItemDel);

        baseAdapter.injectHolderDelegate(nodata);

        baseAdapter.setLayoutManager(recycle);

        recycle.setAdapter(baseAdapter);


    }

    private void getData(){
        // The company id read in initView selects which company's wages are requested.
        ApiManager.companyHomeWagesInfo(id, new OnRequestSubscribe<BaseBean<CompanyHomeWagesInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyHomeWagesInfoBean> data) {
                // After the first success, later failures no longer replace what is shown with the
                // error row.
                isFrist = false;
                // The placeholders from an earlier failure or empty response are removed on every
                // success.
                erroDel.clearAll();
                nodata.clearAll();
                bean = data.getData();

                // The chart rows are replaced only when the chart has entries. Otherwise the rows
                // from an earlier response stay as they were.
                if(bean.getChart() != null && bean.getChart().getArr() != null && bean.getChart().getArr().size() > 0){
                    companyInfoDel.cleanAfterAddData(bean.getChart());
                }




                List<CompanyHomeWagesInfoBean.PositionListBean> listBeans = data.getData().getPositionList();

                // A null list and an empty list both end with only the no-data row. Only the
                // empty-list path also disables load-more.
                if(listBeans != null){

                    if(listBeans != null && listBeans.size()>0){
                        headDel.cleanAfterAddData(bean);
                        refreshLayout.setEnableLoadMore(true);
                        // itemList now refers to the response's list itself.
                        itemList = listBeans;
                        commentItemDel.cleanAfterAddAllData(itemList);
                    }else{
                        headDel.clearAll();
                        commentItemDel.clearAll();
                        refreshLayout.setEnableLoadMore(false);
                        nodata.cleanAfterAddData("");
                    }

                }else{
                    headDel.clearAll();
                    commentItemDel.clearAll();
                    nodata.cleanAfterAddData("");
                }

                // One notify follows all delegate changes, so the list redraws once per response.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // For example, a failed first load shows the error row, but a failed refresh after
                // a success keeps the old rows and only reports the exception.
                NToast.parsingException(ex);
                if(isFrist){
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
            }


            // Nothing runs when the request finishes, whatever its outcome.
            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initLayoutRes, so no events reach the fragment
        // after its view is destroyed.
        EventBusUtil.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Null events are ignored, and any exception thrown while handling an event is caught and
        // dropped.
        if (null != entity) {
            try {
                int code = entity.getCode();
                // Only REFRESHPRICE has an action, and every other code falls to the default
                // branch.
                switch (code) {
                    // reload the salary data on this event
                    case EventCode.REFRESHPRICE: {

                        getData();
                    }
                    break;
                    default:
                        break;
                }

            } catch (Exception e) {

            }
        }

    }
}
