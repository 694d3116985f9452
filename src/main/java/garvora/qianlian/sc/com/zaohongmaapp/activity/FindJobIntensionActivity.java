/*
 * Lets the user view, edit and submit a set of job preferences: position, experience, education,
 * salary range and workplace. On start, get() loads the current values; it shows their labels and
 * stores their ids in nine int fields. A row tap opens either a one-level list or price popup
 * (getItem) or a cascading bottom-dialog selector fed level by level through getLinkage
 * (showChooseDialog), and each overwrites the matching fields. The title-bar submit button sends
 * all nine fields with the intent's "type" extra through save(). Values the user never touches go
 * back as loaded, or as 0 if loading failed.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.HeadHuntingScreenInfoBean;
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

public class FindJobIntensionActivity extends BaseActivity {
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.tv_exp)
    TextView tvExp;
    @Bind(R.id.rl_exp)
    RelativeLayout rlExp;
    @Bind(R.id.tv_edu)
    TextView tvEdu;
    @Bind(R.id.rl_edu)
    RelativeLayout rlEdu;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.rl_price)
    RelativeLayout rlPrice;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    /**
     * These ids are the state shared by loading, picking and saving. Each stays 0 until get() or a
     * picker sets it, and save() sends whatever they hold at that moment.
     */
    private int job_cityid = 0;
    private int job_experience = 0;
    private int job_provinceid = 0;
    private int edu = 0;
    private int post_lv1 = 0;
    private int post_lv2 = 0;
    private int post_lv3 = 0;
    private int salary_max = 0;
    private int salary_min = 0;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, because binding looks up the annotated
        // views inside it.
        setContentView(R.layout.activity_find_job_intension);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("选择岗位");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
        // The right-hand title button is the only place save() is triggered. The get() call that
        // follows starts loading the initial values as soon as the view is set up.
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                save();
            }
        });
        get();
    }

    /**
     * Work and address are hierarchical, so they use the cascading selector. Experience, education
     * and salary are flat lists fetched on each tap.
     */
    @OnClick({R.id.rl_work, R.id.rl_exp, R.id.rl_edu, R.id.rl_price, R.id.rl_address})
    public void onViewClicked(View view) {
        // linkage types: 1 = address, 2 = work; choice types: 2 = experience, 3 = education, 5 = salary
        switch (view.getId()) {
            case R.id.rl_work:
                showChooseDialog(2);
                break;
            case R.id.rl_exp:
                getItem(2);
                break;
            case R.id.rl_edu:
                getItem(3);
                break;
            case R.id.rl_price:
                getItem(5);
                break;
            case R.id.rl_address:
                showChooseDialog(1);
                break;
        }
    }

    /**
     * The intent's "type" extra, or -1 if it is missing, selects which record the server returns.
     * save() sends the same value back.
     */
    private void get() {
        showProgress();
        ApiManager.getHeadhuntingScreenInfo(getIntent().getIntExtra("type", -1), new OnRequestSubscribe<BaseBean<HeadHuntingScreenInfoBean>>() {


            @Override
            public void onSuccess(BaseBean<HeadHuntingScreenInfoBean> data) {
                // Prefixing with "" turns the numeric or string values into text for setText.
                tvWork.setText("" + data.getData().getPosition());
                tvExp.setText("" + data.getData().getWork_experience_str());
                tvEdu.setText("" + data.getData().getEducation_str());
                tvPrice.setText("" + data.getData().getRecruit_price());
                tvAddress.setText("" + data.getData().getWorkplace());
                // The ids are cached as well as the labels, so submitting without any edits
                // resends the loaded selection unchanged.
                job_cityid = data.getData().getCityid();
                job_experience = data.getData().getWork_experience();
                job_provinceid = data.getData().getProvinceid();
                edu = data.getData().getEducation();
                post_lv1 = data.getData().getPost_lv1();
                post_lv2 = data.getData().getPost_lv2();
                post_lv3 = data.getData().getPost_lv3();
                salary_max = data.getData().getSalary_max();
                salary_min = data.getData().getSalary_min();
            }

            @Override
            public void onError(Exception ex) {
                // After a failed load the labels stay as in the layout and every id field stays 0.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }

    /**
     * Sends all nine cached ids plus the "type" extra in one request. Experience and education go
     * out as the selected item ids, and salary as the min and max from the price popup.
     */
    private void save() {
        showProgress();
        ApiManager.headhuntingChoicePositionOrJobIntention(job_cityid, getIntent().getIntExtra("type", -1), edu, job_experience, job_provinceid, post_lv1, post_lv2, post_lv3, salary_max, salary_min, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // notify other screens that the saved data changed
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHINVITE));
                // Both refresh events are posted before finish(), so screens listening on the
                // event bus can reload the saved data.
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH));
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

    /**
     * Fetches the choice list for one category and shows a picker for it. A null body, null list
     * or empty list only shows an error toast.
     */
    private void getItem(final int type) {
        showProgress();
        ApiManager.getChoiceData(type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(final BaseBean<ChoiceBean> data) {
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    // Salary (type 5) needs a min/max range, so it uses the price popup; the other
                    // types pick a single item.
                    if (type != 5) {
                        ChooseItemPop p = new ChooseItemPop(FindJobIntensionActivity.this, data.getData());
                        p.setCallBack(new ChooseItemCallBack() {
                            @Override
                            public void onItemClick(int postion) {
                                // The callback value is compared with item ids, not used as an
                                // index. For example, with items whose ids are 1, 2 and 3, a value
                                // of 2 matches the second item, and for type 2 its name goes into
                                // tvExp while job_experience becomes 2.
                                for (int i = 0; i < data.getData().getList().size(); i++) {
                                    if (data.getData().getList().get(i).getId() == postion) {
                                        // Only types 2 and 3 update state here; any other type
                                        // reaching this branch changes nothing.
                                        if (type == 2) {
                                            tvExp.setText(data.getData().getList().get(i).getName());
                                            job_experience = data.getData().getList().get(i).getId();
                                        } else if (type == 3) {
                                            tvEdu.setText(data.getData().getList().get(i).getName());
                                            edu = data.getData().getList().get(i).getId();
                                        }
                                    }
                                }
                            }
                        });
                        // The popup is anchored to the title bar.
                        p.setShowWithView(title_bar);
                    } else {
                        ChoosePricePop choosePricePop = new ChoosePricePop(FindJobIntensionActivity.this, (ArrayList<ChoiceBean.ListBean>) data.getData().getList());
                        choosePricePop.setReturnTimeStr(new ChoosePricePop.ReturnPriceStr() {
                            @Override
                            public void onSubmit(String string, int max, int min) {
                                // The popup returns a display string together with the numeric
                                // bounds, and the bounds are stored for save().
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
     * Loads one level of the cascade: the children of preId for the given linkage type. The result
     * is converted into ISelectAble items and handed to the selector's receiver. Nothing is shown
     * or hidden in onFinished, because this method never starts the progress spinner.
     */
    private void getLinkage(final int type, int preId, final DataProvider.DataReceiver receiver) {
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
        // The dialog is final so the selection listener can dismiss it once the last level is
        // chosen.
        final BottomDialog dialog = new BottomDialog(this);
        // work positions have three levels, addresses two (province, city)
        Selector selector = new Selector(this,
                type == 2 ? 3 : 2);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                // Logs each level request with its depth and parent id.
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                // type is passed through unchanged, so every level requests the same category,
                // positions or regions, with only the parent id changing.
                getLinkage(type, preId, receiver);
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // selectAbles is ordered from the top level down. A work pick such as category →
                // subcategory → post therefore fills post_lv1..post_lv3 from indexes 0..2 and
                // shows the post's name.
                if (type == 2) {
                    tvWork.setText(selectAbles.get(2).getName());
                    post_lv1 = selectAbles.get(0).getId();
                    post_lv2 = selectAbles.get(1).getId();
                    post_lv3 = selectAbles.get(2).getId();
                } else {
                    // An address pick has two levels: the province at index 0 and the city at
                    // index 1. Only the city name is displayed.
                    tvAddress.setText(selectAbles.get(1).getName());
                    job_cityid = selectAbles.get(1).getId();
                    job_provinceid = selectAbles.get(0).getId();
                }
                dialog.dismiss();
            }
        });
        dialog.init(this, selector, 0.7);
        dialog.show();
    }

    /**
     * Wraps each name and id pair as an ISelectAble for the selector. A null or empty list yields
     * an empty list rather than null. Name and id are copied into final locals so each anonymous
     * item keeps its own values, and getArg returns the item itself.
     */
    private ArrayList<ISelectAble> getDatas(List<ChoiceBean.ListBean> list) {
        final ArrayList<ISelectAble> data = new ArrayList<>();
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
                        return this;
                    }
                });
            }
        }
        return data;
    }


}
