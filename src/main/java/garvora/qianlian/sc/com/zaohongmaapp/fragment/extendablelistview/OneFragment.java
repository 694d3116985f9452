/*
 * Shows a top-level list of choices fetched with pid -1 and lets the user toggle entries,
 * reporting each toggle to the host ExtendableListViewActivity. initData reads the c_type argument
 * and creates an empty itemList. initView then hides showView, sets up pull-to-refresh without
 * load-more, and calls initAdapter, which builds the row delegate and adapter and starts the first
 * fetch. itemList is shared by the fetch callbacks, the click handler and getResult. Checking an
 * entry asks the activity to load that entry's id, unchecking asks it to clear, and both push
 * itemList to the activity with 0.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.extendablelistview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class OneFragment extends LazyLoadFragment{

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the c_type argument from initData, or -1 when the Bundle lacks that key.
     */
    private int status;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<AllChoiceListBean.ListBean> itemDel;
    /**
     * Empty after initData, then replaced by the server's list on each successful fetch with a
     * non-null list.
     */
    private List<AllChoiceListBean.ListBean> itemList ;

    /**
     * Stores c_type in the arguments Bundle, which Android keeps across fragment recreation, and
     * initData reads it back into status.
     */
    public static OneFragment create(int c_type) {
        OneFragment fragment = new OneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Left empty; the first fetch starts from initAdapter instead.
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
        // A fragment built without create has no arguments, so status keeps its default of 0.
        if (getArguments() != null) {
            status = getArguments().getInt("c_type", -1);
        }
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        // Load-more stays off, so the footer set up just above never starts a fetch; only pulling
        // down reloads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(-1);
                // finishRefresh runs as soon as getData returns, without waiting for its
                // callbacks.
                refreshLayout.finishRefresh();
            }
        });
        initAdapter();
    }

    /**
     * itemDel must be assigned before getData runs at the end, because the fetch callbacks fill
     * and clear it.
     */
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
                        // Views are looked up on every bind, and the icon follows the bean's
                        // checked flag, so any redraw shows the current state.
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        ImageView cb_box = itemView.findViewById(R.id.cb_box);
                        tv_name.setText(bean.getName());
                        cb_box.setImageResource(bean.isChecked() ? R.mipmap.icon_add_user_yes : R.mipmap.icon_black_back);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Precondition: the host activity must be an
                                // ExtendableListViewActivity, since the following lines cast
                                // getActivity() to it.
                                bean.setChecked(!bean.isChecked());
                                // a checked parent loads its children into the second list, unchecking clears it
                                if (bean.isChecked()){
                                    ((ExtendableListViewActivity) getActivity()).ctrlTowFragment(bean.getId());
                                }else{
                                    ((ExtendableListViewActivity) getActivity()).clearnTow();
                                }
                                ((ExtendableListViewActivity) getActivity()).addZYList(0,itemList);
                                // Redraws every row so the clicked row's icon picks up the flipped
                                // flag.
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
        this.recycle.setAdapter(baseAdapter);
        // The first load uses pid -1, the same value the refresh listener passes.
        getData(-1);
    }

    /**
     * Requests the list for pid with a fixed second argument of 110. On success a non-null list
     * replaces itemList and refills the delegate, while a null list leaves the old rows. Either
     * path redraws. data.getData() is read without a check, so a success must carry a data object.
     */
    private void getData(int pid){
        ApiManager.getAllChoicev3(pid, 110, new OnRequestSubscribe<BaseBean<AllChoiceListBean>>() {
            @Override
            public void onSuccess(BaseBean<AllChoiceListBean> data) {
                List<AllChoiceListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans!=null) {
                    itemList = listBeans;
                    itemDel.cleanAfterAddAllData(itemList);
                }
                baseAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // A failed load empties the rows rather than keeping the previous ones.
                itemDel.clearAll();
                baseAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * For the host: jumps to the top, then autoRefresh plays the pull animation and fires the
     * onRefresh listener, which calls getData(-1).
     */
    public void refresh(){
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the three bound fields are null, so refresh() must not be called until the
        // view is recreated.
        ButterKnife.unbind(this);
    }

    /**
     * Returns the current itemList reference; a later successful fetch assigns a new list, so a
     * reference taken earlier keeps the old one.
     */
    public List<AllChoiceListBean.ListBean> getResult(){
        return itemList;
    }
}
