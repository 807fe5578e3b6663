/*
 * Keeps two parallel lists, filled together by setPointList: the kept store records and their
 * LatLng points. addToMap draws one marker per point and stores the point's list index on the
 * marker with setObject, so the index can be read back from a marker later. The centre marker is
 * held on its own. It is replaced on each addToMap and removed along with the store markers in
 * removeFromMap.
 */
package com.draterio.app.address.widget;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.draterio.app.address.R;
import com.draterio.app.baseresource.bean.ConfigOrderStoreItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店标记: one marker per store (titled with the store name) and a marker on the centre point,
 * for the map store picker. Like FenceMarkerOverlay without the delivery fences.
 */
public class MarkerOverlay {
    private AMap aMap;
    private Context mContext;
    private LatLng centerPoint;
    private Marker centerMarker;
    private String mStoreName;
    /**
     * Parallel to pointList: entry i in both lists is the same store, so an index taken from a
     * marker points into this list.
     */
    private List<ConfigOrderStoreItemEntity> mRecords = new ArrayList<>();
    private List<LatLng> pointList = new ArrayList<>();
    /**
     * Markers added by addToMap; removeFromMap removes them from the map and empties this list.
     */
    private List<Marker> mMarkers = new ArrayList<>();

    /**
     * @param storeName when set, only the store with this sub_unit_name is marked
     */
    public MarkerOverlay(Context context, AMap aMap, List<ConfigOrderStoreItemEntity> records, LatLng centerPoint, String storeName) {
        this.mContext = context;
        this.aMap = aMap;
        this.centerPoint = centerPoint;
        this.mStoreName = storeName;
        setPointList(records);
    }

    /**
     * Replaces the stores to mark; stores without coordinates get no marker.
     */
    public void setPointList(List<ConfigOrderStoreItemEntity> records) {
        // Only the lists are cleared; markers already drawn stay on the map until removeFromMap.
        mRecords.clear();
        pointList.clear();
        for (ConfigOrderStoreItemEntity record : records) {
            // When a store name is set, any record whose sub_unit_name differs is skipped, so only
            // stores with exactly that name can be marked.
            if (!TextUtils.isEmpty(mStoreName) && !TextUtils.equals(mStoreName, record.sub_unit_name)) {
                continue;
            }
            if (!TextUtils.isEmpty(record.latitude) && !TextUtils.isEmpty(record.longitude)) {
                mRecords.add(record);
                // The coordinates are strings parsed with Double.valueOf, so a non-numeric value
                // throws NumberFormatException here.
                pointList.add(new LatLng(Double.valueOf(record.latitude), Double.valueOf(record.longitude)));
            }
        }
    }

    /**
     * Takes effect on the next addToMap; a centre marker already drawn stays where it is.
     */
    public void setCenterPoint(LatLng point) {
        centerPoint = point;
    }

    /**
     * 添加Marker到地图中
     */
    public void addToMap() {
        // Sets a new info window adapter on the whole map on every call.
        aMap.setInfoWindowAdapter(new MapInfoWinAdapter(mContext));
        for (int i = 0; i < pointList.size(); i++) {
            Marker marker = aMap.addMarker(new MarkerOptions().position(pointList.get(i))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_store_marker))
                    .title(mRecords.get(i).sub_unit_name));
            // Stores the list index on the marker, e.g. the third kept store gets 2, which points
            // into mRecords.
            marker.setObject(i);
            mMarkers.add(marker);
        }
        // The old centre marker is removed first, so repeated addToMap calls leave only one centre
        // marker.
        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
        if (centerPoint != null) {
            centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mark_point))
                    .position(centerPoint));
            // A z index of 1 draws the centre point above any markers with a lower z index.
            centerMarker.setZIndex(1.0f);
        }
    }

    /**
     * 从地图上删除Marker
     */
    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
    }
}
