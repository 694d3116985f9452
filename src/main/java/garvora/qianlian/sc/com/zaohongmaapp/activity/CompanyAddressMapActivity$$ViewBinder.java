/*
 * Connects CompanyAddressMapActivity's view fields to its layout. bind looks up the map view and
 * the result list by resource id, each lookup required to succeed, and casts each view into the
 * matching field. unbind sets both fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CompanyAddressMapActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyAddressMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
  }

  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.recycle = null;
  }
}
