/*
 * Shows a map screen where the user picks an address, either from places near the map center or
 * from typed search suggestions, and returns the choice to the caller as JSON. The map uses this
 * activity as its location source: activate either starts a one-shot fix or centers on fixed
 * fallback coordinates, and onLocationChanged moves the camera. Each time the camera settles, a
 * reverse-geocode request runs, and its success starts a nearby POI search whose results fill the
 * lower list. Typing in the search box requests input tips limited to the city shown in
 * tv_address, which the first POI result or the city picker dialog sets. Tapping an item in either
 * list finishes the activity with result code 1000 and an "addressInfo" extra.
 */
package com.draterio.app.address.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.adapter.AddressLocationListAdapter;
import com.draterio.app.address.adapter.AddressSearchListAdapter;
import com.draterio.app.address.bean.AddressAreaInfo;
import com.draterio.app.address.bean.AddressCityInfo;
import com.draterio.app.address.bean.AddressPrvInfo;
import com.draterio.app.address.bean.AddressSelectResultBean;
import com.draterio.app.address.dialog.AddressBottomDialog;
import com.draterio.app.address.dialog.OnAddressSelectedListener;
import com.draterio.app.address.presenter.AddressEditPresenter;
import com.draterio.app.address.presenter.MapAddressStorePresenter;
import com.draterio.app.address.presenter.iview.IMapAddressStoreView;
import com.draterio.app.address.utils.AddressUtil;
import com.draterio.app.address.widget.MarkerOverlay;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 地图搜索选择地址
 */
