/*
 * Shows a list of store records on an AMap map as titled markers, a centre marker and geofence
 * polygons. The constructor and setPointList turn each record's ranges JSON into a polygon fence
 * registered with the GeoFenceClient. They also collect each record's coordinates and
 * sub_unit_name into the parallel pointList and pointTitles lists. addToMap turns those lists into
 * markers whose info windows come from MapInfoWinAdapter. drawFenceToMap draws the client's fences
 * as polygons, which isFenceContains then tests, and removeFromMap clears the map and resets
 * marker, polygon and centre state.
 */
package com.draterio.app.address.widget;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.draterio.app.address.R;
import com.draterio.app.baseresource.bean.ConfigOrderStoreItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenceMarkerOverlay {
    private AMap aMap;
    private Context mContext;
    private List<ConfigOrderStoreItemEntity> mRecords;
    private LatLng centerPoint;
    public Marker centerMarker;
    /**
     * Parallel to pointTitles: index i of one list belongs with index i of the other, and a
     * marker's object is that index.
     */
    private List<LatLng> pointList = new ArrayList<LatLng>();
    private List<String> pointTitles = new ArrayList<String>();
    private ArrayList<Marker> mMarkers = new ArrayList<Marker>();
    private List<Polygon> polygonList = new ArrayList<Polygon>();
    /**
     * Next custom ID passed to addGeoFence; it starts at 100 and increases only after a fence is
     * registered, so fences get "100", "101" and so on.
     */
    private int mCustomID = 100;
    private ConcurrentHashMap mCustomEntitys = new ConcurrentHashMap();
    static final String GEOFENCE_BROADCAST_ACTION = "com.amap.geofence"; //增加围栏广播的Action
    private GeoFenceClient mClientInAndStayAction;
    public MapInfoWinAdapter adapter;
    private volatile ConcurrentMap<String, GeoFence> fenceMap = new ConcurrentHashMap<String, GeoFence>(); // 地理围栏的对象
    public String centerTitle = "";


    /**
     * The record list and the fields point at the same list, so pointList here is the parameter,
     * not the field. A non-empty strEventId keeps only records whose sub_unit_name equals it; an
     * empty one keeps every record. A record with an empty latitude or longitude still registers
     * its fence but gets no marker point.
     */
    public FenceMarkerOverlay(Context context, AMap aMap, List<ConfigOrderStoreItemEntity> pointList, LatLng centerPoint, GeoFenceClient clientInAndStayAction,String strEventId){
        this.mContext = context;
        this.aMap = aMap;
        this.mRecords = pointList;
        this.centerPoint = centerPoint;
        this.mClientInAndStayAction = clientInAndStayAction;
        for(int i=0;i<mRecords.size();i++){
            if(!TextUtils.isEmpty(strEventId)){
                if(!mRecords.get(i).sub_unit_name.equals(strEventId)){
                    continue;
                }else{
                    addFenceInAndStay(mRecords.get(i).ranges);
                    if((!TextUtils.isEmpty(pointList.get(i).latitude))&&(!TextUtils.isEmpty(pointList.get(i).longitude))){
                        // Double.valueOf throws NumberFormatException on a non-numeric coordinate,
                        // ending construction.
                        LatLng latLng = new LatLng(Double.valueOf(pointList.get(i).latitude),Double.valueOf(pointList.get(i).longitude));
                        this.pointList.add(latLng);
                        this.pointTitles.add(mRecords.get(i).sub_unit_name);
                    }
                }
            }else{
                addFenceInAndStay(mRecords.get(i).ranges);
                if((!TextUtils.isEmpty(pointList.get(i).latitude))&&(!TextUtils.isEmpty(pointList.get(i).longitude))){
                    LatLng latLng = new LatLng(Double.valueOf(pointList.get(i).latitude),Double.valueOf(pointList.get(i).longitude));
                    this.pointList.add(latLng);
                    this.pointTitles.add(mRecords.get(i).sub_unit_name);
                }
            }
        }
    }

    public void setPointList(List<ConfigOrderStoreItemEntity> mRecord){
        // Points, titles and records are reset; each record registers its fence again, so the
        // caller removes the old fences first.
        this.pointList.clear();
        this.pointTitles.clear();
        this.mRecords = mRecord;
        for(int i=0;i<mRecord.size();i++){
            addFenceInAndStay(mRecord.get(i).ranges);
            if((!TextUtils.isEmpty(mRecord.get(i).latitude))&&(!TextUtils.isEmpty(mRecord.get(i).longitude))){
                LatLng latLng = new LatLng(Double.valueOf(mRecord.get(i).latitude),Double.valueOf(mRecord.get(i).longitude));
                this.pointList.add(latLng);
                this.pointTitles.add(mRecord.get(i).sub_unit_name);
            }
        }
    }

    /**
     * Only stores the centre used by zoomToSpanWithCenter; an existing centre marker is not moved.
     */
    public void setCenterMarker(LatLng point)
    {
        centerPoint = point;
    }

    /**
     * Needs centerPoint set. The marker is created at centerPoint and then pinned to that point's
     * current screen pixel, so it keeps its screen position when the map pans; z-index 1 draws it
     * above markers with a lower z-index.
     */
    private void initCenterMarker()
    {
        Point centerMarkerPoint = aMap.getProjection().toScreenLocation(centerPoint);
        centerMarker  = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mark_point)).position(centerPoint));
        centerMarker.setPositionByPixels(centerMarkerPoint.x, centerMarkerPoint.y);
        centerMarker.setZIndex(1.0f);
    }

     /**
    *  设置中心点
     */
    public void setCenterPoint(LatLng point,String strTitle,boolean isReset)
    {
        centerPoint = point;
        // Created lazily, on the first call or after removeFromMap has reset it to null.
        if (centerMarker == null) {
            initCenterMarker();
        }
        centerMarker.setPosition(point);
        centerMarker.setTitle(strTitle);
        centerMarker.setVisible(true);
        centerMarker.showInfoWindow();
    }




     /**
     * 添加Marker到地图中
     */
    public void addToMap() {
        // A fresh adapter is set each time, so the info windows of the markers added below are
        // built by it.
        adapter = new MapInfoWinAdapter(mContext);
        aMap.setInfoWindowAdapter(adapter);
        // A failure partway stops the loop, and markers already added stay on the map and in
        // mMarkers.
        try {
            for (int i = 0; i < pointList.size(); i++) {
                Marker marker = aMap.addMarker(new MarkerOptions().position(pointList.get(i))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_store_marker))
                                .title(pointTitles.get(i))
                );
                // The marker's object is its index in pointList; its title comes from pointTitles at
                // the same index.
                marker.setObject(i);
                marker.showInfoWindow();
                mMarkers.add(marker);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 从地图上删除Marker
     */
    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        // clear also takes the fence polygons, circles and centre marker off the map, and the
        // marker and polygon lists and centre marker are reset.
        aMap.clear();
        mMarkers.clear();
        polygonList.clear();
        centerMarker = null;
    }

    /**
     * 移动镜头到当前的视角。
     */
    public void zoomToSpanWithCenter() {
        // Needs at least one point and a map, otherwise the camera is left as it is.
        if (pointList == null || pointList.size()<= 0) {
            return;
        }
        if (aMap == null) {
            return;
        }
        Log.e("licc","zoomToSpanWithCenter");
        LatLngBounds bounds = getLatLngBounds(centerPoint, pointList);
        // The 50 is the padding in pixels between the bounds and the map edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    private LatLngBounds getLatLngBounds(LatLng center,List<LatLng> points) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if(center!=null){
            for (int i=0;i<points.size();i++) {
                LatLng relativePoint = points.get(i);
                // Mirrors each point through the centre so the bounds stay centred on it: with
                // centre (30, 120) and point (30.01, 120.02) the mirror is (29.99, 119.98). With a
                // null centre nothing is included.
                LatLng relativePoint1 = new LatLng(center.latitude*2-relativePoint.latitude,center.longitude*2-relativePoint.longitude);
                b.include(relativePoint);
                b.include(relativePoint1);
            }
        }
        return b.build();
    }

    /**
     * 移动镜头到当前的视角。
     */
    public void zoomToSpan() {
        if (pointList == null || pointList.size()<= 0) {
            return;
        }
        if (aMap == null) {
            return;
        }
        // The centre marker is hidden because this view fits only the store points.
        centerMarker.setVisible(false);
        LatLngBounds bounds = getLatLngBounds(pointList);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    private LatLngBounds getLatLngBounds(List<LatLng> points) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i=0;i<points.size();i++) {
            b.include(points.get(i));
        }
        return b.build();
    }

    /**
     * 添加标记点
     */
    public void addPoint(LatLng point){
        pointList.add(point);
        // A null title keeps pointTitles aligned with pointList; the marker uses the default icon
        // with hue 330 and takes the new last index as its object.
        pointTitles.add(null);
        Marker marker = aMap.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(330.0f)));
        marker.setObject(pointList.size()-1);
        mMarkers.add(marker);
    }

    /**
     * 根据范围数据添加地理围栏
     */
    private void addFenceInAndStay(String strRanges) {
        try {
            // strRanges must be a JSON array of objects with latitude and longitude fields, for
            // example [{"latitude":"30.1","longitude":"120.2"}]. A JSONException skips the whole
            // fence and leaves mCustomID unchanged.
            JSONArray range = new JSONArray(strRanges);
            List<DPoint> pointList = new ArrayList<DPoint>();
            for(int i=0;i<range.length();i++) {
                JSONObject rangeData = range.getJSONObject(i);
                String strLongitude = rangeData.getString("longitude");
                String strLatitude = rangeData.getString("latitude");
                // DPoint takes latitude first, then longitude.
                DPoint point = new DPoint(Double.parseDouble(strLatitude),Double.parseDouble(strLongitude));
                pointList.add(point);
            }
            mClientInAndStayAction.addGeoFence(pointList,String.valueOf(mCustomID));
            mCustomID++;
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 画出圆形围栏
     *
     * @param fence
     */
    private void drawCircle(GeoFence fence) {
        // Circle fences are drawn in one colour for both fill and stroke, and each circle is
        // stored under its fence ID.
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.fillColor(mContext.getResources().getColor(R.color.as_ffe170));
        circleOptions.strokeColor(mContext.getResources().getColor(R.color.as_ffe170));
        circleOptions.strokeWidth(4);
        // 设置圆形区域半径
        circleOptions.radius(fence.getRadius());
        // 设置圆形区域位置
        DPoint center = fence.getCenter();
        LatLng latLngCenter = new LatLng(center.getLatitude(),center.getLongitude());
        circleOptions.center(latLngCenter);
        Circle circle = aMap.addCircle(circleOptions);
        // 将添加的circel关键字保存
        mCustomEntitys.put(fence.getFenceId(), circle);
    }


    private void drawPolygon(GeoFence fence) {
        // A fence's point list can hold several rings; each non-null ring becomes its own polygon
        // in polygonList.
        List<List<DPoint>> points = fence.getPointList();
        if (points == null || points.isEmpty()) {
            return;
        }
        for (List<DPoint> lst : points){
            if(null == lst){
                continue;
            }
            List<LatLng> latLngs = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint dPoint : lst) {
                LatLng latLng = new LatLng(dPoint.getLatitude(),dPoint.getLongitude());
                latLngs.add(latLng);
            }
            Log.e("licc","lst="+latLngs.size());
            polygonOption.addAll(latLngs);
            polygonOption.fillColor(mContext.getResources().getColor(R.color.as_40ffe170));
            polygonOption.strokeColor(mContext.getResources().getColor(R.color.as_80ffe170));
            polygonOption.strokeWidth(4);
            Polygon polygon = aMap.addPolygon(polygonOption);
            polygonList.add(polygon);
            // 将添加的polygon关键字保存
            mCustomEntitys.put(fence.getFenceId(), polygonList);
        }
    }

    /**
     * 判断当前位置点是否在围栏内
     */
    public boolean isFenceContains(LatLng point){
        // True if any drawn polygon contains the point; before drawFenceToMap or after
        // removeFromMap the list is empty, so the result is false.
        for(int i=0;i<polygonList.size();i++){
            if(polygonList.get(i).contains(point)){
               return true;
            }
        }
        return false;
    }

    /**
     * 画出区域
     *
     * @param fence
     */
    private void drawFence(GeoFence fence) {
        // 类型0、2画圆形，类型1、3画多边形
        switch (fence.getType()) {
            case 0:
            case 2:
                drawCircle(fence);
                break;
            case 1:
            case 3:
                drawPolygon(fence);
                break;
            default:
                break;
        }
    }

    /**
     * Draws every fence the client holds as polygons, whatever its type. Each call adds new
     * polygons to polygonList, so calling it twice without removeFromMap draws every fence twice.
     */
    public void drawFenceToMap() {
        Log.e("licc","drawFenceToMap size="+mClientInAndStayAction.getAllGeoFence().size());
        for (int i=0; i<mClientInAndStayAction.getAllGeoFence().size();i++){
            drawPolygon(mClientInAndStayAction.getAllGeoFence().get(i));
        }
    }

}
