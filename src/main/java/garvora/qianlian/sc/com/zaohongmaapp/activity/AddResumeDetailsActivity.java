/*
 * Screen for creating or editing a resume, where an "id" extra of -1 means create. initView sets
 * up the title bar and a RecyclerView whose adapter is built from four delegates: a load-error
 * row, a header, work-experience items and an "add" row. In edit mode, getData loads the resume
 * from the server and replaces the shared bean, then refills each delegate. The header and item
 * rows open editor screens with request codes, and onActivityResult merges what comes back into
 * bean and redraws the list. up() sends the whole resume in one request, posts REFRESH events and
 * closes the screen.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 添加简历详细的页面
 */

public class AddResumeDetailsActivity extends BaseActivity {
    /**
     * Holds the resume being edited. getData replaces it; onActivityResult changes it in place;
     * the add row and up() read it directly.
     */
    private ResumeInfoBean bean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Registration lets receiveEvent get REFRESH events, and onDestroy undoes it.
        EventBusUtil.register(this);
    }

    @Bind(R.id.recycle)
    RecyclerView recycle;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.show_view)
    View showView;

    /**
     * True until the first successful load, so onError shows the error row only when nothing has
     * been loaded yet.
     */
    private boolean isFrist;
    /**
     * With id -1 the screen is in create mode. The four request codes are different, so
     * onActivityResult can tell which editor returned.
     */
    private int id, REQUEST_UP_USER_INFO = 106,
            REQUEST_UP_WORK = 107,
            REQUEST_UP_RESUME = 108,
            REQUEST_UP_WORK_EXP = 109;
    private List<ResumeInfoBean.WorkeExperienceBean> itemList;

    @Override
    protected void initView() {
        bean = new ResumeInfoBean();

        // The extra's default is -1, so an intent without "id" opens the screen in create mode. In
        // that mode, later lines pick the create labels and skip the server load.
        id = getIntent().getIntExtra("id", -1);

        itemList = new ArrayList<>();

        isFrist = true;

        setBack();
        setTitle(id == -1 ? "发布简历" : "修改简历");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText(id == -1 ? "发布" : "提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));

        // The right-hand title button submits through up().
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                up();
            }
        });

        recycle.setBackgroundColor(getResources().getColor(R.color.white));

        // Both pull gestures are off, so the layout only hosts the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        initAdapter();

        if (id != -1)
            getData();
    }

    /**
     * These are kept as fields because getData and onActivityResult refill the delegates and then
     * notify the adapter after each change.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<ResumeInfoBean> headDel;
    private CreateHolderDelegate<String> addDel;
    private CreateHolderDelegate<ResumeInfoBean.WorkeExperienceBean> itemDel;
    private CreateHolderDelegate<String> erroDel;

    private void initAdapter() {

        // Tapping the error row retries the load through getData.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                getData();
            }
        });

        headDel = new CreateHolderDelegate<ResumeInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_resume;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {

                return new BaseViewHolder<ResumeInfoBean>(itemView) {
                    @Override
                    protected void bindView(final ResumeInfoBean bean) {
                        // Here bean is the bound parameter, which shadows the activity field.
                        // headDel is only ever filled with the field's current object, so the two
                        // are the same after each refill.
                        final RelativeLayout rl_info = (RelativeLayout) itemView.findViewById(R.id.rl_info);
                        final RelativeLayout rl_yixiang = (RelativeLayout) itemView.findViewById(R.id.rl_yixiang);
                        final RelativeLayout rl_comment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
                        final TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        final TextView tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
                        final TextView tv_sign = (TextView) itemView.findViewById(R.id.tv_sign);
                        final TextView tv_yixiang = (TextView) itemView.findViewById(R.id.tv_yixiang);
                        final TextView tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
                        final ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);

                        // The views are filled only when this flag is set. getData and the
                        // user-info and job-intention results set it to true.
                        if (bean.isNull()) {
                            if (bean.getUserInfoAll() != null) {
                                // The tag is shown only when there is no picture, meaning no local
                                // head and no head string that passes isStrSafe.
                                tv_tag.setVisibility(bean.getUserInfoAll().isHasLocalHead() || SafeUtil.isStrSafe(bean.getUserInfoAll().getHead()) ? View.GONE : View.VISIBLE);

                                // A locally picked head is loaded from head_uri and takes priority
                                // over the remote head string.
                                if (!bean.getUserInfoAll().isHasLocalHead()) {
                                    if (SafeUtil.isStrSafe(bean.getUserInfoAll().getHead()))
                                        GlideLoad.GlideLoadCircle(bean.getUserInfoAll().getHead(), iv_head);
                                } else
                                    GlideLoad.GlideLoadCircle(bean.getUserInfoAll().getHead_uri(), iv_head);

                                tv_name.setText(bean.getUserInfoAll().getMy_name() + "");
                            }
                            if (bean.getUserInfo() != null) {
                                // When userStr is missing, the line falls back to the education
                                // text.
                                if (SafeUtil.isStrSafe(bean.getUserInfo().getUserStr()))
                                    tv_sign.setText(bean.getUserInfo().getUserStr() + "");
                                else
                                    tv_sign.setText(bean.getUserInfoAll().getEducation() + "");

                                // Each text is written only when present; otherwise the layout's
                                // default text stays.
                                if (SafeUtil.isStrSafe(bean.getJobIntention()))
                                    tv_yixiang.setText(bean.getJobIntention() + "");

                                if (SafeUtil.isStrSafe(bean.getPersonalEvaluation()))
                                    tv_comment.setText(bean.getPersonalEvaluation() + "");
                            }
                        }

                        rl_info.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Each header row opens its editor with the current sub-object and
                                // a request code, and the result comes back through
                                // onActivityResult.
                                IntentManager.startAddPersonalDataActivity(AddResumeDetailsActivity.this, bean.getUserInfoAll(), REQUEST_UP_USER_INFO);
                            }
                        });
                        rl_yixiang.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startAddJobIntensionActivity(AddResumeDetailsActivity.this, id, bean.getJobIntentionInfo(), REQUEST_UP_WORK);
                            }
                        });
                        rl_comment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startAddSelfCommentActivity(AddResumeDetailsActivity.this, 0, bean.getPersonalEvaluationInfo(), REQUEST_UP_RESUME);
                            }
                        });
                    }
                };
            }
        };

        addDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_add_work_experience;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder(itemView) {
                    @Override
                    protected void bindView(Object o) {
                        final TextView tv_add = (TextView) itemView.findViewById(R.id.tv_add);
                        tv_add.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // local_id for a new entry is one more than the largest local_id in
                                // the list. A null or empty list gives 0. onActivityResult
                                // uses local_id to find the entry to replace or delete.
                                int local_id = 0;
                                if (bean.getWorkeExperience() != null && bean.getWorkeExperience().size() > 0)
                                    for (ResumeInfoBean.WorkeExperienceBean w : bean.getWorkeExperience())
                                        local_id = Math.max(local_id, w.getLocal_id() + 1);
                                // A null entry tells the editor that this is a new record.
                                IntentManager.startAddWorkExperienceByLtActivity(AddResumeDetailsActivity.this, null, local_id, REQUEST_UP_WORK_EXP);
                            }
                        });
                    }
                };
            }
        };
        itemDel = new CreateHolderDelegate<ResumeInfoBean.WorkeExperienceBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_resume_work_experience;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ResumeInfoBean.WorkeExperienceBean>(itemView) {
                    @Override
                    protected void bindView(final ResumeInfoBean.WorkeExperienceBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);

                        tv_name.setText(bean.getCorporate_name() + "");
                        tv_work.setText(bean.getPosition() + "");
                        tv_time.setText(bean.getWorking_hours() + "");
                        tv_content.setText(bean.getWorking_content() + "");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The entry's own local_id is passed so the returned result
                                // replaces this same entry.
                                IntentManager.startAddWorkExperienceByLtActivity(AddResumeDetailsActivity.this, bean, bean.getLocal_id(), REQUEST_UP_WORK_EXP);
                            }
                        });
                    }
                };
            }
        };


        // Before injection, the header gets the new empty bean and the add row gets one
        // placeholder string, so the add row is present from the start.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(headDel.cleanAfterAddData(bean));
        baseAdapter.injectHolderDelegate(itemDel.cleanAfterAddAllData(bean.getWorkeExperience()));
        baseAdapter.injectHolderDelegate(addDel.cleanAfterAddData(""));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData() {
        showProgress();
        ApiManager.headhuntingGetResumeAllInfo(id, new OnRequestSubscribe<BaseBean<ResumeInfoBean>>() {

            @Override
            public void onSuccess(BaseBean<ResumeInfoBean> baseBean) {
                // After any successful response, a later failed reload keeps the current rows
                // instead of showing the error row.
                isFrist = false;

                // A load that succeeds removes an error row left by an earlier failure.
                erroDel.clearAll();

                ResumeInfoBean resumeInfoBean = baseBean.getData();

                if (resumeInfoBean != null) {

                    // The server object becomes the shared bean, so later edits and up() work on
                    // the loaded data.
                    bean = resumeInfoBean;

                    // Setting the flag makes the header holder fill its views from this bean.
                    bean.setNull(true);

                    headDel.cleanAfterAddData(bean);

                    List<ResumeInfoBean.WorkeExperienceBean> listBeans = baseBean.getData().getWorkeExperience();

                    if (listBeans != null && listBeans.size() > 0) {

                        // itemList and bean's list are now the same object, so itemDel shows the
                        // bean's entries.
                        itemList = listBeans;

                        itemDel.cleanAfterAddAllData(itemList);
                    } else
                        itemDel.clearAll();

                    // The add row is refilled so it stays after the item rows are replaced.
                    addDel.cleanAfterAddData("");
                } else
                    erroDel.cleanAfterAddData("");

                // One notify call after all delegates are updated redraws the whole list.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                if (isFrist)
                    erroDel.cleanAfterAddData("");
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Hides the spinner that getData showed.
                dismissProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled editor leaves bean unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_UP_USER_INFO) {
                ResumeInfoBean.UserInfoAllBean userInfoAllBean = data.getParcelableExtra("bean");

                bean.setUserInfoAll(userInfoAllBean);

                bean.setNull(true);

                headDel.cleanAfterAddData(bean);
                baseAdapter.notifyDataSetChanged();

            } else if (requestCode == REQUEST_UP_WORK) {
                ResumeInfoBean.JobIntentionInfoBean jobIntentionInfoBean = data.getParcelableExtra("bean");
                bean.setJobIntentionInfo(jobIntentionInfoBean);

                // The header shows this fixed marker text, while the details stay in
                // JobIntentionInfo for the editor and for up().
                if (bean.getJobIntentionInfo() != null)
                    bean.setJobIntention("已填写");

                bean.setNull(true);

                headDel.cleanAfterAddData(bean);
                baseAdapter.notifyDataSetChanged();

            } else if (requestCode == REQUEST_UP_RESUME) {
                String personalEvaluationInfo = data.getStringExtra("text");

                bean.setPersonalEvaluationInfo(personalEvaluationInfo);

                // The marker text is set whatever text came back. This branch does not set the
                // flag, so the header shows it only once the flag was set by an earlier path.
                bean.setPersonalEvaluation("已填写");

                headDel.cleanAfterAddData(bean);
                baseAdapter.notifyDataSetChanged();

            } else if (requestCode == REQUEST_UP_WORK_EXP) {

                ResumeInfoBean.WorkeExperienceBean work = data.getParcelableExtra("bean");
                // The editor marks a removal through isDel; otherwise the entry is saved.
                if (!work.isDel()) {
                    if (bean.getWorkeExperience() != null && bean.getWorkeExperience().size() > 0) {
                        // index ends at the last entry whose local_id matches, or stays -1 when
                        // none match.
                        int index = -1;
                        //遍历列表，找寻是否有相同ID的，如果有的话，记录position
                        for (int i = 0; i < bean.getWorkeExperience().size(); i++) {
                            if (work.getLocal_id() == bean.getWorkeExperience().get(i).getLocal_id())
                                index = i;
                        }

                        if (index != -1) {//列表里有相同的ID，则替换其数据

                            // The matching entry is updated in place, so it keeps its position in
                            // the list.
                            bean.getWorkeExperience().get(index).setLocal_id(work.getLocal_id());
                            bean.getWorkeExperience().get(index).setWorking_hours(work.getWorking_hours());
                            bean.getWorkeExperience().get(index).setPosition(work.getPosition());
                            bean.getWorkeExperience().get(index).setPost_lv1(work.getPost_lv1());
                            bean.getWorkeExperience().get(index).setPost_lv2(work.getPost_lv2());
                            bean.getWorkeExperience().get(index).setPost_lv3(work.getPost_lv3());
                            bean.getWorkeExperience().get(index).setDel(work.isDel());
                            bean.getWorkeExperience().get(index).setWorking_content(work.getWorking_content());
                            bean.getWorkeExperience().get(index).setWorking_content_all(work.getWorking_content_all());
                        } else
                            bean.getWorkeExperience().add(work);

                    } else {
                        // With no list yet, a new list holding only this entry replaces it.
                        List<ResumeInfoBean.WorkeExperienceBean> list = new ArrayList<>();

                        list.add(work);

                        bean.setWorkeExperience(list);
                    }
                } else {//有删除

                    // This removes entries whose local_id matches the returned one.
                    if (bean.getWorkeExperience() != null && bean.getWorkeExperience().size() > 0)
                        //遍历列表，找寻是否有相同ID的，如果有的话，删除
                        for (int i = 0; i < bean.getWorkeExperience().size(); i++)
                            if (work.getLocal_id() == bean.getWorkeExperience().get(i).getLocal_id())
                                bean.getWorkeExperience().remove(i);
                }

                // Refilling from bean's list after every change keeps the rows in step with bean.
                itemDel.cleanAfterAddAllData(bean.getWorkeExperience());
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    // A REFRESH event from anywhere reloads the resume through getData.
                    case EventCode.REFRESH://刷新页面
                        getData();
                        break;

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Submits the whole resume, and id -1 is sent in create mode. Nothing is sent until both
     * userInfoAll and jobIntentionInfo have been filled. The work experience list
     * goes as one JSON string.
     */
    private void up() {
        // The guard also protects the dereferences below, since the request reads fields of both
        // sub-objects.
        if (bean.getUserInfoAll() == null || bean.getJobIntentionInfo() == null) {
            NToast.show("请先填写个人资料和求职意向");
            return;
        }

        showProgress();

        Gson gson = new Gson();

        // Gson writes the text null when the list is null, for example when no entry was ever
        // added in create mode.
        String work_experience = gson.toJson(bean.getWorkeExperience());

        // The arguments are positional and must match ApiManager's parameter order. id carries -1
        // in create mode and the resume id in edit mode.
        ApiManager.headhuntingAddOrEditResume(
                bean.getUserInfoAll().getBirthday(),
                bean.getUserInfoAll().getEducation_id(),
                bean.getUserInfoAll().getEmail(),
                bean.getPersonalEvaluationInfo(),
                bean.getUserInfoAll().getHead(),
                id,
                bean.getJobIntentionInfo().getJob_cityid(),
                bean.getJobIntentionInfo().getWorkExperience_id(),
                bean.getJobIntentionInfo().getJob_provinceid(),
                bean.getJobIntentionInfo().getJobStatus_id(),
                bean.getUserInfoAll().getResume_phone(),
                bean.getUserInfoAll().getMy_name(),
                bean.getJobIntentionInfo().getPost_lv1(),
                bean.getJobIntentionInfo().getPost_lv2(),
                bean.getJobIntentionInfo().getPost_lv3(),
                bean.getJobIntentionInfo().getSalary_max(),
                bean.getJobIntentionInfo().getSalary_min(),
                bean.getUserInfoAll().getSex(),
                work_experience,
                bean.getUserInfoAll().getWorking_hours(),
                new OnRequestSubscribe<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        NToast.show(baseBean.getMessage());
                        // Other screens listening for REFRESH and REFRESHINVITE reload before this
                        // screen closes.
                        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH));
                        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHINVITE));

                        finish();
                    }

                    @Override
                    public void onError(Exception ex) {
                        // On failure the screen stays open with its data, so the user can submit
                        // again.
                        NToast.parsingException(ex);
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
    }
}
