/*
 * Shows the user results of a search as a paged, pull-to-refresh list, with a follow or unfollow
 * button on each row. create stores the search key, initData reads it back, and initView sets up
 * the refresh layout and the adapter before asking for page one. getData fetches a page and,
 * depending on refresh or load-more, replaces or extends itemList, which feeds the item delegate;
 * an error delegate and an empty-data delegate share the same adapter. careOrDiscare sends a
 * follow change and updates the matching entries of itemList so those rows redraw with the new
 * state.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.PersonalDynamicBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class UserResultFragment extends LazyLoadFragment {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseAdapter baseAdapter;
    private String key;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<PersonalDynamicBean.UserListBean> itemDel;
    /**
     * These are the rows shown by itemDel. A refresh replaces this list, and load-more and follow
     * changes work on it in place.
     */
    private List<PersonalDynamicBean.UserListBean> itemList;
    /**
     * Stays true until the first successful search reply. While it is true, a failed request shows
     * the error row instead of only a toast.
     */
    private boolean isFristLoad;


    /**
     * The key is stored under "search_key", the same name initData reads it from.
     */
    public static Fragment create(String search_key) {
        UserResultFragment fragment = new UserResultFragment();
        Bundle b = new Bundle();
        b.putString("search_key", search_key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        // Without arguments, key stays null and is passed to the search as null.
        if (getArguments() != null) {
            key = getArguments().getString("search_key");
        }
    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        // Both lines run before the first getData call, so a failure of the very first request
        // shows the error row, and load-more always has a list to append to.
        isFristLoad=true;
        itemList=new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh indicator is closed as soon as the request starts, without waiting
                // for the reply; load-more is closed in onFinished instead.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // The delegates and the adapter must exist before getData, because its callbacks write to
        // them.
        initAdapter();
        getData(true);
    }

    private void initAdapter() {
        // Tapping the error row shows the loading dialog and starts a refresh, which reaches
        // getData(true) through the refresh listener.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");

        itemDel=new CreateHolderDelegate<PersonalDynamicBean.UserListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_black_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<PersonalDynamicBean.UserListBean>(itemView) {
                    @Override
                    protected void bindView(PersonalDynamicBean.UserListBean bean) {
                        // Views are looked up on every bind. Each branch below sets the text,
                        // background, colour, icon and click listener, so a recycled row keeps
                        // nothing from the user it showed before.
                        ImageView iv_head=itemView.findViewById(R.id.iv_head);
                        TextView tv_name=itemView.findViewById(R.id.tv_name);
                        TextView tv_btn=itemView.findViewById(R.id.tv_btn);
                        GlideLoad.GlideLoadCircle(bean.getHead(),iv_head);
                        tv_name.setText(""+bean.getMy_name());
                        // An isFollower of 1 shows the followed style, and a tap sends 0 to
                        // unfollow. Any other value shows the follow button with a plus icon, and
                        // a tap sends 1.
                        if (bean.getIsFollower()==1){
                            tv_btn.setText("已关注");
                            tv_btn.setCompoundDrawables(null,null,null,null);
                            tv_btn.setBackground(getResources().getDrawable(R.drawable.bg_stroke_gray_radius_12));
                            tv_btn.setTextColor(getResources().getColor(R.color.gray_text));
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    careOrDiscare(0,bean.getUsercode());
                                }
                            });
                        }else {
                            tv_btn.setText("关注");
                            Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.icon_white_add);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size first; with the default empty bounds the
                            // icon would not show.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_btn.setBackground(getResources().getDrawable(R.drawable.bg_blue2_radius_16));
                            tv_btn.setTextColor(getResources().getColor(R.color.white));
                            tv_btn.setCompoundDrawables(drawable,null,null,null);
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    careOrDiscare(1,bean.getUsercode());
                                }
                            });
                        }
                        // Tapping anywhere else on the row opens the user's home page by usercode.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startUserHomeActivity(getActivity(),bean.getUsercode());
                            }
                        });
                    }
                };
            }
        };

        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * p is the 1-based page number and rows the page size sent with each search.
     */
    private int p=1;
    private int rows=20;

    /**
     * A refresh resets to page 1; load-more advances p before the request. If a request fails, p
     * goes back to its value before the request, so the same page is requested again.
     */
    private void getData(final boolean isRefresh){
        // Example: after two load-mores p is 3. A refresh sets p to 1, and if it fails p returns
        // to 3; a failed load-more from 3 goes to 4 and back to 3.
        final int prevP=p;
        if (isRefresh){
            p=1;
        }else {
            p++;
        }
        ApiManager.userAndDynamicSearch(p, rows, key, 1, new OnRequestSubscribe<BaseBean<PersonalDynamicBean>>() {
            @Override
            public void onSuccess(BaseBean<PersonalDynamicBean> data) {
                isFristLoad=false;
                // Any earlier error or empty row is removed before the new result is placed, so
                // neither stays beside real items.
                erroDel.clearAll();
                nodata.clearAll();
                PersonalDynamicBean topicDetailsBean=data.getData();
                if (topicDetailsBean!=null){
                    if (isRefresh){
                        if (topicDetailsBean.getUserList()!=null&&topicDetailsBean.getUserList().size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            // itemList is replaced by the list from the reply, and later pages are
                            // appended to itemList.
                            itemList=topicDetailsBean.getUserList();
                            itemDel.cleanAfterAddAllData(itemList);
                        }else {
                            // An empty first page turns off load-more and leaves only the empty
                            // row.
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    }else {
                        if (topicDetailsBean.getUserList()!=null&&topicDetailsBean.getUserList().size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(topicDetailsBean.getUserList());
                            itemDel.cleanAfterAddAllData(itemList);
                        }else {
                            // An empty later page only turns off load-more; the rows already
                            // loaded stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                }else {
                    // A reply with no data at all is handled like an empty page: the empty row on
                    // refresh, no more loading on load-more.
                    if (isRefresh){
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // One notify here covers every branch above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // After any search has succeeded, a failure only shows the toast and keeps the
                // current rows.
                if (isFristLoad){
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh){
                    p--;
                }else {
                    p=prevP;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only load-more needs closing here, because the refresh indicator was already
                // closed in onRefresh; onFinished runs on both success and failure.
                if (!isRefresh){
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * type is the new follow state, 1 to follow and 0 to unfollow, matching what the row's button
     * sends.
     */
    private void  careOrDiscare(final int type,final String usercod){
        LoadDialog.showDialog(getActivity());
        ApiManager.careOrDiscare(type, usercod, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                //修改列表中的数据
                for (int i=0;i<itemList.size();i++){
                    if (TextUtils.equals(itemList.get(i).getUsercode(), usercod)) {
                        if (type==1){
                            itemList.get(i).setIsFollower(1);
                        }else {
                            itemList.get(i).setIsFollower(0);
                        }
                    }
                }
                // The whole list is handed to the delegate again and redrawn, so the tapped row's
                // button switches style.
                itemDel.cleanAfterAddAllData(itemList);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
