/*
 * Shows the settings screen as a RecyclerView with a single row, whose layout holds seven tappable
 * entries that open other screens, fetch a help link or confirm logout. Creation sets the window
 * colours, binds views and registers for EventBus events. initView then styles the title bar,
 * turns off both refresh gestures, builds the adapter and feeds it one empty string so the row is
 * drawn. Logout takes two steps: the dialog shows progress and calls LoginUtil.loginOut, and a
 * LOGINOUT event received on the main thread hides the progress and opens login.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ServerUrlBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class SettingActivity extends BaseActivity {
    /**
     * These three fields are filled by the generated ViewBinder when ButterKnife.bind runs, and
     * its unbind sets them back to null.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    /**
     * Both the adapter and its only row delegate are created in initAdapter, so initView must call
     * that before it touches itemDel.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> itemDel;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_general);
        // Binding must come after setContentView; otherwise findRequiredView cannot find the ids
        // in the inflated layout and fails.
        ButterKnife.bind(this);
        // This is paired with the unregister call in onDestroy; receiveEvent only gets the logout
        // result while the activity is registered.
        EventBusUtil.register(this);
    }

    @Override
    protected void initView() {
        // title_bar, iv_back and tv_title are not declared here, so they are inherited from
        // BaseActivity, which sets up the title bar that this method recolours.
        setBack();
        setTitle("设置");
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        // The SmartRefreshLayout only wraps the list here, so both pull-to-refresh and load-more
        // are switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        initAdapter();
        // The empty string is never read by bindView; adding it as the row's data, followed by
        // notifyDataSetChanged, just makes the adapter create and bind the settings row.
        itemDel.cleanAfterAddData("");
        baseAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        // The delegate inflates del_setting_item, and each row it creates is the whole settings
        // panel rather than a single entry.
        itemDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_setting_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String bean) {


                        RelativeLayout rl_presnol = (RelativeLayout) itemView.findViewById(R.id.rl_presnol);
                        RelativeLayout rl_binding = (RelativeLayout) itemView.findViewById(R.id.rl_binding);
                        RelativeLayout rl_black_list = (RelativeLayout) itemView.findViewById(R.id.rl_black_list);
                        RelativeLayout rl_help = (RelativeLayout) itemView.findViewById(R.id.rl_help);
                        RelativeLayout rl_about = (RelativeLayout) itemView.findViewById(R.id.rl_about);
                        RelativeLayout rl_change = (RelativeLayout) itemView.findViewById(R.id.rl_change);
                        RelativeLayout rl_loginout = (RelativeLayout) itemView.findViewById(R.id.rl_loginout);


                        rl_presnol.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startPersonalDataActivity(SettingActivity.this);

                            }
                        });

                        rl_binding.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startAccountBindingActivity(SettingActivity.this);

                            }
                        });
                        rl_black_list.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startBlackListActivity(SettingActivity.this);

                            }
                        });
                        rl_help.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                getHelp();
                            }
                        });

                        rl_about.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startAboutUsActivity(SettingActivity.this);
                            }
                        });

                        rl_change.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The flag passed here is false, while SplashActivity passes true
                                // for the same call; its meaning is decided inside IntentManager.
                                IntentManager.startChooseLoginIdentityActivity(SettingActivity.this, false);

                            }
                        });

                        rl_loginout.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The confirm handler shows progress, starts logout and then
                                // dismisses askDialog, a field inherited from BaseActivity. The
                                // progress stays up until receiveEvent handles LOGINOUT.
                                showDialog("提示", "退出登录", "退出账号后，需要重新登录才能进入程序，确认退出？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgress();
                                        LoginUtil.loginOut();
                                        askDialog.dismiss();
                                    }
                                });

                            }
                        });

                    }
                };
            }
        };
        // setLayoutManager is handed the RecyclerView so a layout manager is in place before the
        // adapter is attached on the next line.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Fetches the help server address and opens the help screen with it. If the data payload is
     * null it shows a failure toast instead, and a request error is shown through
     * NToast.parsingException. onFinished hides the progress shown at the start.
     */
    private void getHelp() {
        showProgress();
        ApiManager.getServerUrl(new OnRequestSubscribe<BaseBean<ServerUrlBean>>() {
            @Override
            public void onSuccess(BaseBean<ServerUrlBean> data) {
                if (data.getData() != null) {
                    IntentManager.startHelpActivity(SettingActivity.this, data.getData());
                } else {
                    NToast.show("获取帮助失败");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to this destroyed activity.
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread so it can update the UI. Codes other than LOGINOUT are ignored, and
     * any exception thrown while handling one is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    // 退出登录成功
                    case EventCode.LOGINOUT:
                        // Ends the progress started from the logout dialog, then opens the login
                        // screen; this activity itself is not finished here.
                        dismissProgress();
                        IntentManager.startLoginActivity(this);
                        break;
                }
            } catch (Exception e) {
            }
        }
    }
}
