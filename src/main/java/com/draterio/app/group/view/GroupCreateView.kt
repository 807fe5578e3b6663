/*
 * Shows a panel with a create button and one of three coupon layouts holding one, two or three
 * coupons. init binds the button and the three coupon containers. observer then follows
 * viewModel.groupBuyData: its flags decide whether the whole panel shows, and the coupon count
 * decides which container is filled and shown. The three private fill methods repeat one pattern
 * per coupon slot: a spend-threshold label, then a discount or cash amount chosen by coupon_type.
 * observer reads view1 to view3, so it must run after init for coupons to be drawn.
 */
package com.draterio.app.group.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.draterio.app.giftcard.R
import com.draterio.app.group.data.CouponData
import com.draterio.app.group.viewmodel.GroupHomeViewModel
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwToolUtil

import java.math.BigDecimal

class GroupCreateView : BaseGroupView {
    constructor(
        viewModel: GroupHomeViewModel,
        context: Context,
        owner: LifecycleOwner,
        marginTop: Int
    ) : super(viewModel, context, owner, marginTop)

    constructor(
        viewModel: GroupHomeViewModel,
        context: Context,
        owner: LifecycleOwner
    ) : super(viewModel, context, owner)

    /**
     * Set once in init. It stays null if the layout has no btn_create, and since it is only used
     * through ?., a missing view is skipped rather than crashing.
     */
    var createBtn: TextView? = null
    /**
     * view1, view2 and view3 hold the one-, two- and three-coupon layouts. observer makes one of
     * them visible per update and fills it through oneCoupon, twoCoupon or threeCoupon.
     */
    var view1: View? = null
    var view2: View? = null
    var view3: View? = null

    override fun init() {
        createBtn = view.findViewById(R.id.btn_create)
        // viewModel.create() runs only from the callback handed to MemberInfoUtil.checkLogin,
        // never directly from the tap.
        createBtn?.setOnClickListener {
            MemberInfoUtil.checkLogin(context) { ->
                viewModel.create()
            }
        }
        view1 = view.findViewById(R.id.one_coupon)
        view2 = view.findViewById(R.id.two_coupon)
        view3 = view.findViewById(R.id.three_coupon)
    }

    override fun close() {

    }

    override fun load() {

    }

    override fun getLayout(): Int {
        return R.layout.group_home_create
    }

