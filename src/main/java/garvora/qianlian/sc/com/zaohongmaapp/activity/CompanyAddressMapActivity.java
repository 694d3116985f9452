/*
 * Lets the user pick an address on an AMap map and hand it back to the calling screen with its
 * coordinates. A starting point may come in as intent extras and is drawn as a marker; after that,
 * the fields latitude, longitude and site_str are overwritten by a one-shot location fix once
 * coarse-location permission is granted, or by a tap on a search suggestion. Typing in the title
 * bar's search field sends an input-tips query whose results fill the RecyclerView, which takes
 * the map's place on screen while the field holds text. The location callback sends a tips query
 * too, built from the city, district and street, so nearby places appear in the same list. The
 * save button returns the search text with the current coordinates, and the map view is driven
 * through the activity's lifecycle callbacks.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

public class CompanyAddressMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener , Inputtips.InputtipsListener {

    /**
     * The current selection, kept as strings. The save button returns latitude and longitude
     * unchanged, while makeMap parses them with Double.parseDouble, so both must hold decimal
     * numbers whenever makeMap runs.
     */
    private String latitude,longitude,site_str;
    @Bind(R.id.map_view)
    MapView mMapView;
    private AMap aMap;//  地图
    private GeocodeSearch geocoderSearch;
    private String addressName;
    /**
     * Stays null until the location permission is granted, which is why onDestroy checks it before
     * stopping the client.
     */
    public AMapLocationClient mlocationClient;

    private BaseAdapter baseAdapter;

    private CreateHolderDelegate<HashMap<String ,String>> itemDel;
    @Bind(R.id.recycle)
    RecyclerView recycle;

    /**
     * Starts empty and is only used as the adapter's first data set; later search results are
     * passed in as new lists.
     */
    private List<HashMap<String ,String >> itemList;
    /**
     * Set once the location client has been built, so a repeated permission success only restarts
     * location and does not create a second client.
     */
    private boolean isInitAmap;
    public AMapLocationClientOption mLocationOption = null;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_address_map);
        ButterKnife.bind(this);

        // The map view gets onCreate before getMap is called, so the map exists when it is
        // fetched.
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        if (aMap == null) {
            aMap = mMapView.getMap();
            // Zoom is set only here; makeMap later moves only the camera center, so the 12.5 level
            // stays until the user changes it.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12.5f));
        }

        latitude =getIntent().getStringExtra("latitude") ;
        longitude =getIntent().getStringExtra("longitude") ;
         site_str =getIntent().getStringExtra("address") ;

        itemList = new ArrayList<HashMap<String , String>>();
        // A marker is drawn only when all three extras pass SafeUtil.isStrSafe; a caller that
        // sends coordinates but no address gets no marker.
        if (SafeUtil.isStrSafe(latitude)&&SafeUtil.isStrSafe(longitude)&&SafeUtil.isStrSafe(site_str)){
            makeMap();
        }
    }

    @Override
    protected void initView() {
        setBack();
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        tv_right.setVisibility(View.VISIBLE);
        tv_serach.setVisibility(View.VISIBLE);
        tv_serach.setHint("输入搜索位置");

        // Saving requires text in the search field. The returned "text" extra is that field's
        // content, which a suggestion tap fills with the tip name, not site_str.
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (SafeUtil.isStrSafe(tv_serach.getText().toString())){
                    Intent intent = new Intent();
                    intent.putExtra("text" ,tv_serach.getText().toString());
                    intent.putExtra("latitude" ,latitude);
                    intent.putExtra("longitude" ,longitude);
                    setResult(RESULT_OK , intent);
                    finish();
                }else {
                    NToast.show("请先填写相关信息~");
                }
            }
        });
        // The adapter and delegate are built before the text watcher and the permission request.
        // Both of those start tips queries, and onGetInputtips needs itemDel and baseAdapter to
        // exist.
        initAdapter();
        setEdSerach(true);
        getPermission();
    }

    /**
     *      制造地图标记    根据longitude  latitude  坐标
     */
    private void makeMap(){
        // Clearing first keeps one marker on the map; each new selection replaces the previous
        // one.
        aMap.clear();
        // For example, latitude "30.66" and longitude "104.06" become LatLng(30.66, 104.06). A
        // non-numeric string would throw here.
        LatLng latLng =new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.title(site_str);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.icon_map_sit)));
        Marker marker =aMap.addMarker(markerOption);
        // The info window shows site_str, set as the marker title, as soon as the marker is
        // placed.
        marker.showInfoWindow();
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @Override
     protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The client exists only if permission was granted, so it is stopped and released only in
        // that case.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }
    /**
     * Each lifecycle callback here is forwarded to mMapView so the map resumes, pauses and saves
     * its state along with the activity.
     */
    @Override
     protected void onResume() {
        super.onResume();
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
    /**
     *      地理编码搜索初始化
     */
    private void initMap() {

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);


    }

    /**
     *       初始化搜索结果列表
     */
    private void initAdapter(){
        itemDel = new CreateHolderDelegate<HashMap<String ,String >>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_address;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HashMap<String ,String >>(itemView) {
                    @Override
                    protected void bindView(final HashMap<String ,String > map) {
                        TextView tvName =(TextView) itemView.findViewById(R.id.search_item_title);
                        TextView tvAddress =(TextView) itemView.findViewById(R.id.search_item_text);
                        tvName.setText(map.get("name"));
                        tvAddress.setText(map.get("address"));
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                latitude = map.get("latitude");
                                longitude = map.get("longitude");
                                site_str = map.get("name");
                                // setText fires the text watcher right away, which sends a new
                                // tips query and shows the list. The visibility changes below must
                                // stay after this call, or the list would remain over the map.
                                tv_serach.setText(site_str);
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // peekDecorView can return null before the window has a decor
                                // view, so the keyboard is hidden only when one exists.
                                View view = getWindow().peekDecorView();
                                if (view != null) {
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                                recycle.setVisibility(View.GONE);
                                mMapView.setVisibility(View.VISIBLE);
                                // Redraws the marker from the latitude and longitude just copied
                                // from the row, which are the strings onGetInputtips built from
                                // the tip's point.
                                makeMap();
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // Hands the empty itemList to the delegate so the list starts with no rows.
        itemDel.cleanAfterAddAllData(itemList);
        baseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress();
                site_str =addressName;
                NToast.log("逆地理编码回调  得到的地址："+ addressName);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // Rows are built only when the result code equals 1000; any other code clears the list.
        // Either way notifyDataSetChanged redraws it.
        if (i == 1000) {
            List<HashMap<String,String>> searchList = new ArrayList<HashMap<String, String>>();
            for (int n = 0; n < list.size(); n++) {

                // Tips without a point are skipped, so a result with five tips, two of them
                // without points, gives three rows.
                if (list.get(n).getPoint() == null) continue;
                HashMap<String,String> hashMap =new HashMap<>();
                hashMap.put("name",list.get(n).getName());
                hashMap.put("address",list.get(n).getDistrict());
                // Coordinates are stored by string concatenation, so a latitude of 30.5 becomes
                // "30.5", which makeMap later parses back.
                hashMap.put("latitude",""+list.get(n).getPoint().getLatitude());
                hashMap.put("longitude",""+list.get(n).getPoint().getLongitude());

                searchList.add(hashMap);
            }
            itemDel.cleanAfterAddAllData(searchList);
        } else {
            itemDel.clearAll();
        }
        baseAdapter.notifyDataSetChanged();
    }
    /**
     * true attaches the shared watcher and false detaches it. Because it is the same instance, the
     * same object that was added gets removed.
     */
    private void setEdSerach(boolean b) {
        if (b) {
            tv_serach.addTextChangedListener(watcher);
        } else {
            tv_serach.removeTextChangedListener(watcher);
        }
    }
    private TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit, including edits that empty the field, and each edit sends its own
        // asynchronous tips request.
        @Override
        public void afterTextChanged(Editable s) {
            String newText = tv_serach.getText().toString().trim();
            // The city argument is empty while the city limit is set to true.
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(CompanyAddressMapActivity.this, inputquery);
            inputTips.setInputtipsListener(CompanyAddressMapActivity.this);
            inputTips.requestInputtipsAsyn();
            // Non-empty text shows the result list in place of the map; empty text brings the map
            // back.
            if (SafeUtil.isStrSafe(tv_serach.getText().toString())){
                mMapView.setVisibility(View.GONE);
                recycle.setVisibility(View.VISIBLE);
            }else {
                mMapView.setVisibility(View.VISIBLE);
                recycle.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Requests coarse location under REQUEST_LOCATION; the outcome arrives at permissionlistener2.
     */
    private void getPermission(){
        AndPermission.with(this)
                .requestCode(REQUEST_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(permissionlistener2)
                .start();
    }
    /**
     * This is an instance field, so it is set during construction, before getPermission or the
     * listener reads it.
     */
    private int REQUEST_LOCATION =104;

    private PermissionListener permissionlistener2 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == REQUEST_LOCATION) {
                // The client is built only on the first success; every success then resets the
                // coordinates and starts a new fix.
                if (!isInitAmap) {
                    initMapLocation();
                }
                // Until the fix arrives, both coordinates are "0", so saving at that point returns
                // "0" for each. Any coordinates passed in through the intent are lost here.
                longitude  ="0";
                latitude = "0";
                mlocationClient.startLocation();
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(CompanyAddressMapActivity.this, deniedPermissions)) {
                // 用自定义的提示语。
                AndPermission.defaultSettingDialog(CompanyAddressMapActivity.this, REQUEST_LOCATION)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * Builds the location client with a listener and a single-fix option, and must run before
     * startLocation is called on it.
     */
    private void initMapLocation(){
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 is treated as success. The coordinates and address become
                    // the selection, and a tips query joining city, district and street fills the
                    // list with nearby places.
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude =""+ aMapLocation.getLatitude();
                        longitude =""+ aMapLocation.getLongitude();
                        site_str = aMapLocation.getAddress();
                        // The three parts are joined with no separator. For example, city "A",
                        // district "B" and street "C" give the query "ABC".
                        InputtipsQuery inputquery =new InputtipsQuery(aMapLocation.getCity() + aMapLocation.getDistrict()+aMapLocation.getStreet(),"");
                        inputquery.setCityLimit(true);
                        Inputtips inputTips =new Inputtips(CompanyAddressMapActivity.this,inputquery);
                        inputTips.setInputtipsListener(CompanyAddressMapActivity.this);
                        inputTips.requestInputtipsAsyn();
                    }else {
                        NToast.log("location Error"+ aMapLocation.getErrorCode()+"----"+aMapLocation.getErrorInfo());
                        // Error code 4 gets its own network message; every other nonzero code
                        // shows the generic failure toast.
                        switch (aMapLocation.getErrorCode()) {
                            case 4:
                                NToast.show("小觅发现你的网络开小差了，快去找回来啊");
                                break;
                            default:
                                NToast.show("定位失败了");   //  其他定位失败   显示未知错误
                                break;
                        }
                    }
                }
            }
        });
        // The option is set to a single fix before it is applied to the client, and the flag is
        // set last, once setup is finished.
        mLocationOption.setOnceLocation(true);// 只定位一次
        mlocationClient.setLocationOption(mLocationOption);
        isInitAmap = true;
    }
}
