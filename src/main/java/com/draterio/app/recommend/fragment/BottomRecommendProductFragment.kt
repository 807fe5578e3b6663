/*
 * Shows one product in a bottom sheet and sends the user's choice on to other components. A caller
 * passes the product and a content code to showFragment, which stores them and shows the sheet.
 * onCreateDialog then inflates the layout, fills it from the stored product and wires the
 * handlers. Taps on the image, name or price, or an upward swipe, lead to gotoGoodsDetail. The
 * cart and buy buttons pass the product to UserActionUtils and close the sheet.
 */
package com.draterio.app.recommend.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.util.track.data.GoodsFromPageData

class BottomRecommendProductFragment : BottomSheetDialogFragment() {
    /**
     * Set by showFragment before the sheet is shown and read when the dialog is built and on every
     * tap. A null value leaves the layout unfilled and makes detail navigation do nothing.
     */
    var goodsStyle: GoodsStyle? = null
    /**
     * Passed as the source area when goods detail opens, and stays empty unless showFragment
     * supplies one.
     */
    var contentCode: String = ""
    var parentManager: FragmentManager? = null
    /**
     * mPosX and mPosY hold the ACTION_DOWN point, and mCurPosX and mCurPosY hold the latest MOVE
     * or UP point. Only the Y values decide the swipe.
     */
    var mCurPosX = 0f
    var mCurPosY = 0f
    var mPosX = 0f
    var mPosY = 0f
    /**
     * Entry types passed to bottomSelectGoodsPopup: the cart button sends ENTERTYPE_MALLCART, and
     * both buy buttons send ENTERTYPE_BUY.
     */
    val ENTERTYPE_BUY = 1
    val ENTERTYPE_MALLCART = 0
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView = View.inflate(context, R.layout.fragment_bottom_product, null)
        initView(contentView)
        initListener(contentView)
        dialog.setContentView(contentView)
        // A dim amount of zero keeps the screen behind the sheet at full brightness.
        dialog.window?.setDimAmount(0.0f)
        // The view that the dialog wraps around the layout gets a transparent background, so only
        // the layout's own drawing shows.
        val parent = contentView.parent as View
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        return dialog
    }

    private fun initView(contentView: View?) {
        // Without a product, the inflated layout stays as the XML defines it.
        if (goodsStyle == null) {
            return
        }

        initViewAsContent(contentView)
        initViewAsWish(contentView)
        val ivProduct: ImageView? = contentView?.findViewById(R.id.product_iv)
        val compressionUrl = ContentInfoUtils.getCompressionUrl(goodsStyle?.image_default_id, ivProduct)
        // The placeholder and the error state show the same flat colour, and the loaded image
        // fades in over 1000 ms.
        Glide.with(context!!)
                .load(compressionUrl)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(ivProduct!!)
        val tvName: TextView? = contentView?.findViewById(R.id.product_name_tv)
        tvName!!.text = goodsStyle?.title
        if (goodsStyle?.price != null) {
            val tvPrice: TextView? = contentView?.findViewById(R.id.product_price_tv)
            // The price text is a yuan sign followed by the value formatted by doubleTrans. When
            // price is null, this view keeps its XML text.
            tvPrice!!.text = "¥" + ContentInfoUtils.doubleTrans(goodsStyle!!.price!!)
        }
        if (goodsStyle?.approve_status != "approve_status" && goodsStyle?.style_store != null) {

        }
    }

    private fun initViewAsWish(contentView: View?) {

    }

    private fun initViewAsContent(contentView: View?) {

    }
    /**
     * Must run before the dialog is created, because onCreateDialog reads the fields set here.
     * With a null manager the fields are still stored but nothing is shown.
     */
    fun showFragment(manager: FragmentManager?,goodsStyle: GoodsStyle?,content_code: String) {
        this.parentManager = manager
        this.goodsStyle = goodsStyle
        this.contentCode = content_code
        if (manager != null) {
            show(manager, "BottomRecommendProductFragment")
            // Reports the same show, under the same tag, to VdsAgent.
            VdsAgent.showDialogFragment(this, manager, "BottomRecommendProductFragment")
        }
    }


    private fun initListener(contentView: View?) {
        //处理BottomDialog点击穿透问题
        contentView?.findViewById<View>(R.id.product_container)!!
            .setOnTouchListener { v: View?, event: MotionEvent ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mPosX = event.x
                        mPosY = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        mCurPosX = event.x
                        mCurPosY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        mCurPosX = event.x
                        mCurPosY = event.y
                        // An upward swipe of more than 100px opens the goods detail
                        if (!(mCurPosY - mPosY > 0 && Math.abs(mCurPosY - mPosY) > 25)
                                && Math.abs(mCurPosY - mPosY) > 100) {
                            collapse()
                        }
                    }
                }
                // Returning true marks every touch on the container as handled.
                true
            }
        contentView?.findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            dismiss()
        }

        // The cart and buy buttons close the sheet after passing the product on. The image, price
        // and name taps below open detail and leave the sheet open.
        contentView?.findViewById<TextView>(R.id.product_mall_cart)?.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            UserActionUtils.bottomSelectGoodsPopup(context,goodsStyle,ENTERTYPE_MALLCART)
            dismiss()
        }
        contentView?.findViewById<TextView>(R.id.product_send_self)?.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            UserActionUtils.bottomSelectGoodsPopup(context,goodsStyle,ENTERTYPE_BUY)
            dismiss()
        }
        contentView?.findViewById<TextView>(R.id.buy_achieve)?.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            UserActionUtils.bottomSelectGoodsPopup(context,goodsStyle,ENTERTYPE_BUY)
            dismiss()
        }

        contentView?.findViewById<ImageView>(R.id.product_iv)?.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            gotoGoodsDetail(goodsStyle)
        }

        contentView?.findViewById<TextView>(R.id.product_price_tv)?.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            gotoGoodsDetail(goodsStyle)
        }

        contentView?.findViewById<TextView>(R.id.product_name_tv)?.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            gotoGoodsDetail(goodsStyle)
        }
    }

    /**
     * The swipe path reuses the same navigation as the taps.
     */
    private fun collapse() {
        gotoGoodsDetail(goodsStyle)
    }

    /**
     * Does nothing for a null product. The source type and area are recorded first, then the goods
     * component is called asynchronously with both style ids packed into one JSON string.
     */
    private fun gotoGoodsDetail(goodsStyle: GoodsStyle?) {
        if (goodsStyle == null) {
            return
        }
        GoodsFromPageData.setTypeCommunity()
        GoodsFromPageData.setFromArea(contentCode)
        val jsonObject = JsonObject()
        jsonObject.addProperty("styleNumId", goodsStyle.style_num_id)
        jsonObject.addProperty("ecStyleNumId", goodsStyle.ec_style_num_id)
        CC.obtainBuilder("GoodsComponent")
            .setActionName("goodsInfo")
            .addParam("params", jsonObject.toString())
            .build().callAsync()
    }
}
