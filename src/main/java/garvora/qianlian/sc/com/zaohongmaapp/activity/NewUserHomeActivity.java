/*
 * Shows a user's home page: it reads the user id from the launching intent, fetches that user's
 * profile with ApiManager.callUserHomeInfo, and builds a tabbed UserHomeMultistageTandemFragment
 * inside frame, with a header fragment and one tab per supported section type. The fetched
 * NewUserHomeBean is kept in bean and shared by the click handlers: the follow button, the message
 * button and the blacklist menu read its flags, and the follow and blacklist requests write the
 * new flag back on success so the next click does the opposite. The follow, message and menu
 * handlers are attached only inside the fetch's success callback. An alpha callback from the
 * tandem fragment fades the custom title row and swaps its icon set.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean.FragmentAndNavigationBean;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean.HeadTitleFragmentAndListenerBean;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean.MultistageTandemBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewUserHomeBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChangeNumListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.UserHomeMultistageTandemFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.user.DynamicFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.user.HeadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.user.JZJobListFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.user.JobListFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.user.WorkExperienceFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.APPUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.StatusBarUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseItemPop;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.DynamiMorePop;

/**
 * new个人主页
 */
public class NewUserHomeActivity extends BaseActivity {
    /**
     * These fields are filled from activity_new_user_home by the generated binder; they are null
     * before binding and after unbinding.
     */
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.ll_null)
    LinearLayout llNull;
    @Bind(R.id.ll_line)
    LinearLayout llLine;
    @Bind(R.id.iv_title_head2)
    ImageView ivTitleHead2;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.ll_left2)
    LinearLayout llLeft2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    @Bind(R.id.ll_icon_right2)
    LinearLayout llIconRight2;
    @Bind(R.id.ll_right2)
    LinearLayout llRight2;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.ll_icon_right_sec2)
    LinearLayout llIconRightSec2;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_care)
    TextView tvCare;
    @Bind(R.id.tv_send)
    TextView tvSend;

    /**
     * Profile from the last successful fetch; it is null until then, and the click handlers set in
     * getData dereference it, which works only because those handlers are set in the same success
     * callback that assigns it.
     */
    private NewUserHomeBean bean;
    /**
     * Section descriptors from the server; each entry's id picks the tab fragment built in
     * getData.
     */
    private List<NewUserHomeBean.TypeBean> itemList;
    private List<Fragment> mFragmentList;

    private UserHomeMultistageTandemFragment multistageTandemFragment;
    private int position = 0;

    /**
     * Only the layout is set here; view setup happens in initView, which needs the bound fields to
     * point into this layout already.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_user_home);
    }

    /**
     * Id of the profile shown, from the intent extra "id"; it is passed to every request and tab
     * fragment, and it is null if the extra is missing.
     */
    private String user_id;

    @Override
    protected void initView() {
        title_bar.setVisibility(View.GONE);
        llNull.setVisibility(View.GONE);
        itemList = new ArrayList<>();
        user_id = getIntent().getStringExtra("id");
        // llLine works as a spacer: its height is set to the status bar height, so a 24px status
        // bar gives a 24px strip above the title row. The cast requires llLine's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams backParentParams = (LinearLayout.LayoutParams) llLine.getLayoutParams();
        backParentParams.height = StatusBarUtil.getStatusBarHeight(this);
        llLine.setLayoutParams(backParentParams);

        llLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewUserHomeActivity.this.onBackPressed();
            }
        });
        // The report icon starts hidden; its click handler, which loads a choice list, is attached
        // in getData.
        ivRightSec2.setVisibility(View.GONE);
        // When APPUtils.isUser is true for this id, the more menu and the follow and message bar
        // are both hidden.
        ivRight2.setVisibility(APPUtils.isUser(user_id) ? View.GONE : View.VISIBLE);
        llBottom.setVisibility(APPUtils.isUser(user_id) ? View.GONE : View.VISIBLE);

        getData();
    }

    /**
     * Loads the profile and builds the whole page from it; showProgress here is paired with
     * dismissProgress in onFinished, which runs on success and on error.
     */
    private void getData() {
        showProgress();
        ApiManager.callUserHomeInfo(user_id, 1, 1, 0, new OnRequestSubscribe<BaseBean<NewUserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<NewUserHomeBean> data) {
                bean = data.getData();

                frame.setVisibility(View.VISIBLE);
                itemList = data.getData().getType();
                // Removes any views left in frame before the new tandem fragment is added to it.
                frame.removeAllViews();
                final ArrayList<FragmentAndNavigationBean> navigationBeans = new ArrayList<>();
                // Maps each section id to a tab: 0 DynamicFragment, 1 WorkExperienceFragment, 2
                // JobListFragment, 3 JZJobListFragment; any other id is skipped, so a server list
                // with ids [0, 5, 2] yields two tabs in that order, titled from their entries.
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getId() == 0) {
                        navigationBeans.add(FragmentAndNavigationBean.create(itemList.get(i).getTitle(), DynamicFragment.create(user_id)));
                    } else if (itemList.get(i).getId() == 1) {
                        navigationBeans.add(FragmentAndNavigationBean.create(itemList.get(i).getTitle(), WorkExperienceFragment.create(user_id)));
                    } else if (itemList.get(i).getId() == 2) {
                        navigationBeans.add(FragmentAndNavigationBean.create(itemList.get(i).getTitle(), JobListFragment.create(user_id)));
                    } else if (itemList.get(i).getId() == 3) {
                        navigationBeans.add(FragmentAndNavigationBean.create(itemList.get(i).getTitle(), JZJobListFragment.create(user_id)));
                    }
                }
                // The header fragment receives the full profile, while the tabs receive only
                // user_id.
                MultistageTandemBean tandemBean = new MultistageTandemBean().setTitleBean(HeadTitleFragmentAndListenerBean.create(HeadFragment.create(data.getData()))).setNavigationBeans(navigationBeans);
                multistageTandemFragment = UserHomeMultistageTandemFragment.create(tandemBean, new ChangeNumListener() {
                    @Override
                    public void onNumChange(String price, int num) {

                    }

                    // Receives an alpha from the tandem fragment; llUserInfo2 and llLine take it
                    // directly, and above 0.5 the icons switch to the black variants. For example,
                    // 0.3 keeps the white back and more icons, while 0.8 shows the black ones. The
                    // ivRightSec2 icon is the same in both branches.
                    @Override
                    public void onFloatChange(float alph) {
                        llUserInfo2.setAlpha(alph);
                        llLine.setAlpha(alph);
                        if (alph > 0.5) {
                            ivLeft2.setBackgroundResource(R.mipmap.icon_black_back);
                            ivRight2.setBackgroundResource(R.mipmap.icon_black_more);
                            ivRightSec2.setBackgroundResource(R.mipmap.icon_jubao);
                        } else {
                            ivLeft2.setBackgroundResource(R.mipmap.icon_white_back);
                            ivRight2.setBackgroundResource(R.mipmap.icon_white_more);
                            ivRightSec2.setBackgroundResource(R.mipmap.icon_jubao);
                        }
                    }
                });
                // The fragment is tagged with its class's toString value; selectTab(0) then
                // selects the first tab built above.
                getSupportFragmentManager().beginTransaction().add(R.id.frame, multistageTandemFragment, UserHomeMultistageTandemFragment.class.toString()).commit();
                multistageTandemFragment.selectTab(0);

                ivRight2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        final DynamiMorePop postWayPop = new DynamiMorePop(NewUserHomeActivity.this);
                        // The menu label follows isMyBlacklist: 0 offers adding to the blacklist,
                        // and any other value offers removing.
                        postWayPop.setTv_shiming(bean.getIsMyBlacklist() == 0 ? "加入黑名单" : "解除黑名单");
                        postWayPop.setCallBack(new ChooseItemCallBack() {
                            @Override
                            public void onItemClick(int postion) {
                                // Any item click acts on the current flag, not on the position: 1
                                // removes, and any other value adds. removeList and add update the
                                // flag on success, so the label and the action flip together.
                                if (bean.getIsMyBlacklist() == 1) {//已是黑名单   0 表示没有加入黑名单，1表示已经加入黑名单
                                    removeList(user_id);
                                } else {
                                    add(user_id);
                                }
                                postWayPop.dismiss();
                            }
                        });
                        postWayPop.setShowWithView(view);
                    }
                });

                ivRightSec2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getItem(8) fetches a choice list; an item picked from it is sent through
                        // reportWork.
                        getItem(8);
                    }
                });

                GlideLoad.GlideLoadCircle(data.getData().getUserInfo().getHead(), ivTitleHead2);
                tvTitleName2.setText(data.getData().getUserInfo().getMy_name());
                tvSend.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        // Chat opens only when isBlacklist is 0; otherwise the server-provided
                        // isBlacklistStr text is shown instead.
                        if (bean.getIsBlacklist() == 0) {
                            IntentManager.startChatActivity(NewUserHomeActivity.this, bean.getUserInfo().getMy_name(), bean.getUserInfo().getUsercode(), bean.getUserInfo().getHead(), bean.getUserInfo().getIm_username());
                        } else {
                            NToast.show(bean.getIsBlacklistStr());
                        }
                    }
                });
                // An isFollow of 1 means already following, so the button offers unfollowing and a
                // click sends type 0; any other value sends 1.
                tvCare.setText(bean.getIsFollow() == 1 ? "取消关注" : "关注TA");
                tvCare.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        care(bean.getIsFollow() == 1 ? 0 : 1);
                    }
                });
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
     * Fetches the choice items of the given type and, if the list is non-empty, shows them in a
     * ChooseItemPop anchored to title_bar; a null or empty list only shows an error toast.
     */
    private void getItem(int type) {
        showProgress();
        ApiManager.getChoiceData(type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(final BaseBean<ChoiceBean> data) {
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    ChooseItemPop p = new ChooseItemPop(NewUserHomeActivity.this, data.getData());
                    p.setCallBack(new ChooseItemCallBack() {
                        @Override
                        public void onItemClick(int postion) {
                            // The callback's argument is matched against item ids, not list
                            // indexes; each item with that id triggers one report, so duplicate
                            // ids send duplicate reports and an unmatched value sends none.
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
     * Sends the chosen item id hid against the profile's usercode, not user_id, with a fixed third
     * argument of 1, and shows the server message on success.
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

    /**
     * Sends follow (1) or unfollow (0) for user_id; only on success are bean's isFollow and the
     * button label updated, so a failed request leaves the old state and the next click repeats
     * the same action.
     */
    private void care(final int type) {
        ApiManager.careOrDiscare(type, user_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                bean.setIsFollow(type);
                tvCare.setText(type == 1 ? "取消关注" : "关注TA");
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
     * Removes user_id from the blacklist and, on success, sets isMyBlacklist to 0 so the menu next
     * offers adding.
     */
    private void removeList(String id) {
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
     * Adds user_id to the blacklist; on success isMyBlacklist becomes 1, the value the menu checks
     * to offer removal.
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
