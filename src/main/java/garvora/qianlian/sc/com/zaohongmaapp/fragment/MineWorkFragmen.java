/*
 * Shows a paged list of work entries inside a pull-to-refresh layout, fetched with
 * ApiManager.getMineWork for the status given at creation. initData reads the status and resets
 * state, initView wires refresh and load-more to getData and builds the adapter, and loadData
 * starts the first fetch. getData moves the shared page counter p, and its callback either
 * replaces or extends itemList for the item delegate, or shows an empty row or an error row
 * through two other delegates on the same adapter. Load-more stays off until a page with items
 * arrives, and turns off again after an empty page.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MineWorkListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class MineWorkFragmen extends LazyLoadFragment{
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Status sent with every request: it stays 1 when no arguments were set, and becomes -1 when
     * arguments exist without the c_type key.
     */
    private int status=1;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<String> erroDel;
    /**
     * One-based page index shared by all requests; getData moves it before sending and puts it
     * back on failure.
     */
    private int p=1;//页数
    private int rows=20;
    /**
     * True until the first successful response; while it is true, a failed request shows the error
     * row.
     */
    private boolean isFrist;//第一次
    private CreateHolderDelegate<MineWorkListBean.ListBean> itemDel;
    /**
     * Items loaded so far; after a refresh it is the list object from the response itself, and
     * later pages are appended to that object.
     */
    private List<MineWorkListBean.ListBean> itemList;

    /**
     * Returns a new instance whose arguments carry c_type, which initData then reads into status.
     */
    public static MineWorkFragmen create(int c_type){
        MineWorkFragmen mineWorkFragmen=new MineWorkFragmen();
        Bundle bundle=new Bundle();
        bundle.putInt("c_type",c_type);
        mineWorkFragmen.setArguments(bundle);
        return mineWorkFragmen;
    }
    @Override
    protected void loadData() {
        getData(true);
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if(getArguments()!=null){
            status=getArguments().getInt("c_type",-1);
        }
        isFrist=true;
        itemList=new ArrayList<MineWorkListBean.ListBean>();

    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        // Load-more starts off, so the footer cannot fire before getData has received a first page
        // with items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh animation ends right away, before the request returns; only
                // load-more is finished later, in onFinished.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // Tapping the error row shows a loading dialog and starts a refresh;
        // LoadDialog.checkDialog in onFinished closes the dialog.
        erroDel= LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        nodata= CustomNullDataDel.crate(1,-1,"暂无数据...");
        itemDel =new CreateHolderDelegate<MineWorkListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_collection_work;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineWorkListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final MineWorkListBean.ListBean bean) {
                        // The child views are looked up again on every bind, because the holder
                        // keeps no references to them.
                        TextView tv_name=(TextView)itemView.findViewById(R.id.tv_name);
                        TextView tv_price=(TextView)itemView.findViewById(R.id.tv_price);
                        TextView tv_compnay_name=(TextView)itemView.findViewById(R.id.tv_compnay_name);
                        TextView tv_people_name=(TextView)itemView.findViewById(R.id.tv_people_name);
                        ImageView iv_head=(ImageView)itemView.findViewById(R.id.iv_head);
                        ImageView iv_tag=(ImageView)itemView.findViewById(R.id.iv_tag);
                        ImageView iv_tag2=(ImageView)itemView.findViewById(R.id.iv_tag2);
                        LinearLayout ll_tag=(LinearLayout)itemView.findViewById(R.id.ll_tag);
                        GlideLoad.GlideLoadCircle(bean.getLead_url(),iv_head);
                        tv_name.setText(""+bean.getRecruit_position());
                        tv_price.setText(""+bean.getRecruit_price());
                        tv_compnay_name.setText(""+bean.getCompany_name());
                        tv_people_name.setText(""+bean.getLead_name());
                        // The first tag image shows for any status other than 1; the second shows
                        // only when is_headhunter is 1.
                        iv_tag.setVisibility(bean.getStatus()==1?View.GONE:View.VISIBLE);
                        iv_tag2.setVisibility(bean.getIs_headhunter()==1?View.VISIBLE:View.GONE);
                        // Holders are reused, so chips added for an earlier item are removed
                        // before this item's chips are added.
                        ll_tag.removeAllViews();

                        // Workplace, work age and education each become a gray rounded 12sp chip
                        // when SafeUtil.isStrSafe accepts them, with 5dp by 2dp padding and a 10dp
                        // right margin; for example, a bean that passes only for workplace and
                        // education gets two chips.
                        if(SafeUtil.isStrSafe(bean.getWorkplace())){
                            TextView textView=new TextView(getActivity());
                            textView.setText(""+bean.getWorkplace());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2),ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(getActivity(),10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if(SafeUtil.isStrSafe(bean.getRecruit_work_age())){
                            TextView textView=new TextView(getActivity());
                            textView.setText(""+bean.getRecruit_work_age());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2),ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(getActivity(),10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if(SafeUtil.isStrSafe(bean.getEducation())){
                            TextView textView=new TextView(getActivity());
                            textView.setText(""+bean.getEducation());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2),ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(getActivity(),10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }

                        // Opens the job details screen for this item's id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startJobDetailsActivity(getActivity(),bean.getId());
                            }
                        });
                    }
                };
            }
        };
        // The error, empty and item delegates share one adapter; getData shows one state by
        // clearing the others before filling it.
        baseAdapter= BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData(final boolean isRefresh) {
        // Saved so that a failed request can undo the page move: with p=3, a load-more sends page
        // 4, and on error p returns to 3, so the next load-more asks for page 4 again.
        final int lastP=p;
        if(isRefresh){
            p=1;
        }else {
            p++;
        }

        ApiManager.getMineWork(status, p, rows, new OnRequestSubscribe<BaseBean<MineWorkListBean>>() {
            @Override
            public void onSuccess(BaseBean<MineWorkListBean> data) {
                isFrist=false;
                // Every success removes both the error row and the empty row before the new data
                // decides what to show.
                erroDel.clearAll();
                nodata.clearAll();
                List<MineWorkListBean.ListBean> listBeans=data.getData().getList();

                if(listBeans!=null){
                    if(isRefresh){
                        // On refresh, a page with items replaces the whole list, while an empty
                        // page clears the items and shows the empty row.
                        if(listBeans!=null&&listBeans.size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            itemList=listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        }else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    }else {
                        // On load-more, new items are appended and the full list is passed to the
                        // delegate again; an empty page only stops further load-more and leaves
                        // the shown items in place.
                        if(listBeans!=null&&listBeans.size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        }else{
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else if(isRefresh){
                    // A null list on refresh clears the items, disables load-more and shows the
                    // empty row.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    nodata.cleanAfterAddData("");
                }else{
                    // A null list on load-more keeps the current items and disables load-more.
                    refreshLayout.setEnableLoadMore(false);
                }
                // The adapter is notified once, after all delegates have been updated.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Restore the page held before this request, so the next load-more continues
                // from the items still shown.
                p=lastP;
                // The error row replaces the content only before any success; later failures keep
                // the items on screen and only show the toast.
                if(isFrist){
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened by the error row; the footer is finished only
                // for load-more, since a refresh was already ended in its listener.
                LoadDialog.checkDialog();
                if(!isRefresh){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
