/*
 * Lets the user publish a new job position or edit an existing one, then submits it to the server.
 * The intent extra "id" picks the mode: -1 starts an empty form, and any other value loads that
 * position through getData, which fills both the visible rows and the hidden request fields. The
 * rows collect their values in three ways: a cascading Selector fed by getLinkage for region and
 * job type, a popup built from getItem's server list for experience, education and price, and a
 * child screen whose result onActivityResult handles for tags and the description. The title bar
 * button hands every collected field to up, which submits them, posts a refresh event and closes
 * the screen.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PositionInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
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
import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.BottomDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseItemPop;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChoosePricePop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * @des:发布岗位
 */
public class AddPositionActivity extends BaseActivity {


    @Bind(R.id.tag0)
    TextView tag0; //岗位名称
    @Bind(R.id.tv_edt_name)
    EditText tvEdtName; //岗位名称 编辑框
    @Bind(R.id.rl_edt_name)
    RelativeLayout rlEdtName; //岗位名称
    @Bind(R.id.tag1)
    TextView tag1; //工种类型
    @Bind(R.id.tv_work)
    TextView tvWork; //工种类型值
    @Bind(R.id.rl_work)
    RelativeLayout rlWork; //工种类型布局
    @Bind(R.id.tag2)
    TextView tag2; //工作经验
    @Bind(R.id.tv_exp)
    TextView tvExp; //工作经验值
    @Bind(R.id.rl_exp)
    RelativeLayout rlExp; //工作经验布局
    @Bind(R.id.tag3)
    TextView tag3; //学历要求
    @Bind(R.id.tv_edu)
    TextView tvEdu; //学历要求值
    @Bind(R.id.rl_edu)
    RelativeLayout rlEdu; //学历要求布局
    @Bind(R.id.tag4)
    TextView tag4; //工作地点
    @Bind(R.id.tv_city)
    TextView tvCity; //工作地点值
    @Bind(R.id.rl_city)
    RelativeLayout rlCity; //工作地点布局
    @Bind(R.id.tag5)
    TextView tag5; //招聘价格
    @Bind(R.id.tv_price)
    TextView tvPrice; //招聘价格值
    @Bind(R.id.rl_price)
    RelativeLayout rlPrice; //招聘价格布局
    @Bind(R.id.tag6)
    TextView tag6; //招聘标签
    @Bind(R.id.tv_tag)
    TextView tvTag; //招聘标签值
    @Bind(R.id.rl_tag)
    RelativeLayout rlTag; //招聘标签布局
    @Bind(R.id.tag7)
    TextView tag7; //岗位描述
    @Bind(R.id.tv_remark)
    TextView tvRemark; //岗位描述值
    @Bind(R.id.rl_remark)
    RelativeLayout rlRemark; //岗位描述布局

    private int id = -1; //职位id , (判断传入的职位id, 是否为 默认值, 不为默认值则显示 '提交' ,是默认值显示 ‘发布’)


    /**
     * Every numeric selection starts at -1, which the publish check reads as "not chosen yet".
     * getData or one of the pickers later overwrites it.
     */
    private int cityid = -1; // 	工作城市id
    private int education = -1; // 	学历要求
    private int post_lv1 = -1; // 	一级职位类型
    private int post_lv2 = -1; // 	二级职位类型
    private int post_lv3 = -1; // 	三级职位类型
    private int provinceid = -1; // 	工作省份id
    /**
     * Salaries are held as strings. Both getData and the price popup convert their int values with
     * + "" before storing them here.
     */
    private String salary_max; // 	最高薪资
    private String salary_min; // 	最低薪资
    /**
     * Starts as an empty string, not null, because getData appends ids to it with +=. A null start
     * would put the text null in front of them.
     */
    private String job_label = ""; // 	岗位标签
    private int work_experience =-1; // 	工作经验
    private String job_description; //岗位描述/申请须知