public class MapSearchAddressActivity extends AppCompatActivity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, IMapAddressStoreView {
    private RecyclerView rv_search;
    private RecyclerView rv_address;
    private MapView mapView;
    private AMap aMap;
    private ImageView mImSelect;
    private MarkerOverlay markerOverlay;
    private Marker locationMarker;
    private EditText searchEdit;
    private FrameLayout frame_search;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AddressEditPresenter mEditPresenter;
    private MapAddressStorePresenter mPresenter;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Holds the POI page last returned for the current query; resultData is what the adapter
     * actually shows.
     */
    private List<PoiItem> poiItems;
    /**
     * Passed as the keyword of every POI query, and it stays empty in this class, so the nearby
     * search is shaped by the search bound rather than by text.
     */
    private String searchKey = "";
    private AddressLocationListAdapter mAdapter;
    private LinearLayout main_layout;
    private TextView tv_address;
    private TextView tv_title;
    private RelativeLayout view_title;
    /**
     * Fallback camera center used by activate when location permission was not granted at startup.
     */
    private double defaultLongitude = 121.57093048095703;
    private double defaultLatitude = 29.83147621154785;
    private LatLng curLocationLatlng;
    /**
     * Backing list owned by mAdapter; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<PoiItem> resultData = new ArrayList<>();
    /**
     * Backing list owned by searchAdapter for input tips; like resultData, it is mutated in place
     * and followed by notifyDataSetChanged.
     */
    private List<Tip> searchData = new ArrayList<>();
    private GeocodeSearch geocoderSearch;
    /**
     * Gates the one-time copy of the first POI's city into tv_address; onPoiSearched clears it
     * after its first callback, whatever the outcome.
     */
    private boolean isFirstLocation = true;//首次定位
    private LinearLayout mLlBack;//返回
    private AddressSearchListAdapter searchAdapter;
    /**
     * 方法必须重写
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView.onCreate must receive the saved state before getMap is used in initMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_search_store_activity);
        mapView = findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);


        // A previously chosen address may arrive as JSON; it is parsed before initView because the
        // location list adapter is built with it, and onLocationChanged later prefers it over a
        // fresh fix.
        if (getIntent().getStringExtra("poiItem") != null){
            String json = getIntent().getStringExtra("poiItem");
            selectPoiItem = new Gson().fromJson(json, AddressSelectResultBean.class);

        }

        if (mPresenter == null) {
            mPresenter = new MapAddressStorePresenter(this);
        }


        // initView sets isPositionPermission and creates the adapters that activate and
        // onLocationChanged read, so it runs before initMap makes this activity the map's location
        // source.
        initView();

        initMap();

        initListener();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        mLlBack = findViewById(R.id.ll_back);
        rv_search = findViewById(R.id.rv_search);
        searchEdit = findViewById(R.id.edit);
        tv_address = findViewById(R.id.tv_address);
        rv_address = findViewById(R.id.rv_address);

        frame_search = findViewById(R.id.frame_search);
        main_layout = findViewById(R.id.main_layout);

        view_title = findViewById(R.id.view_title);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择地址");

        // Permission is checked once here; activate reads this flag rather than checking again.
        isPositionPermission = PermissionUtils.checkPermissionsGroup(this,permissions);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        rv_address.setLayoutManager(manager);
        mAdapter = new AddressLocationListAdapter(this, resultData,selectPoiItem ,new AddressLocationListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(PoiItem item) {

                AddressSelectResultBean selectResultBean = new AddressSelectResultBean();
                selectResultBean.latitude = item.getLatLonPoint().getLatitude();
                selectResultBean.longitude = item.getLatLonPoint().getLongitude();
                selectResultBean.poiId = item.getPoiId();
                selectResultBean.show_title = item.getTitle();

                // When province and city names are equal the province is dropped to avoid
                // repeating it, e.g. province "A" and city "A" with district "B" and snippet "C"
                // give "ABC" instead of "AABC".
                if (TextUtils.equals(item.getProvinceName(),item.getCityName())){
                    selectResultBean.show_adr = item.getCityName()+item.getAdName()+item.getSnippet();
                }else {
                    selectResultBean.show_adr = item.getProvinceName() + item.getCityName()+item.getAdName()+item.getSnippet();
                }

                // The caller receives result code 1000 and reads the chosen address as JSON from
                // the "addressInfo" extra.
                Intent intent = new Intent();
                intent.putExtra("addressInfo", new Gson().toJson(selectResultBean));
                setResult(1000, intent);
                finish();
            }
        });
        rv_address.setAdapter(mAdapter);




        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rv_search.setLayoutManager(manager1);
        // Tip items carry only a district and address, so show_adr here is district plus address
        // with no province or city prefix.
        searchAdapter = new AddressSearchListAdapter(this, searchData, new AddressSearchListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(Tip item) {
                AddressSelectResultBean selectResultBean = new AddressSelectResultBean();
                selectResultBean.latitude = item.getPoint().getLatitude();
                selectResultBean.longitude = item.getPoint().getLongitude();
                selectResultBean.poiId = item.getPoiID();
                selectResultBean.show_adr = item.getDistrict()+item.getAddress();
                selectResultBean.show_title = item.getName();
                Intent intent = new Intent();
                intent.putExtra("addressInfo", new Gson().toJson(selectResultBean));
                setResult(1000, intent);
                finish();



            }
        });
        rv_search.setAdapter(searchAdapter);

        // GeocodeSearch can throw AMapException on construction; the early return leaves the rest
        // of initView untouched since nothing follows it.
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        // If the GeocodeSearch constructor throws, geocoderSearch stays null and no listener is set.
        geocoderSearch.setOnGeocodeSearchListener(this);
    }


    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        // Tapping the search overlay or the title bar moves focus off the search box to
        // main_layout, which fires the focus listener below that hides the overlay and clears the
        // query.
        frame_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                searchEdit.clearFocus();
                main_layout.requestFocus();
                main_layout.setFocusableInTouchMode(true);
                AddressUtil.hideSoftInput(MapSearchAddressActivity.this);
            }
        });

        view_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                searchEdit.clearFocus();
                main_layout.requestFocus();
                main_layout.setFocusableInTouchMode(true);
                AddressUtil.hideSoftInput(MapSearchAddressActivity.this);
            }
        });

        // Hides the search overlay and opens the city picker, whose choice becomes the city limit
        // for later input tips.
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                frame_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(frame_search, View.GONE);
                searchEdit.clearFocus();

                setSelectAddress();
            }
        });


        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Gaining focus shows the overlay holding the tip list; losing it empties the
                // tips, the text and the overlay together.
                if (hasFocus) {
                    frame_search.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(frame_search, View.VISIBLE);
                } else {
                    searchData.clear();
                    searchEdit.setText("");
                    frame_search.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(frame_search, View.GONE);
                }
            }
        });
        // Any editor action only hides the keyboard and is reported as handled; tips already
        // update on each keystroke.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AddressUtil.hideSoftInput(MapSearchAddressActivity.this);
                return true;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only input counts as empty and clears the tip list instead of sending
                // a request.
                String caption = s.toString().trim();
                if (caption.length() > 0) {
                    // The text in tv_address is used as the city, and setCityLimit(true) restricts
                    // tips to it, so an empty tv_address gives a query with no city.
                    InputtipsQuery inputquery = new InputtipsQuery(caption, tv_address.getText().toString().trim());
                    Inputtips inputTips = new Inputtips(MapSearchAddressActivity.this, inputquery);
                    inputquery.setCityLimit(true);
                    inputTips.setInputtipsListener(inputtipsListener);

                    inputTips.requestInputtipsAsyn();

                } else {
                    searchData.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // getMap and setUpMap run only on the first call, so the location source is registered
        // once per map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                // Reverse geocoding and the marker bounce run on each camera stop unless one of
                // the two flags is set; both are reset right after, so a set flag suppresses only
                // one stop.
                if (!isItemClickAction && !isInputKeySearch) {
                    geoAddress();
                    startJumpAnimation();
                }


                // The settled camera target becomes the center for the next reverse geocode and
                // POI search.
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                isInputKeySearch = false;
                isItemClickAction = false;
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The center marker is added only after the map has loaded, since it is positioned
                // from the camera target's screen projection.
                addMarkerInScreenCenter(null);
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true marks the click as consumed, so only the info window is shown for
                // a tapped marker.
                marker.showInfoWindow();

                return true;
            }
        });
    }

    /**
     * Both coarse and fine location are checked as one group in initView.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private boolean isPositionPermission = true;

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is kept so a successful fix can be forwarded to draw the location dot;
        // deactivate clears it.
        mListener = listener;

        // Without permission, no client is created; the camera goes to the fallback point at zoom
        // 13 and searchLatlonPoint is set so that later searches have a center.
        if (!isPositionPermission){
            LatLng defaultLatLng = new LatLng(defaultLatitude, defaultLongitude);
            searchLatlonPoint = new LatLonPoint(defaultLatitude, defaultLongitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 13));
            return;
        }

        // A client is built only when none exists; deactivate nulls it, so the next activation
        // creates a fresh one.
        if (mlocationClient == null) {

            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The constructor may throw; the exception is only printed and activation is abandoned
            // with no fix requested.
            if (mlocationClient == null) {
                return;
            }

            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);



            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Called from onPause as well as by the map, so location updates stop whenever the screen
        // is paused; the client is destroyed and dropped rather than reused.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 逆编码
     */
    public void geoAddress() {
        // Clearing the text also empties the tip list through the text watcher before the new
        // lookup starts.
        searchEdit.setText("");
        // Skipped when no center is known yet or GeocodeSearch failed to construct; the 200 is the
        // lookup radius passed to RegeocodeQuery.
        if (searchLatlonPoint != null && geocoderSearch != null) {
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Zoom buttons and the default my-location button are hidden; setMyLocationEnabled(true)
        // with this activity as source is what leads the map to call activate.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
    }

    /**
     * Non-null only when the caller passed a "poiItem" extra; it is also handed to the location
     * list adapter.
     */
    private AddressSelectResultBean selectPoiItem;
    /**
     * Center for reverse geocoding and the POI search bound; set by activate, onLocationChanged
     * and each camera stop.
     */
    private LatLonPoint searchLatlonPoint;
    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.e("licc", "onLocationChanged");
        // A passed-in address takes precedence over the device fix: the camera moves there at zoom
        // 16 and the fix is not forwarded to mListener, so no location dot is drawn.
        if (selectPoiItem != null){
            curLocationLatlng = new LatLng(selectPoiItem.latitude,selectPoiItem.longitude);
            searchLatlonPoint = new LatLonPoint(selectPoiItem.latitude,selectPoiItem.longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLocationLatlng, 16));
            searchAdapter.setCurLatlng(curLocationLatlng);
            searchEdit.setText("");
            return;
        }
        // Fixes that arrive after deactivate cleared mListener are ignored entirely.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                curLocationLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                searchLatlonPoint = new LatLonPoint(curLocationLatlng.latitude, curLocationLatlng.longitude);

