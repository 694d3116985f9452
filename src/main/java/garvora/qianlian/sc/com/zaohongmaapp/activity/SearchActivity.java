/*
 * Screen that takes a search term, keeps up to ten recent terms in the SearchHistoryBean table of
 * the application's DAO session, and forwards the term to a result screen chosen by the "type"
 * intent extra. initView turns the title bar into a search bar and sets the right button to either
 * close the screen or submit the typed text. initAdapter then builds a list with one header row,
 * one row per stored term, and a footer row that clears the history. getHistory rereads the table
 * newest first and refills all three row groups. saveHistory stores new terms, evicting the oldest
 * when ten are kept, before it navigates. Every path that navigates also calls finish.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.ZaoHongMaApplication;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SearchHistoryBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.db.SearchHistoryBeanDao;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Search mode taken from the "type" extra. The values 4 to 9 each pick a specific result
     * screen. Any other value, including the -1 default when the extra is absent, goes to the
     * position result screen along with that value.
     */
    private int type;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the required show_view, recycle and
        // refresh_layout views cannot be found.
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        type=getIntent().getIntExtra("type",-1);
        setBack();
        // Hides the title and back arrow and shows the search box with a white right-hand button,
        // so the title bar acts as a search bar.
        tv_title.setVisibility(View.GONE);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setVisibility(View.GONE);
        tv_serach.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setText("取消");
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The TextWatcher below keeps this label in sync, so it reads 取消 until
                // SafeUtil.isStrSafe accepts the box contents and 搜索 after that; only the second
                // state submits.
                if (tv_right.getText().equals("取消")){

                    finish();
                }else {
                    saveHistory(tv_serach.getText().toString());
                }
            }
        });

        tv_serach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluated after every edit, so the button's action matches the current text
                // at the moment it is tapped.
                if (SafeUtil.isStrSafe(tv_serach.getText().toString())){
                    tv_right.setText("搜索");
                }else {
                    tv_right.setText("取消");
                }

            }
        });
        // Focus is requested before the input method is toggled, so the keyboard that opens types
        // into the search box.
        tv_serach.setFocusable(true);
        tv_serach.setFocusableInTouchMode(true);
        tv_serach.requestFocus();
        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Pull-down refresh stays enabled but loading more is switched off, so the load-more
        // listener below does not fire while this setting holds.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloading history is a local query that completes before it returns, so the
                // refresh can be finished right afterwards.
                getHistory();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getHistory();

                refreshLayout.finishLoadMore();
            }
        });

        initAdapter();
    }

    /**
     * Three delegates share one adapter: a single header placeholder, the stored terms, and a
     * single footer placeholder. The header and footer each hold one empty string only while
     * history exists.
     */
    private CreateHolderDelegate<String> headDel;
    private CreateHolderDelegate<SearchHistoryBean> itemDel;
    private CreateHolderDelegate<String> footDel;
    private BaseAdapter baseAdapter;

    private void initAdapter() {
        headDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_search_history_head;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                // The header row is a static layout with nothing to bind.
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String bean) {

                    }
                };
            }
        };
        itemDel = new CreateHolderDelegate<SearchHistoryBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_search_history;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<SearchHistoryBean>(itemView) {
                    @Override
                    protected void bindView(final SearchHistoryBean bean) {
                        TextView tv_text = itemView.findViewById(R.id.tv_text);
                        // The "" + concatenation turns a null search text into the string "null"
                        // instead of throwing.
                        tv_text.setText(""+bean.getSearch_text());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Tapping a stored term uses the same type routing as saveHistory
                                // but writes nothing to the table, so the term keeps its place in
                                // the history.
                                if (type==4){
                                    IntentManager.startTuiJianPositionActivity(SearchActivity.this,bean.getSearch_text(),getIntent().getIntExtra("resume_id",-1));


                                }else if (type==5){
                                    IntentManager.startTuiJianPersonalActivity(SearchActivity.this,bean.getSearch_text(),getIntent().getIntExtra("position_id",-1));

                                }else if (type==6){
                                    IntentManager.startSearchPersonalDynamicActitivty(SearchActivity.this,bean.getSearch_text(),0);


                                }else if (type==7){
                                    IntentManager.startSearchPersonalDynamicActitivty(SearchActivity.this,bean.getSearch_text(),1);


                                }else if (type==8){
                                    IntentManager.startSearchPersonalDynamicActitivty(SearchActivity.this,bean.getSearch_text(),2);


                                }else if (type==9){
                                    IntentManager.startSearchJZActitivty(SearchActivity.this,bean.getSearch_text());


                                }else {
                                    IntentManager.startSearchPositionResultActivity(SearchActivity.this,bean.getSearch_text(),type);

                                }
                                // Closes the search screen once the result screen has been
                                // started.
                                finish();


                            }
                        });
                    }
                };
            }
        };
        footDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_search_history_foot;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String bean) {
                        // The whole footer row opens a confirmation dialog, and only its confirm
                        // button clears the history.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                showDialog("", "确定", "确定要清空搜索历史吗？", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        ((ZaoHongMaApplication) getApplication()).getDaoSession().getSearchHistoryBeanDao().deleteAll();
                                        // After the table is emptied, all three delegates are
                                        // cleared so the header and footer disappear along with
                                        // the items. getHistory cannot do this itself because it
                                        // changes nothing when the query returns no rows.
                                        headDel.clearAll();
                                        itemDel.clearAll();
                                        footDel.clearAll();
                                        baseAdapter.notifyDataSetChanged();
                                        askDialog.dismiss();

                                    }
                                });

                            }
                        });
                    }
                };
            }
        };
        // The delegates are injected before the adapter is attached, and getHistory runs last so
        // the first fill finds them already registered.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(footDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

        getHistory();
    }

    private void getHistory() {
        // Sorted by Id descending. saveHistory treats the lowest Id as the oldest, so this order
        // shows the newest terms first.
        List<SearchHistoryBean> list = ((ZaoHongMaApplication) getApplication()).getDaoSession().getSearchHistoryBeanDao().queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.Id).list();
        // With no rows nothing is changed, so any rows already shown stay until they are cleared
        // explicitly, as the footer dialog does.
        if (list != null && list.size() > 0) {
            headDel.cleanAfterAddData("");
            itemDel.cleanAfterAddAllData(list);
            footDel.cleanAfterAddData("");

            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records text as a new history term if it is not stored yet, keeping at most ten. It then
     * opens the result screen for the current type and finishes. A term that is already stored is
     * neither moved nor re-inserted.
     */
    private void saveHistory(String text) {
        List<SearchHistoryBean> list = ((ZaoHongMaApplication) getApplication()).getDaoSession().getSearchHistoryBeanDao().queryBuilder().orderAsc(SearchHistoryBeanDao.Properties.Id).list();
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        searchHistoryBean.setSearch_text(text);
        if (list != null && list.size() > 0) {
            // num counts the stored terms that differ from text, so it equals the list size only
            // when text is new. For example, stored ["a", "b"] with text "b" gives num 1, not 2,
            // and "b" is not saved again.
            int num=0;
            for (int i=0;i<list.size();i++){
                if (!list.get(i).getSearch_text().equals(text)){
                    num++;
                }
            }
            if (num==list.size()){
                // Below ten rows the term is simply inserted. At ten the oldest row is replaced,
                // so the table stays at ten: with ten stored terms plus a new one, the lowest Id
                // is deleted and the new row is inserted.
                if (list.size()<10){
                    ((ZaoHongMaApplication) getApplication()).getDaoSession().getSearchHistoryBeanDao().insert(searchHistoryBean);

                }else {
                    // history is full: drop the oldest entry before adding the new one
                    SearchHistoryBean oldest = list.remove(0);
                    // Adding to the local list only mirrors the change; the table itself is
                    // updated by the delete and insert that follow.
                    list.add(searchHistoryBean);
                    ((ZaoHongMaApplication) getApplication()).getDaoSession().getSearchHistoryBeanDao().delete(oldest);
                    ((ZaoHongMaApplication) getApplication()).getDaoSession().getSearchHistoryBeanDao().insert(searchHistoryBean);


                }
                // Reloads the list before leaving, even though finish below closes the screen
                // right after navigation.
                getHistory();
                // Same routing as the item click handler. 4 and 5 pass an id extra (-1 if absent),
                // 6 to 8 map to modes 0, 1 and 2, 9 opens the JZ search, and any other value
                // passes type on.
                if (type==4){
                    IntentManager.startTuiJianPositionActivity(this,text,getIntent().getIntExtra("resume_id",-1));

                }else if (type==5){
                    IntentManager.startTuiJianPersonalActivity(this,text,getIntent().getIntExtra("position_id",-1));

                }else if (type==6){
                    IntentManager.startSearchPersonalDynamicActitivty(this,text,0);

                }else if (type==7){
                    IntentManager.startSearchPersonalDynamicActitivty(this,text,1);

                }else if (type==8){
                    IntentManager.startSearchPersonalDynamicActitivty(this,text,2);

                }else if (type==9){
                    IntentManager.startSearchJZActitivty(this,text);

                }else {
                    IntentManager.startSearchPositionResultActivity(this,text,type);

                }
                finish();
            }else {
                // The term is already stored, so nothing is written and only navigation happens.
                if (type==4){
                    IntentManager.startTuiJianPositionActivity(this,text,getIntent().getIntExtra("resume_id",-1));

                }else if (type==5){
                    IntentManager.startTuiJianPersonalActivity(this,text,getIntent().getIntExtra("position_id",-1));

                }else if (type==6){
                    IntentManager.startSearchPersonalDynamicActitivty(this,text,0);


                }else if (type==7){
                    IntentManager.startSearchPersonalDynamicActitivty(this,text,1);

                }else if (type==8){
                    IntentManager.startSearchPersonalDynamicActitivty(this,text,2);

                }else if (type==9){
                    IntentManager.startSearchJZActitivty(this,text);

                }else {
                    IntentManager.startSearchPositionResultActivity(this,text,type);

                }
                finish();

            }

        } else {
            ((ZaoHongMaApplication) getApplication()).getDaoSession().getSearchHistoryBeanDao().insert(searchHistoryBean);
            // Empty table: the first term is inserted without any duplicate or size check.
            getHistory();
            if (type==4){
                IntentManager.startTuiJianPositionActivity(this,text,getIntent().getIntExtra("resume_id",-1));

            }else if (type==5){
                IntentManager.startTuiJianPersonalActivity(this,text,getIntent().getIntExtra("position_id",-1));

            }else if (type==6){
                IntentManager.startSearchPersonalDynamicActitivty(this,text,0);

            }else if (type==7){
                IntentManager.startSearchPersonalDynamicActitivty(this,text,1);

            }else if (type==8){
                IntentManager.startSearchPersonalDynamicActitivty(this,text,2);

            }else if (type==9){
                IntentManager.startSearchJZActitivty(this,text);

            }else {
                IntentManager.startSearchPositionResultActivity(this,text,type);

            }
            finish();



        }
    }

}
