/*
 * Shows a paged list of collected résumés in a pull-to-refresh list, and each row opens that
 * résumé's detail screen. initView sets up the title bar and the refresh layout, then calls
 * initAdapter, which builds three row delegates on one adapter and sends the first page request.
 * getData keeps the page counter p and calls the API. Its callbacks switch between the error row,
 * the no-data row and the résumé rows, then notify the adapter. Load-more stays off until a
 * request returns a non-empty page, so itemList is always set before a load-more appends to it.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.easeui.utils.SafeUtil;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeListBean;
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
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

//我收藏的简历列表
public class MineCollectionResumeActivity extends BaseActivity {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One adapter serves every row type; rows appear when a delegate is filled and
     * notifyDataSetChanged is then called.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<ResumeListBean.ListBean> itemDel;
    private List<ResumeListBean.ListBean> itemList;
    /**
     * Stays true until the first successful response, and a failed request shows the error row
     * only while it is true.
     */
    private boolean isFrist = true;
    /**
     * Page counter sent with each request, starting at 1; rows is the page size sent alongside it.
     */
    private int p = 1;
    private int rows = 20;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, so that the bound views can be found in
        // it.
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        setBack();
        setTitle("我收藏的简历");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);


        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more starts off because a load-more appends to itemList, and only a refresh that
        // returns data sets that list.
        refreshLayout.setEnableLoadMore(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh animation ends at once, not when the response arrives; a load-more
                // instead ends in onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // initAdapter also sends the first page request, so the list loads without a pull.
        initAdapter();

    }

    private void initAdapter() {
        // Tapping the error row shows the loading dialog and starts an animated refresh, which
        // reaches onRefresh and so getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(MineCollectionResumeActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据...");


        itemDel = new CreateHolderDelegate<ResumeListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_resume;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {

                return new BaseViewHolder<ResumeListBean.ListBean>(itemView) {

                    @Override
                    protected void bindView(ResumeListBean.ListBean bean) {

                        //初始化
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_edu = itemView.findViewById(R.id.tv_edu);
                        TextView tv_exp = itemView.findViewById(R.id.tv_exp);
                        TextView tv_status = itemView.findViewById(R.id.tv_status);

                        //控值
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        tv_name.setText(bean.getMy_name() + "");
                        tv_work.setText("应聘岗位：" + bean.getPosition());
                        tv_price.setText("期望薪资：" + bean.getSalary());
                        tv_edu.setText(bean.getEducation() + "");
                        tv_exp.setText(bean.getRecruit_work_age() + "");
                        tv_status.setText(bean.getJob_status() + "");

                        //设置显示
                        tv_edu.setVisibility(SafeUtil.isStrSafe(bean.getEducation()) ? View.VISIBLE : View.GONE);
                        tv_exp.setVisibility(SafeUtil.isStrSafe(bean.getRecruit_work_age()) ? View.VISIBLE : View.GONE);
                        tv_status.setVisibility(SafeUtil.isStrSafe(bean.getJob_status()) ? View.VISIBLE : View.GONE);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                                // The stored user type picks the detail-screen mode: 3 opens it
                                // with mode 2, and any other value opens it with mode 1.
                                int user_type = (int) SPUtil.get("user_type", SPUtil.Type.INT);
                                if (user_type == 3) {
                                    IntentManager.startResumeDetailsActivity(MineCollectionResumeActivity.this, bean.getId(), 2);
                                } else {
                                    IntentManager.startResumeDetailsActivity(MineCollectionResumeActivity.this, bean.getId(), 1);
                                }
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

        getData(true);
    }


    /**
     * A refresh restarts from page 1, and a load-more asks for the next page. If a request fails,
     * p goes back to its value before the request, so the next pull asks for the same page again.
     */
    private void getData(boolean isRefresh) {
        // lastP holds p from before this call. For example, with p at 3, a refresh asks for page 1
        // and, if it fails, p returns to 3. A load-more asks for page 4 and, if it fails, p--
        // makes it 3 again.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.getMineCollectionResume(p, rows, new OnRequestSubscribe<BaseBean<ResumeListBean>>() {
            @Override
            public void onSuccess(BaseBean<ResumeListBean> data) {

                isFrist = false;
                // Any success removes the error and no-data rows before the new state is chosen.
                erroDel.clearAll();
                nodata.clearAll();


                // Only the list is checked for null here, not the object that data.getData()
                // returns.
                List<ResumeListBean.ListBean> listBeans = data.getData().getList();

                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = listBeans;
                            // A refresh replaces itemList with the new page, which drops any pages
                            // loaded before.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            // An empty first page clears the résumé rows, turns off load-more and
                            // shows the no-data row instead.
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Appends to the list kept from earlier pages, then hands the whole
                            // list back to the delegate.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page is taken as the end of the pages, so load-more
                            // is turned off and the current rows stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A missing list stops load-more; on refresh it also clears the items and shows
                    // the no-data row.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);

                }

                // One notify after all delegate changes redraws the list once per response.
                baseAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
                // Once a success has happened, errors only show a toast and keep the rows already
                // on screen.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }


            @Override
            public void onFinished() {
                // LoadDialog.checkDialog is called here for the dialog the error row may have
                // shown, and a load-more's footer animation is ended here.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }


        });
    }


}
