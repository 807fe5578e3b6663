/*
 * Shows a centered popup with a close button that only dismisses it and a receive button that asks
 * the callback for a new coupon and then dismisses.
 */
package com.draterio.app.recommend.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.FUseReceiveGiftPopupCallBack
import com.lxj.xpopup.core.CenterPopupView

/**
 * 新人领取弹窗
 */
class FUseReceiveGiftPopup(context: Context, callBcak: FUseReceiveGiftPopupCallBack) :
    CenterPopupView(context) {

    //回调
    var mCallBack: FUseReceiveGiftPopupCallBack = callBcak

    /**
     * The base popup inflates this layout as its content.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_fuse_receive_gift
    }

    /**
     * The view lookups below rely on that layout already being inflated.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_cancel).apply {
            setOnClickListener {
                dismiss()
            }
        }
        findViewById<TextView>(R.id.iv_action_receive).apply {
            setOnClickListener {
                // The callback fires before dismiss, so it runs while the popup is still showing.
                mCallBack.getNewCoupon()
                dismiss()
            }
        }
    }
}
