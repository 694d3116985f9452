/*
 * Shows a user's home page: a collapsing header with avatar, name, position and location, a list,
 * and a bottom bar to follow or message that user. The list's head row shows a count of dynamics
 * and the rows after it are work experiences. initView reads the usercode from the intent, builds
 * the adapter from three row delegates and calls getData. getData's success callback stores the
 * response in the shared bean field, then fills the header and the list. The follow, message,
 * report and more-options handlers return early while bean is still null. The follow and blacklist
 * requests change bean and the labels only after the server reports success.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.UserHomeBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyPhotoViewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.APPUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.StatusBarUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.VerifyUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseItemPop;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.DynamiMorePop;

public class UserHomeActivity extends BaseActivity {
    @Bind(R.id.iv_main_bg)
    ImageView ivMainBg;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_user_info_p)
    LinearLayout llUserInfoP;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.ll_left2)
    LinearLayout llLeft2;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.coordinator)
    CoordinatorLayout coordinator;
    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.tv_care)
    TextView tvCare;
    @Bind(R.id.ll_care)
    LinearLayout llCare;
    @Bind(R.id.ll_msg)
    LinearLayout llMsg;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.ll_icon_right_sec2)
    LinearLayout llIconRightSec2;
    @Bind(R.id.ll_right2)
    LinearLayout llRight2;
    /**
     * Id of the user whose page is shown, taken from the "id" extra. It keys the home-info, follow
     * and blacklist requests and is forwarded to MineDynamicActivity.
     */
    private String usercode;
    /**
     * Row delegates injected into baseAdapter. Each holds its own data, which getData replaces on
     * every successful response.
     */
    private CreateHolderDelegate<String> nullDataDel;
    private CreateHolderDelegate<UserHomeBean> headDel;
    private CreateHolderDelegate<UserHomeBean.WorkeExperienceBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * Last successful home-info response, null until getData succeeds, which is why the handlers
     * check it. careOrDiscare, removeList and add change its follow and blacklist flags, so later
     * taps toggle in the right direction.
     */
    private UserHomeBean bean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_home);
    }

    @Override
    protected void initView() {
        // A missing "id" extra yields null here, and that value flows into isUser and every
        // request below.
        usercode = getIntent().getStringExtra("id");
        // When APPUtils.isUser is true for this usercode, the follow/message bar and the
        // right-hand actions are hidden, so their handlers cannot be reached.
        llBottom.setVisibility(APPUtils.isUser(usercode) ? View.GONE : View.VISIBLE);
        llRight2.setVisibility(APPUtils.isUser(usercode) ? View.GONE : View.VISIBLE);
        ivLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The inherited title bar and its divider are hidden, leaving this layout's toolbar as the
        // visible header.
        bar_line.setVisibility(View.GONE);
        title_bar.setVisibility(View.GONE);
        // Pull to refresh and load more are both off. The page loads once, from initView, and
        // afterwards only the action handlers change it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // The toolbar grows by the status bar height and is padded down by the same amount, so its
        // content keeps its original height below the status bar. For example, a 56-pixel toolbar
        // with a 24-pixel status bar becomes 80 tall with 24 top padding.
        layoutParams.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // initAdapter must run before getData, because the success callback writes into the
        // delegates and refreshes baseAdapter.
        initAdapter();
        getData();
        llCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) return;
                // Sends the opposite of the current flag: isFollow 1 sends type 0, and any other
                // value sends 1. The label changes only in careOrDiscare's success callback.
                careOrDiscare(bean.getIsFollow() == 1 ? 0 : 1, usercode);
            }
        });
        llMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The verification check comes before the bean check, so an unverified user sees
                // the dialog even before the data has loaded.
                if (!VerifyUtil.isVerify()) {
                    showVerifyPop();
                } else {
                    if (bean == null) return;
                    // A nonzero isBlacklist blocks the chat and shows the server-provided text
                    // instead.
                    if (bean.getIsBlacklist() == 0) {
                        IntentManager.startChatActivity(UserHomeActivity.this, bean.getUserInfo().getMy_name(), bean.getUserInfo().getUsercode(), bean.getUserInfo().getHead(), bean.getUserInfo().getIm_username());
                    } else {
                        NToast.show(bean.getIsBlacklistStr());
                    }
                }
            }
        });
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) return;
                // Loads choice list type 8 and lets the user pick an entry, which getItem then
                // reports.
                getItem(8);
            }
        });
        ivRightSec2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) return;
                DynamiMorePop postWayPop = new DynamiMorePop(UserHomeActivity.this);
                // The popup's text follows isMyBlacklist: 0 offers to add this user to the
                // blacklist, and any other value offers to remove them.
                postWayPop.setTv_shiming(bean.getIsMyBlacklist() == 0 ? "加入黑名单" : "解除黑名单");
                postWayPop.setCallBack(new ChooseItemCallBack() {
                    @Override
                    public void onItemClick(int postion) {
                        // The position passed in is not used. The action depends only on
                        // isMyBlacklist at tap time, which add and removeList flip on success.
                        if (bean.getIsMyBlacklist() == 1) {
                            removeList(usercode);
                        } else {
                            add(usercode);
                        }
                        postWayPop.dismiss();
                    }
                });
                postWayPop.setShowWithView(v);
            }
        });
    }

    private void initAdapter() {
        // Placeholder delegate. getData gives it one empty string when there is no work
        // experience, so it shows as a single row.
        nullDataDel = CustomNullDataDel.crate(1, -1, "暂无经历~");
        headDel = new CreateHolderDelegate<UserHomeBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_user_home_head;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<UserHomeBean>(itemView) {
                    @Override
                    protected void bindView(UserHomeBean bean) {
                        // Views are looked up on every bind. Tapping the count row opens
                        // MineDynamicActivity with this page's usercode.
                        RelativeLayout rl_dynamic = (RelativeLayout) itemView.findViewById(R.id.rl_dynamic);
                        TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                        // For example, a count of 3 shows as "3条".
                        tv_num.setText(bean.getDynamicNum() + "条");
                        rl_dynamic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(UserHomeActivity.this, MineDynamicActivity.class);
                                intent.putExtra("id", usercode);
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        itemDel = new CreateHolderDelegate<UserHomeBean.WorkeExperienceBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_resume_work_experience;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<UserHomeBean.WorkeExperienceBean>(itemView) {
                    @Override
                    protected void bindView(UserHomeBean.WorkeExperienceBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        // Concatenating with "" turns a null field into the text "null" rather
                        // than passing null to setText.
                        tv_name.setText("" + bean.getCorporate_name());
                        tv_work.setText("" + bean.getPosition());
                        tv_time.setText("" + bean.getWorking_hours());
                        tv_content.setText("" + bean.getWorking_content());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The tapped experience is copied field by field into the resume
                                // bean type that startWorkExperienceActivity takes. This includes
                                // the full content, which the row itself does not display.
                                ResumeDetailsBean.WorkeExperienceBean workeExperienceBean = new ResumeDetailsBean.WorkeExperienceBean();
                                workeExperienceBean.setCorporate_name(bean.getCorporate_name());
                                workeExperienceBean.setId(bean.getId());
                                workeExperienceBean.setPosition(bean.getPosition());
                                workeExperienceBean.setWorking_content(bean.getWorking_content());
                                workeExperienceBean.setWorking_content_all(bean.getWorking_content_all());
                                workeExperienceBean.setWorking_hours(bean.getWorking_hours());
                                IntentManager.startWorkExperienceActivity(UserHomeActivity.this, workeExperienceBean);
                            }
                        });
                    }
                };
            }
        };
        // All three delegates share one adapter, which also sets the RecyclerView's layout
        // manager.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(nullDataDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData() {
        // Runs without a progress indicator. Errors only show a toast and leave bean null, so the
        // action handlers stay inert.
        ApiManager.getUserHomeInfo(usercode, new OnRequestSubscribe<BaseBean<UserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<UserHomeBean> data) {
                // bean is assigned before any view update, so the handlers already have data once
                // any of it is shown.
                bean = data.getData();
                GlideLoad.GlideLoadCircle(data.getData().getUserInfo().getHead(), ivHead);
                // A one-element list wraps the avatar URL for the previewer. On each tap,
                // computeBoundsBackward writes the avatar's on-screen rectangle into that element
                // just before the preview starts.
                final List<PhotourlBean> photourlBeans = new ArrayList<>();
                PhotourlBean photourlBean = new PhotourlBean(data.getData().getUserInfo().getHead());
                photourlBeans.add(photourlBean);
                ivHead.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        computeBoundsBackward(ivHead, photourlBeans);
                        GPreviewBuilder.from(UserHomeActivity.this)//大图预览
                                .setData(photourlBeans)
                                .setCurrentIndex(0)
                                .setSingleFling(true)
                                .setUserFragment(MyPhotoViewFragment.class)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
                tvName.setText(data.getData().getUserInfo().getMy_name());
                tvPosition.setText(data.getData().getUserInfo().getPosition());
                tvAddress.setText(data.getData().getUserInfo().getLocation());
                // The follow label is derived from isFollow here and afterwards kept in step by
                // careOrDiscare.
                tvCare.setText(bean.getIsFollow() == 1 ? "已关注" : "关注TA");
                // The head row is given this response, so its dynamic count reflects the latest
                // load.
                headDel.cleanAfterAddData(data.getData());
                // Either the experience rows or the placeholder gets data, not both. For example,
                // a null or empty list clears itemDel and adds one empty string to nullDataDel.
                if (data.getData().getWorkeExperience() != null && data.getData().getWorkeExperience().size() > 0) {
                    itemDel.cleanAfterAddAllData(data.getData().getWorkeExperience());
                    nullDataDel.clearAll();
                } else {
                    itemDel.clearAll();
                    nullDataDel.addData("");
                }
                // A single full refresh runs after all three delegates have been updated.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            // No progress indicator was shown for this request, so there is nothing to dismiss.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Stores the avatar's current on-screen rectangle in the first list element, so the previewer
     * can start from those bounds. It reads only index 0, matching the one-element list built in
     * getData, and setting photourl to its own value leaves the URL unchanged.
     */
    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
        /*将点入处的重新给他赋值 bounds*/
        Rect bounds = new Rect();
        gridImage.getGlobalVisibleRect(bounds);
        list.get(0).setBounds(bounds);
        list.get(0).setPhotourl(list.get(0).getPhotourl());
    }

    /**
     * Offers the certification screen. The button opens it with false and then closes the dialog.
     */
    private void showVerifyPop() {
        final AskDialog askDialog = new AskDialog(this);
        askDialog.setSubmitListener("立即认证",
                "你尚未完成身份认证无法使用此功能", new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        IntentManager.startPersonnelCertificationActivity(UserHomeActivity.this, false);
                        askDialog.dismiss();
                    }
                });
        askDialog.setMessage("");
        askDialog.show();
    }

    /**
     * Type 1 follows and 0 unfollows. On success, the bean flag and the label are set to match
     * type, so the next tap sends the opposite. A failure only shows the parsed error and leaves
     * both unchanged. The progress indicator is shown before the request and dismissed in
     * onFinished on either path.
     */
    private void careOrDiscare(final int type, String usercod) {
        showProgress();
        ApiManager.careOrDiscare(type, usercod, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                if (type == 1) {
                    bean.setIsFollow(1);
                    tvCare.setText("已关注");
                } else {
                    bean.setIsFollow(0);
                    tvCare.setText("关注TA");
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
     * Fetches the choice list for type and, if it has entries, shows them in a popup anchored to
     * title_bar. A pick from that popup is forwarded to reportWork.
     */
    private void getItem(int type) {
        showProgress();
        ApiManager.getChoiceData(type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(final BaseBean<ChoiceBean> data) {
                // A missing or empty list shows an error toast, and no popup appears.
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    ChooseItemPop p = new ChooseItemPop(UserHomeActivity.this, data.getData());
                    p.setCallBack(new ChooseItemCallBack() {
                        @Override
                        public void onItemClick(int postion) {
                            // The value passed back is compared with each entry's id, not used as
                            // an index. For example, with ids 4, 7 and 9 and a callback value of
                            // 7, only the second entry is reported; duplicate ids would report
                            // once per match.
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                if (data.getData().getList().get(i).getId() == postion) {
                                    reportWork(bean.getUserInfo().getUsercode(), data.getData().getList().get(i).getId());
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

    /**
     * Reports the user id with the chosen entry id hid and a fixed third argument of 1. The result
     * is only shown as a toast and changes no state.
     */
    private void reportWork(String id, int hid) {
        showProgress();
        ApiManager.reportWork(id, hid, 1, new OnRequestSubscribe<BaseBean>() {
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

    /*黑名单*/
    private void removeList(String id) {
        // On success isMyBlacklist becomes 0, so the more-options popup next offers to add this
        // user again.
        showProgress();
        ApiManager.removeBlackList(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                bean.setIsMyBlacklist(0);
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
     * On success isMyBlacklist becomes 1, so the next tap on the more-options popup calls
     * removeList instead.
     */
    private void add(String id) {
        showProgress();
        ApiManager.addUserBlacklist(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                bean.setIsMyBlacklist(1);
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
