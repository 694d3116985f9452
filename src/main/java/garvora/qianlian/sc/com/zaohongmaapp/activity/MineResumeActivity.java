/*
 * Shows the user's resume as one RecyclerView list built from four delegates: an error row, a
 * header with user info, job intention and self-evaluation, one row per work experience, and an
 * add row. initView sets up the title bar and the adapter, then calls getData. getData requests
 * the resume, refills each delegate's data on success and notifies the shared adapter. Tapping
 * rows opens the matching edit screens, and a REFRESH event from EventBus reloads the data.
 * isFrist records whether any load has succeeded, so that a failed reload keeps the rows already
 * shown instead of switching to the error row.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.MineResumeInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 描述：简历页
 */

public class MineResumeActivity extends BaseActivity {


    /**
     * Filled by the view binder from ids in activity_general, and set back to null when it
     * unbinds.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * True until the first successful response; onError reads it to decide whether to show the
     * error row.
     */
    private boolean isFrist;

    /**
     * Each delegate holds its own data for one kind of row, and all four are injected into the
     * single baseAdapter.
     */
    private CreateHolderDelegate<MineResumeInfoBean.WorkeExperienceBean> itemDel;
    private CreateHolderDelegate<MineResumeInfoBean> headDel;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> addDel;
    private BaseAdapter baseAdapter;
    /**
     * Starts empty and is replaced by the server's work-experience list when that list is
     * non-empty.
     */
    private List<MineResumeInfoBean.WorkeExperienceBean> itemList;

    /**
     * Holds the latest non-null resume returned by getData.
     */
    private MineResumeInfoBean bean;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Registration lets receiveEvent get REFRESH events; it is matched by the unregister call
        // in onDestroy.
        EventBusUtil.register(this);
        // This progress indicator is dismissed in getData's onFinished callback, whether the
        // request succeeds or fails.
        showProgress();
    }


    @Override
    protected void initView() {
        itemList = new ArrayList<MineResumeInfoBean.WorkeExperienceBean>();
        isFrist = true;

        setBack();
        setTitle("我的简历");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("附件简历");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));

        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManager.startMineResumeAccessoryActivity(MineResumeActivity.this);
            }
        });


        recycle.setBackgroundColor(getResources().getColor(R.color.white));//设置背景
        // Both pull gestures are off, so reloads happen only through a tap on the error row or a
        // REFRESH event.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // The adapter and delegates must exist before getData, because its callbacks write into
        // them.
        initAdapter();
        getData();
    }

    private void initAdapter() {
        // Tapping the error row shows progress again and retries the request.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                getData();
            }
        });

        headDel = new CreateHolderDelegate<MineResumeInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_resume;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineResumeInfoBean>(itemView) {
                    @Override
                    protected void bindView(MineResumeInfoBean bean) {
                        RelativeLayout rl_info = (RelativeLayout) itemView.findViewById(R.id.rl_info);
                        RelativeLayout rl_yixiang = (RelativeLayout) itemView.findViewById(R.id.rl_yixiang);
                        RelativeLayout rl_comment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);

                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_sign = (TextView) itemView.findViewById(R.id.tv_sign);
                        TextView tv_yixiang = (TextView) itemView.findViewById(R.id.tv_yixiang);
                        TextView tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);

                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);

                        GlideLoad.GlideLoadCircle(bean.getUserInfo().getHead(), iv_head);

                        // Prefixing with "" turns a null getter result into the text "null" rather
                        // than passing null to setText.
                        tv_name.setText("" + bean.getUserInfo().getMy_name());
                        tv_sign.setText("" + bean.getUserInfo().getUserStr());
                        tv_yixiang.setText("" + bean.getJobIntention());
                        tv_comment.setText("" + bean.getPersonalEvaluation());

                        // Listeners are attached again on every bind; each of the three sections
                        // opens its own edit screen.
                        rl_info.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startPersonalDataActivity(MineResumeActivity.this);
                            }
                        });

                        rl_yixiang.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startJobIntensionActivity(MineResumeActivity.this);
                            }
                        });

                        rl_comment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startSelfCommentActivity(MineResumeActivity.this);
                            }
                        });
                    }
                };
            }
        };

        // This holder ignores its bound String and only wires the add button.
        addDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_add_work_experience;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder(itemView) {
                    @Override
                    protected void bindView(Object bean) {
                        TextView tv_add = (TextView) itemView.findViewById(R.id.tv_add);
                        tv_add.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Passes 0 to the work-experience screen, where an existing row
                                // passes its own id.
                                IntentManager.startAddWorkExperienceActivity(MineResumeActivity.this,0);
                            }
                        });
                    }
                };
            }
        };

        itemDel = new CreateHolderDelegate<MineResumeInfoBean.WorkeExperienceBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_resume_work_experience;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineResumeInfoBean.WorkeExperienceBean>(itemView) {
                    @Override
                    protected void bindView(final MineResumeInfoBean.WorkeExperienceBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);

                        tv_name.setText("" + bean.getCorporate_name());
                        tv_work.setText("" + bean.getPosition());
                        tv_time.setText("" + bean.getWorking_hours());
                        tv_content.setText("" + bean.getWorking_content());

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // bean is final so this listener can read the experience's id when
                                // the row is tapped.
                                IntentManager.startAddWorkExperienceActivity(MineResumeActivity.this,bean.getId());
                            }
                        });
                    }
                };
            }
        };

        // All four row types share this one adapter, which is given the RecyclerView to set its
        // layout manager before it becomes the view's adapter.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(addDel);

        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

    }

    private void getData() {
        ApiManager.getMineResumeInfo(new OnRequestSubscribe<BaseBean<MineResumeInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<MineResumeInfoBean> data) {
                // Clearing isFrist here means any later failure leaves the current rows in place.
                isFrist = false;
                // The error row is removed first, so a retry that succeeds after a failed first
                // load no longer shows it.
                erroDel.clearAll();
                MineResumeInfoBean mineResumeInfoBean = data.getData();
                // A response with null data shows the error row and leaves the header, item and
                // add rows as they were.
                if (mineResumeInfoBean != null) {
                    bean = mineResumeInfoBean;
                    headDel.cleanAfterAddData(bean);

                    List<MineResumeInfoBean.WorkeExperienceBean> listBeans = data.getData().getWorkeExperience();
                    // A null or empty list clears the item rows, so an experience removed on the
                    // server also disappears on reload.
                    if (listBeans!=null && listBeans.size()>0) {
                        itemList = listBeans;
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        itemDel.clearAll();
                    }
                    // The add row is refilled with an empty-string entry on every successful load,
                    // whether or not experiences exist.
                    addDel.cleanAfterAddData("");
                } else {
                    erroDel.cleanAfterAddData("");
                }
                // A single full refresh runs after all delegate updates in both the null and
                // non-null branches.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);

                // For example, if the first load succeeds and a later REFRESH fails, isFrist is
                // false, so the old rows stay and only the exception is reported.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Dismisses the progress shown in onActivityCreate or by the error-row retry;
                // reloads started by a REFRESH event do not show progress first.
                dismissProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Null events are ignored, and any exception thrown while handling an event is swallowed.
        if(entity != null)
        try{

            int code = entity.getCode();
            switch(code) {
                case EventCode.REFRESH:
                    // Reloads the resume in place without showing progress.
                    getData();
                    break;
                default:
                    break;
            }
        } catch(Exception ex) {

        }
    }

}
