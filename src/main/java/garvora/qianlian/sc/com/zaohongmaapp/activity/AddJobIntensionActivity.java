/*
 * Lets the user fill in one job-intention record through five rows: status, position, experience,
 * city and salary. Each row opens a picker, and each choice writes a display name into a TextView
 * and names, ids or bounds into the shared bean. The bean comes from the launching intent or
 * starts fresh, and an "id" extra triggers a server fetch that overwrites its five names. Status,
 * experience and salary use getItem pop-ups, while position and city use a cascading Selector in a
 * bottom dialog fed level by level through getLinkage. Saving checks the five names and returns
 * the bean with RESULT_OK.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.AddJobIntensionInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.DataProvider;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ISelectAble;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.SelectedListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.BottomDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseItemPop;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChoosePricePop;

public class AddJobIntensionActivity extends BaseActivity {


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
    /**
     * The one record every picker edits and the save button returns; server data is copied into it
     * rather than replacing it.
     */
    private ResumeInfoBean.JobIntentionInfoBean bean;
    /**
     * -1 means no existing record to load from the server.
     */
    private int id;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_intension);
        // Binding needs the layout already set, so it must follow setContentView.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        bean = getIntent().getParcelableExtra("bean");
        // Without a passed bean, a fresh one starts with a one-space job status instead of an
        // unset one.
        if (bean == null) {
            bean = new ResumeInfoBean.JobIntentionInfoBean();
            bean.setJobStatus(" ");
        }
        id = getIntent().getIntExtra("id", -1);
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
            public void singleClick(View view) {
                // Only the five display names are checked here; ids and salary bounds are not. One
                // failing name blocks the save with a toast.
                if (!SafeUtil.isStrSafe(bean.getJobStatus())||!SafeUtil.isStrSafe(bean.getPosition())||!SafeUtil.isStrSafe(bean.getSalaryRequirements()) ||!SafeUtil.isStrSafe(bean.getWorkExperience())||!SafeUtil.isStrSafe(bean.getWorkingCity()) ){
                    NToast.show("请先完善以上信息再保存哦");
                }else{
                    Intent intent = new Intent();
                    // The caller reads the edited record back from the "bean" extra of the result
                    // intent.
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        // The fetch starts only after the save listener is in place and only when an id was
        // passed.
        if (id != -1) {
            getInfo();
        }
    }

    @OnClick({R.id.rl_status, R.id.rl_work, R.id.rl_work_time, R.id.rl_city, R.id.rl_price})
    public void onViewClicked(View view) {
        // Two separate type codes are used. getItem takes the server list type (1 status, 2
        // experience, 5 salary). showChooseDialog takes the linkage type (2 position with three
        // levels, 1 city with two), so getItem(2) and showChooseDialog(2) load different data.
        switch (view.getId()) {
            case R.id.rl_status:
                getItem(1);
                break;
            case R.id.rl_work:
                showChooseDialog(2);

                break;
            case R.id.rl_work_time:
                getItem(2);
                break;
            case R.id.rl_city:
                showChooseDialog(1);
                break;
            case R.id.rl_price:
                getItem(5);
                break;
        }
    }

    private void getInfo() {
        showProgress();
        ApiManager.headhuntingGetSingleJobIntension(id, new OnRequestSubscribe<BaseBean<AddJobIntensionInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<AddJobIntensionInfoBean> data) {
                // Only the five names are copied. Ids, position levels and salary bounds already
                // in the bean keep their values.
                bean.setJobStatus(data.getData().getJobIntentionInfo().getJobStatus());
                bean.setPosition(data.getData().getJobIntentionInfo().getPosition());
                bean.setSalaryRequirements(data.getData().getJobIntentionInfo().getSalaryRequirements());
                bean.setWorkExperience(data.getData().getJobIntentionInfo().getWorkExperience());
                bean.setWorkingCity(data.getData().getJobIntentionInfo().getWorkingCity());

                tvStatus.setText(bean.getJobStatus() + "");
                tvWork.setText(bean.getPosition() + "");
                tvWorkTime.setText(bean.getWorkExperience() + "");
                tvCity.setText(bean.getWorkingCity() + "");
                tvPrice.setText(bean.getSalaryRequirements() + "");
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Hides the progress shown at the start of getInfo.
                dismissProgress();
            }
        });
    }

    /**
     * Loads one choice list by type and shows a picker for it. Each pick updates both the row text
     * and the bean.
     */
    private void getItem(final int type) {
        showProgress();
        ApiManager.getChoiceData(type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {

            @Override
            public void onSuccess(final BaseBean<ChoiceBean> data) {
                // A missing or empty list shows an error toast instead of a picker.
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    // Type 5 gets the price picker; every other type gets the plain item list.
                    if (type != 5) {
                        ChooseItemPop itemPop = new ChooseItemPop(AddJobIntensionActivity.this, data.getData());
                        itemPop.setCallBack(new ChooseItemCallBack() {
                            @Override
                            public void onItemClick(int postion) {
                                // The callback value is compared with item ids, not positions. For
                                // example, with ids 3, 7 and 9 and a returned 7, the second entry
                                // is applied. No match changes nothing, and if ids repeat, the
                                // last match wins.
                                for (int i = 0; i < data.getData().getList().size(); i++) {
                                    if (data.getData().getList().get(i).getId() == postion) {
                                        // Only types 1 and 2 are handled. Any other non-5 type
                                        // shows the list, but a pick changes nothing.
                                        if (type == 1) {
                                            tvStatus.setText(data.getData().getList().get(i).getName());
                                            bean.setJobStatus_id(data.getData().getList().get(i).getId());
                                            bean.setJobStatus(data.getData().getList().get(i).getName());
                                        } else if (type == 2) {
                                            tvWorkTime.setText(data.getData().getList().get(i).getName());
                                            bean.setWorkExperience_id(data.getData().getList().get(i).getId());
                                            bean.setWorkExperience(data.getData().getList().get(i).getName());
                                        }

                                    }
                                }
                            }
                        });
                        itemPop.setShowWithView(title_bar);
                    } else {
                        ChoosePricePop choosePricePop = new ChoosePricePop(AddJobIntensionActivity.this, (ArrayList<ChoiceBean.ListBean>) data.getData().getList());
                        choosePricePop.setReturnTimeStr(new ChoosePricePop.ReturnPriceStr() {
                            @Override
                            public void onSubmit(String priceStr, int max, int min) {
                                tvPrice.setText(priceStr);
                                bean.setSalaryRequirements(priceStr);
                                bean.setSalary_max(max);
                                bean.setSalary_min(min);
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
     * Fetches the children of id for the given linkage type, converts them with getDatas and hands
     * them to the Selector's receiver. The arguments go to the API in (id, type) order. On error
     * the receiver is never called, and onFinished does nothing because no progress dialog is
     * shown here.
     */
    private void getLinkage(int type, int id, final DataProvider.DataReceiver receiver) {
        ApiManager.getCityAndJobLinkage(id, type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {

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

    /**
     * Builds a cascading picker with three levels for position (type 2) or two for city. For each
     * level, the Selector asks the DataProvider for items under the previous level's selected id,
     * which getLinkage loads.
     */
    private void showChooseDialog(final int type) {
        final BottomDialog dialog = new BottomDialog(this);
        int count;
        if (type == 2) {
            count = 3;
        } else {
            count = 2;
        }
        Selector selector = new Selector(this, count);
        selector.setDataProvider(new DataProvider() {
            /**
             * 加载数据
             */
            @Override
            public void provideData(int currentDeep, int preId, final DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                // The call is qualified with the activity because this runs inside an anonymous
                // DataProvider.
                AddJobIntensionActivity.this.getLinkage(type, preId, receiver);
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // selectAbles holds one entry per level, in order. For position, entries 0 to 2
                // give the three level ids and entry 2's name is shown. For city, entry 0 is the
                // province and entry 1 the city.
                if (type == 2) {
                    tvWork.setText(selectAbles.get(2).getName());
                    bean.setPost_lv1(selectAbles.get(0).getId());
                    bean.setPost_lv2(selectAbles.get(1).getId());
                    bean.setPost_lv3(selectAbles.get(2).getId());
                    bean.setPosition(selectAbles.get(2).getName());
                } else {
                    tvCity.setText(selectAbles.get(1).getName());
                    bean.setJob_cityid(selectAbles.get(1).getId());
                    bean.setJob_provinceid(selectAbles.get(0).getId());
                    bean.setWorkingCity(selectAbles.get(1).getName());
                }
                // The dialog closes only once a full path has been chosen.
                dialog.dismiss();
            }
        });
        dialog.init(this, selector, 0.7);
        dialog.show();
    }

    /**
     * Wraps each list item in an ISelectAble that captures its name and id. A null or empty list
     * yields an empty list, never null.
     */
    private ArrayList<ISelectAble> getDatas(List<ChoiceBean.ListBean> list) {
        ArrayList<ISelectAble> data = new ArrayList<ISelectAble>();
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
                        // The wrapper returns itself as its argument.
                        return this;
                    }
                });
            }

        }
        return data;
    }


}
