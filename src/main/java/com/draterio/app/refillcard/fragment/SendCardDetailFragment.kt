/*
 * Shows a gift card's cover and lets the user send the card with a message, then opens a share
 * popup once the view model reports a result. initView reads card_no and cover_url from the
 * arguments, loads the cover and wires the send button. createObserver listens on mSendData and
 * passes the returned cover_url and log_id to ShareCardInfoPopup.
 */
package com.draterio.app.refillcard.fragment

import android.os.Bundle

import com.bumptech.glide.Glide
import com.draterio.app.giftcard.R
import com.draterio.app.group.viewmodel.SendCardViewModel
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.refillcard.pop.ShareCardInfoPopup
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.fragment_send_card.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

class SendCardDetailFragment : BaseVmFragment<SendCardViewModel>() {

    override fun layoutId() = R.layout.fragment_send_card
    private var card_no: String? = null
    private var cover_url: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        // card_no stays null when the argument is missing, and it is passed to the view model as
        // is.
        card_no=arguments?.getString("card_no")
        cover_url=arguments?.getString("cover_url")
        Glide.with(requireActivity())
            .load(ImUrlUtil.onChangeUrl(cover_url, iv_pic))
            .placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7).centerCrop()
            .into(iv_pic)
        initViewListener()
    }

    fun initViewListener() {
        tv_send.setOnClickListener {
            val txt = ed_text.text.toString().trim()
            // A blank or whitespace-only message is replaced by a fixed default greeting;
            // otherwise the trimmed text is sent.
            if (txt.isEmpty()) {
                mViewModel.getSendCardDetail(card_no, "Hi~收下我的小小心意吧！")
            } else {
                mViewModel.getSendCardDetail(card_no, ed_text.text.toString().trim())
            }
        }
    }

    override fun createObserver() {
        mViewModel.mSendData.observe(viewLifecycleOwner) {
            // A null value opens no popup, so only a filled result leads to sharing.
            if (mViewModel.mSendData.value != null) {
                XPopup.Builder(requireActivity()).enableDrag(false).asCustom(
                    ShareCardInfoPopup(requireActivity(), mViewModel.mSendData.value!!.cover_url, mViewModel.mSendData.value!!.log_id)
                ).show()
            }
        }
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    override fun lazyLoadData() {
    }
}
