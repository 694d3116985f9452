/*
 * Location picker screen that returns a latitude, longitude and place text to its caller. On start
 * it asks for coarse location permission; once granted, it takes one fix from the AMap location
 * client and sends city, district and street to an Inputtips query, whose results with coordinates
 * fill the RecyclerView. Each edit of edText starts a new Inputtips query and switches the right
 * button between 保存 and 取消. Tapping a row copies its coordinates and name into the shared
 * latitude, longitude and site_str fields. The 完成 button sends those fields back with RESULT_OK,
 * unless the label reads 取消, in which case it just closes.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

/**
 * The activity is itself the listener for GeocodeSearch and for each Inputtips request, so both
 * kinds of result arrive in the callbacks below.
 */
public class ChooseAddressActivity extends BaseActivity implements
        GeocodeSearch.OnGeocodeSearchListener,
        Inputtips.InputtipsListener {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ed_text)
    EditText edText;

    /**
     * Used only to seed the adapter with an empty list in initAdapter; later rows come from the
     * lists built in onGetInputtips.
     */
    private List<HashMap<String, String>> itemList;
    private CreateHolderDelegate<HashMap<String, String>> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * Kept as strings because they arrive as string extras and are sent back as string extras; a
     * location fix, a tapped row or the permission grant overwrites them.
     */
    private String latitude;
    private String longitude;
    private GeocodeSearch geocoderSearch;
    private AMap aMap;
    private String addressName;
    /**
     * Place text written by the intent, a location fix, a reverse geocode or a tapped row; on 完成
     * it is replaced by whatever edText holds.
     */
    private String site_str;
    /**
     * Guards initMapLocation so a second permission grant reuses the existing client instead of
     * building another one.
     */
    private boolean isInitAmap;
    /**
     * Label that decides what the right button does; it starts as 保存, so a tap before any typing
     * returns a result.
     */
    private String right = "保存";

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_address);
        initMap();
    }

    @Override
    protected void initView() {
        // If the caller passed no extras these stay null until the permission grant, a fix or a
        // tapped row sets them.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        site_str = getIntent().getStringExtra("site_str");


        itemList = new ArrayList<>();

        setTitle("所在位置");
        setBack();
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setText("完成");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // 取消 is set when SafeUtil.isStrSafe rejects the input text, and then no result is
                // set; otherwise the typed text, not the last tapped name, becomes site_str.
                if (!right.equals("取消")) {

                    site_str = edText.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("site_str", site_str);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    finish();
                }
            }
        });

        // The list neither refreshes nor pages; rows change only when input tip results replace
        // them.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        initAdapter();
        // The watcher is attached after initAdapter because its results end up in itemDel and
        // baseAdapter.
        setEdSerach(true);

        // Requested last, so the fix and the first suggestion query run only after the grant
        // callback.
        getPermission();

    }

    /**
     * 初始化地理编码搜索
     */
    private void initMap() {

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    /**
     * 设置适配器
     */
    private void initAdapter() {
        itemDel = new CreateHolderDelegate<HashMap<String, String>>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_address;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HashMap<String, String>>(itemView) {
                    @Override
                    protected void bindView(final HashMap<String, String> map) {
                        TextView name = (TextView) itemView.findViewById(R.id.search_item_title);
                        TextView address = (TextView) itemView.findViewById(R.id.search_item_text);

                        name.setText(map.get("name"));
                        address.setText(map.get("address"));
                        // The listener captures this row's map, so each row writes its own
                        // coordinates and name into the shared fields.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                latitude = map.get("latitude");
                                longitude = map.get("longitude");
                                site_str = map.get("name");
                                // The watcher is attached, so this setText starts a new tips
                                // search for the chosen name, refreshes the list and re-checks the
                                // button label.
                                edText.setText(site_str);
                                // Hides the keyboard after a pick; peekDecorView can return null
                                // before the window's decor exists, so the call is guarded.
                                InputMethodManager imm = (InputMethodManager) ChooseAddressActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                View v = ChooseAddressActivity.this.getWindow().peekDecorView();
                                if (null != v) {
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                }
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


        // Starts the adapter empty; the first rows come from the tips query that follows a
        // location fix or an edit.
        itemDel.cleanAfterAddAllData(itemList);
        baseAdapter.notifyDataSetChanged();

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is the same code onGetInputtips treats as a correct return; only then, with every
        // part non-null, are addressName and site_str overwritten.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                site_str = addressName;
                NToast.log("逆地理编码回调  得到的地址：" + addressName);

            }
        }

    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == 1000) {// 正确返回
            List<HashMap<String, String>> searchList = new ArrayList<>();
            // Example: three tips where the second has no point give two rows; coordinates become
            // strings by concatenation with an empty string.
            for (int i = 0; i < list.size(); i++) {
                // 没有坐标的提示项无法选作位置
                if (list.get(i).getPoint() == null) {
                    continue;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("name", list.get(i).getName());
                // The district is shown as the second line of each row, under the name.
                hashMap.put("address", list.get(i).getDistrict());
                hashMap.put("latitude", list.get(i).getPoint().getLatitude() + "");
                hashMap.put("longitude", list.get(i).getPoint().getLongitude() + "");
                searchList.add(hashMap);
            }
            // Rows are replaced wholesale; any other code clears the list so old suggestions do
            // not stay on screen.
            itemDel.cleanAfterAddAllData(searchList);
        } else {
            itemDel.clearAll();
        }

           // Runs after either branch, so the list redraws on both success and failure.
           baseAdapter.notifyDataSetChanged();



    }

    /**
     * true attaches the watcher and false detaches it; here it is only called with true.
     */
    private void setEdSerach(boolean boo) {
        if (boo) {
            edText.addTextChangedListener(watcher);
        } else {
            edText.removeTextChangedListener(watcher);
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit sends a new asynchronous query with the trimmed text and an empty city,
            // and its result lands in onGetInputtips.
            String newText = edText.getText().toString().trim();
            InputtipsQuery inputQuery = new InputtipsQuery(newText, "");
            inputQuery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(ChooseAddressActivity.this, inputQuery);
            inputTips.setInputtipsListener(ChooseAddressActivity.this);
            inputTips.requestInputtipsAsyn();
            // This check uses the untrimmed text, while the query above uses the trimmed text.
            if (SafeUtil.isStrSafe(edText.getText().toString())) {
                right = "保存";
            } else {
                right = "取消";
            }
            tv_right.setText(right);

        }
    };

    private void getPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(permissionlistener2)
                .start();
    }

    private PermissionListener permissionlistener2 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == REQUEST_LOCATION) {
                // The client is built on the first grant only; later grants just start another
                // fix.
                if (!isInitAmap) {
                    initMapLocation();
                }
                // Reset before the fix arrives, so a 完成 tap in that window returns "0" for both
                // coordinates instead of the caller's values.
                longitude = "0";
                latitude = "0";
                // Takes a single fix, because initMapLocation sets once-location; the result
                // arrives in onLocationChanged.
                mlocationClient.startLocation();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 这里的requestCode就是申请时设置的requestCode。

            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(ChooseAddressActivity.this, deniedPermissions)) {
                // 用默认的设置对话框。
                AndPermission.defaultSettingDialog(ChooseAddressActivity.this, REQUEST_LOCATION)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();

            }
        }
    };

    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Sent with the permission request, compared in onSucceed and reused for the settings dialog.
     */
    private int REQUEST_LOCATION = 104;

    /**
     * 初始化定位参数配置
     */
    private void initMapLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
                                                @Override
                                                public void onLocationChanged(AMapLocation amapLocation) {
                                                    // An error code of 0 counts as a fix; coordinates
                                                    // and address are stored, then city, district and
                                                    // street are joined with no separator (for example
                                                    // "A", "B", "C" gives "ABC") as the tips query text.
                                                    if (amapLocation != null) {
                                                        if (amapLocation.getErrorCode() == 0) {
                                                            latitude = amapLocation.getLatitude() + "";
                                                            longitude = amapLocation.getLongitude() + "";
                                                            site_str = amapLocation.getAddress();

                                                            InputtipsQuery inputQuery = new InputtipsQuery(amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet(), "");
                                                            inputQuery.setCityLimit(true);
                                                            Inputtips inputTips = new Inputtips(ChooseAddressActivity.this, inputQuery);
                                                            inputTips.setInputtipsListener(ChooseAddressActivity.this);
                                                            inputTips.requestInputtipsAsyn();


                                                        } else {
                                                            //显示错误信息ErrCode是错误码，errInfo是错误信息。
                                                            NToast.log("location Error" + amapLocation.getErrorCode() + "----" + amapLocation.getErrorInfo());
                                                            // Code 4 gets its own network message, and any other
                                                            // non-zero code gets the generic failure toast; both
                                                            // are logged first.
                                                            switch (amapLocation.getErrorCode()) {
                                                                case 4:
                                                                    NToast.show("小觅发现你的网络开小差了，快去找回来啊");
                                                                    break;
                                                                default:
                                                                    NToast.show("定位失败了");
                                                            }
                                                        }
                                                    }
                                                }
                                            }
        );
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // Set only after the listener and options are in place, so a later grant can call
        // startLocation directly.
        isInitAmap = true;
    }

    @Override
    protected void onDestroy() {
        // The client exists only if permission was granted, so the null check covers screens
        // closed without a grant.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

}
