/*
 * Shows the detail of one employee income order. initView stores the order id from the "data"
 * argument and wires the copy button. lazyLoadData passes that id to the view model, and
 * createObserver fills the layout each time employeeDetail emits. Rendering covers the status, an
 * optional coupon block built through setPriceAndCoupon and setTvMsg, the order times, the masked
 * buyer or pickup phone, the amounts, and one inflated row per item. Apart from order_id the
 * fragment holds no state of its own, and every render step reads the view model's current value.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundTextView
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.EmployeeCouponListAdapter
import com.draterio.app.employee.entity.EmployeeIncomeEntity
import com.draterio.app.employee.util.EmployeeUtil
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.util.DateUtil
import com.draterio.app.util.DigitalUtil

import java.math.BigDecimal

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.EmployeeIncomeDetailViewModel

class EmployeeOderDetailFragment : BaseVmFragment<EmployeeIncomeDetailViewModel>() {
    /**
     * Set only in initView. It stays null when the "data" argument is absent, and that null is
     * still passed to loadDetail.
     */
    private var order_id: String? = null
    override fun layoutId(): Int {
        return R.layout.fragment_employee_order_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The argument is read twice, and order_id is assigned only when the first read is
        // non-null, so a missing argument leaves the field untouched.
        if(arguments?.getString("data") != null){
            order_id = arguments?.getString("data")
        }
        initViewListener()
    }

    fun initViewListener() {
        requireView().findViewById<RoundTextView>(R.id.tv_copy).setOnClickListener {
            // A tap before the detail has loaded does nothing. The copy runs only when order_id is
            // non-empty.
            if (!TextUtils.isEmpty(mViewModel.employeeDetail.value?.order_id)) {
                EmployeeUtil.copyText(requireActivity(), mViewModel.employeeDetail.value!!.order_id, "复制成功")
            }
        }
    }

    override fun lazyLoadData() {
        // Nothing is rendered here. The loaded entity comes back through employeeDetail and is
        // drawn by the observer in createObserver.
        mViewModel.loadDetail(order_id)
    }

    override fun createObserver() {
        // The observer is bound to viewLifecycleOwner, so it stops with the fragment's view. It
        // ignores the emitted parameter and reads employeeDetail.value, so each pass renders
        // whatever value is current when the callback runs.
        mViewModel.employeeDetail.observe(viewLifecycleOwner) {
            if(mViewModel.employeeDetail.value != null){
                // An empty status_title leaves tv_order_status with its previous text rather than
                // clearing it.
                if(!TextUtils.isEmpty(mViewModel.employeeDetail.value!!.status_title)){
                    requireView().findViewById<TextView>(R.id.tv_order_status).text = mViewModel.employeeDetail.value!!.status_title

                }
                // The coupon block shows only for orders with from_coupon_share set. Otherwise
                // ll_coupon is GONE and takes no space.
                if (mViewModel.employeeDetail.value!!.from_coupon_share) {
                    requireView().findViewById<LinearLayout>(R.id.ll_coupon).visibility = View.VISIBLE
                    setPriceAndCoupon(mViewModel.employeeDetail.value!!)
                    requireView().findViewById<TextView>(R.id.tv_title).text = mViewModel.employeeDetail.value!!.coupon_title
                    // If either timestamp is empty, tv_time is blanked and made INVISIBLE, so it
                    // keeps its space. This path formats through
                    // EmployeeCouponListAdapter.getCpnTime, not this class's getCpnTime.
                    if (TextUtils.isEmpty(mViewModel.employeeDetail.value!!.coupon_use_valid_time) || TextUtils.isEmpty(mViewModel.employeeDetail.value!!.coupon_use_expire_time)) {
                        setTvMsg(requireView().findViewById<TextView>(R.id.tv_time), "")
                        requireView().findViewById<TextView>(R.id.tv_time).visibility = View.INVISIBLE
                    } else {
                        setTvMsg(requireView().findViewById<TextView>(R.id.tv_time), EmployeeCouponListAdapter
                            .getCpnTime(
                                mViewModel.employeeDetail.value!!.coupon_use_valid_time, mViewModel.employeeDetail.value!!.coupon_use_expire_time
                            ))
                        requireView().findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE

                    }

                    // An empty coupon_summary falls back to the fixed "无使用说明" text.
                    if (TextUtils.isEmpty(mViewModel.employeeDetail.value!!.coupon_summary)) {
                        setTvMsg(requireView().findViewById<RoundTextView>(R.id.tv_detail_value), "无使用说明")

                    } else {
                        setTvMsg(requireView().findViewById<RoundTextView>(R.id.tv_detail_value), mViewModel.employeeDetail.value!!.coupon_summary)

                    }

                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_coupon).visibility = View.GONE
                }

                requireView().findViewById<TextView>(R.id.tv_order_num).text = mViewModel.employeeDetail.value!!.order_id
                requireView().findViewById<TextView>(R.id.tv_create_time).text = mViewModel.employeeDetail.value!!.order_create_time
                requireView().findViewById<TextView>(R.id.tv_money_time).text = mViewModel.employeeDetail.value!!.order_done_time
                // Only the value 1 selects the pickup phone under the 取货电话 label. Any other value
                // shows the masked buyer under 下单人.
                if (mViewModel.employeeDetail.value!!.is_consumer_pickup == 1) {
                    requireView().findViewById<TextView>(R.id.tv_pay_title).setText("取货电话")
                    requireView().findViewById<TextView>(R.id.tv_pay_name).text = mViewModel.employeeDetail.value!!.consumer_pickup_phone
                } else {
                    requireView().findViewById<TextView>(R.id.tv_pay_title).setText("下单人")
                    // Masking keeps the first three characters and everything from index 7 on. For
                    // example, "13812345678" gives "138" plus "5678", which becomes "138****5678".
                    // A string of seven characters or fewer loses its tail, so "12345" becomes
                    // "123****".
                    val phoneNum = mViewModel.employeeDetail.value!!.consumer_telephone.toString()
                    val phoneNumHead = phoneNum.take(3)
                    val phoneNumTail = phoneNum.drop(7)
                    val phoneNumMiddle: String = phoneNumHead + "****" + phoneNumTail
                    // Only the first character of the name is kept, so a name "Ann" renders as
                    // "（A****）".
                    val consumer_name =
                        "（" + mViewModel.employeeDetail.value!!.consumer_name.toString().take(1) + "****）"
                    requireView().findViewById<TextView>(R.id.tv_pay_name).text = consumer_name + "  " + phoneNumMiddle
                }

                // Order totals go through DigitalUtil.twoDecimal with a ¥ prefix, while the item
                // rows below print their raw values.
                requireView().findViewById<TextView>(R.id.tv_order_price).text = "¥" + DigitalUtil.twoDecimal(mViewModel.employeeDetail.value!!.paid_without_express_amount)
                requireView().findViewById<TextView>(R.id.tv_commission_price).text = "¥" + DigitalUtil.twoDecimal(mViewModel.employeeDetail.value!!.commission_est_without_refund_amount)
                // One row is built per item and appended to rv_list with addView. Nothing here
                // removes existing children, so each emission adds its rows after any already
                // present.
                if (mViewModel.employeeDetail.value!!.items != null && mViewModel.employeeDetail.value!!.items!!.isNotEmpty()) {
                    for (a in 0 until mViewModel.employeeDetail.value!!.items!!.size) {
                        // Inflating with a null parent means the row root's own layout params are
                        // not applied, and addView supplies the container's defaults.
                        val view = LayoutInflater.from(activity).inflate(R.layout.employee_income_good_view, null)
                        val ivPic = view.findViewById<LwImageView>(R.id.iv_pic)
                        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                        val tvCount = view.findViewById<TextView>(R.id.tv_count)
                        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
                        val llCommission = view.findViewById<LinearLayout>(R.id.ll_commission)
                        val tvCommissionMoney = view.findViewById<TextView>(R.id.tv_commission_money)
                        tvTitle.text = mViewModel.employeeDetail.value!!.items!![a].name
                        tvPrice.text = "¥" + mViewModel.employeeDetail.value!!.items!![a].paid_price
                        tvCount.text = "x" + mViewModel.employeeDetail.value!!.items!![a].paid_quantity
                        // The image URL is first passed through ImUrlUtil.onChangeUrl with the
                        // target view. If loading fails, the view shows the c_F7F7F7 color.
                        Glide.with(requireActivity())
                            .load(ImUrlUtil.onChangeUrl(mViewModel.employeeDetail.value!!.items!![a].image_url, ivPic))
                            .error(R.color.c_F7F7F7)
                            .into(ivPic)
                        // The commission line appears only for a strictly positive per-item
                        // estimate. Zero or negative values hide it with GONE.
                        if (mViewModel.employeeDetail.value!!.items!![a].commission_est_without_refundAmount > 0) {
                            llCommission.visibility = View.VISIBLE
                            tvCommissionMoney.text = "¥" + mViewModel.employeeDetail.value!!.items!![a].commission_est_without_refundAmount
                        } else {
                            llCommission.visibility = View.GONE
                        }
                        requireView().findViewById<RoundLinearLayout>(R.id.rv_list).addView(view)
                    }
                }

            }
        }
    }

    /**
     * Picks the coupon face by coupon_type: "0" is discount, "1" is voucher, "2" is free shipping.
     * Any other value, including null, leaves tv_sign, tv_rebate, tv_package, tv_price and
     * tv_cp_type as they were. For example, type "0" with face value 85.0 shows tv_rebate with
     * price text "8.5".
     */
    fun setPriceAndCoupon(couponInfo: EmployeeIncomeEntity) {
        when {
            TextUtils.equals("0", couponInfo.coupon_type) -> {
                //打折劵
                requireView().findViewById<TextView>(R.id.tv_sign).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_rebate).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_package).visibility = View.GONE
                setTvMsg(requireView().findViewById<TextView>(R.id.tv_price), rebatePrices(couponInfo.coupon_face_value))
                requireView().findViewById<RoundTextView>(R.id.tv_cp_type).text = "折扣券"
                requireView().findViewById<RoundTextView>(R.id.tv_cp_type).delegate
                    .backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_ffa610c)
            }
            TextUtils.equals("1", couponInfo.coupon_type) -> {
                //代金券
                requireView().findViewById<TextView>(R.id.tv_sign).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_rebate).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_package).visibility = View.GONE
                setTvMsg(requireView().findViewById<TextView>(R.id.tv_price), LwToolUtil.colverPrices(couponInfo.coupon_face_value))
                requireView().findViewById<RoundTextView>(R.id.tv_cp_type).text = "代金券"
                requireView().findViewById<RoundTextView>(R.id.tv_cp_type).delegate
                    .backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_f2663c)
            }
            TextUtils.equals("2", couponInfo.coupon_type) -> {
                //包邮劵
                requireView().findViewById<RoundTextView>(R.id.tv_cp_type).text = "包邮券"
                requireView().findViewById<RoundTextView>(R.id.tv_cp_type).delegate
                    .backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_5b7fd6)
                // The comparison is an exact double equality. A zero face value means the whole
                // order ships free and shows "整单" with tv_package. A non-zero value is shown as an
                // amount, like a voucher.
                if (couponInfo.coupon_face_value == 0.0) {
                    requireView().findViewById<TextView>(R.id.tv_sign).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_rebate).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_package).visibility = View.VISIBLE
                    setTvMsg(requireView().findViewById<TextView>(R.id.tv_price), "整单")
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sign).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_rebate).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_package).visibility = View.GONE
                    setTvMsg(requireView().findViewById<TextView>(R.id.tv_price), LwToolUtil.colverPrices(couponInfo.coupon_face_value))
                }
            }
        }
    }

    /**
     * 设置TextView文字，若为空则显示空字符串
     */
    fun setTvMsg(textView: TextView, msg: String?) {
        textView.text = if (TextUtils.isEmpty(msg)) "" else msg
    }

    /**
     * The price is truncated to an Int before dividing by 10, so the result is always exact and
     * divide cannot throw. For example, 85.0 gives "8.5", 80.0 gives "8", and 85.9 is cut to 85
     * and gives "8.5".
     */
    fun rebatePrices(price: Double): String {
        val str = BigDecimal(price.toInt().toString())
        val str2 = BigDecimal("10")
        return str.divide(str2).toString() + ""
    }

    /**
     * Both arguments are parsed as numbers with toLong. A null argument throws at the non-null
     * assertion, and non-numeric text throws NumberFormatException. The two formatted strings are
     * joined with a single "-".
     */
    fun getCpnTime(start: String?, end: String?): String {
        val timeStart = DateUtil.getTimeStr(
            start!!.toLong(),
            DateUtil.COMPLETE_FORMAT_SEVEN
        )
        val timeEnd = DateUtil.getTimeStr(
            end!!.toLong(),
            DateUtil.COMPLETE_FORMAT_SEVEN
        )
        return "$timeStart-$timeEnd"
    }

    /**
     * The loading hooks are empty, so no progress indicator is shown while loadDetail runs.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }
}