    /**
     * onActivityResult compares the returned request code against these two values to tell the tag
     * result from the description result.
     */
    private int REQUEST_ADD_TAG = 101; // 请求添加标签
    private int REQUEST_ADD_REMARK_TAG = 102; // 请求填写岗位描述

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_position);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        // Read first, because the title, the button text, the validation path and whether data is
        // loaded all depend on it.
        id = getIntent().getIntExtra("id", -1);

        // 设置标题 ( 为-1 则为发布, 而不是 -1 则为 ‘修改’ )
        setBack();

        setTitle(id == -1 ? "发布岗位" : "修改岗位");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        // The same -1 test that picks the title also picks the button label.
        tv_right.setText(id == -1 ? "发布" : "提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

                // Only a new post is validated. Every id field must differ from -1, and every
                // string field, including the typed name, must pass SafeUtil.isStrSafe. An edit
                // skips these checks and submits whatever the fields currently hold.
                if(id == -1){ // 为未传入载荷
                    if(cityid != -1 && education != -1 && post_lv1 != -1 && post_lv2 != -1 &&
                            post_lv3 != -1 && provinceid != -1 && work_experience != -1 && SafeUtil.isStrSafe(job_description)
                            && SafeUtil.isStrSafe(job_label) && SafeUtil.isStrSafe(salary_max)// 最高薪资
                            && SafeUtil.isStrSafe(salary_min) // 最低薪资
                            && SafeUtil.isStrSafe(tvEdtName.getText().toString())){
                        // 满足条件
                        // 发布操作
                        up();
                    }else{
                        // 不满足条件
                        NToast.show("请先完善以上信息再提交~");
                    }
                }else{ // 修改已有职位, 直接提交
                // 发布操作
                up();
                }
                }
        });

        tvEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 点击地区选择
        rlCity.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Type 1 opens the two-level province and city cascade.
                showChooseDialog(1);
            }
        });

        // 选择工作类型
        rlWork.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

                // Type 2 opens the three-level job type cascade.
                showChooseDialog(2);

            }
        });

        // 选择 经验要求
        rlExp.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // getItem sends the type to the server as the kind of choice list, and also uses
                // it to pick the popup and the field to fill.
                getItem(2);

            }
        });

        // 选择 学历要求
        rlEdu.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                getItem(3);
            }
        });

        // 选择 岗位价格
        rlPrice.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                getItem(5);

            }
        });

        // 选择 岗位标签
        rlTag.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // 跳转 岗位标签 添加页面, 结果在 onActivityResult 中处理
             IntentManager.startAddPositionTagActivity(AddPositionActivity.this, job_label, REQUEST_ADD_TAG);
            }
        });

        // 编辑岗位描述
        rlRemark.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // 跳转填写描述界面, 结果在 onActivityResult 中处理
                IntentManager.startAddSelfCommentActivity(AddPositionActivity.this, 1, job_description, REQUEST_ADD_REMARK_TAG);
            }
        });

        // Only an edit loads server data. A new post starts with the -1 defaults.
        if (id != -1) { //非-1则获取数据, 是-1则不需要获取数据


            getData();
        }


    }

    /**
     * @des 获取职位数据
     */
    private void getData() {
        showProgress();
        ApiManager.positionInfo(id, new OnRequestSubscribe<BaseBean<PositionInfoBean>>(){

            @Override
            public void onSuccess(BaseBean<PositionInfoBean> data) {
                // Each "" + prefix turns the getter's value into a String before it goes to
                // setText.
                tvWork.setText("" + data.getData().getPosition());
                tvExp.setText("" + data.getData().getWork_experience_str());
                tvEdu.setText("" + data.getData().getEducation_str());
                tvPrice.setText("" + data.getData().getRecruit_price());
                tvCity.setText("" + data.getData().getWorkplace());
                tvTag.setText("" + data.getData().getJob_label_str());
                tvEdtName.setText("" + data.getData().getTitle());
                // The row shows only whether a description exists. The text itself goes into
                // job_description, where up and the description screen use it.
                tvRemark.setText(SafeUtil.isStrSafe(data.getData().getJob_description()) ? "已填写" :"请填写职位描述");

                cityid = data.getData().getCityid();
                education = data.getData().getEducation();
                job_description = data.getData().getJob_description();
                // Appends each label whose selection is 1, with a comma after its id. For example,
                // labels 3 (selected), 4 (not selected) and 7 (selected) give "3,7,", the same
                // comma-separated form the tag screen returns.
                if(data.getData().getJob_label_arr() != null && data.getData().getJob_label_arr().size() > 0){
                    for (int i = 0; i < data.getData().getJob_label_arr().size(); i++) {
                        if(data.getData().getJob_label_arr().get(i).getSelection() == 1){// 已选中的标签
                            job_label += data.getData().getJob_label_arr().get(i).getId() + ","; // 拼接已选标签 id
                        }
                    }
                }
                post_lv1 = data.getData().getPost_lv1(); // 一级职位类型
                post_lv2 = data.getData().getPost_lv2(); // 二级职位类型
                post_lv3 = data.getData().getPost_lv3(); // 三级职位类型

                provinceid = data.getData().getProvinceid();

                // Stored as strings to match what up sends and what the price popup writes.
                salary_max = "" + data.getData().getSalary_max();
                salary_min = "" + data.getData().getSalary_min();
                work_experience = data.getData().getWork_experience();


            }

            @Override
            public void onError(Exception ex) {
                // On error the form keeps its -1 defaults, so a later submit in edit mode sends
                // those values unchanged.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * @des  上传
     */
    private void up() {

        showProgress();
        ApiManager.publishPosition(tvEdtName.getText().toString(), // 岗位名称
                cityid, // 工作城市id
                education, // 学历要求
                id, // 职位id ( -1 为 发布, 否则为 提交修改)
                job_description, // 岗位描述/申请须知
                job_label, // 岗位标签
                post_lv1, // 一级职位类型
                post_lv2, // 二级职位类型
                post_lv3, // 三级职位类型
                provinceid, // 工作省份id
                salary_max, // 最高薪资
                salary_min, // 最低薪资
                work_experience, // 工作经验
                new OnRequestSubscribe<BaseBean>() { // 请求

                    @Override
                    public void onSuccess(BaseBean data) {
                            NToast.show(data.getMessage());
                            // The REFRESHWORK event goes out through EventBusUtil before finish
                            // closes the screen. On error the screen stays open, and every entered
                            // value stays in place for another try.
                            EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHWORK));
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

    /**
     * @param type      联动类型 (1 地区, 2 工种)
     * @param preId     上一级所选项的 id
     * @param dr        数据接收者
     * @des 获取对应联动的数据
     */
    private void getLinkage(int type, int preId, final DataProvider.DataReceiver dr) {
        // Asks the server for the children of preId in the given cascade, wraps them with getDatas
        // and hands them to the Selector through dr. On error dr is never called, so that level
        // receives no items.
        ApiManager.getCityAndJobLinkage(preId, type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                dr.send(getDatas(data.getData().getList()));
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
     * 使用dialog弹出联动选择
     * @param type
     */
    private void showChooseDialog(int type) { // 参数 1 表示 地区的联动,  2 表示工种的联动
        final BottomDialog dialog = new BottomDialog(this);
        //第二个参数为联动级数
        final Selector selector = new Selector(this, type == 2 ? 3 : 2);


        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver dr) {
                Log.i("===","provideData: currentDeep >>> "+currentDeep
                 + " preId >>> "+preId);
                // The Selector passes the current depth and the id chosen one level up. Only type
                // and preId reach the server; currentDeep is just logged.
                getLinkage(type, preId, dr);
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {

                //选择完成后的回调
                if(type == 2){
                    // result has one entry per level, top level first. Index 2 is therefore the
                    // most specific job type, and only its name is displayed.
                    tvWork.setText(result.get(2).getName());
                    post_lv1 = result.get(0).getId();
                    post_lv2 = result.get(1).getId();
                    post_lv3 = result.get(2).getId();
                }else{
                    // type = 1
                    tvCity.setText(result.get(1).getName()); // 第一级是省 , 第二级是城市
                    cityid = result.get(1).getId();
                    provinceid = result.get(0).getId(); // 省 id 是 第一级的id
                }
                // The dialog closes only after the fields have been copied from the result.
                dialog.dismiss();
            }

        });


        dialog.init(this, selector, 0.7);
        dialog.show();
    }


    /**
     * Wraps each server ListBean in an ISelectAble that returns the captured name and id, and
     * getArg returns the wrapper itself. A null or empty list yields an empty list, not null.
     */
    private ArrayList<ISelectAble> getDatas(List<ChoiceBean.ListBean> list) {
        ArrayList<ISelectAble> data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final String name = list.get(i).getName();
                // This local id shadows the activity's position id field. Each wrapper captures
                // the list item's id, not the position being edited.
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

    /**
     * 获取数据 , 根据类型弹出不同的自定义 pop
     * @param type
     */
    private void getItem(final int type) {
        showProgress();
        ApiManager.getChoiceData(type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(final BaseBean<ChoiceBean> data) {
                // When the response has no list or an empty one, no popup opens and the user sees
                // only the toast.
                if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0){ // 数据不为空
                    if(type != 5){ // 不是选择 价格的话, 用的是 这个 pop
                        ChooseItemPop p = new ChooseItemPop(AddPositionActivity.this, data.getData());
                        p.setCallBack(new ChooseItemCallBack() {
                            @Override
                            public void onItemClick(int postion) {
                                // The callback delivers the chosen item's id, not its index, so
                                // the list is scanned for a matching id. With ids 1, 2, 3 and a
                                // pick of 2, the name and id of the second entry are stored.
                                for (int i = 0; i < data.getData().getList().size(); i++) {
                                    if(data.getData().getList().get(i).getId() == postion){// 选中id == postion(pop回调传过来的, 选择的是哪个id)
                                        // Type 2 fills work experience and type 3 fills education.
                                        // Any other type that reaches this branch changes nothing.
                                        if(type == 2){ // 选择的是 工作经验
                                            tvExp.setText(data.getData().getList().get(i).getName());
                                            work_experience = data.getData().getList().get(i).getId();

                                        }else if(type == 3){ // 选择的  学历要求
                                            tvEdu.setText(data.getData().getList().get(i).getName());
                                            education = data.getData().getList().get(i).getId();
                                        }
                                    }
                                }
                            }
                        }); // 点击 item 回调的接口, 获得 选中对应 的 id
                        p.setShowWithView(title_bar);
                    }else{ // 选择 价格用的是 这个 pop
                        ChoosePricePop choosePricePop = new ChoosePricePop(AddPositionActivity.this, (ArrayList) data.getData().getList());
                        choosePricePop.setReturnTimeStr(new ChoosePricePop.ReturnPriceStr() {
                            @Override
                            public void onSubmit(String str, int maxPosition, int minPosition) {
                                tvPrice.setText(str);

                                // The popup returns display text plus two ints, which are stored
                                // as strings exactly as received. salary_min gets the third
                                // argument and salary_max the second.
                                salary_min = minPosition + "";
                                salary_max = maxPosition +"";

                            }
                        }); // 得到所选价格区间
                        choosePricePop.setShowWithView(title_bar); //传入父view
                    }
                }else{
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled child screen, leaves every field as
        // it was.
        if (resultCode == RESULT_OK) { //请求成功
            if (requestCode == REQUEST_ADD_TAG) {
                if (data != null) {
                    //添加标签
                    job_label = data.getStringExtra("job_label"); //以逗号分隔的标签 id
                    // If the returned string fails isStrSafe, job_label is still replaced, but
                    // tvTag keeps its previous text.
                    if(SafeUtil.isStrSafe(job_label)){
                        // String.split drops trailing empty pieces, and the isStrSafe check skips
                        // empty pieces in between. So "3,,7," counts 2 and shows 2个, while ",,"
                        // yields no pieces and shows 请选择.
                        String[] add = job_label.split(","); // 按逗号拆分
                        int selectAdd = 0;
                            for (int i = 0; i < add.length; i++) {
                                if(SafeUtil.isStrSafe(add[i])){ //只统计非空项
                                        selectAdd++;
                                }
                            }
                        tvTag.setText(selectAdd == 0 ? "请选择" : selectAdd + "个");
                    }
                }
            }else if(requestCode == REQUEST_ADD_REMARK_TAG){
                // The description comes back under the "text" key and replaces job_description.
                // The row then shows only that a description was filled in.
                job_description = data.getStringExtra("text");
                tvRemark.setText("已填写");
            }
        }
    }
}
