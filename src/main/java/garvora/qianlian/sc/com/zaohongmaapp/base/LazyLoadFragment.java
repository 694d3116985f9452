package garvora.qianlian.sc.com.zaohongmaapp.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * Base of the app's fragments. onCreateView inflates initLayoutRes, binds the @Bind views, then
 * calls initData and initView. loadData runs once the view exists and the fragment is visible (a
 * pager page when it is selected, any other fragment on its first resume); when isNeedReload is
 * true it runs again each time the page is shown.
 */
public abstract class LazyLoadFragment extends Fragment {

    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract int initLayoutRes();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void loadData();

    protected boolean isNeedReload() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayoutRes(), container, false);
        // A page sits under its screen's own title bar, so a layout shared with screens shows none.
        View titleBar = view.findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        ButterKnife.bind(this, view);
        initData();
        initView();
        isViewCreated = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated && (!isLoaded || isNeedReload())) {
            load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isLoaded) {
            load();
        }
    }

    private void load() {
        isLoaded = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view needs its data again.
        isViewCreated = false;
        isLoaded = false;
    }
}
