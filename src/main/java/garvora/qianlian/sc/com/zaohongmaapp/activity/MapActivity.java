/*
 * Puts one marker with a custom icon at the coordinates passed in the intent, opens its info
 * window with the name and moves the camera there at zoom 16. Every lifecycle event the MapView
 * needs is passed through to it.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;

/**
 * Shows a place on the map: extras "latitude" and "longitude" (numeric strings) and "name".
 */
public class MapActivity extends BaseActivity {

    @Bind(R.id.map_view)
    MapView mMapView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map);
        // The MapView lifecycle is forwarded from here and the overrides below.
        ButterKnife.bind(this);
        // The MapView must get onCreate with the saved state before initView calls getMap, which
        // is why the views are bound early above, ahead of BaseActivity's own bind.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("位置");
        String name = getIntent().getStringExtra("name");
        // Double.parseDouble throws on a missing or non-numeric extra, so callers must pass both
        // values as numeric strings such as "30.67".
        LatLng latLng = new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude")),
                Double.parseDouble(getIntent().getStringExtra("longitude")));
        AMap aMap = mMapView.getMap();
        // The info window is opened at once, so the name shows without a tap on the marker.
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(name)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_sit))))
                .showInfoWindow();
        // moveCamera jumps straight to the position without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override calls super first and then passes the same event to the MapView.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
