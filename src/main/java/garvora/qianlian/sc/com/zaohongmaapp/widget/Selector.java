/*
 * Builds a multi-level picker view, with a row of tabs above a list. Choosing a list item records
 * it for the current level, moves one level deeper and asks the DataProvider for that level's
 * items by the chosen item's id. The provider answers through send, which stores the list and
 * redraws. levels and selected are both indexed by level and are trimmed back to current as the
 * user moves, and current is the only position show reads. setDataProvider must run before any
 * item is chosen, because choose calls the provider it stored.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.callback.DataProvider;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ISelectAble;
import garvora.qianlian.sc.com.zaohongmaapp.callback.SelectedListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

/**
 * A multi-level picker (deep levels, such as province then city). Each level's items come from
 * the DataProvider with the id chosen one level up (0 for the first level); choosing an item on
 * the last level hands all chosen items to the SelectedListener. The tabs on top go back a level.
 */
public class Selector implements DataProvider.DataReceiver {
    /**
     * Number of levels; a choice made on level deep - 1 ends the pick instead of going deeper.
     */
    private final int deep;
    private final LinearLayout view;
    private final LinearLayout tabs;
    private final ArrayAdapter<String> adapter;
    /**
     * Item lists by level index. Lists below current stay, so a tab can go back without a new
     * request.
     */
    private final List<List<ISelectAble>> levels = new ArrayList<List<ISelectAble>>();
    /**
     * The chosen item for each level. After a tab goes back it may be longer than current, until
     * the next choice trims it.
     */
    private final ArrayList<ISelectAble> selected = new ArrayList<ISelectAble>();
    private DataProvider dataProvider;
    private SelectedListener selectedListener;
    private int current;

    public Selector(Context context, int deep) {
        this.deep = deep;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        tabs = new LinearLayout(context);
        int pad = ScreenUtil.dp2px(context, 12);
        tabs.setPadding(pad, pad, pad, pad);
        view.addView(tabs);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions match levels.get(current) because show adds the names in that list's
                // order. While a level is loading the adapter is empty, so no click reaches here.
                choose(levels.get(current).get(position));
            }
        });
        // Height 0 with weight 1 gives the list all the height left under the tabs.
        view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public View getView() {
        return view;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        current = 0;
        // Level 0 is requested with parent id 0. If the provider answers at once, send runs before
        // this returns.
        dataProvider.provideData(0, 0, this);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * The items of the current level.
     */
    @Override
    public void send(List<ISelectAble> data) {
        // Drops any list at index current or above, so the new list lands at index current.
        trimLevels();
        levels.add(data == null ? new ArrayList<ISelectAble>() : data);
        show();
    }

    private void choose(ISelectAble item) {
        // Trims choices made at this level or deeper, so after the add selected holds exactly
        // current + 1 items.
        while (selected.size() > current) {
            selected.remove(selected.size() - 1);
        }
        selected.add(item);
        // With deep 3, a choice on level 0 or 1 goes deeper, and a choice on level 2 fires the
        // listener.
        if (current + 1 < deep) {
            current++;
            trimLevels();
            // show runs before the request, so the old deeper list clears and a new prompt tab
            // appears while the next level loads.
            show();
            dataProvider.provideData(current, item.getId(), this);
        } else if (selectedListener != null) {
            // Passes a copy, so later choices do not change the list the listener holds.
            selectedListener.onAddressSelected(new ArrayList<ISelectAble>(selected));
        }
    }

    private void trimLevels() {
        while (levels.size() > current) {
            levels.remove(levels.size() - 1);
        }
    }

    private void show() {
        adapter.clear();
        if (current < levels.size()) {
            for (ISelectAble item : levels.get(current)) {
                adapter.add(item.getName());
            }
        }
        tabs.removeAllViews();
        // One tab per level up to current. Earlier tabs carry their chosen name and the current
        // tab carries the prompt; deeper tabs disappear.
        for (int i = 0; i <= current; i++) {
            TextView tab = new TextView(view.getContext());
            tab.setText(i < selected.size() && i < current ? selected.get(i).getName() : "请选择");
            tab.setTextColor(i == current ? Color.BLUE : Color.DKGRAY);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 0, ScreenUtil.dp2px(view.getContext(), 16), 0);
            final int level = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only earlier tabs act. current becomes that level and its kept list shows
                    // again, with no request to the provider.
                    if (level < current) {
                        current = level;
                        show();
                    }
                }
            });
            tabs.addView(tab);
        }
    }
}
