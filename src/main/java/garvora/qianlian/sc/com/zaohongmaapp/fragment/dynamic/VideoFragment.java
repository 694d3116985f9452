/*
 * Shows a two-column staggered grid of short-video items, loaded page by page from
 * ApiManager.smallVideoList, with pull-to-refresh and load-more on a SmartRefreshLayout. The
 * category from the arguments and the page counter p are shared by every request. initView builds
 * the grid and issues the first refresh. getData either resets to page 1 and replaces the list, or
 * advances p and appends, and turns load-more on only while pages come back non-empty. The inner
 * adapter works on the fragment's itemList directly, and each row sizes its cover and opens the
 * detail screen when clicked.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.VideoListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.StaggeredDividerItemDecoration;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class VideoFragment extends LazyLoadFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter; it is created in initData and again in initView, and is filled
     * through MyAdapter's methods.
     */
    private List<VideoListBean> itemList;
    private MyAdapter adapter;
    private boolean isFrist;

    /**
     * Category sent with every list request; it starts at 1, then initData replaces it with the
     * c_type argument, or with -1 if the arguments lack that key.
     */
    private int status = 1;


    /**
     * 1-based number of the most recently requested page; rows is the page size sent with it.
     */
    private int p = 1;
    private int rows = 20;


    /**
     * Stores c_type in the arguments Bundle so that initData can read it back, also after the
     * fragment is recreated.
     */
    public static VideoFragment create(int c_type) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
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

        if (getArguments() != null) {
            status = getArguments().getInt("c_type", -1);
        }

        isFrist = true;
        itemList = new ArrayList<>();

    }


    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns a non-empty page, so an empty grid cannot
        // request page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                getData(true);
                // finishRefresh runs as soon as the request is started, so the header closes
                // before the data arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });


        recycle.setPadding(0, ScreenUtil.dp2px(getActivity(), 20), 0, 0);
        recycle.setBackgroundColor(getActivity().getResources().getColor(R.color.white));


        itemList = new ArrayList<>();
        isFrist = true;


        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Two spans, matching the two-slot array in the scroll listener. GAP_HANDLING_NONE leaves
        // gaps in place until invalidateSpanAssignments is called.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycle.setLayoutManager(staggeredGridLayoutManager);

        recycle.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 8, 2));

        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // findFirstCompletelyVisibleItemPositions needs at least one slot per span.
                int[] first = new int[2];
                // first completely visible item of each span
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(first);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (first[0] == 1 || first[1] == 1) {
                        // re-assign spans once scrolling stops near the top
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
        adapter = new MyAdapter();
        recycle.setAdapter(adapter);

        // The first load goes through the refresh path, so page 1 fills the grid and decides
        // whether load-more is enabled.
        getData(true);

    }

    /**
     * p changes before the call is made: a refresh sets it to 1 and a load-more adds one. lastP
     * keeps the previous value so that onError can undo the change. Each callback acts on the
     * isRefresh value it was created with.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) p = 1;
        else p++;

        ApiManager.smallVideoList(status, rows, p, new OnRequestSubscribe<BaseBean<List<VideoListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<VideoListBean>> data) {
                isFrist = false;
                List<VideoListBean> listBeans = data.getData();
                // A refresh always replaces the list, and a null or empty page clears the grid.
                // Load-more is enabled only when the page had items.
                if (isRefresh) {
                    if (listBeans != null && listBeans.size() > 0) {
                        adapter.replaceAll(listBeans);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.replaceAll(listBeans);
                        refreshLayout.setEnableLoadMore(false);
                    }


                } else {
                    if (listBeans != null && listBeans.size() > 0) {
                        // Appends at the end of itemList, so notifyItemRangeInserted covers only
                        // the new rows; with 20 rows shown and 20 new ones, positions 20 to 39 are
                        // inserted.
                        adapter.addData(itemList.size(), listBeans);

                        refreshLayout.setEnableLoadMore(true);

                    } else {
                        // An empty page keeps the incremented p and turns off paging until a
                        // refresh with items turns it on again.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Rolls the page back after a failed load-more so the next attempt asks for the
                // same page again (p goes 3 to 4, fails, back to 3). A failed refresh restores
                // the page reached before it.
                if (!isRefresh)
                    p--;
                else
                    p = lastP;
            }

            @Override
            public void onFinished() {
                // Only load-more is closed here, because the refresh header was already closed in
                // onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Scrolls to the top, then lets the layout start a refresh, which calls the OnRefreshListener
     * and so getData(true). It needs the views bound, so it must come after initView.
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * An inner class, so it shares the fragment's itemList and getActivity() instead of holding
     * its own list.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Clears first, so a null or empty list leaves the grid empty, then redraws every row.
         */
        public void replaceAll(List<VideoListBean> list) {
            itemList.clear();
            if (list != null && list.size() > 0) {
                itemList.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * list must be non-null and position within 0..size, or addAll throws.
         */
        public void addData(int position, List<VideoListBean> list) {
            itemList.addAll(position, list);
            notifyItemRangeInserted(position, list.size());
        }

        public void removeData(int position) {
            itemList.remove(position);
            notifyItemRemoved(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored, so every row inflates item_video into a OneViewHolder.
            return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
        }


        @Override
        public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
            holder.setData(itemList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return itemList != null ? itemList.size() : 0;
        }

        private class OneViewHolder extends ViewHolder {
            /**
             * Lookups run once per holder, in field initializers, which run after super(view) has
             * set itemView.
             */
            ImageView iv_cover = itemView.findViewById(R.id.iv_cover);
            ImageView iv_btn = itemView.findViewById(R.id.iv_btn);

            TextView tv_content = itemView.findViewById(R.id.tv_content);
            ImageView iv_head = itemView.findViewById(R.id.iv_head);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            TextView tv_zan = itemView.findViewById(R.id.tv_zan);

            public OneViewHolder(View view) {
                super(view);
            }

            @Override
            void setData(final VideoListBean data, int position) {
                if (data != null) {


                    int height = data.getCover_size().getHeight();
                    int width = data.getCover_size().getWidth();
                    // Column width is the screen width minus 24dp, halved for two columns.
                    int maxW = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 24)) / 2;
                    int maxH;
                    // maxH is 220dp times the whole-number quotient of 176dp and maxW, or the
                    // other way round. For example, with maxW 504px and 176dp at 528px, 528/504 is
                    // 1, so maxH is 220dp.
                    if (ScreenUtil.dp2px(getActivity(), 176) > maxW) {
                        maxH = (ScreenUtil.dp2px(getActivity(), 176) / maxW) * ScreenUtil.dp2px(getActivity(), 220);
                    } else {
                        maxH = (maxW / ScreenUtil.dp2px(getActivity(), 176)) * ScreenUtil.dp2px(getActivity(), 220);
                    }
                    // Square covers get a maxW by maxW box; every other shape gets maxW by maxH,
                    // whatever its actual ratio.
                    if (width == height) {
                        iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(maxW, maxW));
                    } else {
                        iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(maxW, maxH));
                    }
                    GlideLoad.GlideLoadImgRadius(data.getCover(), iv_cover);
                    GlideLoad.GlideLoadCircle(data.getHead(), iv_head);
                    tv_name.setText(data.getNickname() + "");
                    tv_content.setText(data.getTitle() + "");
                    tv_zan.setText(data.getFabulous_num().equals("0")?"0":(data.getFabulous_num() + ""));
                    // An is_fabulous of 1 selects icon_new_zaned, and any other value selects
                    // icon_new_zan. setBounds is needed because setCompoundDrawables draws nothing
                    // without bounds.
                    if (data.getIs_fabulous() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable, null, null, null);
                    }

                    // The listener captures this item's data, so it is set again on every bind to
                    // follow recycled holders.
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            IntentManager.startVideoDetailsActivity(getActivity(), data.getId());

                        }
                    });

                }
            }
        }


        /**
         * Base holder with a setData that does nothing. OneViewHolder overrides it, so
         * onBindViewHolder can call it on any holder.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            void setData(VideoListBean data, int position) {
            }
        }
    }

}
