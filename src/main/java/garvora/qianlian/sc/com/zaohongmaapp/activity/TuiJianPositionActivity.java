/*
 * Shows a paged, pull-to-refresh list of positions from the server and lets the user recommend a
 * position for the resume whose id arrives in the "resume_id" extra. The "search_str" extra is
 * passed to the list request. initView styles the title bar, wires refresh and load-more to
 * getData, builds the adapter in initAdapter and then requests page 1. The adapter must exist
 * first because the response callbacks fill its delegates. getData keeps the page counter p,
 * itemList and the error and empty rows in step with each response. tuijian marks matching entries
 * of itemList as recommended, so their button hides on the next redraw.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.TuiJianPositionListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

public class TuiJianPositionActivity extends BaseActivity {


    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    /**
     * Created in initAdapter and shared by every delegate; each response ends in one
     * notifyDataSetChanged on it.
     */
    private BaseAdapter baseAdapter;
    /**
     * Each delegate keeps its own rows: erroDel holds at most the one retry row, nodata the one
     * empty row, and itemDel the positions. They are cleared and refilled independently.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<TuiJianPositionListBean.ListBean> itemDel;

    /**
     * All positions loaded so far. After a non-empty refresh it becomes the server's list object
     * itself, and load-more appends into it.
     */
    private List<TuiJianPositionListBean.ListBean> itemList;

    /**
     * p is the page last requested (starting at 1); rows is the page size sent with every request.
     */
    private int p = 1, rows = 20;
    /**
     * Stays true until the first successful response, so the retry row is only shown when nothing
     * has loaded yet.
     */
    private boolean isFrist;//是否是第一次进入页面

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // activity_general must contain the show_view, recycle and refresh_layout ids, because the
        // binder requires all three.
        setContentView(R.layout.activity_general);
    }

    @Override
    protected void initView() {
        isFrist = true;
        itemList = new ArrayList<>();

        setBack();
        setTitle("推荐岗位");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        // The search icon opens the search screen, passing the resume_id extra, or -1 when it is
        // absent.
        iv_right_sec.setImageResource(R.mipmap.icon_search);
        iv_right_sec.setVisibility(View.VISIBLE);
        iv_right_sec.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startSearchActivity(TuiJianPositionActivity.this,4,getIntent().getIntExtra("resume_id",-1));
            }
        });

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a refresh returns a non-empty page (see onSuccess).
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed right after the request starts, without waiting for the
                // response; load-more is instead finished in onFinished.
                refreshLayout.finishRefresh();//结束下拉刷新
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // The adapter and its delegates are created before the first request, because the
        // callbacks write into them.
        initAdapter();
        getData(true);

    }

    private void initAdapter() {

        // Tapping the retry row starts a refresh through autoRefresh, which calls onRefresh and so
        // getData(true). The progress shown here is dismissed in that request's onFinished.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        // Row shown when a refresh returns no positions; its text reads "no data yet...".
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");

        itemDel = new CreateHolderDelegate<TuiJianPositionListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_tuijian_position;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<TuiJianPositionListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final TuiJianPositionListBean.ListBean bean) {

                        // The child views are looked up again on every bind, since the holder
                        // caches none of them.
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_edu = (TextView) itemView.findViewById(R.id.tv_edu);
                        TextView tv_exp = (TextView) itemView.findViewById(R.id.tv_exp);
                        TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                        TextView tv_compnay_name= (TextView) itemView.findViewById(R.id.tv_compnay_name);
                        TextView tv_people_name= (TextView) itemView.findViewById(R.id.tv_people_name);

                        GlideLoad.GlideLoadCircle(bean.getLead_url(),iv_head);
                        // Appending "" turns each getter's value, whatever its type, into a String
                        // for setText.
                        tv_compnay_name.setText(bean.getCompany_name()+"");
                        tv_people_name.setText(bean.getLead_name()+"");
                        // tv_time shows the company's people count, and tv_status below shows the
                        // workplace.
                        tv_time.setText(bean.getCompany_people_num()+"");
                        tv_work.setText(bean.getRecruit_position()+"");
                        tv_price.setText(bean.getRecruit_price()+"");
                        tv_edu.setText(bean.getEducation()+"");
                        tv_exp.setText(bean.getRecruit_work_age()+"");
                        tv_status.setText(bean.getWorkplace()+"");
                        // Once tuijian sets the flag on a bean, its recommend button disappears at
                        // the next bind.
                        tv_btn.setVisibility(bean.isTuiJian()?View.GONE:View.VISIBLE);

                        // Listeners are reassigned on every bind, so a recycled row acts on the
                        // bean it currently shows rather than an earlier one.
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                tuijian(bean.getId());
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // A stored user_type of 3 opens the details screen with mode 2;
                                // any other value uses mode 1. Either way the position id is
                                // passed.
                                if((int)SPUtil.get("user_type", SPUtil.Type.INT) == 3 ){
                                    IntentManager.startResumeDetailsActivity(TuiJianPositionActivity.this,bean.getId(),2);
                                }else {
                                    IntentManager.startResumeDetailsActivity(TuiJianPositionActivity.this,bean.getId(),1);
                                }
                            }
                        });
                    }
                };
            }
        };

        // The three delegates are registered before the adapter is attached, and the layout
        // manager is set on the RecyclerView before setAdapter.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

    }

    /**
     * isRefresh true resets to page 1 and replaces the list; false asks for the next page and
     * appends. Example: with pages 1 and 2 shown, p is 2 and load-more asks for 3. If that fails,
     * p drops back to 2, so the next load-more asks for page 3 again. A failed refresh restores p
     * in the same way.
     */
    private void getData(final boolean isRefresh) {
        // The page before this call is saved so a failed refresh can put p back.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.headbunterRecommendPosition(p, rows,
                getIntent().getStringExtra("search_str"),
                new OnRequestSubscribe<BaseBean<TuiJianPositionListBean>>() {
                    @Override
                    public void onSuccess(BaseBean<TuiJianPositionListBean>  data) {
                        isFrist = false;
                        // The retry and empty rows are removed before any new content is shown, so
                        // a later success replaces an earlier failure.
                        erroDel.clearAll();
                        nodata.clearAll();
                        List<TuiJianPositionListBean.ListBean>  tuiJianPositionListBean = data.getData().getList();
                        if (tuiJianPositionListBean != null){
                            if (isRefresh) {  //下拉刷新
                                if (tuiJianPositionListBean != null && tuiJianPositionListBean.size() > 0) {
                                    refreshLayout.setEnableLoadMore(true);
                                    // On refresh the list is replaced rather than appended, so
                                    // page 1 starts over.
                                    itemList = tuiJianPositionListBean;
                                    // The delegate is reset to the whole list. For example, with
                                    // 20 rows shown and a second page of 20, itemList grows to 40
                                    // and all 40 are set again.
                                    itemDel.cleanAfterAddAllData(itemList);
                                } else {
                                    itemDel.clearAll();
                                    refreshLayout.setEnableLoadMore(false);
                                    nodata.cleanAfterAddData("");
                                }
                            } else {//上拉加载

                                if (tuiJianPositionListBean != null && tuiJianPositionListBean.size() > 0) {
                                    refreshLayout.setEnableLoadMore(true);
                                    itemList.addAll(tuiJianPositionListBean);
                                    itemDel.cleanAfterAddAllData(itemList);
                                } else {
                                    // An empty page turns load-more off and leaves the list as it
                                    // was; p keeps the advanced value until the next refresh sets
                                    // it back to 1.
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }else {
                            // A null list stops load-more; on refresh it is also treated as no
                            // data.
                            if (isRefresh) {
                                itemDel.clearAll();
                                nodata.cleanAfterAddData("");
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }

                        // One redraw per response covers every delegate change made above.
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception ex) {
                        NToast.parsingException(ex);
                        //错误时展示
                        if (isFrist) {
                            erroDel.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        if(!isRefresh){
                            p--;
                        }else {
                            p = lastP;
                        }
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                        if(!isRefresh){
                            // Only load-more needs finishing here, because onRefresh already ended
                            // the refresh header.
                            refreshLayout.finishLoadMore();//结束上拉加载
                        }
                    }
                });
    }

    /**
     * 推荐岗位
     *
     * @param positionId
     */
    private void tuijian(final int positionId) {
        showProgress();
        // Sends the position id and the resume_id extra (-1 when absent), with 2 as the third
        // argument.
        ApiManager.recommendPersonnelOrPostion(positionId, getIntent().getIntExtra("resume_id",-1), 2,
                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        NToast.show(data.getMessage());
                        // Every entry with a matching id is marked, not only the first.
                        for (int i = 0; i < itemList.size(); i++) {
                            if(itemList.get(i).getId() == positionId){
                                itemList.get(i).setTuiJian(true);
                            }
                        }
                        // The redraw rebinds the rows, and the check in bindView hides the button
                        // for the marked entries.
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception ex) {
                        // On failure the entry is left unmarked, so its button stays visible.
                        NToast.parsingException(ex);
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });

    }

}
