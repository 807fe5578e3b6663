/*
 * Lets the user pick a store from a list and an AMap map, centred on a location fix, a searched
 * address, a chosen region or default coordinates. onCreate reads the intent extras and builds the
 * presenter, views, map and listeners. Enabling the map's location layer calls activate, which
 * starts a one-shot fix; onLocationChanged then moves the camera and asks the presenter for
 * stores. Each camera stop runs a reverse geocode, then a 1000 m POI search whose first result
 * names the city and can re-query stores. Every store request shares pageNum, queryStore,
 * isLatAanLonSelect, the region ids and curLocationLatlng (or the defaults), and the presenter's
 * callbacks fill the list, markers and search overlay.
 */
package com.draterio.app.address.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.draterio.app.address.R;
import com.draterio.app.address.adapter.GoodsStoreInfoAdapter;
import com.draterio.app.address.bean.AddressAreaInfo;
import com.draterio.app.address.bean.AddressCityInfo;
import com.draterio.app.address.bean.AddressPrvInfo;
import com.draterio.app.address.bean.AddressSelectResultBean;
import com.draterio.app.address.dialog.AddressBottomDialog;
import com.draterio.app.address.dialog.OnAddressSelectedListener;
import com.draterio.app.address.presenter.MapAddressStorePresenter;
import com.draterio.app.address.presenter.iview.IMapAddressStoreView;
import com.draterio.app.address.utils.AddressUtil;
import com.draterio.app.address.widget.MarkerOverlay;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;
import com.draterio.app.baseresource.bean.ConfigOrderStoreItemEntity;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.PermissionUtils;
import com.draterio.app.util.PhoneUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MapSelectStoreActivity extends AppCompatActivity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, IMapAddressStoreView {

    private RelativeLayout view_title;
    private AMap aMap;
    private MapView mapView;
    private GeocodeSearch geocoderSearch;
    /**
     * Keyword of every POI query built in doSearchQuery; nothing here reassigns it, so those
     * queries are limited only by city and the search bound.
     */
    private String searchKey="";
    private EditText searchEdit;
    private PoiSearch poiSearch;
    /**
     * Latest POI query; onPoiSearched drops any result whose query is not equal to this one, so an
     * older search finishing late is ignored.
     */
    private PoiSearch.Query query;
    private List<PoiItem> poiItems;
    private List<Tip> searchData = new ArrayList<>();
    private ImageView iv_search;
    private RecyclerView rv_address;
    private RecyclerView rv_search;
    private RelativeLayout rl_location;
    private LinearLayout ll_screening;
    private ImageView iv_select;

    private LinearLayout rl_search_empty;
    private ImageView iv_location;
    /**
     * Centre used for reverse geocoding and as the POI search bound; set by each finished camera
     * move, and to the defaults when there is no permission.
     */
    private LatLonPoint searchLatlonPoint;
    private MarkerOverlay markerOverlay;
    private TextView tv_address;
    private AddressSelectResultBean poiItem;
    private FrameLayout frame_search;
    private TextView tv_cancel;
    private TextView tv_title;
    private LinearLayout mLlBack;
    /**
     * When either flag is true, the next finished camera move skips geoAddress; both are cleared
     * after every camera-finish callback.
     */
    private boolean isInputKeySearch;
    private boolean isItemClickAction;
    /**
     * Last successful fix, used only by the recentre button; unlike curLocationLatlng it is never
     * replaced by POI results or a searched address.
     */
    private LatLng locationLatlng;
    private LinearLayout rl_empty;
    /**
     * Region ids from the bottom dialog, sent with every store request; the area id drops to 0
     * when no county is picked.
     */
    private int mPrvNumId;
    private int mCityNumId;
    private int mAareaNumId;

    private GoodsStoreInfoAdapter mAdapter;
    private GoodsStoreInfoAdapter searchAdapter;
    private boolean isFirstLocation=true;
    private MapAddressStorePresenter mPresenter;
    private List<ConfigOrderStoreItemEntity> storeList=new ArrayList<>();
    private List<ConfigOrderStoreItemEntity> searchStoreList=new ArrayList<>();
    /**
     * Store to show as selected, passed to both adapters; stays null when the intent carries no
     * such extra.
     */
    private String select_store_id;
    /**
     * Point that store requests and the marker overlay are centred on; it may come from a fix, the
     * first POI result or a searched address.
     */
    private LatLng curLocationLatlng;
    //默认经纬度
    private double defaultLongitude=121.570930f;
    private double defaultLatitude=29.831476f;
    /**
     * Starts true but initView overwrites it with the real permission check before the map can
     * call activate.
     */
    private boolean isPositionPermission=true;
    private String item_num_id;
    /**
     * Cleared by the first POI result that has items; while it is still true and location is
     * usable, that result does not re-query stores, because the fix already did.
     */
    private boolean isFirstLoad=true;
    /**
     * Filter toggle from ll_screening, sent with every store list request.
     */
    private boolean queryStore=false;
    /**
     * True while the list is centred on a coordinate and false after a region pick;
     * onStoreListSuccess uses it to centre the markers on curLocationLatlng or on the first store.
     */
    private boolean isLatAanLonSelect=true;
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Lets only the first successful fix after it is set load stores; every successful fix clears
     * it.
     */
    private boolean resetLocation=true;
    private String mCallId;
    private SmartRefreshLayout refresh_layout;
    /**
     * One-based page of the store list; new queries reset it to 1 and load-more raises it.
     */
    private int pageNum=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_select_store);
        mapView = findViewById(R.id.mapview);
        card_permission = findViewById(R.id.card_permission);
        // MapView must get the saved state before getMap is called in initMap.
        mapView.onCreate(savedInstanceState);
        // Each extra is optional; a missing one leaves its field null.
        if (getIntent().getStringExtra("select_store_id")!=null){
            select_store_id = getIntent().getStringExtra("select_store_id");
        }
        if (getIntent().getStringExtra("item_num_id")!=null){
            item_num_id = getIntent().getStringExtra("item_num_id");
        }
        if (getIntent().getStringExtra("callId")!=null){
            mCallId = getIntent().getStringExtra("callId");
        }

        if (mPresenter==null){
            mPresenter = new MapAddressStorePresenter(this);
        }
        // initView must run before initMap, because setUpMap can trigger activate, which reads
        // isPositionPermission and the views set up here.
        initView();
        initMap();
        initListener();
    }

    private void initView() {
        mLlBack = findViewById(R.id.ll_back);
        searchEdit = findViewById(R.id.edit);
        tv_address = findViewById(R.id.tv_address);
        rv_address = findViewById(R.id.rv_address);
        rv_search = findViewById(R.id.rv_search);
        view_title = findViewById(R.id.view_title);
        rl_location = findViewById(R.id.rl_location);
        ll_screening = findViewById(R.id.ll_screening);
        iv_search = findViewById(R.id.iv_search);
        iv_location = findViewById(R.id.iv_location);
        iv_select = findViewById(R.id.iv_select);
        frame_search = findViewById(R.id.frame_search);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_title = findViewById(R.id.tv_title);
        rl_empty = findViewById(R.id.rl_empty);
        refresh_layout = findViewById(R.id.refresh_layout);
        rl_search_empty = findViewById(R.id.rl_search_empty);
        tv_title.setText("选择门店");
        refresh_layout.setEnableRefresh(false);
        // This result decides both the fallback banner below and whether activate starts a
        // location fix.
        isPositionPermission = PermissionUtils.checkPermissionsGroup(this, permissions);
        // With permission missing or the location service off, a placeholder city label and the
        // rl_location banner offering to enable location are shown.
        if (!isPositionPermission ||!LocationUtils.isLocServiceEnable(this)){
            tv_address.setText("宁波市");
            rl_location.setVisibility(View.VISIBLE);
        }else {
            rl_location.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_address.setLayoutManager(manager);
        // Both adapters get the same call id, selected store and permission snapshot; only
        // mAdapter is later told about a granted permission.
        mAdapter = new GoodsStoreInfoAdapter(this, storeList,mCallId,select_store_id,isPositionPermission,permissions);
        rv_address.setAdapter(mAdapter);

        LinearLayoutManager searchmanager = new LinearLayoutManager(this);
        rv_search.setLayoutManager(searchmanager);
        searchAdapter = new GoodsStoreInfoAdapter(this, searchStoreList,mCallId,select_store_id,isPositionPermission,permissions);
        rv_search.setAdapter(searchAdapter);

        // If construction throws, geocoderSearch stays null and no listener is set.
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    private void initListener() {
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so onStoreListSuccess sees pageNum > 1
                // and appends instead of replacing.
                pageNum++;
                // The current point is used only when permission is held and a point exists;
                // otherwise the defaults are sent.
                if (isPositionPermission && curLocationLatlng!=null){
                    mPresenter.getConfigStoreInfo(pageNum,isLatAanLonSelect,mPrvNumId,mCityNumId,mAareaNumId,curLocationLatlng.latitude,curLocationLatlng.longitude,item_num_id,queryStore,"");
                }else {
                    mPresenter.getConfigStoreInfo(pageNum,isLatAanLonSelect,mPrvNumId,mCityNumId,mAareaNumId,defaultLatitude,defaultLongitude,item_num_id,queryStore,"");
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MapSelectStoreActivity.this, MapSearchAddressActivity.class);
                // Request code 1000 is read in onActivityResult, which recentres on the address
                // returned as JSON.
                startActivityForResult(intent,1000);
            }
        });

        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Service off opens system location settings; permission missing shows the card
                // and asks (code 1001); otherwise the camera returns to the last fix at zoom 13,
                // and nothing happens before the first fix.
                if (LocationUtils.isLocServiceEnable(MapSelectStoreActivity.this)){
                    if (PermissionUtils.checkPermissionsGroup(MapSelectStoreActivity.this, permissions)) {
                        if (locationLatlng!=null){
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatlng,13.0f));
                        }
                    }else {
                        card_permission.setVisibility(View.VISIBLE);
                        PermissionUtils.requestPermissions(MapSelectStoreActivity.this, permissions, 1001);
                    }
                }else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1002);
                }
            }
        });

        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                 if (hasFocus){
                    tv_cancel.setVisibility(View.VISIBLE);
                }else {
                    tv_cancel.setVisibility(View.GONE);
                }
            }
        });

        view_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressUtil.hideSoftInput(MapSelectStoreActivity.this);
            }
        });

        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectAddress();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action starts a keyword store search near the current or default
                // point; returning true consumes the action, and results arrive in
                // onSearchStoreListSuccess.
                if (isPositionPermission && curLocationLatlng!=null){
                    mPresenter.getSearchStoreInfo(searchEdit.getText().toString(),curLocationLatlng.latitude,curLocationLatlng.longitude,item_num_id);
                }else {
                    mPresenter.getSearchStoreInfo(searchEdit.getText().toString(),defaultLatitude,defaultLongitude,item_num_id);
                }
                return true;
            }
        });
        rl_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks as the recentre button but with request code 100; when allowed, the
                // map location layer is switched back on and a fix is started, and with
                // resetLocation set that fix reloads the stores.
                if (LocationUtils.isLocServiceEnable(MapSelectStoreActivity.this)){
                    if (!LocationUtils.checkPositionPermission(MapSelectStoreActivity.this)) {
                        card_permission.setVisibility(View.VISIBLE);
                        PermissionUtils.requestPermissions(MapSelectStoreActivity.this, permissions, 100);
                    }else {
                        rl_location.setVisibility(View.GONE);
                        isPositionPermission=true;
                        resetLocation=true;
                        aMap.setLocationSource(MapSelectStoreActivity.this);
                        aMap.getUiSettings().setMyLocationButtonEnabled(false);
                        aMap.setMyLocationEnabled(true);
                        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
                        mAdapter.setPermission(isPositionPermission);
                        toLocationActivity();
                    }
                }else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1002);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the search overlay and clears the query; the main store list is left as it
                // was.
                frame_search.setVisibility(View.GONE);
                searchEdit.setText("");
                searchEdit.clearFocus();
                PhoneUtil.hideSoftInputMode(MapSelectStoreActivity.this,tv_address);
            }
        });

        ll_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is chosen from the value before the flip, so it shows the new state;
                // the list then restarts at page 1.
                if (queryStore){
                    iv_select.setImageDrawable(ContextCompat.getDrawable(MapSelectStoreActivity.this,R.mipmap.co_unselect));
                }else {
                    iv_select.setImageDrawable(ContextCompat.getDrawable(MapSelectStoreActivity.this,R.mipmap.co_select));
                }
                queryStore = !queryStore;
                pageNum=1;
                if (isPositionPermission && curLocationLatlng!=null){
                    mPresenter.getConfigStoreInfo(pageNum,isLatAanLonSelect,mPrvNumId,mCityNumId,mAareaNumId,curLocationLatlng.latitude,curLocationLatlng.longitude,item_num_id,queryStore,"");
                }else {
                    mPresenter.getConfigStoreInfo(pageNum,isLatAanLonSelect,mPrvNumId,mCityNumId,mAareaNumId,defaultLatitude,defaultLongitude,item_num_id,queryStore,"");
                }
            }
        });
    }


    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // geoAddress runs before searchLatlonPoint is updated, so the reverse geocode uses the
        // point stored before this move; the new target is saved for the next one.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (!isItemClickAction && !isInputKeySearch) {
                    geoAddress();
                }
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude,cameraPosition.target.longitude);
                isInputKeySearch = false;
                isItemClickAction = false;
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true marks the click as handled, so the map does only what this
                // listener does.
                marker.showInfoWindow();
                return true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionNames, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        // The permission card is hidden for every request code, and only the first grant result is
        // checked.
        card_permission.setVisibility(View.GONE);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            rl_location.setVisibility(View.GONE);
            isPositionPermission=true;
            resetLocation=true;
            // Same steps as the rl_location handler: re-enable the location layer, update the
            // adapter and start a one-shot fix that reloads stores.
            aMap.setLocationSource(MapSelectStoreActivity.this);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            mAdapter.setPermission(isPositionPermission);
            toLocationActivity();
        } else {
            // When no rationale should be shown, for example after the user chose not to be asked
            // again, a dialog offers the app settings page; its request code 2002 is not handled
            // in onActivityResult.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionNames[0])){
                Dialog mCancelDialog = new LwAverageDialog.Builder(this)
                        .setMessage("位置权限被禁用，请到设置中授于示例应用允许访问位置权限")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 2002);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create();
                mCancelDialog.show();
            }
        }
    }

    private void setSelectAddress() {
        final AddressBottomDialog mDialog = new AddressBottomDialog(this, null, 3, true);
        mDialog.setTextSize(14);
        mDialog.setIndicatorBackgroundColor(R.color.color_FFC832);
        mDialog.setTextSelectedColor(R.color.color_000000);
        mDialog.setTextUnSelectedColor(R.color.color_999999);
        mDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressPrvInfo province, AddressCityInfo city, AddressAreaInfo county) {
                // A null province or city keeps the previous id, while a null county resets the
                // area id to 0 so the request covers the whole city.
                if (province != null) {
                    mPrvNumId = province.prv_num_id;
                }
                if (city != null) {
                    mCityNumId = city.city_num_id;
                }
                if (county != null) {
                    mAareaNumId = county.city_area_num_id;

                } else {
                    mAareaNumId = 0;
                }
                if (city != null) {
                    setTextAddress(province, city, county);
                }
                // Switches to region mode: the request always sends the default coordinates, and
                // onStoreListSuccess later centres on the first store returned.
                isLatAanLonSelect=false;
                pageNum=1;
                mPresenter.getConfigStoreInfo(pageNum,isLatAanLonSelect,mPrvNumId,mCityNumId, mAareaNumId,defaultLatitude,defaultLongitude,item_num_id,queryStore,"");
                if (mDialog != null) mDialog.dismiss();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        Log.e("demo_dev","activate");
        // AMap calls this when the location layer is enabled; the stored listener is what lets
        // onLocationChanged draw the fix on the map.
        mListener = listener;
        if (isPositionPermission && LocationUtils.isLocServiceEnable(MapSelectStoreActivity.this)){
          toLocationActivity();
        }else {
            // Without permission or service there is no fix, so the camera and the search point go
            // to the defaults and no store query starts here.
            LatLng latLng=new LatLng(defaultLatitude, defaultLongitude);
            searchLatlonPoint = new LatLonPoint(defaultLatitude, defaultLongitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,13.0f));

        }
    }

    @Override
    public void deactivate() {
        // Called from onPause; dropping the listener makes onLocationChanged ignore late fixes,
        // and nulling the client lets toLocationActivity build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    public void geoAddress() {
        searchEdit.setText("");
        if (searchLatlonPoint != null && geocoderSearch != null) {
            // Reverse geocode within 200 m in AMap coordinates; the answer arrives in
            // onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }


    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Enabling the location layer after setLocationSource is what makes the map call activate.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private CardView card_permission;


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e("demo_dev","onLocationChanged");
        // Without permission the defaults become the current and search points and the method
        // returns without moving the camera or querying.
        if (!isPositionPermission){
            curLocationLatlng=new LatLng(defaultLatitude, defaultLongitude);
            searchLatlonPoint = new LatLonPoint(defaultLatitude, defaultLongitude);
            searchEdit.setText("");
            return;
        }
        // Fixes are used only while activate's listener is held and the error code reports
        // success.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                isLatAanLonSelect=true;
                mListener.onLocationChanged(aMapLocation);
                curLocationLatlng=new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // Zoom 14 here; the other camera moves in this class use 13.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLocationLatlng,14.0f));
                searchEdit.setText("");
                pageNum=1;
                // Example: after a grant resetLocation is true, so the first fix loads page 1
                // around it; resetLocation then becomes false, so later fixes only move the
                // camera.
                if (resetLocation){
                    mPresenter.getConfigStoreInfo(1,isLatAanLonSelect,mPrvNumId,mCityNumId, mAareaNumId,curLocationLatlng.latitude,curLocationLatlng.longitude,item_num_id,queryStore, "");
                }
                resetLocation=false;
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {


    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The formatted address is only checked for presence; a success starts the POI search
        // around searchLatlonPoint, and any other code shows it in a toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                doSearchQuery();
            }
        } else {
            BLToast.showToast(this, "error code is " + rCode);
        }
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        Log.e("demo_dev","onPoiSearched");
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (poiItems!=null && poiItems.size()>0){
                        tv_address.setText(poiItems.get(0).getCityName());
                        // Stores are reloaded unless this is the first load with permission and
                        // location service on. Example: on first load with permission denied, the
                        // stores are queried around the first POI, which also replaces
                        // curLocationLatlng.
                        if (!isFirstLoad || (isFirstLoad && (!PermissionUtils.checkPermissionsGroup(this, permissions) || !LocationUtils.isLocServiceEnable(MapSelectStoreActivity.this)))){
                            isLatAanLonSelect = true;
                            pageNum=1;
                            curLocationLatlng=new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),poiItems.get(0).getLatLonPoint().getLongitude());
                            mPresenter.getConfigStoreInfo(pageNum,isLatAanLonSelect,mPrvNumId,mCityNumId, mAareaNumId,curLocationLatlng.latitude,curLocationLatlng.longitude,item_num_id,queryStore,"");
                        }
                        isFirstLoad=false;
                    }else {
                        // A successful search with no items leaves the label, isFirstLoad and the
                        // list as they were.
                        BLToast.showToast(this, "无搜索结果");
                    }
                }
            } else {
                BLToast.showToast(this, "无搜索结果");
            }
        }
        isFirstLocation = false;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    protected void doSearchQuery() {
        Log.i("demo_dev","doSearchQuery");
        // A new query is built on each call, so onPoiSearched compares results against this
        // object.
        query = new PoiSearch.Query(searchKey, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);// 设置是否只返回该城市的数据
            query.setPageSize(20);// 设置每页最多返回多少条poiitem

        // With no centre set yet, no POI search starts.
        if (searchLatlonPoint != null) {
            try {
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }
            poiSearch.setOnPoiSearchListener(this);
            // Circle of 1000 m around the last known centre. If the PoiSearch constructor throws,
            // no search is started.
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));
            poiSearch.searchPOIAsyn();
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
        super.onPause();
        mapView.onPause();
        // Stopping location on pause also destroys the client, so the next fix needs a new client
        // from toLocationActivity.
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
        // The location client is null after a pause, so this only acts if a client was created
        // since then.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 初始化定位
     *
     */
    private void toLocationActivity() {
        // A client already in use is left alone, so repeated calls start at most one fix; if the
        // constructor throws, the client stays null and nothing starts.
        if (mlocationClient==null){
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mlocationClient == null) {
                return;
            }
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //只是需要一次定位
            mLocationOption.setOnceLocation(true);
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    private void setTextAddress(AddressPrvInfo province, AddressCityInfo city, AddressAreaInfo county) {
        String address = "";
        // With a county the city name is shown; without one, the city is shown when its name
        // equals the province's, otherwise the province. Example: province "A" and city "A" show
        // "A".
        if (county != null) {
            address = city.city_name;
        } else {
            if (TextUtils.equals(province.prv_name, city.city_name)){
                address = city.city_name;
            }else {
                address = province.prv_name;
            }

        }
        tv_address.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 is handled and resultCode is not checked; null data or a missing extra
        // changes nothing.
        if (requestCode == 1000) {
            if (data!=null){
                if (data.getStringExtra("addressInfo")!=null){
                    String selectaddressInfo = data.getStringExtra("addressInfo");
                    Log.e("demo_dev","selectaddressInfo="+selectaddressInfo);
                    // The JSON is parsed with Gson into AddressSelectResultBean, whose latitude
                    // and longitude become the new store centre.
                    poiItem = new Gson().fromJson(selectaddressInfo,AddressSelectResultBean.class);
                    //重新设置地图中心点
                    curLocationLatlng = new LatLng(poiItem.latitude,poiItem.longitude);
                    isLatAanLonSelect=true;
                    // No query is sent here; the camera move fires onCameraChangeFinish, which
                    // starts the geocode and POI chain.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLocationLatlng,13.0f));
                }
            }
        }
    }

    /**
     * 查询门店
     */
    @Override
    public void onStoreListSuccess(AddressSelectStoreResult addressSelectStoreResult) {
        // The load-more spinner is stopped before any early return, so it never stays open.
        refresh_layout.finishLoadMore();
        // With the filter on, results for pages after the first are not applied.
        if (queryStore && pageNum>1){
          return;
        }
        if (addressSelectStoreResult.records!=null && addressSelectStoreResult.records.size()>0){
            // On page 1, a lone record with shop_flag 1 counts as an empty result and shows the
            // empty view.
            if (addressSelectStoreResult.records.size()==1 && addressSelectStoreResult.records.get(0).shop_flag==1 && pageNum==1){
                rl_empty.setVisibility(View.VISIBLE);
                rv_address.setVisibility(View.GONE);
                return;
            }
            rl_empty.setVisibility(View.GONE);
            rv_address.setVisibility(View.VISIBLE);
            if (pageNum==1){
                storeList.clear();
            }
            // Only the first record is checked; if its shop_flag is 1 it is removed before the
            // rest are added.
            if (addressSelectStoreResult.records.get(0).shop_flag==1){
                addressSelectStoreResult.records.remove(0);
            }
            storeList.addAll(addressSelectStoreResult.records);
            mAdapter.notifyDataSetChanged();
            // The first result builds the overlay and zooms to 13; later page-1 results clear old
            // markers first, while other pages add markers on top.
            if (markerOverlay==null){
                markerOverlay = new MarkerOverlay(this,aMap, addressSelectStoreResult.records,curLocationLatlng,null);
                markerOverlay.addToMap();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
            }else {
                if (pageNum==1){
                    markerOverlay.removeFromMap();
                }
                if (isLatAanLonSelect){
                    markerOverlay.setPointList(addressSelectStoreResult.records);
                    markerOverlay.setCenterPoint(curLocationLatlng);
                }else {
                    // Store coordinates are strings; Double.valueOf throws NumberFormatException
                    // on text that is not a number.
                    LatLng latLng=new LatLng(Double.valueOf(storeList.get(0).latitude), Double.valueOf(storeList.get(0).longitude));
                    markerOverlay.setPointList(addressSelectStoreResult.records);
                    markerOverlay.setCenterPoint(latLng);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,13.0f));
                }
                markerOverlay.addToMap();
            }
        }else if (pageNum==1){
            rl_empty.setVisibility(View.VISIBLE);
            rv_address.setVisibility(View.GONE);
        }
    }


    /**
     * 搜索门店
     */
    @Override
    public void onSearchStoreListSuccess(AddressSelectStoreResult addressSelectStoreResult) {
        tv_cancel.setVisibility(View.VISIBLE);
        // Search results always replace the previous ones rather than paging.
        searchStoreList.clear();

        // A null or empty result hides the whole search overlay, while a result that only held the
        // flagged record shows the empty search view.
        if (addressSelectStoreResult.records!=null && addressSelectStoreResult.records.size()>0){
            if (addressSelectStoreResult.records.get(0).shop_flag==1){
                 addressSelectStoreResult.records.remove(0);
            }
            if (addressSelectStoreResult.records.size()==0){
                //搜索门店为空
                frame_search.setVisibility(View.VISIBLE);
                rl_search_empty.setVisibility(View.VISIBLE);
                rv_search.setVisibility(View.GONE);
            }else {
                frame_search.setVisibility(View.VISIBLE);
                rl_search_empty.setVisibility(View.GONE);
                rv_search.setVisibility(View.VISIBLE);
                searchStoreList.addAll(addressSelectStoreResult.records);
                searchAdapter.notifyDataSetChanged();
            }

        }else {
            frame_search.setVisibility(View.GONE);
        }
    }
}
