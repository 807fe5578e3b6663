/*
 * Lets the user pick a delivery address on an AMap map and returns it to the caller as JSON. The
 * map calls activate, which picks a starting point: an address passed in, a one-shot device fix,
 * or fixed default coordinates. Each camera stop sets off a chain: reverse geocode, then a POI
 * search within 1000 m, whose results fill rv_address, and store data from the presenter that
 * FenceMarkerOverlay draws as delivery fences. A search box asks for input tips limited to the
 * city shown in tv_address. Tapping a POI or a tip finishes with result code 1000 and the chosen
 * address under the extra "addressInfo".
 */
package com.draterio.app.address.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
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
import com.draterio.app.address.widget.FenceMarkerOverlay;
import com.draterio.app.address.widget.MarkerOverlay;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增、选择收货地址
 */
public class MapAddAddressActivity extends AppCompatActivity implements LocationSource,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener, IMapAddressStoreView {

    private MapView mapView;
    private AMap aMap;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Geofence client that FenceMarkerOverlay draws into. It is created on the first store list,
     * its fences are removed before each redraw, and it is cleared again in onDestroy.
     */
    private GeoFenceClient mClientInAndStayAction;
    static final String GEOFENCE_BROADCAST_ACTION = "com.amap.geofence";//广播Action
    /**
     * Address passed in through the "poiItem" extra. When it is present, the map starts there, and
     * later device fixes only feed the recenter button instead of moving the camera.
     */
    private AddressSelectResultBean selectPoiItem;
    private String subUnitName;
    private List<PoiItem> poiItems;
    private String searchKey = "";
    /**
     * This same list instance is handed to mAdapter in initView, so updateListview clears and
     * refills it in place rather than replacing it.
     */
    private List<PoiItem> resultData = new ArrayList<>();
    private LinearLayout mLlBack;
    private RecyclerView rv_address, rv_search;
    private AddressLocationListAdapter mAdapter;
    private AddressSearchListAdapter searchAdapter;
    private FrameLayout frame_search;
    private TextView tv_address, tv_name, tv_fence;
    private LinearLayout main_layout;
    private RelativeLayout view_title, rl_pop;
    /**
     * locationLatlng holds only the device's last successful fix and is used by the recenter
     * button. curLocationLatlng is the point stores are looked up around; it comes from the
     * passed-in address, the default coordinates, a device fix, or the first POI of a later
     * search.
     */
    private LatLng locationLatlng, curLocationLatlng;
    private EditText searchEdit;

    // 定位需要的声明
    private AMapLocationClient mlocationClient;//定位发起端
    private AMapLocationClientOption mLocationOption;//定位参数
    private LocationSource.OnLocationChangedListener mListener;//定位监听
    // 标识，用于判断是否首次定位
    private boolean isFirstLocation = true;

    /**
     * Centre used by both the reverse geocode and the 1000 m POI bound. The camera listener and
     * the start-up paths in activate and onLocationChanged update it.
     */
    private LatLonPoint searchLatlonPoint;
    private GeocodeSearch geocoderSearch;
    private MapAddressStorePresenter mPresenter;
    private boolean isInputKeySearch;
    private boolean isItemClickAction;

    private String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private boolean locationChange = false;
    private CardView card_permission;

    private Marker locationMarker;
    private FenceMarkerOverlay fenceMarkerOverlay;

    /**
     * Fallback map centre, used by activate only when location permission is missing and no
     * address was passed in.
     */
    private double defaultLongitude = 121.570930480957031;
    private double defaultLatitude = 29.831476211547852;


    private ImageView iv_location;

    private boolean isHour;
    /**
     * Starts true but is overwritten in onCreate before the map is set up. It then becomes true
     * again in onRequestPermissionsResult once the first requested permission is granted.
     */
    private boolean isPositionPermission = true;
    private AddressEditPresenter mEditPresenter;

    private MarkerOverlay markerOverlay;

