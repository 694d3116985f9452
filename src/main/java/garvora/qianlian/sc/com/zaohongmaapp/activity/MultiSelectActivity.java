/*
 * Lets the user pick certificate majors from a two-level list and returns the picks to the caller.
 * initView sets up the title bar and save button, then getData(-1) loads the groups, and the group
 * reply triggers getAllData, which requests each group's children by id and counts pending replies
 * in num. When num reaches 0, refreshView pre-checks children whose ids appear in the info extra,
 * marks fully checked groups and attaches ExpAdapter, which keeps group and child check states in
 * step as the user taps. Saving encodes the checked children as a display string and an id string,
 * both using the same group-by-group layout.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.AllChoiceListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

/**
 * 证书专业多选界面
 */
public class MultiSelectActivity extends BaseActivity {
    private ExpAdapter adapter;
    /**
     * Groups in server order, each ZYBean carrying its own child list once its child request
     * succeeds; the loaders, refreshView, the adapter and both string builders share this list.
     */
    private List<ZYBean> itemList;
    /**
     * Count of outstanding replies; starting at -1 keeps it nonzero until getAllData replaces it
     * with the group count.
     */
    private int num = -1;
    /**
     * Earlier selection in the id format that getZYZSIdString writes, e.g. "3-7,9+5-2";
     * refreshView uses it to pre-check children.
     */
    private String info;
    private int type;
    @Bind(R.id.menu_lvmenu)
    ExpandableListView menuLvmenu;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multi_select);
        // Must follow setContentView, since binding looks up menu_lvmenu in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", -1);
        info = getIntent().getStringExtra("info");
        setBack();
        setTitle("证书专业");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Both strings are built from the same checked children, so they list the same
                // groups in the same order.
                String str = getZYZSString();
                String idstr = getZYZSIdString();
                // The display string is empty when no child is checked; the result is returned
                // only when SafeUtil.isStrSafe accepts it, otherwise a prompt is shown and the
                // screen stays open.
                if (SafeUtil.isStrSafe(str)) {
                    NToast.log(str);
                    Intent intent =new Intent();
                    intent.putExtra("result",str);
                    intent.putExtra("id_result",idstr);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    NToast.show("请先完善信息再保存哦~");
                }
            }
        });
        // Created before the first request, since the callbacks both fill and read it.
        itemList = new ArrayList<>();
        showProgress();
        // -1 asks for the top-level groups; a positive id asks for that group's children.
        getData(-1);
    }

    /**
     * Requests one level of choices, either the groups or one group's children; the shared
     * callback tells the two cases apart by whether pid is positive.
     */
    private void getData(final int pid) {
        ApiManager.getAllChoicev3(pid, 110, new OnRequestSubscribe<BaseBean<AllChoiceListBean>>() {
            @Override
            public void onSuccess(BaseBean<AllChoiceListBean> data) {
                // Each reply decrements num, and onError counts failed child replies the same way,
                // so num reaches 0 once every child request has answered.
                num--;
                List<AllChoiceListBean.ListBean> listBeans = data.getData().getList();
                // Child reply: the list is attached to every group with a matching id; a null or
                // empty list leaves that group's children null, so it shows no rows.
                if (pid > 0) {
                    if (listBeans != null && listBeans.size() > 0 && itemList != null && itemList.size() > 0) {
                        for (int i = 0; i < itemList.size(); i++) {
                            if (itemList.get(i).getId() == pid) {
                                itemList.get(i).setZySecBeanList(listBeans);
                            }
                        }
                    }
                } else {
                    // Group reply: the group list is rebuilt from scratch, copying each item's
                    // checked state, names and id.
                    itemList.clear();
                    if (listBeans != null && listBeans.size() > 0) {
                        for (int i = 0; i < listBeans.size(); i++) {
                            ZYBean zyBean = new ZYBean();
                            zyBean.setChecked(listBeans.get(i).isChecked());
                            zyBean.setName(listBeans.get(i).getName());
                            zyBean.setShort_name(listBeans.get(i).getShort_name());
                            zyBean.setId(listBeans.get(i).getId());
                            itemList.add(zyBean);
                        }
                    }
                    // Fires one request per group and sets num to the group count. With no groups,
                    // num becomes 0 and the empty list is built at once.
                    getAllData();
                }
                 // For child replies this builds the view after the last one arrives; for the
                 // group reply it fires only when there were no groups.
                 if (num == 0) {
                    refreshView();
                }
            }

            @Override
            public void onError(Exception ex) {
                // A failed child reply still counts down, so the list is built from the children
                // that did arrive; a failed group reply sets num to 0, which lets onFinished hide
                // the progress without building the list.
                NToast.parsingException(ex);
                if (pid > 0) {
                    num--;
                    if (num == 0) {
                        refreshView();
                    }
                } else {
                    num = 0;
                }
            }

            @Override
            public void onFinished() {
                // Progress is hidden only after the last pending reply, not after each one.
                if (num == 0) {
                    dismissProgress();
                }
            }
        });
    }

    private void getAllData() {
        // num is set before any request goes out, so each reply decrements from the full count.
        num = itemList.size();
        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                getData(itemList.get(i).getId());
            }
        }
    }

    /**
     * Applies the saved selection, then attaches a fresh adapter. Example: info "3-7,9+5-2" splits
     * on '+' into "3-7,9" and "5-2", each split on '-' keeps the part after it, giving ids 7, 9
     * and 2; children with those ids are checked wherever they appear.
     */
    private void refreshView() {
        if (SafeUtil.isStrSafe(info)) {
            List<Integer> stringList = new ArrayList<>();
            // The '+' is escaped because split takes a regular expression.
            String[] strings = info.split("\\+");
            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                String[] s1 = s.split("-");
                String[] s2 = s1[1].split(",");
                for (int j = 0; j < s2.length; j++) {
                    String s3 = s2[j];
                    stringList.add(Integer.parseInt(s3));
                }
            }
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getZySecBeanList() != null && itemList.get(i).getZySecBeanList().size() > 0) {
                    for (int j = 0; j < itemList.get(i).getZySecBeanList().size(); j++) {
                        int id = itemList.get(i).getZySecBeanList().get(j).getId();
                        for (int m = 0; m < stringList.size(); m++) {
                            if ((int) stringList.get(m) == id) {
                                itemList.get(i).getZySecBeanList().get(j).setChecked(true);
                            }
                        }
                    }
                }
            }
            // A group is marked checked when all its children are checked; an empty child list
            // counts as fully checked, a null one does not, and this step never unchecks a group.
            // The local num shadows the field, so the pending-reply count is untouched.
            for (int i = 0; i < itemList.size(); i++) {
                int num = 0;
                if (itemList.get(i).getZySecBeanList() != null && itemList.get(i).getZySecBeanList().size() > 0) {
                    for (int j = 0; j < itemList.get(i).getZySecBeanList().size(); j++) {
                        if (itemList.get(i).getZySecBeanList().get(j).isChecked()) {
                            num++;
                        }
                    }
                }
                if (itemList.get(i).getZySecBeanList() != null && num == itemList.get(i).getZySecBeanList().size()) {
                    itemList.get(i).setChecked(true);
                }
            }
        }
        // A new adapter is built each time; the group handler expands or collapses a group to
        // match its clicked flag, and the child handler is empty.
        adapter = new ExpAdapter();
        menuLvmenu.setAdapter(adapter);
        adapter.setOnCheckClickListener(new mOnCheckClickListener() {
            @Override
            public void OnGroudClickListener(int groupPosition, boolean isChecked) {
                if (isChecked) {
                    menuLvmenu.expandGroup(groupPosition);
                } else {
                    menuLvmenu.collapseGroup(groupPosition);
                }
            }

            @Override
            public void OnChildClickListener(int groupPosition, int childPosition, boolean isChecked) {

            }
        });
        // Only notifies the list; the adapter reads itemList directly.
        adapter.setDatas();
    }
    /**
     * Builds the display text: for each group with checked children, the group short name followed
     * by those children's short names with no separator, groups joined by '+'. E.g. group "A" with
     * "x" and "y" checked and group "B" with "z" checked gives "Axy+Bz".
     */
    private  String getZYZSString(){
        StringBuffer stringBuffer = new StringBuffer();
        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                StringBuffer str1 = new StringBuffer();
                if (itemList.get(i).getZySecBeanList() != null && itemList.get(i).getZySecBeanList().size() > 0) {
                    for (int j = 0; j < itemList.get(i).getZySecBeanList().size(); j++) {
                        if (itemList.get(i).getZySecBeanList().get(j).isChecked()) {
                            str1.append(itemList.get(i).getZySecBeanList().get(j).getShort_name());
                        }
                    }
                    if (str1.length() > 0) {
                        str1.insert(0, itemList.get(i).getShort_name());
                        stringBuffer.append(str1+"+");
                    }

                }
            }
        }
        // Drops the trailing '+' after the last group; an empty buffer stays empty.
        if(stringBuffer.length()>0){
            stringBuffer.replace(stringBuffer.length()-1,stringBuffer.length(),"");
        }
        return  stringBuffer.toString();
    }
    /**
     * Builds the id form that refreshView reads back: group id, '-', checked child ids joined by
     * ',', groups joined by '+'. E.g. group 3 with children 7 and 9 checked and group 5 with child
     * 2 checked gives "3-7,9+5-2".
     */
    private  String getZYZSIdString(){
        StringBuffer stringBuffer = new StringBuffer();
        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                StringBuffer str1 = new StringBuffer();
                if (itemList.get(i).getZySecBeanList() != null && itemList.get(i).getZySecBeanList().size() > 0) {
                    for (int j = 0; j < itemList.get(i).getZySecBeanList().size(); j++) {
                        if (itemList.get(i).getZySecBeanList().get(j).isChecked()) {
                            str1.append(itemList.get(i).getZySecBeanList().get(j).getId()+",");
                        }
                    }
                    if (str1.length() > 0) {
                        str1.insert(0, itemList.get(i).getId()+"-");
                        // Removes the trailing comma after the last child id.
                        str1.replace(str1.length()-1,str1.length(),"");
                        stringBuffer.append(str1+"+");
                    }

                }
            }
        }
        if(stringBuffer.length()>0){
            stringBuffer.replace(stringBuffer.length()-1,stringBuffer.length(),"");
        }
        return  stringBuffer.toString();
    }

    /**
     * Callbacks from ExpAdapter to the activity: group row taps pass the group's new clicked flag,
     * child taps pass the child's new checked state.
     */
    public interface mOnCheckClickListener {
        void OnGroudClickListener(int groupPosition, boolean isChecked);

        void OnChildClickListener(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * Reads the activity's itemList on every call, so changes made by refreshView or by the click
     * handlers show after notifyDataSetChanged.
     */
    class ExpAdapter extends BaseExpandableListAdapter {
        private mOnCheckClickListener mOnCheckClickListener;

        public void setOnCheckClickListener(mOnCheckClickListener mOnCheckClickListeners) {
            mOnCheckClickListener = mOnCheckClickListeners;
        }

        public ExpAdapter() {
        }

        public void setDatas() {
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups whose child request failed or returned nothing have a null list and show zero
            // children.
            return itemList.get(groupPosition).getZySecBeanList() == null ? 0 : itemList.get(groupPosition).getZySecBeanList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return itemList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return itemList.get(groupPosition).getZySecBeanList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, which is why hasStableIds reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            // Rows are recycled, so every value and listener is reset on each call to match the
            // current groupPosition.
            if (view == null) {
                view = LayoutInflater.from(MultiSelectActivity.this).inflate(R.layout.item_extendable_listview_partent, viewGroup, false);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            CheckBox cb_box = (CheckBox) view.findViewById(R.id.cb_box);
            ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            cb_box.setChecked(itemList.get(groupPosition).isChecked());
            // The arrow follows isClicked, the expanded flag that row taps toggle, not the
            // checkbox state.
            iv_arrow.setImageResource(itemList.get(groupPosition).isClicked() ? R.mipmap.icon_dynamic_xiala : R.mipmap.icon_next_gray_arrow);
            cb_box.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // Toggling the group box sets every child to the group's new state, then
                    // redraws so the child boxes follow.
                    itemList.get(groupPosition).setChecked(!itemList.get(groupPosition).isChecked());
                    if (itemList.get(groupPosition).getZySecBeanList() != null && itemList.get(groupPosition).getZySecBeanList().size() > 0) {
                        for (int j = 0; j < itemList.get(groupPosition).getZySecBeanList().size(); j++) {
                            itemList.get(groupPosition).getZySecBeanList().get(j).setChecked(itemList.get(groupPosition).isChecked());
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            tv_name.setText(itemList.get(groupPosition).getName());
            view.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // A row tap flips isClicked and hands it to the activity's listener to expand
                    // or collapse the group; refreshView sets that listener before the list is
                    // shown.
                    itemList.get(groupPosition).setClicked(!itemList.get(groupPosition).isClicked());
                    mOnCheckClickListener.OnGroudClickListener(groupPosition, itemList.get(groupPosition).isClicked());
                }
            });
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(MultiSelectActivity.this).inflate(R.layout.item_extendable_listview_chlid, viewGroup, false);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            CheckBox cb_box = (CheckBox) view.findViewById(R.id.cb_box);
            cb_box.setChecked(itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());
            tv_name.setText(itemList.get(groupPosition).getZySecBeanList().get(childPosition).getName());
            view.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // Row taps and checkbox taps run the same steps: flip the child, then mark the
                    // group checked only if every child is now checked, else unchecked.
                    itemList.get(groupPosition).getZySecBeanList().get(childPosition).setChecked(!itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());
                    int num = 0;
                    for (int j = 0; j < itemList.get(groupPosition).getZySecBeanList().size(); j++) {
                        if (itemList.get(groupPosition).getZySecBeanList().get(j).isChecked()) {
                            num++;
                        }
                    }
                    if (num == itemList.get(groupPosition).getZySecBeanList().size()) {
                        itemList.get(groupPosition).setChecked(true);
                    } else {
                        itemList.get(groupPosition).setChecked(false);
                    }
                    notifyDataSetChanged();
                    // Passes the child's new state on after the redraw.
                    mOnCheckClickListener.OnChildClickListener(groupPosition, childPosition, itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());
                }
            });
            cb_box.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    itemList.get(groupPosition).getZySecBeanList().get(childPosition).setChecked(!itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());
                    int num = 0;
                    for (int j = 0; j < itemList.get(groupPosition).getZySecBeanList().size(); j++) {
                        if (itemList.get(groupPosition).getZySecBeanList().get(j).isChecked()) {
                            num++;
                        }
                    }
                    if (num == itemList.get(groupPosition).getZySecBeanList().size()) {
                        itemList.get(groupPosition).setChecked(true);
                    } else {
                        itemList.get(groupPosition).setChecked(false);
                    }
                    notifyDataSetChanged();
                    mOnCheckClickListener.OnChildClickListener(groupPosition, childPosition, itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Group row state: isChecked drives the group checkbox, isClicked the expanded state and
     * arrow, and zySecBeanList holds the children, which carry their own checked flags.
     */
    class ZYBean {
        private boolean isClicked;
        private boolean isChecked;
        private int id;
        private String name;
        private String short_name;
        private List<AllChoiceListBean.ListBean> zySecBeanList;

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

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