                // Moving the camera triggers onCameraChangeFinish, which starts the reverse
                // geocode and then the POI search for this point.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLocationLatlng, 16));
                searchAdapter.setCurLatlng(curLocationLatlng);
                searchEdit.setText("");
            } else {
                // On failure the toast shows the SDK error code and message, and the camera stays
                // where it was.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                BLToast.showToast(MapSearchAddressActivity.this, errText);



            }

        }


    }

    @Override
    public void onStoreListSuccess(AddressSelectStoreResult result) {

    }

    @Override
    public void onSearchStoreListSuccess(AddressSelectStoreResult result) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 地址逆向解析地址
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a successful reverse geocode with a formatted address continues to the POI search;
        // the address parts read below are not stored.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                //省
                result.getRegeocodeAddress().getProvince();
                //市
                result.getRegeocodeAddress().getCity();
                //区
                result.getRegeocodeAddress().getDistrict();
                //镇
                result.getRegeocodeAddress().getTownship();
                doSearchQuery();
            }
        } else {
            BLToast.showToast(this, "error code is " + rCode);
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // The query field is replaced on each doSearchQuery, so results from an older,
                // still-running search fail this equality check and are dropped.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    // Only the first POI callback can copy a city name into tv_address, and only
                    // if that page is non-empty; a later city chosen in the dialog is not
                    // overwritten.
                    if (isFirstLocation && poiItems != null && poiItems.size() > 0) {
                        tv_address.setText(poiItems.get(0).getCityName());
                    }

                    if (poiItems != null && poiItems.size() > 0) {
                        // A non-empty page replaces the list; an empty page leaves the previous
                        // list visible and only shows a toast.
                        updateListview(poiItems);
                    } else {
                        BLToast.showToast(MapSearchAddressActivity.this, "无搜索结果");
                    }
                }
            } else {
                BLToast.showToast(MapSearchAddressActivity.this, "无搜索结果");
            }
        }
        // Cleared after every callback, including failed or empty ones, so an unsuccessful first
        // search means tv_address is never filled from POI data.
        isFirstLocation = false;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 更新列表
     *
     * @param list
     */
    private void updateListview(List<PoiItem> list) {
        // Clearing and refilling keeps resultData as the same list instance the adapter was
        // created with.
        resultData.clear();
        resultData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Each call makes a new query object, which onPoiSearched uses to recognise the latest
        // search; only the first page of 20 items is requested.
        query = new PoiSearch.Query(searchKey, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);// 设置查询是否只限定城市
        query.setPageSize(20);// 设置每页返回多少条数据

        // Without a center, the query is built but no search is sent.
        if (searchLatlonPoint != null) {
            try {
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }
            // If the PoiSearch constructor throws, no search is started.
            poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));// 设置搜索区域为以searchLatlonPoint为中心，1000米范围
            poiSearch.searchPOIAsyn();// 开始搜索
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        // deactivate here stops the location client whenever the screen leaves the foreground.
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is usually already null after onPause called deactivate, hence the check.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    static final String GEOFENCE_BROADCAST_ACTION = "com.amap.geofence";
    private GeoFenceClient mClientInAndStayAction;
    /**
     * 给中心添加定位图标
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // The marker is placed by screen pixels at the projection of the current camera target, so
        // it stays at the map's center point on screen as the map moves under it.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);

        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_mark_point)));

        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1.0f);
        locationMarker.showInfoWindow();

    }

    /**
     * Both flags skip the next camera-stop handling once when true and are reset to false after
     * every camera stop.
     */
    private boolean isItemClickAction;
    private boolean isInputKeySearch;
    /**
     * 屏幕中心marker 跳动
     */
    public void startJumpAnimation() {
        // The bounce is skipped until onMapLoaded has created the marker.
        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = locationMarker.getPosition();
            Point standard = aMap.getProjection().toScreenLocation(latLng);
            // Screen y grows downward, so subtracting 125 dp gives a point above the marker, which
            // is converted back to map coordinates as the animation target.
            standard.y -= UIUtil.dip2px(this, 125);
            final LatLng target = aMap.getProjection().fromScreenLocation(standard);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The curve rises then falls back: input 0 gives 0, 0.25 gives 0.375, 0.5 gives 0.5,
            // 0.75 gives about 0.067 and 1 gives 0, so the marker climbs at most halfway toward
            // the target and ends where it started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();

        }
    }

    /**
     * 选择地址，打开地址弹框
     */
    private void setSelectAddress() {
        // The dialog is created for each tap and dismissed inside its own listener once a choice
        // is made.
        final AddressBottomDialog mDialog = new AddressBottomDialog(this, null, 2);
        //设置字体大小
        mDialog.setTextSize(14);
        //设置指示器背景
        mDialog.setIndicatorBackgroundColor(R.color.color_FFC832);

        //设置滑轮被选中文字颜色
        mDialog.setTextSelectedColor(R.color.color_000000);
        //设置滑轮未选中文字颜色
        mDialog.setTextUnSelectedColor(R.color.color_999999);

        //设置监听事件
        mDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressPrvInfo addressProvince, AddressCityInfo addressCity, AddressAreaInfo addressArea) {
                // City names containing one of these four names are replaced by that name plus 市,
                // e.g. a city_name containing 上海 becomes 上海市; other names are used unchanged, and
                // a null city leaves tv_address as it was.
                if (addressCity != null){
                    if(addressCity.city_name.contains("上海")) {
                        tv_address.setText("上海市");
                    }else if(addressCity.city_name.contains("北京")) {
                        tv_address.setText("北京市");
                    }else if(addressCity.city_name.contains("天津")) {
                        tv_address.setText("天津市");
                    }else if(addressCity.city_name.contains("重庆")) {
                        tv_address.setText("重庆市");
                    }else {
                        tv_address.setText(addressCity.city_name);
                    }
                }

                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                // 去掉没有poiId或坐标的提示
                if (tipList != null && tipList.size() > 0) {
                    // Iterating from the end lets items be removed by index without skipping the
                    // next one.
                    for (int i = tipList.size() - 1; i >= 0; i--) {
                        if (TextUtils.isEmpty(tipList.get(i).getPoiID())
                                || tipList.get(i).getPoint() == null) {
                            tipList.remove(i);
                        }
                    }
                }
                // The list is replaced, not appended, so each response shows only tips for the
                // latest request to reply.
                searchData.clear();
                searchData.addAll(tipList);
                // A blank Tip is appended after the filtered results, so the adapter always
                // receives one more entry than the surviving tips.
                Tip tip = new Tip();

                searchData.add(tip);


                searchAdapter.notifyDataSetChanged();
            } else {
                BLToast.showToast(MapSearchAddressActivity.this, "error code is " + rCode);
            }
        }
    };


    /**
     * 点空白位置 隐藏软键盘
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when v is an EditText and the touch lies outside its window bounds;
        // the checks are strict, so a touch exactly on an edge counts as outside, and a
        // non-EditText view returns false.
        if(v != null && (v instanceof EditText)) {
            searchEdit = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