    /**
     * Reads the intent extras, then checks permission and creates the presenter, and only then
     * builds the views and the map. activate reads isPositionPermission, mPresenter and
     * searchAdapter, so all three must exist before initMap registers this activity as the map's
     * location source.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_add_activity);
        mapView = findViewById(R.id.mapview);
        card_permission = findViewById(R.id.card_permission);

        // 此方法必须重写
        mapView.onCreate(savedInstanceState);
        // The "poiItem" extra is Gson JSON for an AddressSelectResultBean. When it is absent,
        // selectPoiItem stays null and activate falls back to device location or the default
        // point.
        if (getIntent().getStringExtra("poiItem") != null) {
            String jsonObj = getIntent().getStringExtra("poiItem");
            Gson gson = new Gson();
            selectPoiItem = gson.fromJson(jsonObj, AddressSelectResultBean.class);
        }
        if (getIntent().getStringExtra("subUnitName") != null) {
            subUnitName = getIntent().getStringExtra("subUnitName");
            Log.e("MapAddAddress", "MapAddAddressActivity subUnitName="+subUnitName);
        }
        isHour = getIntent().getBooleanExtra("isHour", false);

        // 检查该权限是否已经获取
        isPositionPermission = PermissionUtils.checkPermissionsGroup(this, this.permissions);
        if (mPresenter == null) {
            mPresenter = new MapAddressStorePresenter(this);
        }
        initView();
        initMap();

        initListener();
    }

    /**
     * Binds the views and sets up both lists: rv_address shows nearby POIs from resultData, and
     * rv_search shows input tips from searchData. It then creates the reverse geocoder that the
     * camera listener depends on.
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
        tv_name = findViewById(R.id.tv_name);
        tv_fence = findViewById(R.id.tv_fence);
        rl_pop = findViewById(R.id.rl_pop);
        iv_location = findViewById(R.id.iv_location);

        //创建一个VERTICAL类型的布局管理器
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        // 所有的LayoutManager都应该通过recycleView.setLayoutManager()来设置，
        // 包括自定义的LayoutManager，
        // 因为这里面会做一些 mRecycleView的初始化工作。
        rv_address.setLayoutManager(layoutmanager);
        // Turns a tapped nearby POI into an AddressSelectResultBean, serializes it with Gson, and
        // returns it to the caller, which closes this screen.
        mAdapter = new AddressLocationListAdapter(this, resultData, selectPoiItem, new AddressLocationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PoiItem poiItem) {
                AddressSelectResultBean bean = new AddressSelectResultBean();
                bean.latitude = poiItem.getLatLonPoint().getLatitude();
                bean.longitude = poiItem.getLatLonPoint().getLongitude();
                bean.poiId = poiItem.getPoiId();
                bean.show_title = poiItem.getTitle();
                // When province and city names match, the province is left out so it is not
                // printed twice. For example, province "A" and city "A" with district "B" and
                // snippet "C" give "ABC" rather than "AABC".
                if (TextUtils.equals(poiItem.getProvinceName(), poiItem.getCityName())) {
                    bean.show_adr = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                } else {
                    bean.show_adr = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                }
                Intent intent = new Intent();
                Gson gson = new Gson();
                String jsonObj = gson.toJson(bean);
                intent.putExtra("addressInfo",jsonObj);
                // Both list click handlers return result code 1000 with the JSON under
                // "addressInfo", so callers read the same extra whichever list was used.
                setResult( 1000,intent);
                finish();
            }
        } );

        rv_address.setAdapter(mAdapter);
        //创建一个VERTICAL类型的布局管理器
        LinearLayoutManager layoutmanager1 = new LinearLayoutManager(this);
        // 所有的LayoutManager都应该通过recycleView.setLayoutManager()来设置，
        // 包括自定义的LayoutManager，
        // 因为这里面会做一些 mRecycleView的初始化工作。
        rv_search.setLayoutManager(layoutmanager1);
        // searchData is a field declared further down; field initializers run before onCreate, so
        // the list already exists here.
        searchAdapter = new AddressSearchListAdapter(this, searchData, new AddressSearchListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Tip poiTip) {
                AddressSelectResultBean bean = new AddressSelectResultBean();
                // Tips without a point never reach this list, because inputtipsListener drops them
                // before the adapter is refreshed.
                bean.latitude = poiTip.getPoint().getLatitude();
                bean.longitude = poiTip.getPoint().getLongitude();
                bean.poiId = poiTip.getPoiID();
                bean.show_adr = poiTip.getDistrict() + poiTip.getAddress();
                bean.show_title = poiTip.getName();

                Intent intent = new Intent();
                Gson gson = new Gson();
                String jsonObj = gson.toJson(bean);
                intent.putExtra("addressInfo",jsonObj);
                setResult( 1000,intent);
                finish();

            }
        } );
        rv_search.setAdapter(searchAdapter);

        // If the geocoder cannot be created, the method returns and geocoderSearch stays null;
        // geoAddress checks for null, so camera moves then no longer start reverse geocoding or
        // the POI search.
        try {
            // 初始化Geocoder
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        // 设置逆编码监听
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Wires the back, recenter, search-dismiss, city-picker and search-box handlers. Typing sends
     * tip requests, and losing focus clears and hides the search layer.
     */
    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission, a tap recenters on the last fix at zoom 13, or starts a
                // one-shot location if there is no fix yet. Without permission, it shows the
                // permission card and requests location access with code 1001.
                if (isPositionPermission) {
                    if (locationLatlng == null) {
                        toLocationActivity();
                    } else {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatlng, 13));
                    }
                } else {
                    card_permission.setVisibility(View.VISIBLE);
                    PermissionUtils.requestPermissions(MapAddAddressActivity.this, permissions, 1001);
                }
            }
        });

        // Moving focus from the search field to main_layout fires the focus listener below, which
        // clears the tips and hides frame_search; the soft keyboard is then hidden.
        frame_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.clearFocus();
                main_layout.requestFocus();
                //获得焦点
                main_layout.setFocusableInTouchMode(true);
                AddressUtil.hideSoftInput(MapAddAddressActivity.this);
            }
        });

        view_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.clearFocus();
                main_layout.requestFocus();
                //获得焦点
                main_layout.setFocusableInTouchMode(true);
                AddressUtil.hideSoftInput(MapAddAddressActivity.this);
            }
        });

        // The city chosen here ends up in tv_address, which is the city the input tips are
        // restricted to.
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame_search.setVisibility(View.GONE);
                searchEdit.clearFocus();
                setSelectAddress();
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus clears searchData and sets empty text. The empty text reaches
                // onTextChanged, which clears the list again and notifies searchAdapter, so stale
                // tips never reappear on the next focus.
                if (hasFocus) {
                    frame_search.setVisibility(View.VISIBLE);
                } else {
                    searchData.clear();
                    searchEdit.setText("");
                    frame_search.setVisibility(View.GONE);
                }
            }
        });

        //点击搜索按钮
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning true consumes the IME action, so the action only hides the keyboard; tips
            // come solely from the text watcher.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AddressUtil.hideSoftInput(MapAddAddressActivity.this);
                return true;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString().trim();
                // Each change that leaves non-empty trimmed text starts a new asynchronous tip
                // request, whose result arrives in inputtipsListener. With city limiting on, only
                // tips from the city in tv_address are returned.
                if (newText.length() > 0) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, tv_address.getText().toString().trim());
                    Inputtips inputTips = new Inputtips(MapAddAddressActivity.this, inputquery);
                    inputquery.setCityLimit(true);
                    inputTips.setInputtipsListener(inputtipsListener);
                    inputTips.requestInputtipsAsyn();
                } else {
                    searchData.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Gets the map once and configures it, then installs listeners. Camera stops drive the search
     * chain, and marker taps only open info windows.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Each time the camera settles, the chain runs geoAddress → onRegeocodeSearched →
            // doSearchQuery → onPoiSearched → updateListview, and searchLatlonPoint is updated to
            // the new centre.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.e("MapAddAddress", "setOnCameraChangeListener");
                geoAddress();
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                Log.e("MapAddAddress", "onMapLoaded");
            }
        });

        // Returning true marks the tap as handled, so only the marker's info window is shown.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                return true;
            }
        });
    }

    /**
     * Called by the map once this activity is its location source. It stores the map's listener
     * for onLocationChanged, then picks the starting point in order: the passed-in address, the
     * default point when permission is missing, or a one-shot device fix.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        Log.e("MapAddAddress", "activate");
        mListener = onLocationChangedListener;
        // The camera move to zoom 13 also fires onCameraChangeFinish, which starts the reverse
        // geocode and POI search for the same point that the store request uses.
        if (selectPoiItem != null) {
            Log.e("MapAddAddress", "selectPoiItem != null");
            curLocationLatlng = new LatLng(selectPoiItem.latitude, selectPoiItem.longitude);
            searchLatlonPoint = new LatLonPoint(selectPoiItem.latitude, selectPoiItem.longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLocationLatlng, 13));
            mPresenter.getConfigStoreInfo(1, true, 0, 0, 0, selectPoiItem.latitude, selectPoiItem.longitude, "", false, subUnitName);
        } else {
            if (!isPositionPermission) {
                // 定位权限被拒绝后采用默认地址
                curLocationLatlng = new LatLng(defaultLatitude, defaultLongitude);
                searchLatlonPoint = new LatLonPoint(defaultLatitude, defaultLongitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLocationLatlng, 13));
                mPresenter.getConfigStoreInfo(1, true, 0, 0, 0, curLocationLatlng.latitude, curLocationLatlng.longitude, "", false, subUnitName);
            } else {
                // No coordinates are set here; onLocationChanged fills curLocationLatlng and
                // searchLatlonPoint when the fix arrives.
                toLocationActivity();
            }
        }
        searchAdapter.setCurLatlng(curLocationLatlng);
        // Empty text goes through the text watcher, which clears any leftover tips.
        searchEdit.setText("");
    }

    /**
     * Stops and destroys the location client and nulls it, because toLocationActivity only builds
     * and starts a client when none exists. Nulling mListener makes later location callbacks skip
     * the map update.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Reverse-geocodes searchLatlonPoint within 200 metres. The answer arrives in
     * onRegeocodeSearched, which goes on to the POI search. It does nothing if there is no point
     * yet or the geocoder failed to initialise.
     */
    public void geoAddress() {
        searchEdit.setText("");
        if (searchLatlonPoint != null && geocoderSearch != null) {
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮不可用
        // Registering this activity as the location source is what makes the map call activate and
        // deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /*******************************************************************
     * 定位成功后回调函数
     ******************************************************************/
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // On a successful fix, forwards it to the map's listener and records locationLatlng.
        // Failures show the error code and info as a toast. Once deactivate has cleared mListener,
        // fixes are ignored.
        Log.e("MapAddAddress", "onLocationChanged");
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                locationLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // A fix moves the camera and asks for stores only when the user granted permission
                // and no address was passed in. An address passed in keeps the map on that
                // address.
                if (isPositionPermission && selectPoiItem == null) {
                    Log.e("MapAddAddress", "onLocationChanged curLocationLatlng");
                    curLocationLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    searchLatlonPoint = new LatLonPoint(curLocationLatlng.latitude, curLocationLatlng.longitude);
                    searchAdapter.setCurLatlng(curLocationLatlng);
                    searchEdit.setText("");
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLocationLatlng, 13));
                    mPresenter.getConfigStoreInfo(1, true, 0, 0, 0, curLocationLatlng.latitude, curLocationLatlng.longitude, "", false, subUnitName);
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                BLToast.showToast(MapAddAddressActivity.this, errText);
            }
        }
    }

    /**
     * Handles the async tip response. Code 1000 means success; it keeps only tips that have both a
     * POI ID and a point, then replaces searchData. Any other code is shown in a toast.
     */
    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int i) {
            // POI信息查询
            if (i == 1000) {
                // For example, tips with IDs [a, "", c] lose index 1, leaving [a, c]. Because
                // removal runs from the end down, the indices still to be checked do not shift.
                if (list != null && list.size() > 0) {
                    // 倒序遍历，删除元素时不会跳过下一项
                    for (int j = list.size() - 1; j >= 0; j--) {
                        if (TextUtils.isEmpty(list.get(j).getPoiID()) || list.get(j).getPoint() == null) {
                            list.remove(j);
                        }
                    }
                }
                searchData.clear();
                searchData.addAll(list);
                // An empty Tip is appended after the kept tips, so searchData always holds one
                // more entry than the filtered list; two kept tips give three entries.
                Tip tip = new Tip();
                searchData.add(tip);
                searchAdapter.notifyDataSetChanged();
            } else {
                BLToast.showToast(MapAddAddressActivity.this, "error code is " + i);
            }
        }
    };

    /**
     * Backing list shared with searchAdapter. It is always cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<Tip> searchData = new ArrayList<>();

    /**
     * 逆地址编码回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On success, the POI search starts only if the result carries a formatted address; a
        // failure code is shown in a toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // 区get方法
                String province = result.getRegeocodeAddress().getProvince(); // 获取所在省
                String city = result.getRegeocodeAddress().getCity(); // 获取所在市
                String district = result.getRegeocodeAddress().getDistrict(); // 获取所在区
                String town = result.getRegeocodeAddress().getTownship();

                doSearchQuery();
            }
        } else {
            BLToast.showToast(MapAddAddressActivity.this, "error code is " + rCode);
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * Handles the nearby POI search. Only the response to the latest query is used: doSearchQuery
     * replaces the query field on every call, and older responses fail the equality check.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        Log.e("MapAddAddress", "onPoiSearched");
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        // The first POI result only sets the city label, which later limits input
                        // tips. Later results take the first POI as the new store lookup point;
                        // with distance sorting, that is the nearest POI.
                        if (isFirstLocation) {
                            tv_address.setText(poiItems.get(0).getCityName());
                        } else {
                            curLocationLatlng = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude());
                            mPresenter.getConfigStoreInfo(1, true, 0, 0, 0, curLocationLatlng.latitude, curLocationLatlng.longitude, "", false, subUnitName);
                        }
                    }
                    if (poiItems != null && poiItems.size() > 0) {
                        updateListview(poiItems);
                    } else {
                        BLToast.showToast(MapAddAddressActivity.this, "无搜索结果");
                    }
                }
            } else {
                BLToast.showToast(MapAddAddressActivity.this, "无搜索结果");
            }
        }

        // Cleared after every callback whatever its result, so only the first POI response can set
        // the city label.
        isFirstLocation = false;
    }



    /**
     * 更新地址列表
     *
     * @param listData
     */
    private void updateListview(List<PoiItem> listData) {
        // Refreshes the nearby list. Once store fences exist, it also shows a banner saying
        // whether the first POI lies inside a delivery fence.
        resultData.clear();
        resultData.addAll(listData);
        mAdapter.notifyDataSetChanged();

        if (fenceMarkerOverlay != null) {
            //判断是否在配送范围内，提示信息
            if (resultData != null && resultData.size() > 0) {
                rl_pop.setVisibility(View.VISIBLE);
                tv_name.setText(resultData.get(0).getTitle());
                LatLng latLng = new LatLng(resultData.get(0).getLatLonPoint().getLatitude(), resultData.get(0).getLatLonPoint().getLongitude());
                // The banner text depends on this test. Inside a fence it offers hourly delivery;
                // outside it offers courier delivery.
                boolean isContain = fenceMarkerOverlay.isFenceContains(latLng);
                if (isContain) {
                    tv_fence.setText("在门店配送范围内,可选小时达");
                } else {
                    tv_fence.setText("不在门店配送范围,可快递配送");
                }
            }
        }
    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {

        // Builds a new query for every camera stop and stores it in the query field, which
        // onPoiSearched compares against. With searchKey empty, as initialized, the results depend
        // on the circular bound around searchLatlonPoint.
        query = new PoiSearch.Query(searchKey, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);// 设置是否只搜索当前城市
        query.setPageSize(20);// 设置每页最多返回多少条poiitem

        // Without a centre point no search runs, although the query field has already been
        // replaced.
        if (searchLatlonPoint != null) {
            try {
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以lp点为圆心，其周围1000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));
            // The true argument of SearchBound asks for results sorted by distance, which is why
            // later code treats the first item as the closest.
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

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
        super.onPause();
        mapView.onPause();
        // Stopping location here means a fix can no longer arrive after the screen is paused; the
        // next location request builds a fresh client.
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
        // Forwards destruction to the MapView, destroys any remaining location client, and removes
        // all fences from the geofence client.
        super.onDestroy();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (mClientInAndStayAction != null) {
            mClientInAndStayAction.removeGeoFence();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Opens the bottom region picker. The chosen city becomes the text of tv_address, which scopes
     * later tip searches.
     */
    private void setSelectAddress() {
        final AddressBottomDialog mDialog = new AddressBottomDialog(this, null, 2);
        mDialog.setTextSize(14);
        mDialog.setIndicatorBackgroundColor(R.color.color_FFC832);
        mDialog.setTextSelectedColor(R.color.color_000000);
        mDialog.setTextUnSelectedColor(R.color.color_999999);
        mDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressPrvInfo prv, AddressCityInfo city, AddressAreaInfo area) {
                // City names containing one of the four municipality names are replaced by the
                // fixed form; for example, any city_name containing 北京 shows as 北京市. Other names
                // are shown unchanged, and a null city leaves the label as it is.
                if (city != null) {
                    if (city.city_name.contains("上海")) {
                        tv_address.setText("上海市");
                    } else if (city.city_name.contains("北京")) {
                        tv_address.setText("北京市");
                    } else if (city.city_name.contains("天津")) {
                        tv_address.setText("天津市");
                    } else if (city.city_name.contains("重庆")) {
                        tv_address.setText("重庆市");
                    } else {
                        tv_address.setText(city.city_name);
                    }
                }
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void onSearchStoreListSuccess(AddressSelectStoreResult brandList) {

    }

    /**
     * Draws store markers and delivery fences for the returned records; an empty or null record
     * list changes nothing. The first record is dropped when its shop_flag is 1.
     */
    @Override
    public void onStoreListSuccess(AddressSelectStoreResult brandList) {
        if (brandList.records != null && brandList.records.size() > 0) {
            if (brandList.records.get(0).shop_flag == 1) {
                brandList.records.remove(0);
            }
            // The geofence client is created once and reused for every later redraw.
            if (mClientInAndStayAction == null) {
                mClientInAndStayAction = new GeoFenceClient(MapAddAddressActivity.this);
                mClientInAndStayAction.setActivateAction(7);
            }

            // The first response creates the overlay around curLocationLatlng and draws the
            // markers and fences. After that, fenceMarkerOverlay is non-null, so updateListview
            // starts showing the in-range banner.
            if (fenceMarkerOverlay == null) {
                fenceMarkerOverlay = new FenceMarkerOverlay(this, aMap, brandList.records, curLocationLatlng, mClientInAndStayAction, subUnitName);
                fenceMarkerOverlay.addToMap();
                fenceMarkerOverlay.drawFenceToMap();
            } else {
                // Later responses redraw only when subUnitName is empty. Old markers and fences
                // are removed first so they do not pile up on the map.
                if (TextUtils.isEmpty(subUnitName)) {
                    fenceMarkerOverlay.removeFromMap();
                    mClientInAndStayAction.removeGeoFence();
                    fenceMarkerOverlay.setPointList(brandList.records);
                    fenceMarkerOverlay.addToMap();
                    fenceMarkerOverlay.drawFenceToMap();
                }

            }

        }
    }

    /**
     * Hides the permission card whatever the answer, and checks only the first result. On grant,
     * it re-registers the location source and starts a one-shot fix.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        card_permission.setVisibility(View.GONE);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isPositionPermission = true;
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            toLocationActivity();
        } else {
            // 用户选择不再询问时，引导到设置中开启权限
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                // Reached only after a denial where the system will no longer show the rationale.
                // The dialog offers to open this app's details page in system settings with
                // request code 2002.
                LwAverageDialog mDialog = new LwAverageDialog.Builder(this)
                        .setMessage("位置权限被禁用，请到设置中授于示例应用允许访问位置权限")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));// 根据包名打开对应的设置界面
                                startActivityForResult(intent, 2002);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                mDialog.show();
            }
        }
    }

    /**
     * Builds, configures and starts a single high-accuracy one-shot location client, whose fix
     * arrives in onLocationChanged. When a client already exists, the call does nothing, so a new
     * fix needs deactivate to clear the old client first.
     */
    private void toLocationActivity() {
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the constructor threw, the client is still null and no location is requested.
            if (mlocationClient == null) {
                return;
            }
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 只是为了获取当前位置，所以设置为单次定位
            mLocationOption.setOnceLocation(true);
            // 设置定位参数
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }
    }
}
