/*
 * Shows one resume, chosen by an integer id from the intent, as a list with a header row and one
 * row per work experience, plus a bottom action bar whose buttons depend on the intent extras.
 * initView reads the extras, wires the buttons, builds the adapter and calls getData. getData
 * stores the loaded ResumeDetailsBean in the bean field, which the click handlers, collection,
 * resumeImproperHandle and onActivityResult read and update. An interview is sent by starting a
 * form for REQUEST_ADD_MIANSHI; its result calls sendInterView, whose success sends a chat message
 * built from the server reply.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.SafeUtil;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SendMsgBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.APPUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.VerifyUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 简述-简历详情
 */
public class ResumeDetailsActivity extends BaseActivity {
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
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.rl_1)
    RelativeLayout rl1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.rl_2)
    RelativeLayout rl2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.rl_3)
    RelativeLayout rl3;
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.rl_22)
    RelativeLayout rl22;
    @Bind(R.id.ll_bottom2)
    LinearLayout llBottom2;
    /**
     * Resume id, read once in initView; -1 means it was missing, and the screen closes.
     */
    private int id;
    /**
     * Set only when getData succeeds with non-null data and null until then, so handlers that need
     * the owner's details check it first.
     */
    private ResumeDetailsBean bean;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<ResumeDetailsBean> headDel;
    private CreateHolderDelegate<ResumeDetailsBean.WorkeExperienceBean> itemDel;
    private List<ResumeDetailsBean.WorkeExperienceBean> itemList;
    //是否加载过数据了
    private boolean isFrist;
    /**
     * Screen variant from the intent, -1 when absent; it picks the first bottom bar's buttons, and
     * for every value except 2 getData also sets tv3's unsuitable icon.
     */
    private int type;
    /**
     * Request code that onActivityResult matches to send an interview; it must differ from
     * REQUEST_ADD_REMARK.
     */
    private int REQUEST_ADD_MIANSHI = 0x67;
    //收藏简历备注回执码
    private int REQUEST_ADD_REMARK=0x69;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_resume_details);
        // The progress indicator stays up until getData's onFinished runs, or until initView's
        // early exit dismisses it.
        showProgress();
        // Fills the @Bind fields; the views must be bound before initView touches llBar2, the
        // bottom bars and the buttons.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        WindowUtil.addStatusBarHeight(this, llBar2);
        itemList = new ArrayList<>();
        // The base class title bar is hidden; this layout's own bar views, such as ivBack2 and
        // ivRight2, are used instead.
        title_bar.setVisibility(View.GONE);
        // With no id extra the default -1 applies; this path dismisses the progress itself,
        // because it returns before the adapter is built or getData runs.
        id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            NToast.show("简历参数不正确");
            dismissProgress();
            finish();
            return;
        }
        //表示刚进入这个界面
        isFrist = true;

        type = getIntent().getIntExtra("type", -1);
        // Any c_type other than -1 shows the second bar, llBottom2, and ignores type. Values other
        // than 1 or 2 show that bar with no listeners attached.
        int c_type = getIntent().getIntExtra("c_type", -1);
        if (c_type != -1) {
            llBottom2.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            // c_type 1: rl22 is hidden and tvPost closes the resume through deal(id, 1), which
            // finishes the screen on success.
            if (c_type == 1) {
                rl22.setVisibility(View.GONE);
                tvPost.setText("关闭简历");
                tvPost.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        if(!VerifyUtil.isVerify() ){
                            showVerifyPop();
                        } else {
                            deal(id, 1);
                        }

                    }
                });
            } else if (c_type == 2) {
                // c_type 2: tvPost opens the editor for this id, and tvSend publishes through
                // deal(id, 2); both are gated on verification.
                tvPost.setText("修改简历");
                tvSend.setText("发布简历");
                tvPost.setOnClickListener(new OnMyClickListener() {
                    //修改简历
                    @Override
                    public void singleClick(View view) {


                        if(!VerifyUtil.isVerify() ){
                            showVerifyPop();
                        } else {
                            IntentManager.startAddResumeDetailsActivity(ResumeDetailsActivity.this, id);
                        }
                    }
                });
                tvSend.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {

                        if(!VerifyUtil.isVerify() ){
                            showVerifyPop();
                        } else {
                            deal(id, 2);
                        }
                    }
                });
            }
        } else {
            // Without c_type, type fills the first bar. rl1, the chat button, is wired below for
            // every type. Type 4 also hides this bar, so no bottom bar is shown at all.
            llBottom2.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            // type 1: rl3 is hidden. After verification, rl2 opens the interview form, but it
            // refuses when APPUtils.isUser matches the loaded resume's usercode.
            if (type == 1) {
                rl3.setVisibility(View.GONE);
                rl2.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {

                        if(!VerifyUtil.isVerify() ){
                            showVerifyPop();
                        } else {
                            if (bean == null) return;
                            if (APPUtils.isUser(bean.getUserInfo().getUsercode())) {
                                NToast.show("自己不能与自己聊天哦~");
                                return;
                            }
                            IntentManager.startAddInterviewActivity(ResumeDetailsActivity.this, REQUEST_ADD_MIANSHI);
                        }




                    }
                });
            } else if (type == 2) {
                // type 2: rl3 is shown, and tv2 and tv3 are retitled and given icons here, once,
                // to collect the resume and recommend a position.
                rl3.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_mine_shoucang);
                // The drawable needs bounds, here its minimum size, because setCompoundDrawables
                // draws a drawable with empty bounds as nothing.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv2.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_tuijian_gangwei);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv3.setCompoundDrawables(drawable2, null, null, null);

                tv2.setText("收藏简历");
                tv3.setText("推荐岗位");
                tv2.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        // Same toggle as the title star; collection's success also swaps tv2's
                        // icon to match the new state.
                        collection(id, null, 1);
                    }
                });
                tv3.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {

                        if(!VerifyUtil.isVerify() ){
                            showVerifyPop();
                        } else {
                            IntentManager.startTuiJianPositionActivity(ResumeDetailsActivity.this, "", id);
                        }
                    }
                });
            } else if (type == 3) {
                // type 3: rl2 opens the interview form without the verification gate, and rl3
                // toggles the unsuitable mark.
                rl3.setVisibility(View.VISIBLE);
                rl2.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        // The result handler reads bean, which only a successful load sets.
                        if (bean == null) return;
                        IntentManager.startAddInterviewActivity(ResumeDetailsActivity.this, REQUEST_ADD_MIANSHI);
                    }
                });
                rl3.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {

                        //切换简历的不合适标记
                        if (bean == null) return;
                        // Sends the opposite of the current flag: inappropriate 0 passes 1, and
                        // any other value passes 0. The bean is updated only after the request
                        // succeeds.
                        resumeImproperHandle(bean.getInappropriate()==0?1:0, id);

                    }
                });
            } else if(type==4){

                llBottom.setVisibility(View.GONE);

            }
        }


        // Chat opens only after verification, and only when a bean is loaded and is_blacklist is
        // not 1; otherwise the tap does nothing.
        rl1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //是否拉黑 1代表拉黑
                if(!VerifyUtil.isVerify() ){
                    showVerifyPop();
                } else {
                    if (bean != null && bean.getIs_blacklist() != 1) {
                        IntentManager.startChatActivity(ResumeDetailsActivity.this, bean.getUserInfo().getTo_nickname(), bean.getUserInfo().getUsercode(), bean.getUserInfo().getHead(),bean.getUserInfo().getIm_username());
                    }
                }

            }
        });
        ivBack2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                finish();
            }
        });
        ivRight2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The third argument is always 1. Whether the resume ends up collected is tracked
                // on this side by flipping iscollc after each successful call.
                collection(id, null, 1);
            }
        });
        ivRightThr2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Passes title_bar and the resume id to the sharing helper, together with the
                // fixed null and numeric arguments shown.
                ShareUtils.getShareContent(title_bar, ResumeDetailsActivity.this, null, id, 1200, null);
            }
        });
        // The adapter must exist before getData runs, because its callbacks write into the
        // delegates.
        initAdapter();
        getData();
    }

    private void initAdapter() {
        // Delegate for the error row; its retry click shows the progress again and repeats
        // getData, whose onFinished dismisses it.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                getData();

            }
        });
        // The header delegate binds the whole ResumeDetailsBean; getData hands it the single
        // loaded bean.
        headDel = new CreateHolderDelegate<ResumeDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_resume_details_head;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ResumeDetailsBean>(itemView) {
                    @Override
                    protected void bindView(final ResumeDetailsBean bean) {
                        // The bindView parameter bean hides the activity's bean field. It is final
                        // so the remark click below reads the same object this row was bound to.
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_sex = itemView.findViewById(R.id.iv_sex);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_edu = itemView.findViewById(R.id.tv_edu);
                        TextView tv_exp = itemView.findViewById(R.id.tv_exp);
                        TextView tv_status = itemView.findViewById(R.id.tv_status);
                        TextView tv_qzyx = itemView.findViewById(R.id.tv_qzyx);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_gr = itemView.findViewById(R.id.tv_gr);
                        TextView tv_gzjl = itemView.findViewById(R.id.tv_gzjl);
                        TextView tv_comment = itemView.findViewById(R.id.tv_comment);
                        TextView tvLtName = itemView.findViewById(R.id.tv_lt_name);
                        TextView tvLtTitle = itemView.findViewById(R.id.tv_lt_title);
                        RelativeLayout rl_work = itemView.findViewById(R.id.rl_work);
                        RelativeLayout rl_remark = itemView.findViewById(R.id.rl_remark);
                        GlideLoad.GlideLoadCircle(bean.getUserInfo().getHead(), iv_head);
                        tv_name.setText("" + bean.getUserInfo().getMy_name());
                        iv_sex.setImageResource(bean.getUserInfo().getSex() == 1 ? R.mipmap.icon_nan : R.mipmap.icon_nv);
                        tv_edu.setText(bean.getUserInfo().getEducation());
                        tv_exp.setText(bean.getUserInfo().getJob_experience());
                        tv_status.setText(bean.getUserInfo().getJob_status());
                        // The education, experience and status views hide when SafeUtil.isStrSafe
                        // rejects their text.
                        tv_edu.setVisibility(SafeUtil.isStrSafe(bean.getUserInfo().getEducation()) ? View.VISIBLE : View.GONE);
                        tv_exp.setVisibility(SafeUtil.isStrSafe(bean.getUserInfo().getJob_experience()) ? View.VISIBLE : View.GONE);
                        tv_status.setVisibility(SafeUtil.isStrSafe(bean.getUserInfo().getJob_status()) ? View.VISIBLE : View.GONE);
                        rl_remark.setVisibility(View.GONE);
                        // When there is no job intention object, the heading, its row and both
                        // values are hidden together.
                        if (bean.getJobIntention() != null) {
                            tv_qzyx.setVisibility(View.VISIBLE);
                            rl_work.setVisibility(View.VISIBLE);
                            tv_work.setVisibility(View.VISIBLE);
                            tv_price.setVisibility(View.VISIBLE);
                            tv_work.setText("" + bean.getJobIntention().getJobIntentionStr());
                            tv_price.setText("" + bean.getJobIntention().getJobIntentionSalary());
                        } else {
                            tv_qzyx.setVisibility(View.GONE);
                            rl_work.setVisibility(View.GONE);
                            tv_work.setVisibility(View.GONE);
                            tv_price.setVisibility(View.GONE);
                        }
                        if (SafeUtil.isStrSafe(bean.getPersonalEvaluation())) {
                            tv_gr.setVisibility(View.VISIBLE);
                            tv_comment.setVisibility(View.VISIBLE);
                            tv_comment.setText(bean.getPersonalEvaluation());
                        } else {
                            tv_gr.setVisibility(View.GONE);
                            tv_comment.setVisibility(View.GONE);
                        }
                        // The work experience heading shows only when the list has at least one
                        // entry; the entries themselves are itemDel rows.
                        if (bean.getWorkeExperience() != null && bean.getWorkeExperience().size() > 0) {
                            tv_gzjl.setVisibility(View.VISIBLE);
                        } else {
                            tv_gzjl.setVisibility(View.GONE);
                        }
                        rl_remark.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                                if(!VerifyUtil.isVerify() ){
                                    showVerifyPop();
                                } else {
                                    // Branches on the stored user type. For 3 it opens the
                                    // existing remark, or the add-remark form whose result reloads
                                    // through REQUEST_ADD_REMARK. For 2 it opens remark details
                                    // only when headhunting service is 1, otherwise the bean's
                                    // service page. Other types do nothing.
                                    if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                        if (bean.getRemarks().getIsRemarks() == 1) {
                                            IntentManager.startLtRemarkDetailsActivity(ResumeDetailsActivity.this, bean.getRemarks().getId(), 2);
                                        } else {
                                            IntentManager.startAddCollectionRemarkActivity(  ResumeDetailsActivity.this,id,3,1,"",REQUEST_ADD_REMARK);
                                        }
                                    } else if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 2) {
                                        if (bean.getHeadhunting_service() == 1) {
                                            IntentManager.startLtRemarkDetailsActivity(ResumeDetailsActivity.this, bean.getRemarks().getId(), 2);
                                        } else {
                                            //开通猎头服务
                                            IntentManager.startH5Activity(ResumeDetailsActivity.this, bean.getHeadhunting_service_url(), "开通猎头服务", false);
                                        }
                                    }
                                }



                            }
                        });
                    }
                };
            }
        };
        // One row per work experience entry, filled from the list that getData passes to
        // cleanAfterAddAllData.
        itemDel = new CreateHolderDelegate<ResumeDetailsBean.WorkeExperienceBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_resume_work_experience;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ResumeDetailsBean.WorkeExperienceBean>(itemView) {
                    @Override
                    protected void bindView(ResumeDetailsBean.WorkeExperienceBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        ImageView iv_arrow = itemView.findViewById(R.id.iv_arrow);
                        tv_name.setText("" + bean.getCorporate_name());
                        tv_work.setText("" + bean.getPosition());
                        tv_time.setText("" + bean.getWorking_hours());
                        tv_content.setText("" + bean.getWorking_content_all());
                        // The arrow is hidden; these rows have no click handler.
                        iv_arrow.setVisibility(View.GONE);
                    }
                };
            }
        };
        // Delegates are registered in the order error, head, item on one adapter, and every update
        // in getData ends with notifyDataSetChanged.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Local copy of is_follow: set from each successful load, and flipped by every successful
     * collection call.
     */
    private int iscollc = 0;

    /**
     * Loads the resume for id. On success it stores bean, updates the star icon, the header and
     * work rows, and tv3's unsuitable icon; null data shows the error row instead.
     */
    private void getData() {
        ApiManager.getResumeDetails(id, new OnRequestSubscribe<BaseBean<ResumeDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ResumeDetailsBean> data) {
                //加载过数据啦，以后就不用显示加载失败啦
                isFrist = false;
                // The error row is removed for any successful response, before the null-data check
                // can add it back.
                erroDel.clearAll();
                ResumeDetailsBean resumeDetailsBean = data.getData();
                if (resumeDetailsBean != null) {
                    bean = resumeDetailsBean;
                    iscollc = bean.getIs_follow();
                    if (bean.getIs_follow() == 1) {
                        //已收藏
                        ivRight2.setImageResource(R.mipmap.icon_job_shoucanged);
                    } else {
                        ivRight2.setImageResource(R.mipmap.icon_job_shoucang);
                    }
                    headDel.cleanAfterAddData(bean);
                    // data.getData() is the same object as resumeDetailsBean here.
                    List<ResumeDetailsBean.WorkeExperienceBean> listBeans = data.getData().getWorkeExperience();
                    // An empty or null list clears earlier rows, so a reload never leaves old
                    // entries behind.
                    if (listBeans != null && listBeans.size() > 0) {
                        itemList = listBeans;
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        itemDel.clearAll();
                    }

                    if(type!=2){
                        //type为2时底部按钮的图标在initView中已设置
                        if(bean.getInappropriate()==1){
                            Drawable  drawable =getResources().getDrawable(R.mipmap.icon_buheshied);
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            tv3.setCompoundDrawables(drawable,null,null,null);
                        }else{
                            Drawable  drawable =getResources().getDrawable(R.mipmap.icon_buheshi);
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            tv3.setCompoundDrawables(drawable,null,null,null);
                        }

                    }




                } else {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Before the first success, a failed load shows the retry row. Afterwards, for
                // example on a reload after a remark, the current rows stay and only the toast
                // appears.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, closing the progress that the caller opened.
                dismissProgress();
            }
        });
    }

    /**
     * The id and type parameters hide the fields of the same names; the callers pass the resume id
     * and 1.
     */
    private void collection(int id, String remark, int type) {
        showProgress();
        ApiManager.collectionResume(id, remark, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Example: a load with is_follow 0 sets iscollc to 0. A success sets it to 1, bean
                // gets is_follow 1, and both ivRight2 and tv2 switch to the collected icon. A
                // second success flips it back to 0.
                if (iscollc == 0) {
                    iscollc = 1;
                } else {
                    iscollc = 0;
                }
                // With nothing loaded, only iscollc flips and the icons stay as they are.
                if (bean == null) return;
                bean.setIs_follow(iscollc);
                if (bean.getIs_follow() == 1) {
                    ivRight2.setImageResource(R.mipmap.icon_job_shoucanged);
                    Drawable  drawable =getResources().getDrawable(R.mipmap.icon_job_shoucanged);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tv2.setCompoundDrawables(drawable,null,null,null);
                } else {
                    ivRight2.setImageResource(R.mipmap.icon_job_shoucang);
                    Drawable  drawable =getResources().getDrawable(R.mipmap.icon_mine_shoucang);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tv2.setCompoundDrawables(drawable,null,null,null);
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
     * 标记简历不合适接口
     * @param id 简历id
     */
    private void resumeImproperHandle(final int type, int id) {
        // Here type is the target flag computed by the caller, not the screen's type field; only
        // id is sent to the server.
        showProgress();
        ApiManager.resumeImproperHandle(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Example: the flag was 1 and the caller passed 0, so after success bean holds 0
                // and tv3 shows icon_buheshi.
                bean.setInappropriate(type);
                if(bean.getInappropriate()==1){
                    Drawable  drawable =getResources().getDrawable(R.mipmap.icon_buheshied);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tv3.setCompoundDrawables(drawable,null,null,null);
                }else{
                    Drawable  drawable =getResources().getDrawable(R.mipmap.icon_buheshi);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tv3.setCompoundDrawables(drawable,null,null,null);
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
     * 发送面试
     */
    private void sendInterView(int id, String interview_time, String latitude, String longitude, String mobile, String name, String remarks, String site) {
        // onActivityResult passes null for latitude and longitude. The chat message is sent only
        // after the server accepts the interview.
        showProgress();
        ApiManager.addInterview(id, interview_time, latitude, longitude, mobile, name, remarks, site, new OnRequestSubscribe<BaseBean<SendMsgBean>>() {
            @Override
            public void onSuccess(BaseBean<SendMsgBean> data) {
                sendCustomMsg(data);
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
     * Builds a chat text message whose body is the reply's synopsis, addressed to the resume
     * owner's im_username from bean. It copies the reply's ext fields as message attributes, sends
     * it, then posts REFRESH.
     */
    private void sendCustomMsg(BaseBean<SendMsgBean> data) {
        EMMessage message = EMMessage.createTxtSendMessage(data.getData().getExt().getSynopsis(), bean.getUserInfo().getIm_username());
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute("type", data.getData().getExt().getType());
        message.setAttribute("title", data.getData().getExt().getTitle());
        message.setAttribute("size", data.getData().getExt().getSize());
        message.setAttribute("resource_address", data.getData().getExt().getResource_address());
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
        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH));

        NToast.show("发送成功");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_MIANSHI) {
                if (data != null) {
                    // The form returns the extras time, phone, name, info and address. The
                    // interview is sent only when the resume owner's is_blacklist is not 1.
                    if (bean.getIs_blacklist() != 1) {
                        sendInterView(id, data.getStringExtra("time"), null, null, data.getStringExtra("phone"), data.getStringExtra("name"), data.getStringExtra("info"), data.getStringExtra("address"));
                    }

                }
            }else if(requestCode==REQUEST_ADD_REMARK){
               //刷新
                getData();




            }
        }
    }

    /**
     * Shown by each verification-gated action; the submit button opens certification and closes
     * the dialog.
     */
    private void showVerifyPop(){
        AskDialog askDialog=new AskDialog(this);
        askDialog.setSubmitListener("立即认证","你尚未完成身份认证无法使用此功能", new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startPersonnelCertificationActivity(ResumeDetailsActivity.this,false);
                askDialog.dismiss();
            }
        });

        askDialog.setMessage("");
        askDialog.show();
    }


    //处理简历  对应简历的id和想做什么类型的处理 (1代表关闭简历，2代表发布简历)
    private void deal(int id, int type) {
        // On success it posts REFRESHINVITE and REFRESH and closes this screen; on error the
        // screen stays open with the error toast.
        showProgress();
        ApiManager.operatingResume(id, type, new OnRequestSubscribe<BaseBean>() {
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
}
