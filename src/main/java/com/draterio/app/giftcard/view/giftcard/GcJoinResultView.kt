/*
 * Shows the result panel after a group purchase. init binds the layout's views and wires the
 * card-bag and back-home links. observer then fills those views each time the view model's
 * groupDetailData emits. The store name and purchase count are read when data arrives, so
 * setStoreName and setNum must be called before then to show up in the text.
 */
package com.draterio.app.giftcard.view.giftcard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.entity.GroupItem
import com.draterio.app.giftcard.util.GiftCardUtil
import com.draterio.app.giftcard.view.GiftCardProgress
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel

class GcJoinResultView: BaseGiftCardView {

    constructor(viewModel: GiftCardHomeViewModel, context: Context, owner: LifecycleOwner)
            : super(viewModel, context, owner)

    constructor(viewModel: GiftCardHomeViewModel, context: Context, owner: LifecycleOwner,marginTop: Int)
            : super(viewModel, context, owner, marginTop)

    private var tv_has_buy: TextView? = null

    lateinit var tv_location: TextView
    private lateinit var tv_get_amount: TextView
    private var tv_money: TextView? = null

    private var tv_look_more: TextView? = null

    private var tv_progress: TextView? = null
    private var progress: GiftCardProgress? =null

    private lateinit var tv_my_cardbag: TextView
    private var storeName: String ="";
    private var num: Int = 0;

    /**
     * A null argument is ignored, so the earlier name stays, which is an empty string until one is
     * set.
     */
    fun setStoreName(storeName: String?) {
        if(storeName!=null){
            this.storeName=storeName;
        }
    }

    fun setNum(num: Int) {
        this.num=num
    }

    override fun init(){
        this.tv_location = view!!.findViewById<TextView>(R.id.tv_location)
        this.tv_progress = view!!.findViewById<TextView>(R.id.tv_progress)
        this.tv_has_buy = view!!.findViewById<TextView>(R.id.tv_has_buy)
        this.progress = view!!.findViewById<GiftCardProgress>(R.id.progress)
        this.tv_money = view!!.findViewById<TextView>(R.id.tv_money)
        this.tv_look_more = view!!.findViewById<TextView>(R.id.tv_look_more)
        this.tv_get_amount = view!!.findViewById<TextView>(R.id.tv_get_amount)
        this.tv_my_cardbag = view!!.findViewById<TextView>(R.id.tv_my_cardbag)


        tv_my_cardbag.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        // Assigning flags replaces every paint flag with only the underline flag, so anti-aliasing
        // has to be switched back on afterwards.
        tv_my_cardbag.paint.isAntiAlias = true;
        tv_my_cardbag.setOnClickListener {
            GiftCardUtil.toMineGiftActivity(context, viewModel.activityCode)
        }

        // Back-home closes the host only when the context is an Activity; with any other context
        // the click does nothing.
        view!!.findViewById<View>(R.id.tv_back_home).setOnClickListener {
            if(context is Activity){
                (context as Activity).finish()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.layout_gc_join_ed_complelte
    }

    override fun load() {
    }

    override fun observer() {
        viewModel.groupDetailData.observe(owner, Observer<GroupItem> {
            // A group_status other than 1 hides the whole panel, but the code below still fills
            // every field.
            if(it.group_status ==1){
                view!!.visibility=View.VISIBLE
            }else{
                view!!.visibility=View.GONE
            }

            tv_location!!.text=storeName
            // The bar is always set to one of one, so it draws full, and the count text shows
            // group_human_qty over itself, for example "(5/5)".
            progress?.setTotalAndCurrentCount(1,1)
            tv_progress!!.text="("+it.group_human_qty+"/"+it.group_human_qty+")"


            var ss1 =  SpannableString("成功购买"+num+"张礼品卡");
            // The span starts right after the four-character prefix and covers just the digits of
            // num; for num 3 the text is "成功购买3张礼品卡" and characters 4 to 5 cover "3".
            ss1.setSpan(ForegroundColorSpan(Color.parseColor("#DB1204")), 4, num.toString().length+4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_has_buy?.text= ss1;
            tv_location!!.text=storeName

            // The listener keeps this emission's item, and coupon_total_amount is asserted
            // non-null only when the link is clicked.
            tv_look_more!!.setOnClickListener { _ ->
                GiftCardUtil.toMineCouponActivity(context, viewModel.activityCode, it.coupon_total_amount!!)
            }
            //已成团!您获得优惠券¥20元
            if(!TextUtils.isEmpty(it.group_success_coupon_amount)){
                // Without an amount the earlier text stays in place, because the view is only
                // updated inside this branch.
                var ss2 =  SpannableString("已成团!您获得优惠券¥"+ it.group_success_coupon_amount+"元");
                // The prefix before the amount is eleven characters, and index 10 is the ¥ sign,
                // so the highlight covers the sign plus the amount; for "20" the span runs from 10
                // to 13 and covers "¥20".
                ss2.setSpan(ForegroundColorSpan(Color.parseColor("#DB1204")), 10, it.group_success_coupon_amount!!.length+11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_get_amount.text= ss2;
            }
            tv_money?.text=it.coupon_total_amount.toString()

        });
    }

    override fun close() {

    }
}
