/*
 * Shows a paged, pull-to-refresh list of items fetched with ApiManager.choosePartTimeList and lets
 * the user pick, close or delete one. initView sets up the title bar and the refresh listeners.
 * initAdapter then registers error, no-data and item row delegates on one BaseAdapter and loads
 * the first page. getData keeps the page counter p and the accumulated itemList in step with
 * refresh and load-more requests, and decides which delegate holds rows after each reply. deal
 * sends a per-item action, posts REFRESHJZLIST through EventBus, and then either closes the screen
 * or reloads. receiveEvent reloads on that same event, so the register call in onActivityCreate
 * must be matched by the unregister in onDestroy.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JZListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

//选择兼职列表
public class ChoiceJZActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Delegates for the load-failure row and the empty-result row; getData clears both at the
     * start of every successful reply.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<JZListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;

    /**
     * Page number sent with each list request, starting at 1, while rows is the page size; after
     * the first page, one load-more sends p=2 with rows=20.
     */
    private int p = 1;
    private int rows = 20;

    /**
     * Items from all loaded pages. A refresh replaces it with the returned list itself, and later
     * pages are appended to that same list.
     */
    private List<JZListBean.ListBean> itemList;
    /**
     * True until the first successful list reply; only while it is true does a failed request show
     * the error row.
     */
    private boolean isFrist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        // Registering here lets receiveEvent get REFRESHJZLIST events until onDestroy unregisters.
        EventBusUtil.register(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("选择兼职");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        tv_right.setText("发布兼职");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startPostJZActivity(ChoiceJZActivity.this, -1);
            }
        });
        // Must be set before initAdapter, because its first getData call may fail and needs this
        // flag to show the error row.
        isFrist=true;
        itemList=new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a reply returns a non-empty page, so an empty screen cannot
        // ask for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh indicator is closed as soon as the request starts; onFinished only
                // closes the load-more footer.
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

        // Tapping the error row shows the loading dialog and calls autoRefresh, which runs
        // onRefresh and so getData(true); onFinished later calls LoadDialog.checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(ChoiceJZActivity.this);
                refreshLayout.autoRefresh();
            }
        });
        //创建无数据时显示的ItemVIew代理类
        nodata = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_no_match_jz;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                // The no-data row shows only its fixed layout, so bindView ignores the empty
                // string it is given.
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String s) {

                    }
                };
            }
        };

        //创建兼职项ItemVIew代理类
        itemDel = new CreateHolderDelegate<JZListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_choice_jz;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JZListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(JZListBean.ListBean bean) {
                        //获取数据显示
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                        LinearLayout ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
                        TextView tv_edt = (TextView) itemView.findViewById(R.id.tv_edt);
                        TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                        SwipeMenuLayout layout = (SwipeMenuLayout) itemView.findViewById(R.id.swipemenu);
                        RelativeLayout rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
                        //显示数据
                        tv_name.setText(bean.getTitle() + "");
                        tv_price.setText(bean.getPriceStr() + "");
                        tv_time.setText(bean.getTime() + "");
                        // INVISIBLE keeps the tag's space in the row when status is 1, so the
                        // row's layout is the same either way.
                        iv_tag.setVisibility(bean.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);

                        // Holders are reused while scrolling, so the previous bean's tag views
                        // must be removed before adding this bean's params, or tags would pile up.
                        ll_tag.removeAllViews();
                        for (int i = 0; i < bean.getParams().size(); i++) {
                            // One small chip per param: 12sp single-line text cut with an ellipsis
                            // at 60dp wide, with 5dp by 2dp padding and a 10dp gap to its right.
                            TextView textView = new TextView(ChoiceJZActivity.this);
                            textView.setText(bean.getParams().get(i) + "");
                            textView.setTextSize(12);
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setMaxWidth(ScreenUtil.dp2px(ChoiceJZActivity.this, 60));
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(ChoiceJZActivity.this, 5), ScreenUtil.dp2px(ChoiceJZActivity.this, 2),
                                    ScreenUtil.dp2px(ChoiceJZActivity.this, 5), ScreenUtil.dp2px(ChoiceJZActivity.this, 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0,0,ScreenUtil.dp2px(ChoiceJZActivity.this,10),0);
                            textView.setLayoutParams(params);
                            ll_tag.addView(textView);
                        }


                        // Tapping the row sends action 1, whose success closes this screen; close
                        // (2) and delete (3) ask for confirmation first and reload the list
                        // instead.
                        rl_item.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                deal(bean.getId(), 1);
                            }
                        });
                        tv_del.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                showDialog(null, "确认", "确定删除此兼职吗？", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        deal(bean.getId(), 3);
                                        // The confirmation closes as soon as the request starts,
                                        // without waiting for the reply.
                                        askDialog.dismiss();
                                    }
                                });
                            }

                        });

                        tv_edt.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                showDialog(null, "确认", "确定关闭此兼职吗？", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        deal(bean.getId(), 2);
                                        askDialog.dismiss();
                                    }
                                });
                            }
                        });

                    }
                };

            }
        };

        //创建适配器
        baseAdapter = BaseAdapter.createBaseAdapter();
        //注入代理方式
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);

        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

        // The first load runs as a refresh, so it asks for page 1.
        getData(true);

    }

    private void getData(boolean isRefresh) {
        // Remembers the page in use before this call, so a failed refresh can restore it.
        final int lastP = p;
        // With p=3, a refresh asks for page 1 and a load-more asks for page 4.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.choosePartTimeList(p, rows, new OnRequestSubscribe<BaseBean<JZListBean>>() {
            @Override
            public void onSuccess(BaseBean<JZListBean> data) {
                // Any success, even an empty one, ends the first-load state, so later failures
                // only show a toast.
                isFrist=false;

                //清空
                erroDel.clearAll();
                nodata.clearAll();

                List<JZListBean.ListBean> listBeans = data.getData().getList();

                if (listBeans!=null){
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the reply's list, and cleanAfterAddAllData
                            // replaces the item rows with it.
                            itemList=listBeans;
                            //加载数据
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Appending and then resetting the delegate with the whole list shows
                            // all pages; 20 shown items plus a full page give 40 rows.
                            itemList.addAll(listBeans);
                            //加载数据
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page turns load-more off and keeps the rows already
                            // shown.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else {
                    // A null list turns load-more off. On refresh it also shows the no-data row; a
                    // null later page keeps the current list.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }

                // A single notify after all delegate changes redraws the RecyclerView with the new
                // row set.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);

                //第一次加载失败显示错误
                if (isFrist){
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }

                //加载更多失败页码减1
                if (!isRefresh) {
                    // A load-more that moved p from 2 to 3 and failed sets p back to 2, so the
                    // next try asks for page 3 again.
                    p--;
                } else {
                    // A failed refresh keeps the shown list, so p goes back to its last page.
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, pairing with the LoadDialog.showDialog call
                // in the error row's retry.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    // Only load-more needs finishing here, because onRefresh already closed the
                    // refresh indicator.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    //选择、关闭、删除
    private void deal(int id, int type) {
        // The progress shown here is closed in onFinished, whether the request succeeds or fails.
        showProgress();
        ApiManager.selectPartTimeInfo(id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());

                //通知更新兼职列表
                EventBusUtil.sendEvent(new Event<String>(EventCode.REFRESHJZLIST));

                // Action 1 finishes the screen on success; the other actions reload from page 1 so
                // the list reflects the change.
                if (type == 1) {
                    finish();
                } else {
                    getData(true);
                }
            }

            @Override
            public void onError(Exception ex) {
                // On failure nothing reloads and the screen stays open.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Scrolls back to the first row before starting the refresh.
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        EventBusUtil.unregister(this);
    }

    //广播实现
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {

        // Only REFRESHJZLIST is handled; other codes fall through, and any exception while reading
        // the event is caught and ignored.
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESHJZLIST:
                        // Events posted by deal also reach this method while the activity is
                        // registered.
                        getData(true);
                        break;
                }
            } catch (Exception e) {
            }
        }
    }
}
