/*
 * Fragment that shows a RecyclerView inside a SmartRefreshLayout, using the same general layout as
 * NewFragment. HotFragment$$ViewBinder fills the three @Bind fields from that layout, and initView
 * then hides the show_view view. New instances should come from create so that c_type is in the
 * arguments.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.circle;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JobListBean;

public class HotFragment extends LazyLoadFragment {

    @Bind(R.id.show_view)
    View showView;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<JobListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> nodata;
    private boolean isFrist;
    /**
     * Starts at 1 here, while NewFragment starts its own status at 0.
     */
    private int status = 1;
    private int p=1;//页码
    private int rows=20;//行数

    private BaseAdapter baseAdapter;
    private List<JobListBean.ListBean> itemList;

    /**
     * Puts c_type in the arguments Bundle under the key "c_type", which Android keeps when it
     * recreates the fragment, unlike a constructor parameter.
     */
    public static HotFragment create(int c_type){
        HotFragment ctypeFragment =new HotFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("c_type",c_type);
        ctypeFragment.setArguments(bundle);
        return ctypeFragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        // Shared with NewFragment, so both binders look up the same ids in it.
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Dereferences showView, so the binder must have run before this is called.
        showView.setVisibility(View.GONE);
    }
}
