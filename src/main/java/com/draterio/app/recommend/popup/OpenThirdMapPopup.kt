/*
 * Bottom sheet that offers two external map apps for one point and closes after either choice or
 * after cancel. The Gaode option sends the point name and both coordinates as strings, longitude
 * first, together with a fixed package string. The Baidu option sends latitude and longitude as
 * doubles, latitude first.
 */
package com.draterio.app.recommend.popup

import android.content.Context
import android.widget.TextView

import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.LngLat
import com.draterio.app.recommend.utils.OpenMapUtil
import com.lxj.xpopup.core.BottomPopupView

class OpenThirdMapPopup(
    context: Context, item: LngLat
) : BottomPopupView(context) {

    var mContext: Context = context
    var mLat: LngLat = item

    override fun getImplLayoutId(): Int {
        return R.layout.fragment_open_third_map
    }

    override fun onCreate() {
        super.onCreate()
        val openGaodeMap: TextView = findViewById(R.id.open_gaode_map)
        openGaodeMap.setOnClickListener {
            if (null == mLat) {
                return@setOnClickListener
            }
            // Argument order here is name, longitude, then latitude, all as strings.
            OpenMapUtil.openGaode(
                mContext,
                "com.draterio.app.member",
                mLat.pointName,
                mLat.longitude.toString(),
                mLat.latitude.toString()
            )
            dismiss()
        }

        findViewById<TextView>(R.id.open_baidu_map).setOnClickListener {
            if (null == mLat) {
                return@setOnClickListener
            }
            // Latitude comes first here, the reverse of the openGaode call above.
            OpenMapUtil.openBaidu(context, mLat.latitude, mLat.longitude)
            dismiss()
        }

        findViewById<TextView>(R.id.action_cancel).setOnClickListener {
            dismiss()
        }
    }
}
