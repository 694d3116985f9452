/*
 * Lets the user choose up to three position tags from a list loaded from the server, then returns
 * the chosen ids to the caller. initView sets up the title bar and the Save action. It also builds
 * an adapter whose item delegate draws every tag of a ChoiceBean as a fixed-size chip, then calls
 * getData. getData marks the tags named in the incoming job_label extra and sets max_select to how
 * many it marked. Each chip click flips one tag's checked flag, keeps max_select in step and
 * refreshes the adapter. Save joins the checked ids from list through getResult and finishes with
 * RESULT_OK.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import am.widget.wraplayout.WrapLayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

public class AddPositionTagActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    /**
     * Assigned in initView before getData runs; the chip click handlers call notifyDataSetChanged
     * on it.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<ChoiceBean> itemDel;
    private String job_label;
    /**
     * Count of currently checked tags; each check and uncheck path adjusts it, and a new check is
     * refused once it reaches 3.
     */
    private int max_select=0;
    /**
     * Starts empty so that getResult returns an empty string if Save is pressed before the data
     * arrives; a successful load replaces it with the loaded tag list.
     */
    private List<ChoiceBean.ListBean> list;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_position_tag);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        list=new ArrayList<>();
        // Comma-separated tag ids chosen earlier, used in getData to pre-check tags; if the extra
        // is absent, nothing is pre-checked.
        job_label=getIntent().getStringExtra("job_label");
        setBack();
        setTitle("添加岗位标签");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent=new Intent();
                // The result goes back under the same "job_label" key this activity reads when it
                // starts.
                intent.putExtra("job_label",getResult());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        itemDel = new CreateHolderDelegate<ChoiceBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_tag;
            }
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ChoiceBean>(itemView) {
                    @Override
                    protected void bindView(final ChoiceBean bean) {
                        WrapLayout m_wraplayout=(WrapLayout) itemView.findViewById(R.id.m_wraplayout);
                        // Binding runs again after every notifyDataSetChanged, so the old chips
                        // are removed first; without this, each click would append another full
                        // set of chips.
                        m_wraplayout.removeAllViews();
                        // The chip width is a quarter of the screen width left after 56 dp. For
                        // example, on a 1080 px screen where 56 dp is 168 px, (1080 - 168) / 4 =
                        // 228 px, so about four chips fit per row.
                        final int w=(ScreenUtil.getScreenWidth(AddPositionTagActivity.this)-ScreenUtil.dp2px(AddPositionTagActivity.this,56))/4;
                        final int h=ScreenUtil.dp2px(AddPositionTagActivity.this,32);
                        if (bean.getList().size()>0) {
                            for (int i = 0; i <bean.getList().size() ; i++) {
                                final ChoiceBean.ListBean listBean=bean.getList().get(i);
                                final TextView radioButton=new TextView(AddPositionTagActivity.this);
                                ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(w,h);
                                // Checked tags get the blue filled background and blue text, and
                                // unchecked tags the gray outline and dark text. The look is read
                                // from the flag on every bind, so a refresh is enough to show a
                                // change.
                                radioButton.setBackground(bean.getList().get(i).isChecked()?getResources().getDrawable(R.drawable.bg_blue_radius_6):getResources().getDrawable(R.drawable.bg_stroke_gray_radius6));
                                radioButton.setTextSize(12);
                                radioButton.setSingleLine(true);
                                radioButton.setGravity(Gravity.CENTER);
                                radioButton.setEllipsize(TextUtils.TruncateAt.END);
                                radioButton.setPadding(ScreenUtil.dp2px(AddPositionTagActivity.this,12),
                                        ScreenUtil.dp2px(AddPositionTagActivity.this,6),
                                        ScreenUtil.dp2px(AddPositionTagActivity.this,12),
                                        ScreenUtil.dp2px(AddPositionTagActivity.this,6));

                                radioButton.setText(""+bean.getList().get(i).getName());
                                radioButton.setTextColor(bean.getList().get(i).isChecked()?getResources().getColorStateList(R.color.blue):getResources().getColorStateList(R.color.black_333));
                                m_wraplayout.addView(radioButton,layoutParams);
                                radioButton.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Unchecking is always allowed and lowers the count.
                                        // Checking is refused with a toast once three tags are
                                        // checked, so with max_select at 3 a fourth tap changes
                                        // nothing.
                                        if (listBean.isChecked()){
                                            listBean.setChecked(listBean.isChecked()?false:true);
                                            max_select--;
                                        }else{
                                            if (max_select==3){
                                                NToast.show("最多选择三个");
                                                return;
                                            }
                                            listBean.setChecked(listBean.isChecked()?false:true);
                                            max_select++;
                                        }
                                        // Rebinds the holder so that every chip redraws from its
                                        // current checked flag.
                                        baseAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                };
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(CustomNullDataDel.crate(1,-1,null));
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);//内部设置

        recycle.setAdapter(baseAdapter);

        // Runs after the adapter is attached to recycle, so the success callback has an adapter to
        // refresh.
        getData();
    }

    private void getData(){
        // Dismissed again in onFinished.
        showProgress();
        ApiManager.getChoiceData(4, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                // A null ChoiceBean, a null list and an empty list all end in the error toast and
                // leave list and the adapter as they were.
                if (data.getData()!=null&&data.getData().getList()!=null&&data.getData().getList().size()>0){
                    list=data.getData().getList();
                    if (SafeUtil.isStrSafe(job_label)){
                        String[] strings=job_label.split(",");
                        // The count comes from how many ids match the loaded list, not from the
                        // number of entries in job_label.
                        max_select=0;
                        for (int i = 0; i <list.size() ; i++) {
                            for (int j = 0; j <strings.length ; j++) {
                                // Entries that SafeUtil.isStrSafe rejects are skipped, and the
                                // isChecked test stops a repeated id from counting twice. For
                                // example, job_label "5,5,9" with both ids present checks two tags
                                // and sets max_select to 2.
                                if (SafeUtil.isStrSafe(strings[j])&&Integer.parseInt(strings[j])==list.get(i).getId()&&!list.get(i).isChecked()){
                                    list.get(i).setChecked(true);
                                    max_select++;
                                }
                            }
                        }
                    }

                    // Hands the loaded ChoiceBean to the item delegate, then refreshes so its
                    // chips are drawn with the pre-checked flags already set.
                    itemDel.cleanAfterAddData(data.getData());
                    baseAdapter.notifyDataSetChanged();
                }else{
                    NToast.show("数据源有错误");
                }
            }

            @Override
            public void onError(Exception ex) {
                // On failure list keeps its previous contents, so Save returns whatever is checked
                // there, which is empty if nothing has loaded.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
    /**
     * Builds the saved value from the checked flags in list, in list order, with each id followed
     * by a comma. Ids 3 and 7 checked give "3,7,", and no checked tag gives "".
     */
    private String getResult(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()){
                stringBuffer.append(list.get(i).getId()+",");
            }
        }
        return stringBuffer.toString();
    }
}
