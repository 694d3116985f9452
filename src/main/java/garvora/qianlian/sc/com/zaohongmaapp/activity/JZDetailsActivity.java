/*
 * Shows one part-time job record, loaded by the "id" intent extra, and sets up a bottom action bar
 * whose label and click action depend on the "type" extra, on whether the record is the current
 * user's, and on the record's check status. initView checks the id, wires the title-bar buttons,
 * builds the adapter and calls getData. Each successful load stores the record in bean, hands it
 * to the content delegate and calls refreshBtn. clickToViewContact reloads through getData, and
 * receiveEvent reloads whenever a REFRESHJZLIST event arrives between registration in
 * onActivityCreate and onDestroy.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JZDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ViewCotactBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.APPUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseItemPop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 兼职详情
 */

public class JZDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.iv_right_thr2)
    ImageView ivRightThr2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.bar_line)
    View barLine;
    @Bind(R.id.title_bar2)
    LinearLayout titleBar2;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    /**
     * One adapter holds both delegates; getData decides which one has rows by clearing and filling
     * each of them.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<JZDetailsBean> contentDel;
    /**
     * The last record loaded successfully; refreshBtn and the bottom-bar listeners read it. It is
     * null until the first success.
     */
    private JZDetailsBean bean;
    /**
     * Taken from the "id" extra; -1 means the extra was absent.
     */
    private int id;
    /**
     * True until the first successful load; it decides whether a failed request swaps the list for
     * the retry row.
     */
    private boolean isFrist;
    private boolean isOwn;//true为自己
    /**
     * Taken from the "type" extra, -1 if absent; it only selects a branch in refreshBtn.
     */
    private int type;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jz_details);
        // This progress is dismissed by getData's onFinished, or directly in initView when the id
        // extra is missing.
        showProgress();
        // Fills the @Bind fields, so any code that touches them must run after this call.
        ButterKnife.bind(this);
        // Needed for receiveEvent to get events; it is paired with the unregister in onDestroy.
        EventBusUtil.register(this);
    }

    @Override
    protected void initView() {
        WindowUtil.addStatusBarHeight(this,llBar2);
        title_bar.setVisibility(View.GONE);
        // A missing extra ends the screen before any request is sent. dismissProgress is called
        // here because no getData call will reach onFinished to hide it.
        id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            NToast.show("简历参数不正确");
            this.finish();
            dismissProgress();
            return;
        }
        isFrist = true;
        type = getIntent().getIntExtra("type", -1);
        // The bar stays hidden until refreshBtn runs after a successful load.
        llBottom.setVisibility(View.GONE);
        ivBack2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                JZDetailsActivity.this.finish();
            }
        });

        ivRightSec2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Requests choice data of kind 8. If the list is non-empty, a picker opens whose
                // selection is sent through reportWork.
                getItem(8);
            }
        });

        ivRightThr2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                ShareUtils.getShareContent(title_bar, JZDetailsActivity.this, null, id, 1400, null);
            }
        });


        initAdapter();
        getData();
    }

    /**
     * erroDel renders a retry row and contentDel renders the record. Both are injected into the
     * one adapter before it is attached to the RecyclerView.
     */
    private void initAdapter() {
        // Tapping the retry row shows progress again and repeats the request; getData's onFinished
        // hides it.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                getData();
            }
        });

        contentDel = new CreateHolderDelegate<JZDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_jz_details_content;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JZDetailsBean>(itemView) {
                    @Override
                    protected void bindView(JZDetailsBean bean) {
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_kck = (TextView) itemView.findViewById(R.id.tv_kck);
                        LinearLayout ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);

                        tv_title.setText(bean.getTitle() + "");
                        tv_time.setText(bean.getTime() + "");
                        tv_price.setText("" + bean.getPriceStr());


                        // The fixed prefix is six characters, so the span from 6 to 6 plus the
                        // count length covers just the count. For example, a count of "12" gives a
                        // span from 6 to 8, which Clickable paints blue.
                        SpannableString builder = new SpannableString("今日剩余查看" + bean.getCheckNumber() + "次");
                        builder.setSpan(new Clickable(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }), 6, bean.getCheckNumber().length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_kck.setText(builder);


                        // Cleared first because holders can be bound again; otherwise tag lines
                        // from an earlier bind would pile up.
                        ll_tag.removeAllViews();
                        if (bean.getSingle()!=null&&bean.getSingle().size()>0){
                            ll_tag.setVisibility(View.VISIBLE);
                            for (int i = 0; i < bean.getSingle().size(); i++) {
                                // Each entry of getSingle becomes its own 16sp black line, 10dp
                                // below the previous one. A null or empty list hides the container
                                // instead.
                                TextView tv = new TextView(JZDetailsActivity.this);
                                tv.setText("" + bean.getSingle().get(i));
                                tv.setTextSize(16);
                                tv.setLineSpacing(1, 1.5f);
                                tv.setTextColor(getResources().getColor(R.color.black));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 0, 0, ScreenUtil.dp2px(JZDetailsActivity.this, 10));
                                tv.setLayoutParams(params);
                                ll_tag.addView(tv);
                            }
                        }else {
                            ll_tag.setVisibility(View.GONE);
                        }


                    }

                };
            }
        };


        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(contentDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData() {
        ApiManager.partTimeJobDetails(id, new OnRequestSubscribe<BaseBean<JZDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<JZDetailsBean> data) {
                // Set on any success, so later failures leave the shown content in place and only
                // toast.
                isFrist = false;
                // Removes a previous retry row before either content or a new retry row is added.
                erroDel.clearAll();
                JZDetailsBean be = data.getData();

                if (be != null) {
                    bean = be;
                    contentDel.cleanAfterAddData(bean);
                    // Both bean and isOwn must be set before refreshBtn, which reads them to pick
                    // the bar's mode.
                    isOwn=APPUtils.isUser(data.getData().getUesrInfo().getUsercode());
                    refreshBtn();
                } else {
                    // A success response without data still shows the retry row, using an empty
                    // placeholder item.
                    erroDel.cleanAfterAddData("");
                }

                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception ex) {

                // Only a failure before the first success replaces the list with the retry row.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, closing the progress opened by whichever path
                // started this request.
                dismissProgress();
            }
        });


    }

    private void refreshBtn() {

        // The bar starts visible and each branch below may hide it. Type values not handled here
        // leave the label and listener as they already were.
        llBottom.setVisibility(View.VISIBLE);
        if (isOwn) {//是自己发布的
            // An own record opened with "ishomepage" set to true hides the bar whatever the type.
            if (getIntent().getBooleanExtra("ishomepage", false)) {
                llBottom.setVisibility(View.GONE);
            } else {
                if (type == 1) {
                    // Type 1 on an own record toggles its open state; see
                    // openingClosingPartTimeJob.
                    tv1.setText("关闭岗位");
                    llBottom.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            openingClosingPartTimeJob();
                        }
                    });
                } else if (type == 2) {

                    tv1.setText("修改岗位");
                    llBottom.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            IntentManager.startPostJZActivity(JZDetailsActivity.this,id);
                        }
                    });
                } else if (type == 3) {
                    // Type 3 shows the stored phone number with an icon. The bar is hidden when
                    // SafeUtil.isStrSafe rejects the number.
                    if (SafeUtil.isStrSafe(bean.getCheckPhoneNumber())) {
                        llBottom.setVisibility(View.VISIBLE);
                        tv1.setText(bean.getCheckPhoneNumber());
                        tv1.setCompoundDrawablePadding(8);
                        Drawable drawable_phone = getResources().getDrawable(R.mipmap.icon_yck_phone);
                        // setCompoundDrawables uses the drawable's own bounds, so without
                        // setBounds the icon would be drawn at zero size.
                        drawable_phone.setBounds(0, 0, drawable_phone.getMinimumWidth(), drawable_phone.getMinimumHeight());
                        tv1.setCompoundDrawables(drawable_phone, null, null, null);
                        llBottom.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // No dial is started when the number equals this fixed text.
                                if (!bean.getCheckPhoneNumber().equals("对方未填写电话")) {
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call itself.
                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + bean.getCheckPhoneNumber()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                            }
                        });
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }

                }
            }


        } else {//不是自己发布的，根据情况判断，呼叫或者查看电话
            if (type == 1) {
                // Status 1 shows the number with an icon and hides the bar if the number is
                // rejected. Every other status shows the prompt label.
                if (bean.getCheckStatus() == 1) {
                    Drawable drawable_phone = getResources().getDrawable(R.mipmap.icon_yck_phone);
                    drawable_phone.setBounds(0, 0, drawable_phone.getMinimumWidth(), drawable_phone.getMinimumHeight());
                    tv1.setCompoundDrawables(drawable_phone, null, null, null);
                    tv1.setText(bean.getCheckPhoneNumber());
                    llBottom.setVisibility(SafeUtil.isStrSafe(bean.getCheckPhoneNumber()) ? View.VISIBLE : View.GONE);
                } else {
                    tv1.setText("查看联系电话");
                }
                llBottom.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        // The listener reads bean at click time, so after a reload replaces bean,
                        // the same listener follows the new status.
                        if (bean.getCheckStatus() == 0) {
                            //点击查看联系方式

                            clickToViewContact();
                        } else if (bean.getCheckStatus() == 1) {
                            //已经查看了联系方式,直接拨打电话

                            if (!bean.getCheckPhoneNumber().equals("对方未填写电话")) {
                                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + bean.getCheckPhoneNumber()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        } else if (bean.getCheckStatus() == 2) {
                            // Statuses 2 and 3 both only toast; any other status makes a click do
                            // nothing.
                            NToast.show("超过当日查看次数，请明天再来哦~");
                        } else if (bean.getCheckStatus() == 3) {
                            NToast.show("超过当日查看次数，请明天再来哦~");
                        }
                    }
                });
            } else if (type == 3) {
                // Same as the own-record type 3 branch: show the number with an icon and dial on
                // click, or hide the bar.
                if (SafeUtil.isStrSafe(bean.getCheckPhoneNumber())) {
                    llBottom.setVisibility(View.VISIBLE);
                    tv1.setText(bean.getCheckPhoneNumber());
                    tv1.setCompoundDrawablePadding(8);
                    Drawable drawable_phone = getResources().getDrawable(R.mipmap.icon_yck_phone);
                    drawable_phone.setBounds(0, 0, drawable_phone.getMinimumWidth(), drawable_phone.getMinimumHeight());
                    tv1.setCompoundDrawables(drawable_phone, null, null, null);
                    llBottom.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            if (!bean.getCheckPhoneNumber().equals("对方未填写电话")) {
                                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + bean.getCheckPhoneNumber()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        }
                    });
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Asks the server to reveal the contact for this job, then updates the label and count before
     * reloading.
     */
    private void clickToViewContact() {
        showProgress();
        ApiManager.clickToViewContact(id, new OnRequestSubscribe<BaseBean<ViewCotactBean>>() {
            @Override
            public void onSuccess(BaseBean<ViewCotactBean> data) {
                // The returned number is shown at once, and the remaining count becomes the
                // returned lookCount; a lookCount of 2 shows as "2" in the content row.
                tv1.setText(data.getData().getCheckPhoneNumber());
                bean.setCheckNumber("" + data.getData().getLookCount());
                contentDel.cleanAfterAddData(bean);
                // Reload so the check status and bottom-bar action follow the server's state.
                getData();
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

    private void openingClosingPartTimeJob() {
        showProgress();
        // Sends the opposite state: a current status of 1 sends 2, and any other status sends 1.
        ApiManager.openingClosingPartTimeJob(id, bean.getStatus() == 1 ? 2 : 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // After success the screen closes, and REFRESHJZLIST is posted so that subscribers
                // reload.
                finish();
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHJZLIST));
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
     * The parameter hides the type field. Here it is only the kind of choice data sent to the
     * server.
     */
    private void getItem(int type) {
        showProgress();
        ApiManager.getChoiceData(type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(final BaseBean<ChoiceBean> data) {
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    ChooseItemPop pop = new ChooseItemPop(JZDetailsActivity.this, data.getData());
                    pop.setCallBack(new ChooseItemCallBack() {
                        @Override
                        public void onItemClick(int postion) {
                            // postion is compared against item ids, not used as an index; every
                            // item whose id matches starts its own reportWork call.
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                if (data.getData().getList().get(i).getId() == postion) {
                                    reportWork(id, data.getData().getList().get(i).getId());
                                }
                            }
                        }
                    });
                    pop.setShowWithView(title_bar);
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
        // The job id is sent as a string together with the chosen item id and the fixed value 2.
        ApiManager.reportWork(id + "", hid, 2, new OnRequestSubscribe<BaseBean>() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Any exception thrown while handling an event is caught and ignored. Codes other than
        // REFRESHJZLIST have no effect.
        if (null != entity) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESHJZLIST:
                        getData();
                        break;
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Sends span clicks to the given listener. updateDrawState does not call super, so the span
     * gets blue anti-aliased text without ClickableSpan's default underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法，设置字体颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
            ds.setAntiAlias(true);
        }

    }
}
