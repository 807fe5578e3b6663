/*
 * Reacts to a change in the big box data and picks the detail screen's next step. With no big box
 * data it only shows the box number and hides the countdown. Otherwise it posts the box detail
 * event and records unsold product positions in the fragment. It then hides the queue and timer
 * when the box is sold out, warns about a queue in another group, polls while another member is
 * drawing, or asks the view model to join the queue. It reads and writes the fragment's fields
 * directly, so the fragment's view must exist when a change arrives.
 */
package com.draterio.app.blindbox.fragment

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.draterio.app.blindbox.R
import com.draterio.app.blindbox.entity.BlindBoxResultEntity
import com.draterio.app.blindbox.events.BoxDetailListEvent
import com.draterio.app.blindbox.pop.CardExitTipPop
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.lxj.xpopup.XPopup

import org.greenrobot.eventbus.EventBus

/**
 * 大盒子信息观察者
 */
class BigBoxInfoObserver(
    val fragment: BlindBoxDetailFragment)  :Observer<BlindBoxResultEntity?>{

    /**
     * Needs mViewModel to be set and the fragment's view to exist, since both are dereferenced
     * with !! or requireView.
     */
    override fun onChanged(t: BlindBoxResultEntity?) {
        //大盒子信息为空，单独处理
        if (fragment.mViewModel!!.bigBoxInfo.value == null) {
            //设置编码
            val tvNumber =
                fragment.requireView().findViewById<RoundTextView>(R.id.tv_number)
            // The number shown is the mid_box_code of the box suit at mCurrentItem, so
            // dataIdAndPic must already be loaded and mCurrentItem must be a valid index into
            // box_suits, or this throws.
            tvNumber.text = "编号：#" + fragment.mViewModel!!.dataIdAndPic.value!!.box_suits!![fragment.mCurrentItem].mid_box_code

            //隐藏倒计时UI
            val rlDownTimer =
                fragment.requireView().findViewById<RoundRelativeLayout>(R.id.rl_down_timer)
            // INVISIBLE rather than GONE keeps the timer's layout space, so neighbouring views do
            // not shift.
            rlDownTimer.visibility = View.INVISIBLE
        } else {
            //发送商品详情
            EventBus.getDefault()
                .post(BoxDetailListEvent(fragment.mViewModel!!.bigBoxInfo.value!!,fragment.mCurrentItem))
            //如果商品信息不为空，统计未售商品
            if (!fragment.mViewModel!!.bigBoxInfo.value!!.products.isNullOrEmpty()) {
                //设置编码
                val tvNumber =
                    fragment.requireView().findViewById<RoundTextView>(R.id.tv_number)
                tvNumber.text = "编号：#" + fragment.mViewModel!!.dataIdAndPic.value!!.box_suits!![fragment.mCurrentItem].mid_box_code
                //清空未售商品
                fragment.mNoSalePosition.clear()
                // The unsold list is rebuilt on each pass: products with is_sale values [1, 0, 0]
                // give mNoSalePosition = [1, 2]. If products is null or empty, this block is
                // skipped and the earlier positions and isAllSale stay as they were.
                for (i in fragment.mViewModel!!.bigBoxInfo.value!!.products!!.indices) {
                    //找到所有未售的商品
                    if (fragment.mViewModel!!.bigBoxInfo.value!!.products!![i].is_sale == 0) {
                        fragment.mNoSalePosition.add(i)
                        // This observer only lowers isAllSale to false, and a single unsold
                        // product is enough to leave the sold-out branch.
                        fragment.isAllSale = false
                    }
                }
            }
            //全部售完，隐藏排队和倒计时
            if (fragment.isAllSale) {
                // When the box is sold out, both the queue area and the countdown are hidden, and
                // no queue request or polling starts.
                val  flayoutLineUp = fragment.requireView().findViewById<FrameLayout>(R.id.frame_line_up)
                flayoutLineUp.visibility = View.INVISIBLE
                val rlDownTimer =
                    fragment.requireView().findViewById<RoundRelativeLayout>(R.id.rl_down_timer)
                rlDownTimer.visibility = View.INVISIBLE
            } else {
                //用户已在其他盒子排队，请先解决排队问题
                if (fragment.userLineUpEntity != null
                    && !TextUtils.isEmpty(fragment.userLineUpEntity?.box_group_code)
                    && !TextUtils.equals(fragment.userLineUpEntity?.box_group_code,fragment. groupCode)) {
                    //隐藏倒计时
                    val rlDownTimer =
                        fragment.requireView().findViewById<RoundRelativeLayout>(R.id.rl_down_timer)
                    // This runs when the user's queue entry has a non-empty box_group_code that
                    // differs from this fragment's groupCode; the popup passes the choice to
                    // CardExitConfirmListener.
                    rlDownTimer.visibility = View.INVISIBLE
                    //提示用户已在其他盒子排队
                    XPopup.Builder(fragment.context)
                        .enableDrag(false)
                        .asCustom(
                            CardExitTipPop(
                                fragment.requireContext(),
                                "您已经在其他的盒子有排队，确认排队将清除其它盒子排队信息！",
                                CardExitConfirmListener(this)
                            )
                        )
                        .show()
                    // Returning here skips polling and the queue request, which then happen only
                    // on confirm. Otherwise the code goes on to waiting_user_dto: it polls when
                    // another member is drawing, and joins the queue when no one is waiting or the
                    // waiting user is the current member.
                    return
                }
                //判断是否有其他用户正在抽盒
                if (fragment.mViewModel!!.bigBoxInfo.value!!.waiting_user_dto != null &&
                    fragment. mViewModel!!.bigBoxInfo.value!!.waiting_user_dto?.user_code != null && !TextUtils.equals(
                        fragment.mViewModel!!.bigBoxInfo.value!!.waiting_user_dto!!.user_code,
                        MemberInfoUtil.getMemberUsrNumId()
                    )
                ) {
                    //开始轮询排队信息和盒子状态信息
                    fragment.startPolling()
                } else {
                    //没有排队，主动请求排队
                    if (!fragment.mViewModel!!.dataIdAndPic.value!!.box_suits.isNullOrEmpty()) {
                        //如果盒子信息不为空，提交排队
                        fragment.mViewModel?.goLineUpList(
                            fragment.groupCode,
                            fragment.mViewModel!!.dataIdAndPic.value!!.box_suits!![fragment.mCurrentItem].mid_box_code
                        )
                    }
                }
            }
        }
    }
}
