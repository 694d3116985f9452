/*
 * Shows the child choices of whichever parent id the host passes to getData, and lets the user
 * toggle them, reporting the list to ExtendableListViewActivity with that id. Unlike OneFragment
 * it never loads by itself. Refresh and load-more are both off, and initAdapter makes no request,
 * so rows appear only after an outside getData call and go away on clearnData. The pid field
 * records the latest requested parent; fetch callbacks compare against it to drop replies for
 * earlier parents.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.extendablelistview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.activity.ExtendableListViewActivity;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.AllChoiceListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class TowFragment extends LazyLoadFragment{

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private int status;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<AllChoiceListBean.ListBean> itemDel;
    private List<AllChoiceListBean.ListBean> itemList ;
    /**
     * Parent id from the latest getData call; the click handler reports under it, and stale fetch
     * replies are detected against it.
     */
    private int pid;

    public static TowFragment create(int c_type) {
        TowFragment fragment = new TowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Left empty; rows arrive only through getData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        // Without arguments status keeps its default of 0.
        if (getArguments() != null) {
            status = getArguments().getInt("c_type", -1);
        }
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        refreshLayout.setEnableLoadMore(false);
        // No refresh listener is set either, so the list cannot reload itself and depends on the
        // host calling getData.
        refreshLayout.setEnableRefresh(false);
        initAdapter();
    }

    private void initAdapter() {
        this.itemDel = new CreateHolderDelegate<AllChoiceListBean.ListBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.item_extendable_listview_partent;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<AllChoiceListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final AllChoiceListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        ImageView cb_box = itemView.findViewById(R.id.cb_box);
                        tv_name.setText(bean.getName());
                        cb_box.setImageResource(bean.isChecked() ? R.mipmap.icon_add_user_yes : R.mipmap.icon_black_back);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Precondition: the host must be an ExtendableListViewActivity.
                                // The flag is flipped, pid and itemList are sent to the host, and
                                // the delegate is refilled from itemList before the redraw.
                                bean.setChecked(!bean.isChecked());
                                ((ExtendableListViewActivity) getActivity()).addZYList(pid,itemList);
                                itemDel.cleanAfterAddAllData(itemList);
                                baseAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
            }
        };
        this.baseAdapter = BaseAdapter.createBaseAdapter();
        this.baseAdapter.injectHolderDelegate(itemDel);
        this.baseAdapter.setLayoutManager(recycle);
        // No request here; the list stays empty until getData is called.
        this.recycle.setAdapter(baseAdapter);
    }

    public void getData(int pid){
        this.pid = pid;
        // requestPid fixes this call's id for its callbacks. For example, getData(5) followed by
        // getData(7) before the first reply arrives: the reply for 5 sees 5 != 7 and returns
        // early, so only 7's children are shown.
        final int requestPid = pid;
        ApiManager.getAllChoicev3(pid, 110, new OnRequestSubscribe<BaseBean<AllChoiceListBean>>() {
            @Override
            public void onSuccess(BaseBean<AllChoiceListBean> data) {
                if (requestPid != TowFragment.this.pid) {
                    return;
                }
                // data.getData() is read without a check, so a current reply must carry a data
                // object.
                List<AllChoiceListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans!=null) {
                    itemList = listBeans;
                    itemDel.cleanAfterAddAllData(itemList);
                }
                baseAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Exception ex) {
                if (requestPid != TowFragment.this.pid) {
                    return;
                }
                NToast.parsingException(ex);
                itemDel.clearAll();
                baseAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFinished() {
                // This runs without the requestPid check, so stale replies still reach
                // LoadDialog.checkDialog.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * scrollToPosition and autoRefresh act on the bound views, so this is only valid while the
     * view exists.
     */
    public void refresh(){
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are null after this, until the view is recreated.
        ButterKnife.unbind(this);
    }

    /**
     * Clears itemList in place and empties the delegate. Anyone holding the same list from
     * getResult sees it emptied too. pid is not reset, so a reply still pending for the current
     * pid will fill the list again.
     */
    public void clearnData(){
        itemList.clear();
        itemDel.clearAll();
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the current itemList reference; a later successful getData assigns a new list, which
     * earlier callers do not see.
     */
    public List<AllChoiceListBean.ListBean> getResult(){
        return itemList;
    }
}
