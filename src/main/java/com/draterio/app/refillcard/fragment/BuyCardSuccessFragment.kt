/*
 * Shows the result of a card purchase for the order id passed in the fragment arguments.
 * lazyLoadData requests the order detail, and createObserver fills the cover, title, price, order
 * number and time from mPaySuccess. The activate and send buttons read that same value at click
 * time and do nothing until it has arrived. The copy button puts the argument order id on the
 * clipboard, and cancel finishes the host activity.
 */
package com.draterio.app.refillcard.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.bumptech.glide.Glide
import com.flyco.roundview.RoundTextView
import com.draterio.app.giftcard.R
import com.draterio.app.group.viewmodel.CardPaySuccessViewModel
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.refillcard.activity.SendCardDetailActivity
import com.draterio.app.refillcard.pop.CardActivatePopup
import com.draterio.app.util.DateUtil
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

class BuyCardSuccessFragment : BaseVmFragment<CardPaySuccessViewModel>() {
    /**
     * Read from arguments in initView, which runs before lazyLoadData uses it to request the
     * detail; the copy button also reads it.
     */
    private var order_id: String? = null
    override fun layoutId(): Int = R.layout.fragment_pay_success

    override fun initView(savedInstanceState: Bundle?) {
        order_id = arguments?.getString("order_id")
        initViewListener()
    }

    fun initViewListener() {
        requireView().findViewById<RoundTextView>(R.id.tv_oneSelf).setOnClickListener {
            // If the detail has not loaded yet, the tap is ignored.
            val detail = mViewModel.mPaySuccess.value ?: return@setOnClickListener
            XPopup.Builder(requireActivity())
                .enableDrag(false)
                .asCustom(
                    CardActivatePopup(
                        requireActivity(),
                        detail.cover_url,
                        detail.card_no,
                        CardActivatePopup.activeSuccessClick {

                        })
                )
                .show()
        }
        requireView().findViewById<RoundTextView>(R.id.tv_send).setOnClickListener {
            val detail = mViewModel.mPaySuccess.value ?: return@setOnClickListener
            val intent=Intent(requireActivity(),SendCardDetailActivity::class.java)
            intent.putExtra("card_no",detail.card_no)
            intent.putExtra("cover_url",detail.cover_url)
            startActivity(intent)
        }
        requireView().findViewById<RoundTextView>(R.id.tv_copy).setOnClickListener {
            val manager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the order id from the arguments, not the one held in the loaded detail.
            manager.setText(order_id.toString())
            BLToast.showToast(requireActivity(), "复制成功")
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun lazyLoadData() {
        mViewModel.getOrderDetail(order_id)
    }

    override fun createObserver() {
        mViewModel.mPaySuccess.observe(viewLifecycleOwner, {
            // A null emission leaves every view as it was.
            if (mViewModel.mPaySuccess.value != null) {
                // The cover URL is first passed through ImUrlUtil.onChangeUrl along with the
                // target view, and a light colour is used for both the placeholder and the error
                // image.
                var request = Glide.with(requireActivity())
                    .load(ImUrlUtil.onChangeUrl(mViewModel.mPaySuccess.value!!.cover_url,requireView().findViewById<LwImageView>(R.id.pic)))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .centerCrop()
                request.into(requireView().findViewById<LwImageView>(R.id.pic))
                // The title is set only when it is non-empty; otherwise the layout's text stays.
                if (!TextUtils.isEmpty(mViewModel.mPaySuccess.value!!.cover_title)) {
                    requireView().findViewById<TextView>(R.id.card_name).text =
                        mViewModel.mPaySuccess.value!!.cover_title
                }
                // The price and the card description both format face_value through
                // LwToolUtil.colverPrices; `it` is the same object as mPaySuccess.value here.
                requireView().findViewById<TextView>(R.id.tv_price)
                    .text = "¥" + LwToolUtil.colverPrices(it.face_value)
                requireView().findViewById<RoundTextView>(R.id.tv_card_content)
                    .text =
                    "星河礼品卡" + LwToolUtil.colverPrices(it.face_value) + "元面额"
                requireView().findViewById<TextView>(R.id.order_no)
                    .text = "订单编号：" + mViewModel.mPaySuccess.value!!.order_id
                // order_time is turned into display text by DateUtil.getTimeStr.
                requireView().findViewById<TextView>(R.id.order_time)
                    .text = "下单时间：" + DateUtil.getTimeStr(mViewModel.mPaySuccess.value!!.order_time)
            }
        })
    }

    /**
     * The loading hooks are empty, so no progress is shown while the detail loads.
     */
    override fun dismissLoading() {

    }

    override fun showLoading(message: String) {

    }

}
