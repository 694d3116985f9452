/*
 * Shows the "mine" page: a header with the user's avatar, name and counters sits above a menu
 * whose entries depend on the user type the server returns. getData fetches the profile, builds
 * the menu list and caches user fields in SPUtil, then rebuilds the adapter through createAdapter
 * and fills it through refresh, in that order because refresh uses the delegates createAdapter
 * makes. The fetch runs from the base class's load hook, on every onResume, on pull-to-refresh and
 * on a CHANGEUSERTYPE event. Menu taps are routed by label to IntentManager screens, and the
 * certification entry first asks the server for status through getInfo.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.bean.MineDataBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MenuBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyBottomRefreshFooter;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyTopRefreshHeader;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class MineFragment extends LazyLoadFragment {
    /**
     * These three fields are filled by MineFragment$$ViewBinder and set back to null on unbind, so
     * they can only be used while the view exists.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * Current profile: seeded in initData, replaced by each successful getData, and read by menu
     * rows for the company badge flag.
     */
    private MineDataBean bean;
    private CreateHolderDelegate<MineDataBean> headDel;
    private CreateHolderDelegate<MenuBean> itemDel;
    /**
     * Icons for user type 1, paired by index with icontext0. The two arrays must keep the same
     * length and order, because getData reads icon0[m] for each index of icontext0, so a shorter
     * icon array throws ArrayIndexOutOfBoundsException.
     */
    private Integer[] icon0 = {R.mipmap.icon_mine_wdjl, R.mipmap.icon_mine_tddjl, R.mipmap.icon_mine_scdjl,
            R.mipmap.icon_mine_qz, R.mipmap.icon_mine_sfqh, R.mipmap.icon_mine_xhdsp, R.mipmap.icon_mine_rcrz,
            R.mipmap.icon_mine_wdjz, R.mipmap.icon_mine_setting};
    /**
     * These labels also act as keys: the click switch in createAdapter matches these exact
     * strings, so renaming one here without changing its case leaves that entry doing nothing.
     */
    private String[] icontext0 = {"我的简历", "投递的岗位", "收藏的岗位", "我的圈子", "身份切换", "喜欢的视频", "人才认证", "我的兼职", "设置"};
    /**
     * Icons for user type 2, paired by index with icontext1 under the same length and order rule.
     */
    private Integer[] icon1 = {R.mipmap.icon_mine_fbdgw, R.mipmap.icon_mine_sddjl, R.mipmap.icon_mine_scdgw,
            R.mipmap.icon_mine_qz, R.mipmap.icon_mine_sfqh, R.mipmap.icon_mine_xhdsp, R.mipmap.icon_mine_gs,
            R.mipmap.icon_mine_wdjz, R.mipmap.icon_mine_setting};
    private String[] icontext1 = {"发布的岗位", "收到的简历", "收藏的简历", "我的圈子", "身份切换", "喜欢的视频", "我的公司", "我的兼职", "设置"};

    /**
     * One request code is shared by the permission request, the success check and the settings
     * dialog.
     */
    private int REQUEST_CAMERA = 102;
    private PermissionListener permissionlistener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Opens the capture screen only when the grant belongs to the camera request; any
            // other code is ignored.
            if (requestCode == REQUEST_CAMERA)
                IntentManager.startCustomCaptureActivity(getContext(), true);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog appears only when a denied permission is marked by AndPermission
            // as always denied; an ordinary denial does nothing further.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };

    /**
     * Asks for CAMERA and reports the result to permissionlistener; it is reached from the
     * header's scan icon.
     */
    private void getPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .callback(permissionlistener)
                .start();
    }

    @Override
    protected void loadData() {
        // Only delegates to getData, which onResume, pull-to-refresh and CHANGEUSERTYPE events
        // also call.
        getData();
    }

    @Override
    protected int initLayoutRes() {
        // Registers with EventBus here, paired with the unregister in onDestroyView, so
        // receiveEvent gets events only while the view exists.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        // Placeholder profile with zero counters and the name and avatar that getData last cached;
        // the first successful fetch replaces it.
        bean = new MineDataBean();
        bean.setCommentNum("0");
        bean.setDynamicNum("0");
        bean.setFansNum("0");
        bean.setFollowNum("0");
        bean.setHead((String) SPUtil.get("userhead", SPUtil.Type.STR));
        bean.setNickname((String) SPUtil.get("username", SPUtil.Type.STR));
    }

    @Override
    protected void initView() {
        // showView is hidden, because this page draws only the list.
        showView.setVisibility(View.GONE);
        recycle.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        refreshLayout.setRefreshHeader(new MyTopRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new MyBottomRefreshFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // finishRefresh runs right after getData starts, so the header closes before the
                // response arrives; the list changes later, from onSuccess.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is closed at once, since nothing is ever appended.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 创建adapter
     */
    private void createAdapter() {
        // Runs on every successful fetch, so each call replaces baseAdapter and both delegates
        // with new instances and sets the new adapter on the recycler.
        baseAdapter = BaseAdapter.createBaseAdapter();
        headDel = new CreateHolderDelegate<MineDataBean>() {
            @Override
            protected int onSpanSize() {
                // The header asks for a span of 3 while each menu delegate asks for 1, so the
                // header takes the width of three menu cells.
                return 3;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_header;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<MineDataBean>(itemView) {
                    @Override
                    protected void bindView(final MineDataBean bean) {
                        RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.rl_head);
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        ImageView iv_scan = (ImageView) itemView.findViewById(R.id.iv_scan);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_account = (TextView) itemView.findViewById(R.id.tv_account);
                        TextView tv_fans_num = (TextView) itemView.findViewById(R.id.tv_fans_num);
                        TextView tv_care_num = (TextView) itemView.findViewById(R.id.tv_care_num);
                        TextView tv_dynamic_num = (TextView) itemView.findViewById(R.id.tv_dynamic_num);
                        TextView tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
                        LinearLayout ll_fans = (LinearLayout) itemView.findViewById(R.id.ll_fans);
                        LinearLayout ll_care = (LinearLayout) itemView.findViewById(R.id.ll_care);
                        LinearLayout ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
                        LinearLayout ll_dynamic = (LinearLayout) itemView.findViewById(R.id.ll_dynamic);
                        LinearLayout ll_user = (LinearLayout) itemView.findViewById(R.id.ll_user);
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        tv_name.setText(bean.getNickname());
                        tv_account.setText(bean.getPosition());
                        // Concatenating the empty string turns each counter into text whatever its
                        // type; a null counter shows as "null".
                        tv_fans_num.setText(bean.getFansNum() + "");
                        tv_care_num.setText(bean.getFollowNum() + "");
                        tv_dynamic_num.setText(bean.getDynamicNum() + "");
                        tv_comment_num.setText(bean.getCommentNum() + "");
                        ll_user.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startPersonalDataActivity(getActivity());
                            }
                        });
                        ll_fans.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startFansListActivity(getContext());
                            }
                        });
                        ll_care.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startCareListActivity(getContext());
                            }
                        });
                        ll_comment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startCommentListActivity(getContext());
                            }
                        });
                        ll_dynamic.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startMineDynamicActivity(getContext());
                            }
                        });
                        iv_scan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The scan tap only requests permission; the capture screen opens
                                // later, from onSucceed.
                                getPermission();
                            }
                        });
                    }
                };
            }
        };

        itemDel = new CreateHolderDelegate<MenuBean>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_menu_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<MenuBean>(itemView) {

                    @Override
                    protected void bindView(final MenuBean b) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_msg_num = (TextView) itemView.findViewById(R.id.tv_msg_num);
                        // Rows flagged noShow are hidden instead of bound, and they keep their
                        // place in the list data.
                        if (!b.isNoShow()) {
                            // The red badge shows only on the 我的公司 row, and only when the
                            // fragment's current bean reports companyRedShow equal to 1; every
                            // other row hides it.
                            if (b.getName().equals("我的公司"))
                                tv_msg_num.setVisibility(bean.getCompanyRedShow() == 1 ? View.VISIBLE : View.GONE);
                            else
                                tv_msg_num.setVisibility(View.GONE);
                            iv_img.setBackgroundResource(b.getIcon());
                            tv_name.setText(b.getName());
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // Routes by the row's label; a label with no matching case
                                    // falls to default and the tap does nothing.
                                    switch (b.getName()) {
                                        case "我的简历":
                                            IntentManager.startMineResumeActivity(getContext());
                                            break;
                                        case "投递的岗位":
                                            IntentManager.startMineWorkActivity(getContext());
                                            break;
                                        case "收藏的岗位":
                                            IntentManager.startMineCollectionWork(getContext());
                                            break;
                                        case "我的兼职":
                                            IntentManager.startMineJZActivity(getActivity());
                                            break;
                                        case "身份切换":
                                            IntentManager.startChooseLoginIdentityActivity(getActivity(), false);
                                            break;
                                        case "喜欢的视频":
                                            IntentManager.startFragmentBoxActivity(getActivity(), 1);
                                            break;
                                        case "人才认证":
                                            // Certification opens no screen directly: getInfo asks
                                            // the server with c_type 1 and app 1 and picks the
                                            // screen from the reply.
                                            getInfo(1, 1);
                                            break;
                                        case "设置":
                                            IntentManager.startSettingActivity(getContext());
                                            break;
                                        case "我的圈子":
                                            IntentManager.startMineCircleActivity(getContext(),2);
                                            break;
                                        case "发布的岗位":
                                            IntentManager.startMinePostPositioonActivity(getActivity());
                                            break;
                                        case "收到的简历":
                                            IntentManager.startMyGetResumeActivity(getActivity());
                                            break;
                                        case "收藏的简历":
                                            IntentManager.startMineCollectionResumeActivity(getActivity());
                                            break;
                                        case "我的公司":
                                            IntentManager.startMyCompanyActivity(getActivity());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        } else {
                            itemView.setVisibility(View.GONE);
                        }

                    }
                };
            }
        };

        // Both delegates are injected and the layout manager is set before the adapter is
        // attached; refresh supplies the data afterwards.
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * 数据
     */
    private void getData() {
        ApiManager.getMineData(new OnRequestSubscribe<BaseBean<MineDataBean>>() {
            @Override
            public void onSuccess(BaseBean<MineDataBean> data) {
                // Replaces the field, so the menu rows' badge check reads this newest profile from
                // now on.
                bean = data.getData();
                List<MenuBean> list = new ArrayList<>();
                // Type 1 builds rows from icontext0 and icon0, type 2 from icontext1 and icon1,
                // and any other type leaves the list empty so only the header shows. For example,
                // type 2 gives nine rows starting with 发布的岗位 and ending with 设置.
                if (bean.getType() == 1) {
                    for (int m = 0; m < icontext0.length; m++) {
                        MenuBean menuBean = new MenuBean();
                        menuBean.setName(icontext0[m]);
                        menuBean.setIcon(icon0[m]);
                        list.add(menuBean);
                    }
                } else if (bean.getType() == 2) {
                    for (int m = 0; m < icontext1.length; m++) {
                        MenuBean menuBean = new MenuBean();
                        menuBean.setName(icontext1[m]);
                        menuBean.setIcon(icon1[m]);
                        list.add(menuBean);
                    }
                }
                bean.setMenuBeanList(list);
                // Caches the user fields in SPUtil; initData reads username and userhead back the
                // next time the fragment is created.
                SPUtil.put("userid", bean.getUsercode());
                SPUtil.put("username", bean.getNickname());
                SPUtil.put("userhead", bean.getHead());
                SPUtil.put("mobile", bean.getMobile());
                SPUtil.put("user_type", bean.getType());
                // authentication is stored as 1 only when personnelAuthStatus is exactly 1; every
                // other status stores 0.
                if (bean.getPersonnelAuthStatus() == 1)
                    SPUtil.put("authentication", 1);
                else
                    SPUtil.put("authentication", 0);
                // Order matters: refresh uses headDel and itemDel, which are null until
                // createAdapter has run.
                createAdapter();
                refresh(bean);
            }

            @Override
            public void onError(Exception ex) {
                // A failure only shows the exception message, and the list already on screen stays
                // as it was.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 认证信息
     */
    private void getInfo(final int c_type, int app) {
        // Fetches certification status for c_type and app, then opens a screen chosen only by
        // identityAuth.
        ApiManager.getCretificationInfo(c_type, app, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CretificationInfoBean> data) {
                CretificationInfoBean bean = data.getData();
                // When identityAuth is 0, c_type picks the start screen: 1 opens personnel
                // certification with a flag that is true, since this branch runs only when
                // identityAuth is 0, while 2 and 3 open startCertificationActivity with that type.
                // For example, the menu's getInfo(1, 1) sends a user whose identityAuth is 0 to
                // personnel certification.
                if (bean.getIdentityAuth() == 0) {
                    if (c_type == 1) {
                        IntentManager.startPersonnelCertificationActivity(getContext(), data.getData().getIdentityAuth() == 0);
                    } else if (c_type == 2) {
                        IntentManager.startCertificationActivity(getContext(), c_type);
                    } else if (c_type == 3) {
                        IntentManager.startCertificationActivity(getContext(), c_type);
                    }
                } else if (bean.getIdentityAuth() == 1) {
                    IntentManager.startCertificationStatusActivity(getActivity(), bean, c_type, false);
                } else if (bean.getIdentityAuth() == 2) {
                    IntentManager.startCertificationStatusActivity(getActivity(), bean, c_type, false);
                } else if (bean.getIdentityAuth() == 3) {
                    IntentManager.startCertificationStatusActivity(getActivity(), bean, c_type, false);
                }
            }

            @Override
            public void onError(Exception ex) {
                // Errors go to NToast.parsingException, unlike getData, which shows the raw
                // message.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
            }

        });
    }

    /**
     * Replaces the header data with the single bean and the menu rows with its list, then redraws
     * everything. It must run after createAdapter.
     */
    private void refresh(MineDataBean bean) {
        headDel.cleanAfterAddData(bean);
        itemDel.cleanAfterAddAllData(bean.getMenuBeanList());
        baseAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isNeedReload() {
        // Always answers true to the base class's reload check.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on each resume, so coming back from a profile or settings screen shows
        // fresh counters.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in initLayoutRes, so a destroyed view no longer receives events.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Null events are ignored, and any exception thrown inside the handler is caught and
        // dropped, so none reaches EventBus.
        if (entity != null)
            try {
                // Only CHANGEUSERTYPE reloads, so after a user type switch the menu is rebuilt
                // from the new type.
                switch (entity.getCode()) {
                    // reload the mine page data
                    case EventCode.CHANGEUSERTYPE:
                        getData();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
    }
}
