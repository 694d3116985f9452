/*
 * Fragment built like HotFragment on the same general layout, with a RecyclerView inside a
 * SmartRefreshLayout. NewFragment$$ViewBinder fills its three @Bind fields, and initView then
 * hides show_view. New instances should come from create so that c_type is in the arguments.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.circle;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;

public class NewFragment extends LazyLoadFragment {


    @Bind(R.id.show_view)
    View showView;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Starts at 0 here, while HotFragment starts its status at 1.
     */
    private int status = 0;
    private int p=1;//页码
    private int rows=20;//行数
    private BaseAdapter baseAdapter;

    /**
     * Puts c_type in the arguments Bundle under the key "c_type", which survives recreation of the
     * fragment.
     */
    public  static NewFragment create(int c_type){
        NewFragment ctypeFragment =new NewFragment();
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
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Dereferences showView, so it must run after binding.
        showView.setVisibility(View.GONE);
    }

}
