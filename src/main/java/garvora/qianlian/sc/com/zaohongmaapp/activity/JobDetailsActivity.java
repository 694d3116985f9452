/*
 * Shows one job posting as a RecyclerView and offers actions on it: follow toggling, reporting,
 * sharing, sending a resume choice, chat, and closing or republishing the posting. The launch
 * intent's "type" extra and the stored "user_type" decide which actions appear. initView reads the
 * job id, wires listeners for the chosen mode and calls initAdapter, which registers the row
 * delegates and calls getData. getData stores the response in the shared `bean` field that row
 * binders and the bar and bottom handlers read, so those handlers return early while it is still
 * null. Each network action shows progress, calls ApiManager, toasts any exception and dismisses
 * progress in onFinished.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import am.widget.wraplayout.WrapLayout;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.CheckRenameBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JobDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SendMsgBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.VerifyUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseItemPop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * Extends BaseActivity, which supplies title_bar, showProgress/dismissProgress and the
 * onActivityCreate/initView hooks used below.
 */
public class JobDetailsActivity extends BaseActivity {
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.iv_right_thr2)
    ImageView ivRightThr2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    @Bind(R.id.bar_line)
    View barLine;
    @Bind(R.id.title_bar2)
    LinearLayout titleBar2;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.rl_2)
    RelativeLayout rl2;

    /**
     * These three "tv" fields are bound as RelativeLayout containers, so their click listeners
     * cover the whole row area rather than a single text view.
     */
    @Bind(R.id.tv_send_msg)
    RelativeLayout tvSendMsg;
    @Bind(R.id.tv_soucanggangwei)
    RelativeLayout tvSoucanggangwei;
    @Bind(R.id.tv_tuijianrencai)
    RelativeLayout tvTuijianrencai;
    @Bind(R.id.ll_bottom2)
    LinearLayout llBottom2;
    @Bind(R.id.tv_sc)
    TextView tvSc;

    /**
     * Job id taken from the "id" intent extra; -1 marks it as absent. It is passed to every
     * request about this posting and also to the share, chat-recommend and edit screens.
     */
    private int id;

    private BaseAdapter baseAdapter;
    /**
     * Each of these four delegates renders one row from the same JobDetailsBean, which getData
     * hands to all of them.
     */
    private CreateHolderDelegate<JobDetailsBean> workDel;
    private CreateHolderDelegate<JobDetailsBean> hrDel;
    private CreateHolderDelegate<JobDetailsBean> workDetailsDel;
    private CreateHolderDelegate<JobDetailsBean> compnayDel;
    /**
     * Fixed section-header row. The String item it receives is ignored and the label is constant,
     * so it exists only to place the header among the other rows.
     */
    private CreateHolderDelegate<String> textDel = new CreateHolderDelegate<String>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_company_info_head_text;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                protected void bindView(String s) {
                    TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                    tv_content.setText("岗位详情");
                }
            };
        }
    };

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout is set and registered for EventBus before binding, so REFRESH events reach
        // receiveEvent. Registration must be undone in onDestroy.
        setContentView(R.layout.activity_job_details);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        // The progress shown here is dismissed by the id-missing path in initView; otherwise
        // getData's onFinished handles it through LoadDialog.checkDialog.
        showProgress();
    }

    @Override
    protected void initView() {
        // With no "id" extra the screen closes at once. It returns before initAdapter, so no
        // request is sent and no other listener is set.
        id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            NToast.show("参数错误");
            dismissProgress();
            return;
        }
        ivBack2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                finish();
            }
        });
        ivRight2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Type 1 makes collectionWork flip the follow state; the icon update waits for the
                // server's success response.
                collectionWork(id, null, 1);
            }
        });
        ivRightSec2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Before getData succeeds there is no posting to report, so the tap is ignored.
                // Once loaded, getItem(8) loads the choice list with that type and opens the
                // picker.
                if (bean == null) return;
                getItem(8);
            }
        });
        ivRightThr2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Shares this posting by id, anchored on the hidden title_bar, passing 1100 and
                // two nulls as the share utility's other arguments.
                ShareUtils.getShareContent(title_bar, JobDetailsActivity.this, null, id, 1100, null);
            }
        });

        // The custom bar llBar2 gets extra height for the status bar and replaces BaseActivity's
        // title_bar, which is hidden.
        WindowUtil.addStatusBarHeight(this, llBar2);
        title_bar.setVisibility(View.GONE);

        // Default tvPost action: check verification, then offer the two-entry resume picker. The
        // type 1, 2 and 3 branches below replace this listener.
        tvPost.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (!VerifyUtil.isVerify()) {
                    showVerifyPop();
                    return;
                }
                if (bean == null) return;
                showItemPop(bean.getPositionInfo().getId());
            }
        });

        initAdapter();
        // Mode by the "type" extra. Type 1 relabels tvPost to close the posting via deal(id, 2)
        // and hides the second bottom bar and rl2. Type 2 relabels both buttons: tvPost opens the
        // edit screen and tvSend calls deal(id, 4). Type 3 shows rl2 and wires resume sending and
        // chat. Any other value keeps the default tvPost listener.
        if (getIntent().getIntExtra("type", -1) == 1) {
            llBottom2.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
            tvPost.setText("关闭岗位");
            tvPost.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (!VerifyUtil.isVerify()) {
                        showVerifyPop();
                        return;
                    }
                    deal(id, 2);
                }
            });
        } else if (getIntent().getIntExtra("type", -1) == 2) {
            tvPost.setText("修改岗位");
            tvSend.setText("发布岗位");
            tvPost.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (!VerifyUtil.isVerify()) {
                        showVerifyPop();
                        return;
                    }
                    IntentManager.startAddPositionActivity(JobDetailsActivity.this, id);
                }
            });
            tvSend.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (!VerifyUtil.isVerify()) {
                        showVerifyPop();
                        return;
                    }
                    deal(id, 4);
                }
            });
        } else if (getIntent().getIntExtra("type", -1) == 3) {//可以投递简历
            rl2.setVisibility(View.VISIBLE);
            tvPost.setText("投递简历");
            tvPost.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (!VerifyUtil.isVerify()) {
                        showVerifyPop();
                        return;
                    }
                    if (bean == null) return;
                    showItemPop(bean.getPositionInfo().getId());
                }
            });
            tvSend.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (!VerifyUtil.isVerify()) {
                        showVerifyPop();
                        return;
                    }
                    // Chat opens only when data is loaded and the poster has not been blacklisted
                    // (is_blacklist 1); otherwise the tap does nothing.
                    if (bean != null && bean.getIs_blacklist() != 1) {
                        IntentManager.startChatActivity(JobDetailsActivity.this
                                , bean.getUserInfo().getName()
                                , bean.getUserInfo().getUsercode()
                                , bean.getUserInfo().getHead(), bean.getUserInfo().getIm_username());
                    }
                }
            });

        }

        // The second bottom bar is used only when the stored user_type is 3 and the type extra is
        // none of 1, 2 or 3. For example, user_type 3 with no extra (-1) shows llBottom2;
        // user_type 3 with type 3 keeps llBottom.
        if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3 && getIntent().getIntExtra("type", -1) != 1 && getIntent().getIntExtra("type", -1) != 2 &&  getIntent().getIntExtra("type", -1) != 3 ) {
            llBottom.setVisibility(View.GONE);
            llBottom2.setVisibility(View.VISIBLE);
            tvSendMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!VerifyUtil.isVerify()) {
                        showVerifyPop();
                        return;
                    }
                    if (bean == null || bean.getIs_blacklist() == 1) {
                        return;
                    }
                    IntentManager.startChatActivity(JobDetailsActivity.this
                            , bean.getUserInfo().getName()
                            , bean.getUserInfo().getUsercode()
                            , bean.getUserInfo().getHead(), bean.getUserInfo().getIm_username());
                }
            });
            tvSoucanggangwei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other two buttons in this bar, following skips the verification
                    // check.
                    collectionWork(id, null, 1);
                }
            });
            tvTuijianrencai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!VerifyUtil.isVerify()) {
                        showVerifyPop();
                        return;
                    }
                    // Opens the recommend screen for this job id with an empty string as its other
                    // argument.
                    IntentManager.startTuiJianPersonalActivity(JobDetailsActivity.this, "", id);
                }
            });
        } else {
            // All other combinations show the first bottom bar with tvPost/tvSend as configured
            // above.
            llBottom.setVisibility(View.VISIBLE);
            llBottom2.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the four data-row delegates, then injects five delegates into one BaseAdapter in
     * this order: work, HR, header text, description, company. The adapter is attached to recycle
     * and the first getData call starts here.
     */
    private void initAdapter() {
        workDel = new CreateHolderDelegate<JobDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_job_details_work;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JobDetailsBean>(itemView) {
                    @Override
                    protected void bindView(JobDetailsBean o) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_lt_title = (TextView) itemView.findViewById(R.id.tv_lt_title);
                        TextView tv_lt_name = (TextView) itemView.findViewById(R.id.tv_lt_name);
                        WrapLayout m_wraplayout = (WrapLayout) itemView.findViewById(R.id.m_wraplayout);
                        RelativeLayout rl_remark = (RelativeLayout) itemView.findViewById(R.id.rl_remark);

                        // Builds the chip texts in order: workplace, work experience, education
                        // (each only if SafeUtil accepts it), then every job label. For example, a
                        // workplace, no experience text, an education and two labels give four
                        // chips.
                        List<String> list = new ArrayList<>();

                        // Reads the activity's `bean` field rather than the bound item `o`. Both
                        // refer to the same object, because getData assigns `bean` before giving
                        // it to the delegates.
                        tv_name.setText("" + bean.getPositionInfo().getPosition());
                        tv_price.setText("" + bean.getPositionInfo().getRecruit_price());//薪资
                        //薪资后面动态加
                        if (SafeUtil.isStrSafe(bean.getPositionInfo().getWorkplace()))//城市
                            list.add(bean.getPositionInfo().getWorkplace());
                        if (SafeUtil.isStrSafe(bean.getPositionInfo().getWork_experience()))//工作年限
                            list.add(bean.getPositionInfo().getWork_experience());
                        if (SafeUtil.isStrSafe(bean.getPositionInfo().getEducation()))//学历
                            list.add(bean.getPositionInfo().getEducation());
                        if (bean.getPositionInfo().getJob_label_arr() != null && bean.getPositionInfo().getJob_label_arr().size() > 0) {//岗位标签
                            for (int i = 0; i < bean.getPositionInfo().getJob_label_arr().size(); i++) {
                                list.add(bean.getPositionInfo().getJob_label_arr().get(i));//岗位标签
                            }
                        }

                        // Cleared first because a holder can be bound again; otherwise chips from
                        // an earlier bind would stay and repeat.
                        m_wraplayout.removeAllViews();
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                TextView radioButton = new TextView(JobDetailsActivity.this);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                radioButton.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                                radioButton.setTextSize(12);
                                // Padding is 5dp left/right and 2dp top/bottom, converted to
                                // pixels for the current screen density.
                                radioButton.setPadding(ScreenUtil.dp2px(JobDetailsActivity.this, 5f), ScreenUtil.dp2px(JobDetailsActivity.this, 2f), ScreenUtil.dp2px(JobDetailsActivity.this, 5f), ScreenUtil.dp2px(JobDetailsActivity.this, 2f));
                                radioButton.setText("" + list.get(i));
                                radioButton.setTextColor(getResources().getColorStateList(R.color.gray_text));
                                m_wraplayout.addView(radioButton, layoutParams);
                            }
                        }
                        // The remark row is shown only when the response carries a remarks object;
                        // its title and text fill the two labels.
                        if (bean.getRemarks() != null) {//备注
                            rl_remark.setVisibility(View.VISIBLE);
                            tv_lt_title.setText("" + bean.getRemarks().getTitle());
                            tv_lt_name.setText("" + bean.getRemarks().getStr());
                        } else {
                            rl_remark.setVisibility(View.GONE);
                        }
                        rl_remark.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!VerifyUtil.isVerify()) {
                                    showVerifyPop();
                                    return;
                                }
                                // Only user_type 3 gets an action. An existing remark (isRemarks
                                // 1) opens its detail screen. Otherwise the add-remark screen
                                // opens for result with REQUEST_ADD_REMARK, and onActivityResult
                                // reloads on RESULT_OK.
                                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                    if (bean.getRemarks().getIsRemarks() == 1) {
                                        IntentManager.startLtRemarkDetailsActivity(JobDetailsActivity.this, bean.getRemarks().getId(), 1);
                                    } else {
                                        IntentManager.startAddCollectionRemarkActivity(JobDetailsActivity.this, id, 3, 2, "", REQUEST_ADD_REMARK);
                                    }
                                }
                            }
                        });
                    }
                };
            }
        };
        hrDel = new CreateHolderDelegate<JobDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_job_details_hr;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JobDetailsBean>(itemView) {
                    @Override
                    protected void bindView(JobDetailsBean o) {
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                        // The auth badge is shown only when its URL passes SafeUtil. Its height is
                        // forced to 14dp before Glide loads it, and it is hidden otherwise.
                        if (SafeUtil.isStrSafe(bean.getUserInfo().getAuthInco())) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
                            layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 14f);
                            iv_icon.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImg(bean.getUserInfo().getAuthInco(), iv_icon);
                            iv_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_icon.setVisibility(View.GONE);
                        }
                        GlideLoad.GlideLoadCircle(o.getUserInfo().getHead(), iv_head);
                        tv_name.setText("" + o.getUserInfo().getName());
                        tv_number.setText(o.getUserInfo().getCorporate_name());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!VerifyUtil.isVerify()) {
                                    showVerifyPop();
                                    return;
                                }
                                // Blacklisted posters (is_blacklist 1) cannot be opened in chat
                                // from this row, matching the bottom-bar chat checks.
                                if (bean.getIs_blacklist() == 1) {
                                    return;
                                }
                                IntentManager.startChatActivity(JobDetailsActivity.this
                                        , bean.getUserInfo().getName()
                                        , bean.getUserInfo().getUsercode()
                                        , bean.getUserInfo().getHead(), bean.getUserInfo().getIm_username());
                            }
                        });
                    }
                };
            }
        };
        workDetailsDel = new CreateHolderDelegate<JobDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_job_details_work_details;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JobDetailsBean>(itemView) {
                    @Override
                    protected void bindView(JobDetailsBean o) {
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        // Prefixing "" makes a null description show as the text "null" instead of
                        // passing null to setText.
                        tv_content.setText("" + o.getPositionInfo().getJob_description());
                    }
                };
            }
        };
        compnayDel = new CreateHolderDelegate<JobDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_job_details_company;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JobDetailsBean>(itemView) {
                    @Override
                    protected void bindView(JobDetailsBean o) {
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        GlideLoad.GlideLoadCircle(o.getCompanyInfo().getHead(), iv_head);
                        tv_name.setText("" + o.getCompanyInfo().getCorporate_name());
                        tv_number.setText(o.getCompanyInfo().getCompany_size());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Opens the company screen with the company id converted to a
                                // String.
                                IntentManager.startCompanyDetailsActivity(JobDetailsActivity.this, "" + o.getCompanyInfo().getId());
                            }
                        });

                    }
                };
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(workDel);
        baseAdapter.injectHolderDelegate(hrDel);
        // cleanAfterAddData("") is chained here because it returns the delegate. The single
        // empty-string item gives the header one row before any data arrives.
        baseAdapter.injectHolderDelegate(textDel.cleanAfterAddData(""));
        baseAdapter.injectHolderDelegate(workDetailsDel);
        baseAdapter.injectHolderDelegate(compnayDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        getData();
    }

    private JobDetailsBean bean;

    /**
     * Fetches the posting by id. On success it replaces each data delegate's content with the one
     * bean and refreshes the adapter. It also sets both follow indicators from is_follow. It runs
     * at start, on a REFRESH event and after a remark is added.
     */
    private void getData() {
        ApiManager.getJobDetails(id, new OnRequestSubscribe<BaseBean<JobDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<JobDetailsBean> data) {
                bean = data.getData();
                workDel.cleanAfterAddData(bean);
                hrDel.cleanAfterAddData(bean);
                workDetailsDel.cleanAfterAddData(bean);
                compnayDel.cleanAfterAddData(bean);
                baseAdapter.notifyDataSetChanged();
                // is_follow 1 selects the filled icon for both ivRight2 and tvSc. Any other value
                // selects the outline icons, and tvSc uses a different drawable from ivRight2 in
                // that case.
                if (bean.getIs_follow() == 1) {
                    ivRight2.setImageResource(R.mipmap.icon_job_shoucanged);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_job_shoucanged);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so bounds
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSc.setCompoundDrawables(drawable, null, null, null);
                } else {
                    ivRight2.setImageResource(R.mipmap.icon_job_shoucang);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_mine_shoucang);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSc.setCompoundDrawables(drawable, null, null, null);
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Dismisses the progress dialog through LoadDialog rather than dismissProgress.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Fetches a URL for the given company id and opens it in the in-app web screen with an empty
     * title.
     */
    private void getCompnayInfo(int id) {
        showProgress();
        ApiManager.getCompanyInfo(id, new OnRequestSubscribe<BaseBean<CheckRenameBean>>() {
            @Override
            public void onSuccess(BaseBean<CheckRenameBean> data) {
                IntentManager.startH5Activity(JobDetailsActivity.this, data.getData().getUrl(), "", false
                        , null);
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Sends the follow request, then flips the local is_follow instead of reloading. For example,
     * 0 becomes 1 and both icons switch to the filled version. If data never loaded, only the
     * server message is toasted.
     */
    private void collectionWork(int id, String remark, int type) {
        showProgress();
        ApiManager.collectionWork(id, remark, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                if (bean == null) return;
                bean.setIs_follow(bean.getIs_follow() == 1 ? 0 : 1);
                if (bean.getIs_follow() == 1) {
                    ivRight2.setImageResource(R.mipmap.icon_job_shoucanged);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_job_shoucanged);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSc.setCompoundDrawables(drawable, null, null, null);
                } else {
                    ivRight2.setImageResource(R.mipmap.icon_job_shoucang);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_mine_shoucang);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSc.setCompoundDrawables(drawable, null, null, null);
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Loads a server-provided choice list of the given type and shows it in a picker anchored on
     * title_bar. An empty or missing list shows an error toast instead.
     */
    private void getItem(int type) {
        showProgress();
        ApiManager.getChoiceData(type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    ChooseItemPop p = new ChooseItemPop(JobDetailsActivity.this, data.getData());
                    p.setCallBack(new ChooseItemCallBack() {
                        @Override
                        public void onItemClick(int postion) {
                            // The value passed back is matched against entry ids, not used as a
                            // list index. Each matching entry reports this posting with that id as
                            // the reason.
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                if (data.getData().getList().get(i).getId() == postion) {
                                    reportWork(bean.getPositionInfo().getId(), data.getData().getList().get(i).getId());
                                }
                            }
                        }
                    });
                    p.setShowWithView(title_bar);
                } else {
                    NToast.show("数据源有错误");
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void reportWork(int id, int hid) {
        showProgress();
        // The posting id is sent as a String and -1 fills the call's third argument.
        ApiManager.reportWork("" + id, hid, -1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Sends the chosen resume kind (1 or 2 from showItemPop) for the job. On success it forwards
     * the server's ext data as a chat message, then toasts the reply message.
     */
    private void postResume(int id, int type) {
        showProgress();
        ApiManager.postResume(id, type, new OnRequestSubscribe<BaseBean<SendMsgBean>>() {
            @Override
            public void onSuccess(BaseBean<SendMsgBean> data) {
                sendCustomMsg(data);
                NToast.show(data.getMessage());
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void sendCustomMsg(BaseBean<SendMsgBean> data) {
        // Builds a text chat message, using the ext synopsis as its body, addressed to the
        // poster's IM username. The ext fields are copied as message attributes so the receiving
        // side can render a resume card. It needs `bean` to be loaded for the recipient.
        EMMessage message = EMMessage.createTxtSendMessage(data.getData().getExt().getSynopsis(), bean.getUserInfo().getIm_username());
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute("type", data.getData().getExt().getType());
        message.setAttribute("title", data.getData().getExt().getTitle());
        message.setAttribute("size", data.getData().getExt().getSize());
        message.setAttribute("resource_address", data.getData().getExt().getResource_address());
        message.setAttribute("name", data.getData().getExt().getName());
        message.setAttribute("targetId", data.getData().getExt().getTargetId());
        message.setAttribute("education", data.getData().getExt().getEducation());
        message.setAttribute("head", data.getData().getExt().getHead());
        message.setAttribute("job_experience", data.getData().getExt().getJob_experience());
        message.setAttribute("job_status", data.getData().getExt().getJob_status());
        message.setAttribute("position", data.getData().getExt().getPosition());
        message.setAttribute("salary", data.getData().getExt().getSalary());
        message.setAttribute("CorporateName", data.getData().getExt().getCorporateName());
        message.setAttribute("workplace", data.getData().getExt().getWorkplace());
        message.setAttribute("work_experience", data.getData().getExt().getWork_experience());
        EMClient.getInstance().chatManager().sendMessage(message);
        // Sent after the message is queued so message-list screens refresh.
        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHMSGLIST));//简历投递成功
    }

    /**
     * Builds a local two-entry choice list with ids 1 and 2. The picked id is passed straight to
     * postResume for the given job id. The local `bean` here hides the activity field.
     */
    private void showItemPop(int id) {
        ChoiceBean choiceBean = new ChoiceBean();
        List<ChoiceBean.ListBean> listBeans = new ArrayList<>();
        ChoiceBean.ListBean bean = new ChoiceBean.ListBean();
        bean.setId(1);
        bean.setName("线上简历");
        listBeans.add(bean);
        ChoiceBean.ListBean bean2 = new ChoiceBean.ListBean();
        bean2.setId(2);
        bean2.setName("附件简历");
        listBeans.add(bean2);
        choiceBean.setList(listBeans);
        ChooseItemPop p = new ChooseItemPop(JobDetailsActivity.this, choiceBean);
        p.setCallBack(new ChooseItemCallBack() {
            @Override
            public void onItemClick(int postion) {
                postResume(id, postion);
            }
        });
        p.setShowWithView(title_bar);
    }

    /**
     * Changes the posting's status and notifies listeners. This activity also receives the REFRESH
     * it sends, but finish() is already called right after.
     */
    private void deal(int id, int type) {//type: 2关闭岗位  4 重新开启发布岗位
        showProgress();
        ApiManager.dealPositioon(id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHINVITE));
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH));
                finish();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Asks the user to complete identity verification and opens the certification screen when they
     * confirm. Every protected action calls this instead of proceeding when VerifyUtil.isVerify()
     * is false.
     */
    private void showVerifyPop() {
        AskDialog askDialog = new AskDialog(this);
        askDialog.setSubmitListener("立即认证"
                , "你尚未完成身份认证无法使用此功能"
                , new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        IntentManager.startPersonnelCertificationActivity(JobDetailsActivity.this, false);
                        askDialog.dismiss();
                    }
                });
        askDialog.setMessage("");
        askDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onActivityCreate so events stop reaching a destroyed
        // activity.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event != null) {
            try {
                switch (event.getCode()) {
                    case EventCode.REFRESH: {
                        getData();
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Request code used when opening the add-remark screen; only a RESULT_OK carrying it causes a
     * reload.
     */
    private int REQUEST_ADD_REMARK = 105;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_REMARK) {
                getData();
            }
        }
    }
}
