/*
 * Builds the custom info window for AMap markers: getInfoWindow inflates the popup layout for each
 * marker and writes the marker's title into tv_name. getInfoContents returns null, so only this
 * window is used.
 */
package com.draterio.app.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.draterio.app.address.R;

/**
 * Marker弹出InfoWindows的处理标题 内容的事件处理。
 */
public class MapInfoWinAdapter implements AMap.InfoWindowAdapter {
	private TextView tv_name;
	private TextView tv_fence;
	private Context mContext;

	public MapInfoWinAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	public void setIsContains(boolean isContains){
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view = initView();
		initData(marker);
		return view;
	}

	/**
	 * 初始化数据
	 * @param marker
	 */
	private void initData(Marker marker) {
		// An empty or null title leaves the layout's own text in tv_name.
		if(!TextUtils.isEmpty(marker.getTitle())){
			tv_name.setText(marker.getTitle()+"");
		}
	}

	/**
	 * 将xml转化为view
	 * @return
	 */
	private View initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_costom_windon,null);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		return view;
	}
}
