/*
 * Shows a two-page, tab-driven picker whose titles and first page depend on the "type" intent
 * extra: 1 picks certificate specialties, and any other value picks registration location.
 * initView sets up the title bar, the two tab titles and the pager, whose pages are OneFragment
 * (given type) and TowFragment (given 0). The public methods ctrlTowFragment, clearnTow and
 * addZYList are entry points. They switch to the second page and ask it to load the children of a
 * parent id, or they record checked parent and child items in zyBeanList. The Save button logs
 * that selection, formatted by getZYZSString.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.AllChoiceListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.extendablelistview.OneFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.extendablelistview.TowFragment;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

public class ExtendableListViewActivity extends BaseActivity {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * The two page fragments in pager order; ctrlTowFragment and clearnTow cast index 1 to
     * TowFragment.
     */
    private List<Fragment> mFragmentList;
    private List<String> titlelist;
    /**
     * Index of the last selected page, written by the page-change listener; starts at page 0.
     */
    private int mposition=0;
    /**
     * Snapshots of parent items with their attached child lists, filled by addZYList and read by
     * getZYZSString.
     */
    private List<ZYBean> zyBeanList;
    /**
     * 1 selects specialty titles; any other value, including the -1 default for a missing extra,
     * selects location titles.
     */
    private int type;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_extendable_listview);
    }

    @Override
    protected void initView() {
        zyBeanList=new ArrayList<>();

        type=getIntent().getIntExtra("type",-1);
        setBack();
        setTitle(type==1?"证书专业":"注册所在地");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                NToast.log(getZYZSString());

            }
        });

        titlelist=new ArrayList<>();
        if(type==1){
            titlelist.add("岗位类别");
            titlelist.add("岗位子类");
        }else{
            titlelist.add("省份");
            titlelist.add("城市");
        }

        // The adapter is set before setupWithViewPager so the TabLayout can create one tab per
        // page; initTab then replaces each tab's view, relying on those tabs existing.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(),getFragment()));
        tablayout.setupWithViewPager(pager);
        initTab();

        pager.setScanScroll(false);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mposition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reuses the existing list but clears it first, so repeated calls still yield exactly two
     * fragments.
     */
    private List<Fragment> getFragment(){
        if(mFragmentList!=null){
            mFragmentList.clear();
        }else{
            mFragmentList=new ArrayList<>();
        }
        mFragmentList.add(OneFragment.create(type));
        mFragmentList.add(TowFragment.create(0));
        return mFragmentList;
    }


    /**
     * Assumes a tab exists at every title index; titlelist and the fragment list both have two
     * entries, so getTabAt never runs past the tabs.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setTextSize(15);
        }

    }

    /**
     * 控制第二个FRagment切换
     */
    public void ctrlTowFragment(int pid){
        // Switches to the second page before asking the TowFragment to load the children of pid.
        pager.setCurrentItem(1);
        if(mFragmentList.get(1)!=null)
        ((TowFragment)mFragmentList.get(1)).getData(pid);

    }
    /**
     * Empties the second page's data without changing which page is shown.
     */
    public void clearnTow(){
        if(mFragmentList.get(1)!=null)
            ((TowFragment)mFragmentList.get(1)).clearnData();
    }

    /**
     * pid 0 appends a checked/name/id snapshot of every given parent item, so a second call with
     * pid 0 appends them again. A nonzero pid stores the given child list, by reference, on every
     * parent whose id equals pid.
     */
    public void addZYList(int pid,List<AllChoiceListBean.ListBean> allChoiceListBean){
       //添加主专业选中数据到集合
        if(pid==0){//pid ==0 表示父专业
            for (int i =0 ;i<allChoiceListBean.size();i++){
                ZYBean zyBean=new ZYBean();
                zyBean.setChecked(allChoiceListBean.get(i).isChecked());
                zyBean.setName(allChoiceListBean.get(i).getName());
                zyBean.setId(allChoiceListBean.get(i).getId());
                zyBeanList.add(zyBean);
            }
        }else{
            if(zyBeanList!=null
                    &&zyBeanList.size()>0){
                for (int i = 0; i < zyBeanList.size(); i++) {
                    // A child list whose pid matches no recorded parent is dropped.
                    if(zyBeanList.get(i).getId()==pid){
                        zyBeanList.get(i).setZySecBeanList(allChoiceListBean);
                    }
                }
            }
        }
    }

    /**
     * Builds "parent-child,child" groups joined by "+", for checked parents only. For example, A
     * checked with children x and y checked, plus B checked with no child list: "A-x,y+" then
     * "B-+", and trimming the last "+" gives "A-x,y+B-". An unchecked parent is skipped even if
     * some of its children are checked.
     */
    private String getZYZSString(){
        StringBuffer stringBuffer=new StringBuffer();

        if(zyBeanList.size()>0){
            for (int i = 0; i < zyBeanList.size(); i++) {
                // Reads the inner class's private field directly; this is the same value
                // isChecked() returns.
                if(zyBeanList.get(i).isChecked){
                    StringBuffer itemBuilder=new StringBuffer();
                    itemBuilder.append(zyBeanList.get(i).getName()+"-");
                    if(zyBeanList.get(i).getZySecBeanList()!=null
                            &&zyBeanList.get(i).getZySecBeanList().size()>0){
                        for (int j = 0; j < zyBeanList.get(i).getZySecBeanList().size(); j++) {
                            if(zyBeanList.get(i).getZySecBeanList().get(j).isChecked()){
                                itemBuilder.append(zyBeanList.get(i).getZySecBeanList().get(j)
                                        .getName()+",");
                            }
                        }
                        // Drops the trailing comma. If the parent has children but none is
                        // checked, this drops the "-" instead, leaving just "A".
                        itemBuilder.replace(itemBuilder.length()-1,itemBuilder.length(),"");
                    }
                    stringBuffer.append(itemBuilder+"+");

                }  
            }
            // Strips the final "+"; the result stays empty when no parent is checked.
            if(stringBuffer.length()>0){
                stringBuffer.replace(stringBuffer.length()-1,stringBuffer.length(),"");
            }
        }
        return stringBuffer.toString();
    }



    /**
     * Per-parent record built from a parent list item; zySecBeanList stays null until a child list
     * for its id arrives.
     */
    class ZYBean{
        private boolean isChecked;
        private int id;
        private String name;

        @Override
        public String toString() {
            return "ZYBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", isChecked=" + isChecked +
                    ", zySecBeanList=" + zySecBeanList +
                    '}';
        }

        private List<AllChoiceListBean.ListBean> zySecBeanList;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AllChoiceListBean.ListBean> getZySecBeanList() {
            return zySecBeanList;
        }

        public void setZySecBeanList(List<AllChoiceListBean.ListBean> zySecBeanList) {
            this.zySecBeanList = zySecBeanList;
        }
    }
}
