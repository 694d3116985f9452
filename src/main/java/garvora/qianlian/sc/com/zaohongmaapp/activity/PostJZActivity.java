/*
 * Screen for publishing a new part-time job posting, or editing an existing one when an "id" extra
 * is passed in. On start it issues eight choice-list requests and counts them down in request_num.
 * When the count reaches zero it either hides the progress indicator (new post) or calls getData,
 * which loads the saved posting and marks its values in those lists. Single-value fields are
 * picked in bottom-sheet Selector dialogs or in other activities that return through
 * onActivityResult. Multi-value fields are tag grids in the WrapLayouts, and their checked flags
 * live on the list beans. On submit, getListResult turns those flags into comma-separated id
 * strings, every field is checked, and post or up sends the result.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import am.widget.wraplayout.WrapLayout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.AllChoiceListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JZInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.DataProvider;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ISelectAble;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.SelectedListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.BottomDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 发布/修改兼职
 */
public class PostJZActivity extends BaseActivity {
    /**
     * The views come in groups: tagN is a label, tvN shows the chosen text or wlN holds a tag
     * grid, and rlN is the clickable row.
     */
    @Bind(R.id.tag0)
    TextView tag0;
    @Bind(R.id.tv_0)
    TextView tv0;
    @Bind(R.id.rl_0)
    RelativeLayout rl0;
    @Bind(R.id.tag1)
    TextView tag1;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.rl_1)
    RelativeLayout rl1;
    @Bind(R.id.tag2)
    TextView tag2;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.rl_2)
    RelativeLayout rl2;
    @Bind(R.id.tag3)
    TextView tag3;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.rl_3)
    RelativeLayout rl3;
    @Bind(R.id.tag4)
    TextView tag4;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.rl_4)
    RelativeLayout rl4;
    @Bind(R.id.tag5)
    TextView tag5;
    @Bind(R.id.rl_5)
    RelativeLayout rl5;
    @Bind(R.id.tag6)
    TextView tag6;
    @Bind(R.id.tv_6)
    TextView tv6;
    @Bind(R.id.rl_6)
    RelativeLayout rl6;
    @Bind(R.id.tag7)
    TextView tag7;
    @Bind(R.id.wl_7)
    WrapLayout wl7;
    @Bind(R.id.rl_7)
    RelativeLayout rl7;
    @Bind(R.id.tag8)
    TextView tag8;
    @Bind(R.id.wl_8)
    WrapLayout wl8;
    @Bind(R.id.rl_8)
    RelativeLayout rl8;
    @Bind(R.id.tag9)
    TextView tag9;
    @Bind(R.id.wl_9)
    WrapLayout wl9;
    @Bind(R.id.rl_9)
    RelativeLayout rl9;
    @Bind(R.id.tag10)
    TextView tag10;
    @Bind(R.id.wl_10)
    WrapLayout wl10;
    @Bind(R.id.rl_10)
    RelativeLayout rl10;

    //兼职类型
    private List<AllChoiceListBean.ListBean> jzlx_list;
    //签约时长
    private List<AllChoiceListBean.ListBean> qysc_list;
    //薪资
    private List<AllChoiceListBean.ListBean> xz_list;
    //有效时长
    private List<AllChoiceListBean.ListBean> yxsc_list;
    //使用方式(兼职)
    private List<AllChoiceListBean.ListBean> syfs_list;
    //注册情况
    private List<AllChoiceListBean.ListBean> zcqk_list;
    //社保
    private List<AllChoiceListBean.ListBean> zssb_list;
    //三类人员
    private List<AllChoiceListBean.ListBean> slry_list;
    //兼职 ID
    private int id = -1;
    //兼职类型id
    private int partTimeType = -1;
    //证书专业
    private String certificateProfessional;
    //签约时长
    private int contractTime = -1;
    //有效时长
    private int effectiveTime = -1;
    //使用方式(兼职)
    private String operationMethod;
    //注册所在地
    private String register;
    //注册情况
    private String registrationIs;
    //薪资
    private int salary = -1;
    //薪资类型 是千还是万
    private String salaryType;
    //社保
    private String socialSecurity;
    //三类人员
    private String threeKindsPeople;

    /**
     * Counts the choice-list requests still running. It must equal the number of getChoiceInfo
     * calls made in initView. onFinished decrements it, and follow-up work runs only when it
     * reaches exactly zero.
     */
    private int request_num = 8;

    /**
     * The two salary unit options shown at the second level of the salary selector. priceList
     * fills it.
     */
    private List<ISelectAble> pricelist = new ArrayList<>();//千、万

    /**
     * The layout must be set before ButterKnife.bind, because binding looks up each annotated id
     * in the inflated content view.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.del_post_jz);
        ButterKnife.bind(this);
    }

    /**
     * Request codes that onActivityResult uses to tell the major picker's result from the region
     * picker's result.
     */
    private int REQUEST_ADD_ZY = 8888;
    private int REQUEST_ADD_ADDRESS = 9999;
    /**
     * Cell size for the tag grids that refreshView builds, computed once in initView.
     */
    private int itemWidth;
    private int itemHeight;

    @Override
    protected void initView() {
        // Three cells per row after 76dp of margins. For example, a 1080px-wide screen at density
        // 3 gives (1080 - 228) / 3 = 284px per cell.
        itemWidth = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 76)) / 3;
        itemHeight = ScreenUtil.dp2px(this, 30);
        // -1 marks a new posting. Any other value is the posting to edit, and it selects the
        // title, the button text, and whether submit calls post or up.
        id = this.getIntent().getIntExtra("id", -1);
        setBack();
        setTitle(id == -1 ? "发布兼职" : "修改兼职");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText(id == -1 ? "发布" : "提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The multi-select strings are rebuilt from the grids' checked flags before
                // validation, so the taps made since the last submit are included.
                getListResult();

                NToast.log("\n证书专业 certificateProfessional = " + certificateProfessional +
                        "\n签约时长 contractTime = " + contractTime +
                        "\n有效时长 effectiveTime = " + effectiveTime +
                        "\n兼职类型 partTimeType = " + partTimeType +
                        "\n注册所在地 register = " + register +
                        "\n注册情况 registrationIs = " + registrationIs +
                        "\n薪资情况 salary = " + salary +
                        "\n薪资类型 salaryType = " + salaryType +
                        "\n社保 socialSecurity = " + socialSecurity +
                        "\n三类人员 threeKindsPeople = " + threeKindsPeople +
                        "\n使用方式 operationMethod = " + operationMethod + "\n");

                // Both branches check the same fields. The only difference is whether a new
                // posting is created or the existing one is updated by id.
                if (id == -1) {
                    // Numeric fields must differ from their -1 start value and every string must
                    // pass isStrSafe. Otherwise only a toast is shown and nothing is sent.
                    if (contractTime != -1 && effectiveTime != -1 && partTimeType != -1 && salary != -1 &&
                            SafeUtil.isStrSafe(certificateProfessional) && SafeUtil.isStrSafe(operationMethod) &&
                            SafeUtil.isStrSafe(registrationIs) && SafeUtil.isStrSafe(salaryType) && SafeUtil.isStrSafe(register) &&
                            SafeUtil.isStrSafe(socialSecurity) && SafeUtil.isStrSafe(threeKindsPeople)) {
                        post();
                    } else {
                        NToast.show("请先完善以上信息再提交~");
                    }
                } else {
                    if (contractTime != -1 && effectiveTime != -1 && partTimeType != -1 && salary != -1 &&
                            SafeUtil.isStrSafe(certificateProfessional) && SafeUtil.isStrSafe(operationMethod) &&
                            SafeUtil.isStrSafe(registrationIs) && SafeUtil.isStrSafe(salaryType) && SafeUtil.isStrSafe(register) &&
                            SafeUtil.isStrSafe(socialSecurity) && SafeUtil.isStrSafe(threeKindsPeople)) {
                        up();
                    } else {
                        NToast.show("请先完善以上信息再提交~");
                    }
                }

            }
        });

        // Fills the salary unit options before any dialog can ask for them.
        priceList();


        // Every list starts out empty and non-null, so refreshView, reGetData and getDatas can run
        // before or without a successful response.
        syfs_list = new ArrayList<>();
        zssb_list = new ArrayList<>();
        slry_list = new ArrayList<>();
        zcqk_list = new ArrayList<>();
        jzlx_list = new ArrayList<>();
        qysc_list = new ArrayList<>();
        xz_list = new ArrayList<>();
        yxsc_list = new ArrayList<>();
        // The progress indicator stays up until the last choice request finishes, or until getData
        // finishes when editing.
        showProgress();
        // Each type code fills one list in getChoiceInfo: 114 zssb_list, 115 slry_list, 116
        // zcqk_list, 118 syfs_list, 112 jzlx_list, 117 qysc_list, 111 xz_list, 113 yxsc_list.
        // Adding a call here means raising request_num to match.
        getChoiceInfo(114, -1);
        getChoiceInfo(115, -1);
        getChoiceInfo(116, -1);
        getChoiceInfo(118, -1);
        getChoiceInfo(112, -1);
        getChoiceInfo(117, -1);
        getChoiceInfo(111, -1);
        getChoiceInfo(113, -1);

        rl0.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The type code passed here tells showChooseDialog which loaded list to offer and
                // which field to set.
                showChooseDialog(1, 112);
            }
        });
        rl1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The current id string is passed to the picker. The new value comes back in
                // onActivityResult under REQUEST_ADD_ZY.
                IntentManager.startMultiSelectActivity(PostJZActivity.this, certificateProfessional, REQUEST_ADD_ZY);
            }
        });
        rl2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showChooseDialog(1, 117);
            }
        });
        rl3.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Salary is the only two-level selector: a number first, then a unit.
                showChooseDialog(2, 111);
            }
        });
        rl4.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Region selection returns through onActivityResult under REQUEST_ADD_ADDRESS.
                IntentManager.startMultiAddressSelectActivity(PostJZActivity.this, register, REQUEST_ADD_ADDRESS);
            }
        });
        rl6.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showChooseDialog(1, 113);
            }
        });
    }

    /**
     * Loads an existing posting into the form. It runs only after every choice list has arrived,
     * because reGetData can mark saved ids only in lists that are already filled.
     */
    private void getData() {
        ApiManager.modifyPartTimeJobInfoGet(id, new OnRequestSubscribe<BaseBean<JZInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<JZInfoBean> data) {
                JZInfoBean jzInfoBean = data.getData();
                if (jzInfoBean != null) {
                    // Each part of the posting gives an id, stored for submission, and a text for
                    // display.
                    partTimeType = jzInfoBean.getType().getId();
                    tv0.setText(jzInfoBean.getType().getText());
                    certificateProfessional = jzInfoBean.getMajor().getId();
                    tv1.setText(jzInfoBean.getMajor().getText());
                    contractTime = jzInfoBean.getContract_time().getId();
                    tv2.setText(jzInfoBean.getContract_time().getText());
                    salary = jzInfoBean.getSalary().getId();
                    salaryType = jzInfoBean.getSalary().getStr();
                    // The salary row shows the amount text followed by the unit, and salaryType
                    // keeps the unit on its own.
                    tv3.setText(jzInfoBean.getSalary().getText() + jzInfoBean.getSalary().getStr());
                    register = jzInfoBean.getRegion().getId();
                    tv4.setText(jzInfoBean.getRegion().getText());
                    effectiveTime = jzInfoBean.getEffective_time().getId();
                    tv6.setText(jzInfoBean.getEffective_time().getText());

                    // Each multi-select field is stored as a comma-separated id string. reGetData
                    // checks the matching beans, then refreshView draws the grid. When editing,
                    // getChoiceInfo leaves the grids undrawn, so this is where they first appear.
                    operationMethod = jzInfoBean.getOperation_method().getId();
                    reGetData(syfs_list, operationMethod);
                    refreshView(wl7, syfs_list);
                    socialSecurity = jzInfoBean.getSocial_security().getId();
                    reGetData(zssb_list, socialSecurity);
                    refreshView(wl8, zssb_list);
                    threeKindsPeople = jzInfoBean.getThree_kinds_people().getId();
                    reGetData(slry_list, threeKindsPeople);
                    refreshView(wl9, slry_list);
                    registrationIs = jzInfoBean.getRegistration_is().getId();
                    reGetData(zcqk_list, registrationIs);
                    refreshView(wl10, zcqk_list);


                }
            }

            @Override
            public void onError(Exception ex) {
                // Any failure is handed to NToast.parsingException. The form keeps whatever values
                // the choice lists gave it.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Creates a new posting from the current field values. The empty string is sent in the fourth
     * argument position.
     */
    private void post() {
        showProgress();
        ApiManager.releasePartTimeJob(
                certificateProfessional,
                contractTime,
                effectiveTime,
                "",
                operationMethod,
                partTimeType,
                register,
                registrationIs,
                salary,
                salaryType,
                socialSecurity,
                threeKindsPeople,
                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        NToast.show(data.getMessage());
                        // Sends a REFRESHJZLIST event so that screens listening for it can reload
                        // the job list, then closes this screen.
                        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHJZLIST));
                        finish();
                    }

                    @Override
                    public void onError(Exception ex) {
                        NToast.parsingException(ex);
                    }

                    @Override
                    public void onFinished() {
                        // The indicator is dismissed here, so it is hidden after failures too.
                        dismissProgress();
                    }
                }
        );
    }

    /**
     * Same payload as post, but with id first, so the existing posting is updated instead of a new
     * one being created.
     */
    private void up() {
        showProgress();
        ApiManager.modifyPartTimeSaveToSubmit(id,
                certificateProfessional,
                contractTime,
                effectiveTime,
                "",
                operationMethod,
                partTimeType,
                register,
                registrationIs,
                salary,
                salaryType,
                socialSecurity,
                threeKindsPeople,
                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        NToast.show(data.getMessage());
                        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHJZLIST));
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
                }
        );
    }

    /**
     * Fetches one choice list by type code and stores it in the field for that type. type is
     * captured by the callback, so the parameter must stay effectively final.
     */
    private void getChoiceInfo(int type, int pid) {
        ApiManager.getAllChoicev3(pid, type, new OnRequestSubscribe<BaseBean<AllChoiceListBean>>() {
            @Override
            public void onSuccess(BaseBean<AllChoiceListBean> data) {
                AllChoiceListBean bean = data.getData();
                // An empty or null list leaves the field at its empty starting list. onFinished
                // still counts the request.
                if (bean.getList() != null && bean.getList().size() > 0) {
                    if (type == 114) {
                        zssb_list = bean.getList();
                        // Grids for new postings are drawn as soon as their data arrives. For
                        // edits, getData draws them after marking the saved values.
                        if (id == -1) {
                            refreshView(wl8, zssb_list);
                        }
                    } else if (type == 115) {
                        slry_list = bean.getList();
                        if (id == -1) {
                            refreshView(wl9, slry_list);
                        }
                    } else if (type == 116) {
                        zcqk_list = bean.getList();
                        if (id == -1) {
                            refreshView(wl10, zcqk_list);
                        }
                    } else if (type == 118) {
                        syfs_list = bean.getList();
                        if (id == -1) {
                            refreshView(wl7, syfs_list);
                        }
                    } else if (type == 112) {
                        // Lists for single-choice fields are only stored here. They are read later
                        // when showChooseDialog opens.
                        jzlx_list = data.getData().getList();
                    } else if (type == 117) {
                        // A new posting gets a default contract time: the id of the entry named
                        // "12个月". If several entries have that name, the last one wins.
                        if (id == -1) {
                            for (int i = 0; i < bean.getList().size(); i++) {
                                if (bean.getList().get(i).getName().equals("12个月")) {
                                    contractTime = bean.getList().get(i).getId();
                                }
                            }
                        }
                        qysc_list = data.getData().getList();
                    } else if (type == 111) {
                        if (id == -1) {
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                for (int i = 0; i < bean.getList().size(); i++) {
                                    // A new posting defaults to the salary entry named "1" with
                                    // the unit "万", which fills both salary and salaryType.
                                    if (bean.getList().get(i).getName().equals("1")) {
                                        salary = bean.getList().get(i).getId();
                                        salaryType = "万";
                                    }
                                }
                            }
                        }
                        xz_list = data.getData().getList();
                    } else if (type == 113) {
                        if (id == -1) {
                            for (int i = 0; i < bean.getList().size(); i++) {
                                // A new posting defaults its effective time to the entry named
                                // "15天".
                                if (bean.getList().get(i).getName().equals("15天")) {
                                    effectiveTime = bean.getList().get(i).getId();
                                }
                            }
                        }
                        yxsc_list = data.getData().getList();
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // once all choice lists are loaded, fetch the existing job when editing
                request_num--;
                // Exactly zero triggers the follow-up once. A value below zero, from extra calls,
                // would never trigger it again.
                if (request_num == 0) {
                    if (id != -1) {
                        getData();
                    } else {
                        dismissProgress();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds a tag grid from scratch. Each bean becomes a fixed-size TextView styled blue when
     * checked and gray otherwise.
     */
    private void refreshView(final WrapLayout cview, final List<AllChoiceListBean.ListBean> listBeans) {
        // Old cells are removed first, so calling this again after a toggle does not add cells
        // twice.
        cview.removeAllViews();
        if (listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                final AllChoiceListBean.ListBean listBean = listBeans.get(i);

                TextView radioButton = new TextView(this);
                // Every cell uses the width and height computed in initView, which gives three
                // columns per row.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
                radioButton.setBackground(listBean.isChecked() ?
                        getResources().getDrawable(R.drawable.bg_stroke_blue_radius_6) :
                        getResources().getDrawable(R.drawable.bg_stroke_gray_radius6));
                radioButton.setTextSize(12);
                radioButton.setSingleLine(true);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setEllipsize(TextUtils.TruncateAt.END);
                radioButton.setPadding(ScreenUtil.dp2px(this, 12), ScreenUtil.dp2px(this, 6), ScreenUtil.dp2px(this, 12), ScreenUtil.dp2px(this, 6));
                // Concatenating with "" shows "null" when a bean has no name, instead of failing.
                radioButton.setText("" + listBean.getName());
                radioButton.setTextColor(listBean.isChecked() ? getResources().getColorStateList(R.color.blue) : getResources().getColorStateList(R.color.black_333));
                cview.addView(radioButton, layoutParams);
                radioButton.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // A tap flips the bean's checked flag. The grid is then redrawn so the
                        // cell's styling follows the new state, and getListResult later reads the
                        // flag.
                        listBean.setChecked(!listBean.isChecked());
                        refreshView(cview, listBeans);
                    }
                });
            }
        }
    }

    /**
     * Marks beans as checked when their id appears in a comma-separated id string. For example,
     * "3,7" against beans with ids 3, 5 and 7 checks 3 and 7. It never unchecks any bean.
     */
    private void reGetData(List<AllChoiceListBean.ListBean> listBeans, String result) {
        if (SafeUtil.isStrSafe(result)) {
            String[] strings = result.split(",");
            if (listBeans != null && listBeans.size() > 0 && strings.length > 0) {
                for (int i = 0; i < listBeans.size(); i++) {
                    for (int j = 0; j < strings.length; j++) {
                        // Integer.parseInt throws NumberFormatException on a part that is not a
                        // number, for example an empty part from "3,,7".
                        if (listBeans.get(i).getId() == Integer.parseInt(strings[j])) {
                            listBeans.get(i).setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a bottom-sheet selector. deep is the number of levels, and type picks the data source
     * and the field to update. The dialog is referenced from inside the listener, so it must be
     * effectively final.
     */
    private void showChooseDialog(int deep, final int type) {
        BottomDialog dialog = new BottomDialog(this);
        final Selector selector = new Selector(this, deep);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                // Data is wrapped from the lists at the moment the dialog asks for it. A list
                // whose request failed shows up empty.
                if (type == 112) {
                    receiver.send(getDatas(jzlx_list));
                } else if (type == 117) {
                    receiver.send(getDatas(qysc_list));
                } else if (type == 111) {
                    // For salary, level 0 offers the amounts from xz_list, and level 1 offers the
                    // two unit entries.
                    if (currentDeep == 0) {
                        receiver.send(getDatas(xz_list));
                    } else if (currentDeep == 1) {
                        receiver.send(pricelist);
                    }
                } else if (type == 113) {
                    receiver.send(getDatas(yxsc_list));
                }
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // selectAbles holds one pick per level, so index 1 exists only in two-level
                // dialogs.
                if (type == 112) {
                    tv0.setText(selectAbles.get(0).getName());
                    partTimeType = selectAbles.get(0).getId();
                } else if (type == 110) {
                    certificateProfessional = certificateProfessional + selectAbles.get(0).getName() + "-" + selectAbles.get(1).getName() + "," + selectAbles.get(1).getName() + "+";
                    tv1.setText(certificateProfessional);
                } else if (type == 117) {
                    contractTime = selectAbles.get(0).getId();
                    tv2.setText(selectAbles.get(0).getName());
                } else if (type == 111) {
                    salary = selectAbles.get(0).getId();
                    // salaryType takes the unit's name, "千" or "万", and not its id.
                    salaryType = selectAbles.get(1).getName();
                    tv3.setText(selectAbles.get(0).getName() + selectAbles.get(1).getName());
                } else if (type == 113) {
                    effectiveTime = selectAbles.get(0).getId();
                    tv6.setText(selectAbles.get(0).getName());
                }
                dialog.dismiss();
            }
        });

        // The 0.7 is passed to BottomDialog.init together with the selector view.
        dialog.init(this, selector, 0.7);
        dialog.show();
    }

    /**
     * Converts beans to ISelectAble entries with the same name and id. A null or empty list gives
     * an empty result.
     */
    private ArrayList<ISelectAble> getDatas(List<AllChoiceListBean.ListBean> list) {
        ArrayList<ISelectAble> data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final String name = list.get(i).getName();
                // This local id hides the activity's id field inside the loop and the anonymous
                // class.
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
                        // getArg returns the wrapper itself.
                        return this;
                    }
                });
            }
        }
        return data;
    }

    /**
     * Builds the two salary unit options in pricelist. Callers tell them apart by name, since both
     * return id 1 and a null arg.
     */
    private void priceList() {
        ISelectAble selectAble = new ISelectAble() {
            @Override
            public String getName() {
                return "千";
            }

            @Override
            public int getId() {
                return 1;
            }

            @Override
            public Object getArg() {
                return null;
            }
        };
        pricelist.add(selectAble);
        ISelectAble selectAble1 = new ISelectAble() {
            @Override
            public String getName() {
                return "万";
            }

            @Override
            public int getId() {
                return 1;
            }

            @Override
            public Object getArg() {
                return null;
            }
        };
        pricelist.add(selectAble1);
    }

    /**
     * Turns the checked beans of the four grid lists into comma-separated id strings for
     * submission. A list that is null or empty leaves its field unchanged.
     */
    private void getListResult() {
        if (syfs_list != null && syfs_list.size() > 0) {
            StringBuilder syfs_result = new StringBuilder();
            for (int i = 0; i < syfs_list.size(); i++) {
                if (syfs_list.get(i).isChecked()) {
                    syfs_result.append(syfs_list.get(i).getId() + ",");
                }
            }
            // Removes the trailing comma. For example, checked ids 2 and 5 build "2,5," and become
            // "2,5". With nothing checked the field becomes "".
            if (syfs_result.length() > 0) {
                syfs_result.replace(syfs_result.length() - 1, syfs_result.length(), "");
            }
            operationMethod = syfs_result.toString();
        }
        if (zssb_list != null && zssb_list.size() > 0) {
            StringBuilder zssb_result = new StringBuilder();
            for (int i = 0; i < zssb_list.size(); i++) {
                if (zssb_list.get(i).isChecked()) {
                    zssb_result.append(zssb_list.get(i).getId() + ",");
                }
            }
            if (zssb_result.length() > 0) {
                zssb_result.replace(zssb_result.length() - 1, zssb_result.length(), "");
            }
            socialSecurity = zssb_result.toString();
        }
        if (slry_list != null && slry_list.size() > 0) {
            StringBuilder slry_result = new StringBuilder();
            for (int i = 0; i < slry_list.size(); i++) {
                if (slry_list.get(i).isChecked()) {
                    slry_result.append(slry_list.get(i).getId() + ",");
                }
            }
            if (slry_result.length() > 0) {
                slry_result.replace(slry_result.length() - 1, slry_result.length(), "");
            }
            threeKindsPeople = slry_result.toString();
        }
        if (zcqk_list != null && zcqk_list.size() > 0) {
            StringBuilder zcqk_result = new StringBuilder();
            for (int i = 0; i < zcqk_list.size(); i++) {
                if (zcqk_list.get(i).isChecked()) {
                    zcqk_result.append(zcqk_list.get(i).getId() + ",");
                }
            }
            if (zcqk_result.length() > 0) {
                zcqk_result.replace(zcqk_result.length() - 1, zcqk_result.length(), "");
            }
            registrationIs = zcqk_result.toString();
        }
    }

    /**
     * Takes the results of the major and region pickers. id_result holds the ids to submit, and
     * result holds the text to display.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous value and text as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_ZY) {
                certificateProfessional = data.getStringExtra("id_result");
                tv1.setText(data.getStringExtra("result"));
            }else if (requestCode == REQUEST_ADD_ADDRESS){
                register = data.getStringExtra("id_result");
                tv4.setText(data.getStringExtra("result"));
            }
        }
    }
}
