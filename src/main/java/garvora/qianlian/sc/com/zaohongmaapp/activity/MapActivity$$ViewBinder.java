/*
 * Wires the map_view widget onto mMapView at bind time; binding fails if the layout lacks it, and
 * unbind clears the field.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * Binds mMapView from the layout; unbind drops the reference.
 */
public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        target.mMapView = (MapView) finder.castView(view, R.id.map_view, "field 'mMapView'");
    }

    @Override
    public void unbind(T target) {
        target.mMapView = null;
    }
}
