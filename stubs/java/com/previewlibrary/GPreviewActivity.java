// Stand-in for the previewlibrary (not its code): a small working replacement with the members this app calls.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;

/** The preview screen: the images in a ViewPager, one fragment each, with a "2/9" indicator. */
public class GPreviewActivity extends FragmentActivity {
    private ArrayList<IThumbViewInfo> data;
    private Class<? extends BasePhotoFragment> fragmentClass;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        if (data == null) {
            data = new ArrayList<>();
        }
        fragmentClass = (Class<? extends BasePhotoFragment>) getIntent().getSerializableExtra(GPreviewBuilder.KEY_FRAGMENT);
        if (fragmentClass == null) {
            fragmentClass = BasePhotoFragment.class;
        }
        boolean numbered = getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE) == GPreviewBuilder.IndicatorType.Number;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (32 * getResources().getDisplayMetrics().density);
        indicator.setVisibility(numbered && data.size() > 1 ? View.VISIBLE : View.GONE);
        root.addView(indicator, lp);
        setContentView(root);

        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return BasePhotoFragment.getInstance(fragmentClass, data.get(position));
            }

            @Override
            public int getCount() {
                return data.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + data.size());
            }
        });
        int index = getIntent().getIntExtra(GPreviewBuilder.KEY_INDEX, 0);
        indicator.setText((index + 1) + "/" + data.size());
        // The stub shows the chosen page at once, whereas the library zooms the image in from its
        // thumbnail's bounds.
        pager.setCurrentItem(index, false);
    }

    /** Closes the preview. */
    public void transformOut() {
        // The stub closes at once, whereas the library first shrinks the current image back to its
        // thumbnail's bounds.
        finish();
        overridePendingTransition(0, 0);
    }
}
