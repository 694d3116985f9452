/*
 * Shows a two-level list from the server (groups, each with child items) where the user checks
 * children, and returns the checked ones. initView reads the "type" and "info" extras, sets up the
 * title bar, and requests the first level with pid 0. That response fills itemList, and getAllData
 * then requests every group's children in parallel; the num field counts pending child responses
 * so that refreshView runs once the last one settles. refreshView pre-checks the children whose
 * ids appear in info and installs ExpAdapter, which edits itemList and its child beans directly as
 * boxes are toggled. Save turns the checked children into a name string and an id string in the
 * same "group-child,child+group-child" shape and returns both to the caller.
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

public class MultiAddressSelectActivity extends BaseActivity {

    /**
     * The value 1 picks the first title in initView; any other value, including -1 when the extra
     * is absent, picks the second.
     */
    private int type;
    /**
     * A previous selection in the id format built by getZYZSIdString. refreshView reads only the
     * child ids that follow each '-'.
     */
    private String info;

    /**
     * First-level groups. Each group gains its child list only once its child request succeeds
     * with a non-empty list.
     */
    private List<ZYBean> itemList;

    @Bind(R.id.menu_lvmenu)
    ExpandableListView menuLvmenu;

    private ExpAdapter adapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multi_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", -1);
        info = getIntent().getStringExtra("info");
        setBack();
        setTitle(type == 1 ? "证书专业" : "注册所在地");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Both strings come from the same check states, so they describe the same
                // selection. result is empty when no child is checked. The names go back under
                // "result" and the ids under "id_result".
                String result = getZYZSString();
                String idstr = getZYZSIdString();
                if (SafeUtil.isStrSafe(result)) {
                    NToast.log(result);
                    Intent intent = new Intent();
                    intent.putExtra("result", result);
                    intent.putExtra("id_result", idstr);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    NToast.show("请先完善信息再保存哦~");
                }
            }
        });

        itemList = new ArrayList<>();
        // The spinner is dismissed in onFinished, and only once num has reached 0.
        showProgress();
        getData(0);
    }

    /**
     * 获取联动数据
     *
     * @param pid 0 获取第一级 其他为该项下面的子级
     */
    private void getData(final int pid) {
        // Each call's callbacks capture their own pid, so child responses may arrive in any order
        // and are matched back to their group by id.
        ApiManager.getCityAndJobLinkage(pid, 1, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                // For the first-level response this moves num from -1 to -2, a value that
                // getAllData overwrites straight after.
                num--;
                List<ChoiceBean.ListBean> listBeans = data.getData().getList();
                if (pid > 0) {
                    if (listBeans != null && listBeans.size() > 0) {
                        if (itemList != null && itemList.size() > 0) {
                            for (int i = 0; i < itemList.size(); i++) {
                                // Groups are matched by id. If two groups shared an id, both would
                                // receive the same list object.
                                if (itemList.get(i).getId() == pid) {
                                    // The response's ListBean list is stored as it is, so check
                                    // marks on children are set directly on those beans.
                                    itemList.get(i).setZySecBeanList(listBeans);
                                }
                            }
                        }
                    }
                } else {
                    // The list is cleared first, so the groups come only from this response.
                    itemList.clear();
                    if (listBeans != null && listBeans.size() > 0) {
                        for (int i = 0; i < listBeans.size(); i++) {
                            ZYBean zyBean = new ZYBean();
                            // The group's checked state is taken from the server here; refreshView
                            // may later set it true from info.
                            zyBean.setChecked(listBeans.get(i).isChecked());
                            zyBean.setName(listBeans.get(i).getName());
                            zyBean.setId(listBeans.get(i).getId());
                            itemList.add(zyBean);
                        }
                    }
                    // This runs before the num == 0 test below. With 3 groups, num becomes 3 and
                    // the test fails; the three child responses then take num to 2, 1 and 0, and
                    // refreshView runs on the third. With no groups, num becomes 0 and an empty
                    // list is shown at once.
                    getAllData();
                }
                // Refreshes once, after the last pending child response. A first-level response
                // reaches 0 here only when it has no groups, since num is negative before it and
                // then reset by getAllData.
                if (num == 0)
                    refreshView();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // A failed child request still counts down, so one failing group does not block
                // the refresh. That group keeps a null child list and shows no children.
                if (pid > 0) {
                    num--;
                    if (num == 0)
                        refreshView();
                } else {
                    // A first-level failure builds no adapter. Setting num to 0 lets onFinished
                    // dismiss the spinner.
                    num = 0;
                }
            }

            @Override
            public void onFinished() {
                // After the first-level success, num holds the group count here, so the spinner
                // stays until the child responses finish.
                if (num == 0) {
                    dismissProgress();
                }
            }
        });
    }

    /**
     * -1 until the first level arrives, then the number of child responses still outstanding.
     */
    private int num = -1;

    private void getAllData() {
        if (itemList.size() > 0) {
            // num is set to the full count before any child request starts, so each response
            // counts down from the total.
            num = itemList.size();
            for (int i = 0; i < itemList.size(); i++) {
                getData(itemList.get(i).getId());
            }
        } else {
            num = 0;
        }
    }

    /**
     * 处理数据刷新界面
     */
    private void refreshView() {
        // The info string is parsed into child ids. For example, "3-11,12+5-20" splits into
        // "3-11,12" and "5-20" and yields 11, 12 and 20, while the group ids 3 and 5 are ignored.
        // Each segment needs a '-' followed by comma-separated integers, or the index or parseInt
        // step throws.
        if (SafeUtil.isStrSafe(info)) {
            List<Integer> stringList = new ArrayList<>();
            // The '+' is escaped because split takes a regular expression.
            String[] strings = info.split("\\+");
            for (int i = 0; i < strings.length; i++) {
                String[] strings1 = strings[i].split("-");
                String[] strings2 = strings1[1].split(",");
                for (int i1 = 0; i1 < strings2.length; i1++) {
                    stringList.add(Integer.parseInt(strings2[i1]));
                }
            }
            // Children are matched by id alone across all groups, so an id in info checks every
            // child carrying that id in any group.
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getZySecBeanList() != null && itemList.get(i).getZySecBeanList().size() > 0) {
                    for (int i2 = 0; i2 < itemList.get(i).getZySecBeanList().size(); i2++) {
                        int id = itemList.get(i).getZySecBeanList().get(i2).getId();
                        for (int i3 = 0; i3 < stringList.size(); i3++) {
                            // The Integer is unboxed against the int id, so the comparison is by
                            // value.
                            if (stringList.get(i3) == id) {
                                itemList.get(i).getZySecBeanList().get(i2).setChecked(true);
                            }
                        }
                    }
                }
            }
            // A group with every child checked is marked checked. The local num here shadows the
            // request counter.
            for (int i = 0; i < itemList.size(); i++) {
                int num = 0;
                if (itemList.get(i).getZySecBeanList() != null && itemList.get(i).getZySecBeanList().size() > 0) {
                    for (int i1 = 0; i1 < itemList.get(i).getZySecBeanList().size(); i1++) {
                        if (itemList.get(i).getZySecBeanList().get(i1).isChecked())
                            num++;
                    }
                }
                // A non-empty-but-zero-length child list also passes (0 == 0), while a null list
                // never does.
                if (itemList.get(i).getZySecBeanList() != null && num == itemList.get(i).getZySecBeanList().size())
                    itemList.get(i).setChecked(true);
            }
        }

        // The adapter is built only here, after all child responses. Group row clicks expand or
        // collapse the list; child clicks need no action at this level.
        adapter = new ExpAdapter();
        menuLvmenu.setAdapter(adapter);
        adapter.setOnCheckClickListener(new MultiSelectActivity.mOnCheckClickListener() {
            @Override
            public void OnGroudClickListener(int groupPosition, boolean checked) {
                if (checked) {
                    menuLvmenu.expandGroup(groupPosition);
                } else {
                    menuLvmenu.collapseGroup(groupPosition);
                }
            }

            @Override
            public void OnChildClickListener(int groupPosition, int childPosition, boolean checked) {

            }
        });

        adapter.setDatas();
    }


    /**
     * Reads itemList directly instead of holding its own copy. Every change is made on the ZYBean
     * and ListBean objects, followed by notifyDataSetChanged.
     */
    class ExpAdapter extends BaseExpandableListAdapter {

        /**
         * Must be set before any row is clicked, because the click handlers call it without a null
         * check.
         */
        private MultiSelectActivity.mOnCheckClickListener mOnCheckClickListener;

        public void setOnCheckClickListener(MultiSelectActivity.mOnCheckClickListener onCheckClickListener) {
            mOnCheckClickListener = onCheckClickListener;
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
            // A null child list, left when the child request failed or returned nothing, gives
            // zero children.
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
            // Ids are positions, which is why hasStableIds reports false.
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
            // Views are reused, but the listeners are reassigned on every call, so each captures
            // the position it currently shows.
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiAddressSelectActivity.this).inflate(R.layout.item_extendable_listview_partent, parent, false);
            }

            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            CheckBox cb_box = (CheckBox) convertView.findViewById(R.id.cb_box);
            ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            cb_box.setChecked(itemList.get(groupPosition).isChecked());
            // The arrow follows the group's own clicked flag rather than the isExpanded argument.
            iv_arrow.setImageResource(itemList.get(groupPosition).isClicked() ? R.mipmap.icon_dynamic_xiala : R.mipmap.icon_next_gray_arrow);
            cb_box.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {

                    // Toggling the group copies its new state to every child, so checking a group
                    // selects all its children and unchecking clears them.
                    itemList.get(groupPosition).setChecked(!itemList.get(groupPosition).isChecked());
                    if (itemList.get(groupPosition).getZySecBeanList() != null && itemList.get(groupPosition).getZySecBeanList().size() > 0) {
                        for (int i = 0; i < itemList.get(groupPosition).getZySecBeanList().size(); i++) {
                            itemList.get(groupPosition).getZySecBeanList().get(i).setChecked(itemList.get(groupPosition).isChecked());
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            tv_name.setText(itemList.get(groupPosition).getName());
            convertView.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // Flips the clicked flag and passes it on; the listener expands the group when
                    // the flag is true and collapses it otherwise.
                    itemList.get(groupPosition).setClicked(!itemList.get(groupPosition).isClicked());
                    mOnCheckClickListener.OnGroudClickListener(groupPosition, itemList.get(groupPosition).isClicked());
                }
            });

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiAddressSelectActivity.this).inflate(R.layout.item_extendable_listview_chlid, parent, false);
            }

            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            CheckBox cb_box = (CheckBox) convertView.findViewById(R.id.cb_box);

            cb_box.setChecked(itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());

            tv_name.setText(itemList.get(groupPosition).getZySecBeanList().get(childPosition).getName());

            // A row click and a checkbox click do the same work: toggle the child, then set the
            // group checked only if all its children are checked. For example, in a group of 3
            // with 2 checked, checking the third gives 3 == 3 and checks the group; unchecking any
            // child then gives 2 and clears it.
            convertView.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    itemList.get(groupPosition).getZySecBeanList().get(childPosition).setChecked(!itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());
                    int num = 0;
                    for (int i = 0; i < itemList.get(groupPosition).getZySecBeanList().size(); i++) {
                        if (itemList.get(groupPosition).getZySecBeanList().get(i).isChecked())
                            num++;
                    }
                    if (num == itemList.get(groupPosition).getZySecBeanList().size())
                        itemList.get(groupPosition).setChecked(true);
                    else
                        itemList.get(groupPosition).setChecked(false);
                    notifyDataSetChanged();
                    mOnCheckClickListener.OnChildClickListener(groupPosition, childPosition, itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());
                }
            });
            // Repeats the row handler so that a tap landing on the box itself has the same effect.
            cb_box.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {

                    itemList.get(groupPosition).getZySecBeanList().get(childPosition).setChecked(!itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());
                    int num = 0;
                    for (int i = 0; i < itemList.get(groupPosition).getZySecBeanList().size(); i++) {
                        if (itemList.get(groupPosition).getZySecBeanList().get(i).isChecked())
                            num++;
                    }
                    if (num == itemList.get(groupPosition).getZySecBeanList().size())
                        itemList.get(groupPosition).setChecked(true);
                    else
                        itemList.get(groupPosition).setChecked(false);
                    notifyDataSetChanged();
                    mOnCheckClickListener.OnChildClickListener(groupPosition, childPosition, itemList.get(groupPosition).getZySecBeanList().get(childPosition).isChecked());
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * The group callback receives the group's clicked flag, and the child callback receives the
     * child's new checked state.
     */
    public interface mOnCheckClickListener {
        void OnGroudClickListener(int groupPosition, boolean clicked);

        void OnChildClickListener(int groupPosition, int childPosition, boolean checked);
    }

    /**
     * Builds the name string. For example, group "A" with "x" and "y" checked and group "B" with
     * "z" checked gives "A-x,y+B-z". Groups with no checked child are left out, and the result is
     * empty when nothing is checked.
     */
    private String getZYZSString() {
        StringBuffer stringBuffer = new StringBuffer();
        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                StringBuffer stringBuffer1 = new StringBuffer();
                if (itemList.get(i).getZySecBeanList() != null && itemList.get(i).getZySecBeanList().size() > 0) {
                    for (int i1 = 0; i1 < itemList.get(i).getZySecBeanList().size(); i1++) {
                        if (itemList.get(i).getZySecBeanList().get(i1).isChecked()) {
                            stringBuffer1.append(itemList.get(i).getZySecBeanList().get(i1).getName() + ",");
                        }
                    }
                    if (stringBuffer1.length() > 0) {
                        // The group name is prefixed and the trailing comma dropped, leaving
                        // "A-x,y".
                        stringBuffer1.insert(0, itemList.get(i).getName() + "-");
                        stringBuffer1.replace(stringBuffer1.length() - 1, stringBuffer1.length(), "");
                        stringBuffer.append(stringBuffer1 + "+");
                    }
                }
            }
        }
        // Drops the final '+' that follows the last group.
        if (stringBuffer.length() > 0) {
            stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "");
        }

        return stringBuffer.toString();
    }

    /**
     * Same shape as getZYZSString but with ids, for example "3-11,12+5-20", which is the format
     * refreshView parses from info.
     */
    private String getZYZSIdString() {
        StringBuffer stringBuffer = new StringBuffer();
        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                StringBuffer stringBuffer1 = new StringBuffer();
                if (itemList.get(i).getZySecBeanList() != null && itemList.get(i).getZySecBeanList().size() > 0) {
                    for (int i1 = 0; i1 < itemList.get(i).getZySecBeanList().size(); i1++) {
                        if (itemList.get(i).getZySecBeanList().get(i1).isChecked()) {
                            stringBuffer1.append(itemList.get(i).getZySecBeanList().get(i1).getId() + ",");
                        }
                    }
                    if (stringBuffer1.length() > 0) {
                        stringBuffer1.insert(0, itemList.get(i).getId() + "-");
                        stringBuffer1.replace(stringBuffer1.length() - 1, stringBuffer1.length(), "");
                        stringBuffer.append(stringBuffer1 + "+");
                    }
                }
            }
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "");
        }

        return stringBuffer.toString();
    }

    /**
     * One first-level group. isChecked drives its checkbox, isClicked drives its arrow and
     * expansion, and zySecBeanList holds its children, or null until they load.
     */
    class ZYBean {
        private boolean isChecked;
        private int id;
        private String name;
        private boolean isClicked;
        private List<ChoiceBean.ListBean> zySecBeanList;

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

        public List<ChoiceBean.ListBean> getZySecBeanList() {
            return zySecBeanList;
        }

        public void setZySecBeanList(List<ChoiceBean.ListBean> zySecBeanList) {
            this.zySecBeanList = zySecBeanList;
        }
    }

}