    override fun observer() {
        viewModel.groupBuyData.observe(owner) {
            // A null value returns early, so the panel and the coupon containers keep whatever
            // visibility the last update gave them.
            it ?: return@observe

            // The panel shows for an active group the user has not joined, an active group that
            // succeeded, or an ended group. For example, isActivity true, isJoin true and
            // isSuccess false falls through to the isGroupEnd test and hides the panel unless the
            // group has ended.
            if (it.isActivity && !it.isJoin) {
                view.visibility = View.VISIBLE
            } else if (it.isActivity && it.isSuccess) {
                view.visibility = View.VISIBLE
            } else if (it.isGroupEnd) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
            // Only counts of exactly one, two or three change the containers. A null list, an
            // empty list or four or more coupons leave all three as they were, and a coupon past
            // the third is never drawn.
            if (it.coupons?.size == 1) {
                view1?.let { it1 -> oneCoupon(it.coupons[0], it1) }
                view1?.visibility = View.VISIBLE
                // The other two containers are hidden so a layout from an earlier update with more
                // coupons does not stay on screen.
                view2?.visibility = View.GONE
                view3?.visibility = View.GONE
            } else if (it.coupons?.size == 2) {
                view1?.visibility = View.GONE
                view2?.visibility = View.VISIBLE
                view2?.let { it1 -> twoCoupon(it.coupons[0], it.coupons[1], it1) }
                view3?.visibility = View.GONE
            } else if (it.coupons?.size == 3) {
                view1?.visibility = View.GONE
                view2?.visibility = View.GONE
                view3?.let { it1 ->
                    threeCoupon(it.coupons[0], it.coupons[1], it.coupons[2], it1)
                }
                view3?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills the single-coupon layout. Unlike the two- and three-coupon layouts, it also sets the
     * coupon name, and its threshold text goes to tv_coupon_value rather than tv_limit.
     */
    private fun oneCoupon(coupon: CouponData, tempView: View) {
        val couponName = tempView.findViewById<TextView>(R.id.tv_coupon_title)
        val couponPrice = tempView.findViewById<TextView>(R.id.tv_coupon_value)
        val price = tempView.findViewById<TextView>(R.id.tv_value)
        val rmb = tempView.findViewById<ImageView>(R.id.icon_rmb)
        val zheimg = tempView.findViewById<TextView>(R.id.tv_zhe)
        // A positive coupon_use_condition becomes threshold text built around
        // LwToolUtil.colverPrices; zero or a negative value shows the no-threshold label.
        if (coupon.coupon_use_condition > 0) {
            couponPrice?.text = "满" + LwToolUtil.colverPrices(coupon.coupon_use_condition) + "可用"
        } else {
            couponPrice?.text = "无门槛"
        }
        couponName?.text = coupon.coupon_name
        // coupon_type 0 shows the discount mark, and 1 shows the currency icon with the
        // colverPrices amount. Any other value hides both marks without touching the price text,
        // which keeps what an earlier update wrote.
        when (coupon.coupon_type) {
            0 -> {
                rmb?.visibility = View.GONE
                zheimg?.visibility = View.VISIBLE
                // Type 0 amounts are divided by ten, so 85 gives 8.5. Building the BigDecimal from
                // the amount's text keeps its printed digits. Dividing by ten always ends in an
                // exact decimal, so divide without a rounding mode cannot throw here.
                val codeDiscount =
                    BigDecimal(coupon.coupon_amount.toString()).divide(BigDecimal("10"))
                price?.text = codeDiscount.toString()

            }
            1 -> {
                zheimg?.visibility = View.GONE
                rmb?.visibility = View.VISIBLE
                price?.text = LwToolUtil.colverPrices(coupon.coupon_amount)
            }
            else -> {
                rmb?.visibility = View.GONE
                zheimg?.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the two-coupon layout, whose slots are told apart by id suffix: no suffix for coupon1
     * and suffix 1 for coupon2. Each slot gets the same threshold and type handling as oneCoupon,
     * but no coupon name.
     */
    private fun twoCoupon(
        coupon1: CouponData,
        coupon2: CouponData,
        tempView: View
    ) {
        val couponPrice = tempView.findViewById<TextView>(R.id.tv_limit)
        val price = tempView.findViewById<TextView>(R.id.tv_value)
        val rmb = tempView.findViewById<ImageView>(R.id.icon_rmb)
        val zhe = tempView.findViewById<TextView>(R.id.tv_zhe)
        if (coupon1.coupon_use_condition > 0) {

            couponPrice?.text = "满" + LwToolUtil.colverPrices(coupon1.coupon_use_condition) + "可用"

        } else {
            couponPrice?.text = "无门槛"
        }
        when (coupon1.coupon_type) {
            0 -> {
                rmb?.visibility = View.GONE
                zhe?.visibility = View.VISIBLE
                val codeDiscount =
                    BigDecimal(coupon1.coupon_amount.toString()).divide(BigDecimal("10"))
                price?.text = codeDiscount.toString()
            }
            1 -> {
                zhe?.visibility = View.GONE
                rmb?.visibility = View.VISIBLE
                price?.text = LwToolUtil.colverPrices(coupon1.coupon_amount)
            }
            else -> {
                rmb?.visibility = View.GONE
                zhe?.visibility = View.GONE
            }
        }
        //两张
        val couponPrice1 = tempView.findViewById<TextView>(R.id.tv_limit1)
        val price1 = tempView.findViewById<TextView>(R.id.tv_value1)
        val rmb1 = tempView.findViewById<ImageView>(R.id.icon_rmb1)
        val zhe1 = tempView.findViewById<TextView>(R.id.tv_zhe1)
        if (coupon2.coupon_use_condition > 0) {
            couponPrice1?.text = "满" + LwToolUtil.colverPrices(coupon2.coupon_use_condition) + "可用"
        } else {
            couponPrice1?.text = "无门槛"
        }
        // coupon2 drives only the views whose ids end in 1, so its type and threshold never affect
        // the first slot.
        when (coupon2.coupon_type) {
            0 -> {
                rmb1?.visibility = View.GONE
                zhe1?.visibility = View.VISIBLE
                val codeDiscount =
                    BigDecimal(coupon2.coupon_amount.toString()).divide(BigDecimal("10"))
                price1?.text = codeDiscount.toString()
            }
            1 -> {
                zhe1?.visibility = View.GONE
                rmb1?.visibility = View.VISIBLE
                price1?.text = LwToolUtil.colverPrices(coupon2.coupon_amount)
            }
            else -> {
                rmb1?.visibility = View.GONE
                zhe1?.visibility = View.GONE
            }
        }

    }

    /**
     * Fills the three-coupon layout with the same per-slot steps as twoCoupon, adding a third slot
     * whose ids end in 2. The lookups run again on every update because the found views are not
     * kept.
     */
    private fun threeCoupon(
        coupon1: CouponData,
        coupon2: CouponData,
        coupon3: CouponData,
        tempView: View
    ) {

        // These ids are the same as in twoCoupon. That works because each lookup is scoped to the
        // container passed in as tempView.
        val couponPrice = tempView.findViewById<TextView>(R.id.tv_limit)
        val price = tempView.findViewById<TextView>(R.id.tv_value)
        val rmb = tempView.findViewById<ImageView>(R.id.icon_rmb)
        val zhe = tempView.findViewById<TextView>(R.id.tv_zhe)
        if (coupon1.coupon_use_condition > 0) {
            couponPrice?.text = "满" + LwToolUtil.colverPrices(coupon1.coupon_use_condition) + "可用"
        } else {
            couponPrice?.text = "无门槛"
        }
        when (coupon1.coupon_type) {
            0 -> {
                rmb?.visibility = View.GONE
                zhe?.visibility = View.VISIBLE
                val codeDiscount =
                    BigDecimal(coupon1.coupon_amount.toString()).divide(BigDecimal("10"))
                price?.text = codeDiscount.toString()
            }
            1 -> {
                zhe?.visibility = View.GONE
                rmb?.visibility = View.VISIBLE
                price?.text = LwToolUtil.colverPrices(coupon1.coupon_amount)
            }
            else -> {
                rmb?.visibility = View.GONE
                zhe?.visibility = View.GONE
            }
        }
        //两张
        val couponPrice1 = tempView.findViewById<TextView>(R.id.tv_limit1)
        val price1 = tempView.findViewById<TextView>(R.id.tv_value1)
        val rmb1 = tempView.findViewById<ImageView>(R.id.icon_rmb1)
        val zhe1 = tempView.findViewById<TextView>(R.id.tv_zhe1)
        if (coupon2.coupon_use_condition > 0) {
            couponPrice1?.text = "满" + LwToolUtil.colverPrices(coupon2.coupon_use_condition) + "可用"
        } else {
            couponPrice1?.text = "无门槛"
        }
        when (coupon2.coupon_type) {
            0 -> {
                rmb1?.visibility = View.GONE
                zhe1?.visibility = View.VISIBLE
                val codeDiscount =
                    BigDecimal(coupon2.coupon_amount.toString()).divide(BigDecimal("10"))
                price1?.text = codeDiscount.toString()
            }
            1 -> {
                zhe1?.visibility = View.GONE
                rmb1?.visibility = View.VISIBLE
                price1?.text = LwToolUtil.colverPrices(coupon2.coupon_amount)
            }
            else -> {
                rmb1?.visibility = View.GONE
                zhe1?.visibility = View.GONE
            }
        }
        //3张
        val couponPrice2 = tempView.findViewById<TextView>(R.id.tv_limit2)
        val price2 = tempView.findViewById<TextView>(R.id.tv_value2)
        val rmb2 = tempView.findViewById<ImageView>(R.id.icon_rmb2)
        val zhe2 = tempView.findViewById<TextView>(R.id.tv_zhe2)
        if (coupon3.coupon_use_condition > 0) {
            couponPrice2?.text = "满" + LwToolUtil.colverPrices(coupon3.coupon_use_condition) + "可用"
        } else {
            couponPrice2?.text = "无门槛"
        }
        // The third slot follows the same type rule: an unknown coupon_type hides both marks and
        // leaves price2's earlier text.
        when (coupon3.coupon_type) {
            0 -> {
                rmb2?.visibility = View.GONE
                zhe2?.visibility = View.VISIBLE
                val codeDiscount =
                    BigDecimal(coupon3.coupon_amount.toString()).divide(BigDecimal("10"))
                price2?.text = codeDiscount.toString()
            }
            1 -> {
                zhe2?.visibility = View.GONE
                rmb2?.visibility = View.VISIBLE
                price2?.text = LwToolUtil.colverPrices(coupon3.coupon_amount)
            }
            else -> {
                rmb2?.visibility = View.GONE
                zhe2?.visibility = View.GONE
            }
        }
    }

}
