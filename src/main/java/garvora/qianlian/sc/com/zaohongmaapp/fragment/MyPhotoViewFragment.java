/*
 * Shows one photo inside the preview library's pager and adds two gestures to its image view: a
 * long press opens a bottom popup for the photo's URL, and a tap closes the preview with the host
 * activity's exit transition. The photo bean is read from the base fragment's view info once the
 * view exists.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.view.BasePhotoFragment;

import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ImgBottomToTopPop;

public class MyPhotoViewFragment extends BasePhotoFragment {

    private PhotourlBean photourlBean;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cast to PhotourlBean, so the preview must be started with beans of that type.
        photourlBean = (PhotourlBean) getBeanViewInfo();
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ImgBottomToTopPop(getContext(),photourlBean.getPhotourl()).setShowWithView(view);
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GPreviewActivity) getActivity()).transformOut();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
