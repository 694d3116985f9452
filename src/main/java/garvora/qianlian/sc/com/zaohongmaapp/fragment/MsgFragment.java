/*
 * Hosts a MyConversationListFragment inside a pull-to-refresh frame. initView hides the search
 * icon, pads the top bar by the status bar height, places the child in fr_container, and makes
 * each pull ask the child to reload its conversations. loadData and initData are empty, so all
 * content comes from the child.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

public class MsgFragment extends LazyLoadFragment{

    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.fr_container)
    FrameLayout frContainer;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Public so that other code can reach the child; it stays null until initView creates it.
     */
    public MyConversationListFragment easeConversationListFragment;


    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ivSearch.setVisibility(View.GONE);
        WindowUtil.addStatusBarHeight(getActivity(),llBar2);


        easeConversationListFragment=new MyConversationListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fr_container, easeConversationListFragment)
                .show(easeConversationListFragment).commit();
        easeConversationListFragment.ctrlRedPoint(-1,1,0);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                easeConversationListFragment.getConversationList();
                // The refresh ends at once, without waiting for getConversationList to finish.
                refreshLayout.finishRefresh();
            }
        });
    }
    /**
     * Returns the child's count, or 0 before initView has created the child.
     */
    public int getRedNum(){
        return easeConversationListFragment!=null?easeConversationListFragment.getRedNum():0;
    }
}
