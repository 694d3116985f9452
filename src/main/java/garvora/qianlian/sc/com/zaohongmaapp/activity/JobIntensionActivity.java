/*
 * Shows and edits a job-seeking intention made of status, position, experience, city and salary.
 * initView sets up the title bar and a save action, then getInfo loads the stored values into the
 * text views and into the nine integer fields that save later submits. Each row tap opens one of
 * two choosers: a list or price popup fed by getItem, or a multi-level bottom selector whose
 * levels getLinkage fetches one at a time. Every choice updates one text view and its matching
 * ids. A successful save posts refresh events and closes the screen.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JobIntensionInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.DataProvider;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ISelectAble;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.SelectedListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.BottomDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseItemPop;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChoosePricePop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class JobIntensionActivity extends BaseActivity {


    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.tv_work_time)
    TextView tvWorkTime;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_price)
    TextView tvPrice;

    //参数
    private int job_cityid = 0;
    /**
     * These ids start at 0 and change only through getInfo or a chooser. save sends them as they
     * stand, so saving before getInfo succeeds, with nothing chosen, sends zeros.
     */
    private int job_experience = 0;
    private int job_provinceid = 0;
    private int job_status = 0;
    private int post_lv1 = 0;
    private int post_lv2 = 0;
    private int post_lv3 = 0;
    private int salary_max = 0;
    private int salary_min = 0;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_intension);
        // Binding runs after setContentView so the lookups find views in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("填写求职意向");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                save();
            }
        });
        // getInfo runs last, so the text views it writes to are already bound and styled.
        getInfo();
    }


    @OnClick({R.id.rl_work, R.id.rl_city, R.id.rl_price, R.id.rl_work_time, R.id.rl_status})
    public void onViewClicked(View view) {
        // Rows with a hierarchy open the multi-level selector with a linkage type: 2 for position,
        // 1 for city. Flat lists go through getItem with a choice type: 5 for salary, 2 for
        // experience, 1 for status. getItem treats type 5 as the price popup and types 1 and 2 as
        // single-pick lists.
        switch (view.getId()) {
            case R.id.rl_work:
                showChooseDialog(2);
                break;
            case R.id.rl_city:
                showChooseDialog(1);
                break;
            case R.id.rl_price:
                getItem(5);
                break;
            case R.id.rl_work_time:
                getItem(2);
                break;
            case R.id.rl_status:
                getItem(1);
                break;
        }
    }

    //获取数据
    private void getInfo() {
        showProgress();
        ApiManager.getJobIntensionInfo(new OnRequestSubscribe<BaseBean<JobIntensionInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<JobIntensionInfoBean> data) {
                // Appending "" turns each value into a String before setText. A non-String value
                // is therefore shown as text rather than taken as a resource id.
                tvStatus.setText(data.getData().getJobStatus() + "");
                tvWork.setText(data.getData().getPosition() + "");
                tvWorkTime.setText(data.getData().getWorkExperience() + "");
                tvCity.setText(data.getData().getWorkingCity() + "");
                tvPrice.setText(data.getData().getSalaryRequirements() + "");
                // The ids come from the same response as the labels, so a save right after loading
                // resubmits exactly what was shown.
                job_cityid = data.getData().getJob_cityid();
                job_experience = data.getData().getJob_experience();
                job_provinceid = data.getData().getJob_provinceid();
                job_status = data.getData().getJob_status();
                post_lv1 = data.getData().getPost_lv1();
                post_lv2 = data.getData().getPost_lv2();
                post_lv3 = data.getData().getPost_lv3();
                salary_max = data.getData().getSalary_max();
                salary_min = data.getData().getSalary_min();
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

    private void save() {
        showProgress();
        // The nine ids are passed by position, with salary_max before salary_min, so their order
        // must match saveJobIntensionInfo's parameters.
        ApiManager.saveJobIntensionInfo(job_cityid, job_experience, job_provinceid, job_status, post_lv1, post_lv2, post_lv3, salary_max, salary_min, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // Both refresh events are posted before finish, so listeners on the event bus can
                // reload. The toast with the server's message appears after finish is called.
                EventBusUtil.sendEvent(new Event<Integer>(EventCode.REFRESHINVITE));
                EventBusUtil.sendEvent(new Event<Integer>(EventCode.REFRESH));
                finish();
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

    private void getItem(final int type) {
        showProgress();
        ApiManager.getChoiceData(type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                // A null payload, a null list or an empty list shows an error toast and opens no
                // chooser.
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    if (type != 5) {
                        ChooseItemPop p = new ChooseItemPop(JobIntensionActivity.this, data.getData());
                        p.setCallBack(new ChooseItemCallBack() {
                            @Override
                            public void onItemClick(int postion) {
                                // The popup's value is matched against item ids, not used as a
                                // list index. For example, with items whose ids are 3, 7 and 9, a
                                // value of 7 selects the second item. Type 1 writes the status and
                                // type 2 the experience; any other type changes nothing.
                                for (int i = 0; i < data.getData().getList().size(); i++) {
                                    if (data.getData().getList().get(i).getId() == postion) {
                                        if (type == 1) {
                                            tvStatus.setText(data.getData().getList().get(i).getName());
                                            job_status = data.getData().getList().get(i).getId();
                                        } else if (type == 2) {
                                            tvWorkTime.setText(data.getData().getList().get(i).getName());
                                            job_experience = data.getData().getList().get(i).getId();
                                        }
                                    }
                                }
                            }

                        });
                        // Both popups are anchored to the title bar.
                        p.setShowWithView(title_bar);
                    } else {
                        // ChoosePricePop takes an ArrayList, so the list is cast, which requires
                        // the runtime list to be one.
                        ChoosePricePop choosePricePop = new ChoosePricePop(JobIntensionActivity.this, (ArrayList<ChoiceBean.ListBean>) data.getData().getList());
                        choosePricePop.setReturnTimeStr(new ChoosePricePop.ReturnPriceStr() {
                            @Override
                            public void onSubmit(String string, int max, int min) {
                                tvPrice.setText(string);
                                salary_min = min;
                                salary_max = max;
                            }
                        });
                        choosePricePop.setShowWithView(title_bar);
                    }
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
     * Fetches one level of the linkage: preId is the id picked at the previous level, and the
     * converted list is pushed to the selector's receiver. On error nothing is sent to the
     * receiver, and unlike the other requests this one shows no progress indicator.
     */
    private void getLinkage(int type, int preId, final DataProvider.DataReceiver receiver) {
        ApiManager.getCityAndJobLinkage(preId, type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                receiver.send(getDatas(data.getData().getList()));
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showChooseDialog(final int type) {
        final BottomDialog dialog = new BottomDialog(this);
        // Position uses three levels and city uses two. That is why onAddressSelected reads
        // indices 0 to 2 for position, and indices 0 and 1 for city, where 0 is stored as the
        // province id and 1 as the city id.
        Selector selector = new Selector(this, type == 2 ? 3 : 2);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, final DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                getLinkage(type, preId, receiver);
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // The list is read by fixed index, so it must hold one entry per level. The last
                // entry's name is shown, and every level's id is stored.
                if (type == 2) {
                    tvWork.setText(selectAbles.get(2).getName());
                    post_lv1 = selectAbles.get(0).getId();
                    post_lv2 = selectAbles.get(1).getId();
                    post_lv3 = selectAbles.get(2).getId();
                } else {
                    tvCity.setText(selectAbles.get(1).getName());
                    job_cityid = selectAbles.get(1).getId();
                    job_provinceid = selectAbles.get(0).getId();


                }
                // The dialog is dismissed only once the selector reports a complete pick.
                dialog.dismiss();
            }
        });
        dialog.init(this, selector, 0.7);
        dialog.show();
    }

    /**
     * Wraps each item's name and id in an ISelectAble that the selector can display. A null or
     * empty list yields an empty list, never null. Name and id are copied into final locals so
     * each wrapper keeps its own values.
     */
    private ArrayList<ISelectAble> getDatas(List<ChoiceBean.ListBean> list) {
        ArrayList<ISelectAble> data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {


                final String name = list.get(i).getName();
                final int id = list.get(i).getId();
                data.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public int getId() {
                        return id;
                    }

                    @Override
                    public Object getArg() {
                        // getArg returns the wrapper itself because no separate argument object is
                        // kept.
                        return this;
                    }
                });


            }
        }
        return data;
    }


}
