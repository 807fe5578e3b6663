/*
 * Shows the detail of one gift-card order. initView reads order_id from the arguments,
 * lazyLoadData asks the view model for that order, and the mPaySuccess observer fills the image,
 * title, face-value texts and card number. It then shows either the bottom bar or the state label.
 * Both buttons read mPaySuccess.value at click time with !!, so they expect the detail to have
 * arrived already.
 */
package com.draterio.app.refillcard.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.flyco.roundview.RoundTextView
import com.draterio.app.giftcard.R
import com.draterio.app.group.viewmodel.RefillCardDetailViewModel
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.refillcard.activity.SendCardDetailActivity
import com.draterio.app.refillcard.pop.CardActivatePopup
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * 订单详情
 */
class RefillCardDetailFragment: BaseVmFragment<RefillCardDetailViewModel>() {

    /**
     * Taken from the "order_id" argument and passed unchanged to getOrderDetail, even when it is
     * null.
     */
    private var order_id: String? = null

    override fun layoutId(): Int {
        return R.layout.fragment_refill_card_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        order_id = arguments?.getString("order_id")
        initViewListener()
    }

    fun initViewListener(){
        view!!.findViewById<RoundTextView>(R.id.tv_oneSelf).setOnClickListener {
            // Drag-to-dismiss is turned off, and the popup's trailing callback is empty, so
            // nothing runs here when it fires.
            XPopup.Builder(requireActivity()).enableDrag(false).asCustom(CardActivatePopup(requireActivity(),mViewModel.mPaySuccess.value!!.cover_url, mViewModel.mPaySuccess.value!!.card_no){

            }).show()
        }
        view!!.findViewById<RoundTextView>(R.id.tv_send).setOnClickListener {
            // Passes the card number and cover URL under the "card_no" and "cover_url" extras.
            val intent = Intent(requireActivity(), SendCardDetailActivity::class.java)
            intent.putExtra("card_no", mViewModel.mPaySuccess.value!!.card_no)
            intent.putExtra("cover_url", mViewModel.mPaySuccess.value!!.cover_url)
            startActivity(intent)
        }
    }


    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    override fun lazyLoadData() {
        mViewModel.getOrderDetail(order_id)
    }

    override fun createObserver() {
        mViewModel.mPaySuccess.observe(viewLifecycleOwner,{ result->
            if(mViewModel.mPaySuccess.value == null)
                return@observe
            // The cover URL goes through ImUrlUtil.onChangeUrl together with the target view, and
            // a flat colour shows while loading or on failure.
            Glide.with(requireActivity()).load(ImUrlUtil.onChangeUrl(mViewModel.mPaySuccess.value!!.cover_url, view!!.findViewById<LwImageView>(R.id.pic))).
            placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7).centerCrop().into(view!!.findViewById<LwImageView>(R.id.pic))

            // An empty title keeps whatever text the layout already holds.
            if(!TextUtils.isEmpty(mViewModel.mPaySuccess.value!!.cover_title)) {
                view!!.findViewById<TextView>(R.id.card_name).text = mViewModel.mPaySuccess.value!!.cover_title
            }
            // The same face value, formatted by LwToolUtil.colverPrices, fills four different
            // texts.
            view!!.findViewById<TextView>(R.id.tv_price).text = "¥${LwToolUtil.colverPrices(result.face_value)}"
            view!!.findViewById<TextView>(R.id.tv_money).text = "内含储蓄金额¥${LwToolUtil.colverPrices(result.face_value)}"
            view!!.findViewById<TextView>(R.id.tv_total_money).text = "激活后即可为账户储值${ LwToolUtil.colverPrices(result.face_value)}元余额"
            view!!.findViewById<RoundTextView>(R.id.tv_card_content).text = "星河礼品卡${LwToolUtil.colverPrices(result.face_value)}元面额"
            view!!.findViewById<TextView>(R.id.card_no).text = "卡号：${mViewModel.mPaySuccess.value!!.card_no}"

            // Only a use_type_int of 1 shows ll_bottom and hides card_state; any other value does
            // the reverse.
            if(mViewModel.mPaySuccess.value!!.use_type_int == 1 ) {
                view!!.findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                view!!.findViewById<RoundTextView>(R.id.card_state).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                view!!.findViewById<RoundTextView>(R.id.card_state).visibility = View.VISIBLE
            }
        })
    }

}
