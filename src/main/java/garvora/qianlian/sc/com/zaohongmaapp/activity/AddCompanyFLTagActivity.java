/*
 * Lets the user choose company welfare tags and returns the chosen ids. getData loads the choice
 * list from the server with argument 4. It marks entries whose ids appear in the comma-separated
 * "welfare_str" extra, then gives the whole ChoiceBean to itemDel. itemDel draws it as one
 * RecyclerView row of four-per-row tag views. Tapping a tag flips the checked flag on its shared
 * ListBean and redraws the row. Saving calls getResult, which reads the same list objects. It
 * returns their ids under "welfare_str" with RESULT_OK.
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

public class AddCompanyFLTagActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    /**
     * Renders a single ChoiceBean as one row holding every tag; getData replaces its data through
     * cleanAfterAddData.
     */
    private CreateHolderDelegate<ChoiceBean> itemDel;

    private BaseAdapter baseAdapter;
    /**
     * Starts empty so that saving before data arrives yields an empty string. After loading, it is
     * the same list held by the displayed bean, so toggles made in the row are what getResult
     * sees.
     */
    private List<ChoiceBean.ListBean> list;

    /**
     * Comma-separated ids to preselect; it may be null or empty, in which case nothing starts
     * checked.
     */
    private String welfare_str;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Reuses the position-tag layout; initView overrides the tvTag heading for welfare tags.
        setContentView(R.layout.activity_add_position_tag);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTag.setText("添加公司福利标签");
        // Must be non-null before the save button can be tapped, because getResult iterates it.
        list = new ArrayList<>();
        welfare_str = getIntent().getStringExtra("welfare_str");
        setBack();
        setTitle("公司福利");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("welfare_str", getResult());
                setResult(RESULT_OK, intent);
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

                        WrapLayout m_wraplayout = (WrapLayout) itemView.findViewById(R.id.m_wraplayout);
                        // Each rebind after notifyDataSetChanged rebuilds the tags; clearing first
                        // stops them being added twice.
                        m_wraplayout.removeAllViews();
                        // Integer arithmetic, e.g. a 1080 px screen at density 3: 56dp is 168 px,
                        // and (1080 - 168) / 4 gives 228 px per tag.
                        int width = (ScreenUtil.getScreenWidth(AddCompanyFLTagActivity.this) - ScreenUtil.dp2px(AddCompanyFLTagActivity.this, 14 * 4)) / 4;//减去屏幕左右边距以及间距后四等分
                        // A fixed 32dp height, so every tag has the same size whatever its text;
                        // long names are cut with an ellipsis.
                        int height = ScreenUtil.dp2px(AddCompanyFLTagActivity.this, 32);

                        if (bean.getList().size() > 0) {
                            for (int i = 0; i < bean.getList().size(); i++) {
                                // Held final so the click handler below toggles this exact entry,
                                // not whatever index i holds later.
                                final ChoiceBean.ListBean listBean = bean.getList().get(i);
                                TextView tagView = new TextView(AddCompanyFLTagActivity.this);
                                //设置布局参数
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                                // Checked tags get a blue background and blue text; unchecked ones
                                // get a gray outline and dark text. Both values are chosen from
                                // the same isChecked flag.
                                tagView.setBackground(bean.getList().get(i).isChecked() ? getResources().getDrawable(R.drawable.bg_blue_radius_6) : getResources().getDrawable(R.drawable.bg_stroke_gray_radius6));
                                tagView.setTextSize(12);
                                tagView.setSingleLine(true);
                                tagView.setGravity(Gravity.CENTER);
                                tagView.setEllipsize(TextUtils.TruncateAt.END);
                                tagView.setPadding(ScreenUtil.dp2px(AddCompanyFLTagActivity.this, 12), ScreenUtil.dp2px(AddCompanyFLTagActivity.this, 6), ScreenUtil.dp2px(AddCompanyFLTagActivity.this, 12), ScreenUtil.dp2px(AddCompanyFLTagActivity.this, 6));
                                tagView.setText(bean.getList().get(i).getName() + "");
                                tagView.setTextColor(bean.getList().get(i).isChecked() ? getResources().getColorStateList(R.color.blue) : getResources().getColorStateList(R.color.black_333));
                                m_wraplayout.addView(tagView, layoutParams);
                                tagView.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // The flag changes on the shared ListBean, and the full
                                        // refresh rebinds the row so the colours match the new
                                        // state.
                                        listBean.setChecked(!listBean.isChecked());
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
        // The no-data delegate is registered before the tag delegate; its arguments are passed as
        // given.
        baseAdapter.injectHolderDelegate(CustomNullDataDel.crate(1, -1, null));//无数据展示
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

        getData();
    }

    private void getData() {
        showProgress();

        // Progress is shown before the request and hidden in onFinished, after success or error.
        ApiManager.getChoiceData(4, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                // Only a non-empty list is accepted; otherwise a toast appears and list keeps its
                // previous contents, empty on first load.
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {

                    ChoiceBean bean = data.getData();
                    list = bean.getList();
                    if (SafeUtil.isStrSafe(welfare_str)) {

                        // For example, "3,7," splits to ["3","7"]; with list ids 1, 3 and 5, only
                        // id 3 gets checked, and 7 matches nothing. A non-numeric piece makes
                        // Integer.parseInt throw a NumberFormatException.
                        String[] strings = welfare_str.split(",");
                        for (int m = 0; m < list.size(); m++) {
                            for (int i = 0; i < strings.length; i++) {
                                if (SafeUtil.isStrSafe(strings[i])) {
                                    if (Integer.parseInt(strings[i]) == list.get(m).getId())
                                        list.get(m).setChecked(true);
                                }
                            }
                        }
                    }
                    bean.setList(list);
                    // Replaces the delegate's data with this one bean, so the adapter shows a
                    // single row containing all tags.
                    itemDel.cleanAfterAddData(bean);
                    baseAdapter.notifyDataSetChanged();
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
     * Joins the ids of checked entries in list order, each followed by a comma. Checked ids 3 and
     * 5 give "3,5,", and none checked gives "". The trailing comma does no harm when the string
     * comes back as welfare_str, since String.split drops trailing empty strings.
     */
    private String getResult() {

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                stringBuffer.append(list.get(i).getId() + ",");
            }
        }

        return stringBuffer.toString();
    }
}
