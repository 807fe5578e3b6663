/*
 * Centered popup that shows an entity's address and, when the map icon is tapped, opens
 * OpenThirdMapPopup with the parsed coordinates. onCreate fills the title from show_address,
 * falling back to receiving_address, and fills the shop name from receiving_address. The tap
 * handler closes this popup on every path. It opens the map chooser only when both latitude and
 * longitude are non-empty and parse as doubles.
 */
package com.draterio.app.recommend.popup

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.LngLat
import com.draterio.app.recommend.entity.VideoContentEntity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class AddressDetailPopup(
    context: Context, item: VideoContentEntity
) : CenterPopupView(context) {

    var mContext: Context = context
    var mVideoContentEntity: VideoContentEntity = item

    override fun getImplLayoutId(): Int {
        return R.layout.fragment_address_detail
    }

    override fun onCreate() {
        super.onCreate()
        val tvAddressTitle: TextView = findViewById(R.id.tv_address)
        // An empty or null show_address falls back to receiving_address; e.g. show_address "" with
        // receiving_address "X" gives the title "X".
        if (!TextUtils.isEmpty(mVideoContentEntity.show_address)) {
            tvAddressTitle.text = mVideoContentEntity.show_address
        } else {
            tvAddressTitle.text = mVideoContentEntity.receiving_address
        }
        // When receiving_address is empty, the shop name view keeps whatever text the layout gives
        // it.
        if (!TextUtils.isEmpty(mVideoContentEntity.receiving_address)) {
            val tvShopName: TextView = findViewById(R.id.tv_shop_name)
            tvShopName.text = mVideoContentEntity.receiving_address
        }

        findViewById<ImageView>(R.id.iv_third_map).setOnClickListener {
            val latitude = mVideoContentEntity.latitude
            if (latitude == null || TextUtils.isEmpty(latitude)) {
                dismiss()
                return@setOnClickListener
            }
            val longitude = mVideoContentEntity.longitude
            if (longitude == null || TextUtils.isEmpty(longitude)) {
                dismiss()
                return@setOnClickListener
            }
            // A non-numeric string such as "abc" gives null here, so the popup closes without
            // opening the map chooser.
            val latd = latitude.toDoubleOrNull()
            val lond = longitude.toDoubleOrNull()
            if (latd == null || lond == null) {
                dismiss()
                return@setOnClickListener
            }
            val lngLat = LngLat()
            lngLat.latitude = latd
            lngLat.longitude = lond
            lngLat.pointName = mVideoContentEntity.receiving_address
            // The popup is dismissed before the chooser is built, so each path through this
            // handler ends with this popup closed.
            dismiss()
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(OpenThirdMapPopup(context, lngLat)).show()
        }
    }
}
