/*
 * Shows a company's detail page. A header fragment sits above four tabbed fragments (comments,
 * interviews, salaries and jobs), each created with the company id from the intent and hosted in
 * one MultistageTandemFragment placed in the frame. A page-change listener sets the bottom
 * button's label for each page and hides the button on the jobs page. The button's click handler
 * chooses which input screen to open by comparing that label, and passes the same id along.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean.FragmentAndNavigationBean;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean.HeadTitleFragmentAndListenerBean;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean.MultistageTandemBean;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.fragment.MultistageTandemFragment;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.CommentFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.HeadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.InterviewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.RecruitmentFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.company.SalaryFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;

public class CompanyDetailsActivity extends BaseActivity {

    @Bind(R.id.frame)
    FrameLayout frame;

    @Bind(R.id.tv_btn)
    TextView tvBtn;

    private String id;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_details);
    }


    @Override
    protected void initView() {
        setBack();
        iv_back.setImageResource(R.mipmap.icon_white_back);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        bar_line.setVisibility(View.GONE);

        // The id must be read before createView, because every fragment is created with it.
        id =getIntent().getStringExtra("id");
        createView();

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler matches the label text exactly against the three strings set in
                // onPageSelected; a label that matches none of them makes the click do nothing.
                if (tvBtn.getText().toString().equals("填写匿名评价")){
                    Intent intent =new Intent(CompanyDetailsActivity.this ,InputCommentActivity.class);
                    intent.putExtra("id" ,id);
                    // All three input screens are started with the same request code,
                    // ask_input_salary.
                    startActivityForResult(intent, ask_input_salary);
                }else if (tvBtn.getText().toString().equals("匿名写面试经历")){
                    Intent intent =new Intent(CompanyDetailsActivity.this ,InputInterviewActivity.class);
                    intent.putExtra("id" ,id);
                    startActivityForResult(intent,ask_input_salary);
                }else if (tvBtn.getText().toString().equals("匿名晒工资")){
                    Intent intent =new Intent(CompanyDetailsActivity.this ,InputSalaryActivity.class);
                    intent.putExtra("id" ,id);
                    startActivityForResult(intent, ask_input_salary);
                }
            }
        });

    }

    /**
     * Clears the container, then puts a fresh MultistageTandemFragment into it. The header is
     * built from HeadFragment, and the tabs follow the order of navigationBeans.
     */
    private void createView(){
        frame.removeAllViews();
        ArrayList<FragmentAndNavigationBean> navigationBeans = new ArrayList<>();
        navigationBeans.add(FragmentAndNavigationBean.create("点评", CommentFragment.create(id )));
        navigationBeans.add(FragmentAndNavigationBean.create("面试", InterviewFragment.create(id )));
        navigationBeans.add(FragmentAndNavigationBean.create("工资", SalaryFragment.create(id )));
        navigationBeans.add(FragmentAndNavigationBean.create("招聘", RecruitmentFragment.create(id)));

        MultistageTandemBean tandemBean = new MultistageTandemBean()
                .setTitleBean(HeadTitleFragmentAndListenerBean.create(HeadFragment.create(id) ))
                .setNavigationBeans(navigationBeans);
        MultistageTandemFragment multistageTandemFragment = MultistageTandemFragment.create(tandemBean, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index 0 shows the comment button, 1 the interview button, and 2 the salary
                // button; index 3 hides the button.
                if (i==0){
                    tvBtn.setText("填写匿名评价");
                    tvBtn.setVisibility(View.VISIBLE);
                }else if (i==1){
                    tvBtn.setText("匿名写面试经历");
                    tvBtn.setVisibility(View.VISIBLE);
                }else if (i==2){
                    tvBtn.setText("匿名晒工资");
                    tvBtn.setVisibility(View.VISIBLE);
                }else if (i==3){
                    tvBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // commitNow runs the replace right away rather than queueing it, and the fragment is
        // tagged with its class name.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame, multistageTandemFragment, MultistageTandemFragment.class.toString()).commitNow();

    }
    private void showVerifyPop() {
        final AskDialog askDialog = new AskDialog(this);
        askDialog.setSubmitListener("立即认证", "你尚未完成身份认证无法使用此功能", new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManager.startPersonnelCertificationActivity(CompanyDetailsActivity.this, false);
                askDialog.dismiss();
            }
        });
        askDialog.setMessage("");
        askDialog.show();
    }

    private int ask_input_salary = 101;

}
