/*
 * Shows a company's membership applications in a pull-to-refresh list fetched 20 rows a page, and
 * lets each one be approved or rejected singly or in a batch. getData fills itemList and the item
 * delegate, while the error and empty-data delegates show a single row instead when a request
 * fails before any success or returns nothing. The isEdt flag switches between per-row buttons and
 * tick boxes with a bottom bar. dealData sends the ids that getSelectStr collects from ticked
 * rows, then stamps those rows with a status text. initView runs initAdapter before ctrView
 * because ctrView redraws through baseAdapter.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyMembersApplyListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

public class AddCompanyUserActivity extends BaseActivity {
    /**
     * Batch mode flag, read by ctrView for the title and bottom bars and by every row's bindView
     * for tick box versus buttons.
     */
    private boolean isEdt=false;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<CompanyMembersApplyListBean> itemDel;
    private BaseAdapter baseAdapter;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.rl_yes)
    RelativeLayout rlYes;
    @Bind(R.id.rl_no)
    RelativeLayout rlNo;
    /**
     * Page last requested, starting at 1; getData moves it before each request and winds it back
     * on failure.
     */
    private int page = 1;
    /**
     * Current rows; ticks and status texts live on these beans, so dealData and getSelectStr read
     * selection straight from this list.
     */
    private List<CompanyMembersApplyListBean> itemList;
    private int rows = 20;
    /**
     * True until the first successful load; only while it is true does a failed request replace
     * the list with the error row.
     */
    private boolean isFrist = true;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_company_user);
    }

    @Override
    protected void initView() {
        setTitle("成员申请");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_left.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        setBack();
        iv_back.setImageResource(R.mipmap.icon_white_back);
        // Select-all button; ctrView shows it only in batch mode, where it takes the back icon's
        // place.
        tv_left.setText("全选");
        tv_right.setVisibility(View.VISIBLE);
        tv_left.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // With no rows, nothing is ticked, but the adapter is still redrawn; baseAdapter
                // exists because initAdapter runs inside initView.
                if(itemList!=null&&itemList.size()>0){
                    for (int i = 0; i < itemList.size(); i++) {
                        itemList.get(i).setSelect(true);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }
        });
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Leaving batch mode clears every tick, so a later single-row approve or reject
                // sends only that row's id.
                isEdt=!isEdt;
                if(!isEdt&&itemList!=null){
                    for (int i = 0; i < itemList.size(); i++) {
                        itemList.get(i).setSelect(false);
                    }
                }
                ctrView();
            }
        });
        // Bottom-bar buttons act on all ticked rows: 2 rejects, 1 approves; with nothing ticked
        // getSelectStr returns an empty string and the request is still sent.
        rlNo.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dealData(2);
            }
        });
        rlYes.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dealData(1);
            }
        });
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load more stays off until a refresh returns at least one row.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The header is closed right after the request starts, not when it returns; load
                // more is closed in onFinished instead.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        // The adapter must exist before ctrView calls notifyDataSetChanged and before getData's
        // callbacks touch the delegates.
        initAdapter();
        ctrView();
        getData(true);
    }

    private void initAdapter() {
        // Retry on the error row: autoRefresh triggers onRefresh, which calls getData(true), and
        // the progress shown here is dismissed in that request's onFinished.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");                    //无数据默认
        itemDel = new CreateHolderDelegate<CompanyMembersApplyListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_add_user_company;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyMembersApplyListBean>(itemView) {
                    @Override
                    protected void bindView(CompanyMembersApplyListBean bean) {
                        ImageView iv_select=(ImageView)itemView.findViewById(R.id.iv_select);
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_yes = (TextView) itemView.findViewById(R.id.tv_yes);
                        TextView tv_no = (TextView) itemView.findViewById(R.id.tv_no);
                        TextView tv_tag=(TextView)itemView.findViewById(R.id.tv_tag);
                        LinearLayout ll_ctr=(LinearLayout)itemView.findViewById(R.id.ll_ctr);

                        // In batch mode each row hides its approve and reject buttons and shows
                        // its tick box instead.
                        ll_ctr.setVisibility(isEdt?View.GONE:View.VISIBLE);
                        iv_select.setVisibility(isEdt?View.VISIBLE:View.GONE);

                        // These three status-1 settings are overwritten by the status_str check
                        // further down, so the final visibility of the tag and buttons follows
                        // status_str.
                        tv_tag.setVisibility(bean.getStatus()==1?View.VISIBLE:View.GONE);
                        tv_yes.setVisibility(bean.getStatus()==1?View.GONE:View.VISIBLE);
                        tv_no.setVisibility(bean.getStatus()==1?View.GONE:View.VISIBLE);
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        // Concatenating with an empty string turns a null name into the text
                        // "null" rather than throwing.
                        tv_name.setText("" + bean.getName());


                        if(bean.isSelect()){
                            iv_select.setImageResource(R.mipmap.icon_selected_blue);
                        }else{
                            iv_select.setImageResource(R.mipmap.icon_unselect);
                        }

                        // A row that has a status text, whether from the server or set by dealData
                        // after handling, shows only the tag; a row without one shows both
                        // buttons.
                        if(SafeUtil.isStrSafe(bean.getStatus_str())){
                            tv_tag.setVisibility(View.VISIBLE);
                            tv_yes.setVisibility(View.GONE);
                            tv_no.setVisibility(View.GONE);
                            tv_tag.setText(bean.getStatus_str());
                        }else{
                            tv_tag.setVisibility(View.GONE);
                            tv_yes.setVisibility(View.VISIBLE);
                            tv_no.setVisibility(View.VISIBLE);
                        }

                        iv_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips this row's tick and redraws the whole list so the icon
                                // updates.
                                bean.setSelect(!bean.isSelect());
                                baseAdapter.notifyDataSetChanged();
                            }
                        });


                        tv_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // dealData sends every ticked row. Closing batch mode clears the
                                // ticks, so this row is sent alone.
                                bean.setSelect(true);
                                dealData(1);
                            }
                        });


                        tv_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same single-row path as approve, but type 2 sends a rejection.
                                bean.setSelect(true);
                                dealData(2);
                            }
                        });
                    }
                };
            }
        };


        baseAdapter = BaseAdapter.createBaseAdapter();
        // All three delegates share one adapter; getData clears the error and empty rows on every
        // success before it fills items or the empty row.
        baseAdapter.injectHolderDelegate(erroDel);                   //注入加载异常代理
        baseAdapter.injectHolderDelegate(nodata);                   //注入无数据代理
        baseAdapter.injectHolderDelegate(itemDel);                  //注入详情代理
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Syncs the title bar and bottom bar with isEdt, then redraws the list so bound rows re-read
     * isEdt.
     */
    private void ctrView() {
        tv_right.setText(isEdt?"关闭":"批量处理");
        iv_back.setVisibility(isEdt?View.GONE:View.VISIBLE);
        tv_left.setVisibility(isEdt?View.VISIBLE:View.GONE);
        llBottom.setVisibility(isEdt?View.VISIBLE:View.GONE);
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Example: with page at 3, load more requests page 4 and a failure brings page back to 3; a
     * refresh requests page 1 and a failure restores 3.
     */
    private void getData(boolean isRefresh) {
        // page moves before the request is made. onError restores the page held before it.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        ApiManager.companyMembersApplyList(page, rows, new OnRequestSubscribe<BaseBean<List<CompanyMembersApplyListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CompanyMembersApplyListBean>> data) {
                // Error and empty rows are cleared first, so a success always removes an earlier
                // failure row.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<CompanyMembersApplyListBean> companyMembersApplyListBeans = data.getData();
                // A null list ends paging; on refresh it also hides the batch button and shows
                // the empty row. An empty list is handled separately in each branch below.
                if (companyMembersApplyListBeans != null ) {
                    if (isRefresh) {
                        // A refresh with rows replaces itemList and turns on load more, e.g. 20
                        // rows give itemList of 20; an empty refresh leaves itemList empty and
                        // shows the empty row.
                        if (companyMembersApplyListBeans!= null && companyMembersApplyListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = companyMembersApplyListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {                                                               //无数据
                            itemList = companyMembersApplyListBeans;
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (companyMembersApplyListBeans!= null && companyMembersApplyListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load more is only enabled after a non-empty refresh, so itemList is
                            // set here; e.g. 20 rows plus a page of 5 gives 25, while an empty
                            // page turns load more off.
                            itemList.addAll(companyMembersApplyListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {                                                           //无数据
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The batch button shows whenever the server sent a list, even an empty one.
                    tv_right.setVisibility(View.VISIBLE);
                } else {
                    if (isRefresh) {
                        tv_right.setVisibility(View.GONE);
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // After the first success a failure only shows a toast and keeps the rows already
                // displayed.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    page--;
                } else {
                    // A failed refresh keeps the rows shown, so page goes back to their last page.
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // Only load more is finished here; the refresh header was closed in onRefresh.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }


    /**
     * Sends the ticked ids with type 1 to approve or 2 to reject. On success, every ticked row
     * gets the matching status text, which hides its buttons on rebind, and is unticked; batch
     * mode closes. On error, the list is left unchanged.
     */
    private void dealData(final int type) {
        // Progress stays up until onFinished, which runs on both success and error.
        showProgress();
        ApiManager.handleCompanyMembersApply(getSelectStr(), type, new OnRequestSubscribe<BaseBean>() {

            @Override
            public void onSuccess(BaseBean data) {
                // Only rows still ticked when the reply arrives get the status text and are
                // unticked; the approve text is used for type 1, the reject text otherwise.
                if(type==1){
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).isSelect()) {
                            itemList.get(i).setStatus_str("已通过");
                            itemList.get(i).setSelect(false);
                        }
                    }
                }else{
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).isSelect()) {
                            itemList.get(i).setStatus_str("已拒绝");
                            itemList.get(i).setSelect(false);
                        }
                    }
                }

                // Batch mode closes after any success, including a single-row action; ctrView
                // redraws the bars and list.
                isEdt=false;
                ctrView();

                NToast.show(data.getMessage());
                // itemList is handed back to the item delegate so rows rebind with their new
                // status text, which hides their buttons.
                itemDel.cleanAfterAddAllData(itemList);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }

    /**
     * Joins the ids of ticked rows, each followed by a comma: ticked ids 5 and 9 give "5,9," with
     * the trailing comma kept.
     */
    private String getSelectStr(){
        StringBuffer stringBuffer=new StringBuffer();
        if(itemList!=null&&itemList.size()>0){
            for (int i = 0; i <itemList.size() ; i++) {
                if( itemList.get(i).isSelect()){
                    stringBuffer.append(itemList.get(i).getId()+",");
                }
            }
        }
        // Returns an empty string when itemList is null, empty or has nothing ticked, otherwise
        // the comma list as built.
        return SafeUtil.isStrSafe(stringBuffer.toString())?stringBuffer.toString():"";
    }
}
