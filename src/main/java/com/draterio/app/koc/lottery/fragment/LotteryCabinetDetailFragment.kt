/*
 * Shows one prize-cabinet record chosen by the "log_id" argument. initView stores the id and sets
 * up the copy and back buttons, lazyLoadData asks the view model to load that id, and the
 * detailData observer fills every view once a non-null bean arrives. The copy button reads the
 * same LiveData value, so what it copies depends on the load having finished.
 */
package com.draterio.app.koc.lottery.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.entity.LotteryCabinetDetailBean
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.util.DateUtil
import kotlinx.android.synthetic.main.fragment_cabinet_detail.*
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.LotteryCabinetDetailModel

class LotteryCabinetDetailFragment : BaseVmFragment<LotteryCabinetDetailModel>() {

    /**
     * Stays empty if the "log_id" argument is missing, and lazyLoadData then passes the empty id
     * on unchanged.
     */
    private var log_id: String = ""


    override fun layoutId(): Int = R.layout.fragment_cabinet_detail

    override fun initView(savedInstanceState: Bundle?) {
        // The argument is read twice, and the !! is only reached after the null check has passed.
        if (null != arguments?.getString("log_id")) {
            log_id = arguments?.getString("log_id")!!
        }

        tv_copy.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // Tapping the copy button before detailData has a value copies nothing. A null or
            // empty item_series copies nothing and shows no toast.
            copyText(requireActivity(), mViewModel.detailData.value?.item_series, "复制成功")
        }
        iv_black.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            requireActivity().finish()
        }
    }

    override fun lazyLoadData() {
        mViewModel.loadDetailData(log_id)
    }

    override fun createObserver() {
        mViewModel.detailData.observe(viewLifecycleOwner) {
            if (null != it) {
                good_name.text = it.item_name
                // Quantity gets an "x" prefix, so a quantity of 3 shows as "x3".
                tv_count.text = "x${it.quantity}"
                tv_order_id.text=it.item_series
                tv_tag.text = it.tag
                tv_name.text = it.event_name
                tv_good_price.text="¥${it.retail_amount}"
                tv_good_status.text=it.status_title
                tv_good_time.text=DateUtil.getTimeStr(it.price_time,DateUtil.COMPLETE_FORMAT_ONE_NEW)
                //商品图片
                Glide.with(requireActivity())
                    .load(it.cover_url)
                    .placeholder(R.color.F7F7F7)
                    .error(R.color.F7F7F7)
                    .into(iv_img)
                // Visibility is set in both branches, so a later emission with lock false hides a
                // frozen banner that was shown before.
                if (it.lock){
                    rl_frozen.visibility=View.VISIBLE
                }else{
                    rl_frozen.visibility=View.GONE
                }

                // Price text has three cases, and both price views get the same string. A cash
                // amount above 0 with points above 0 gives "¥cash+N积分". A cash amount above 0 with
                // no points gives only "¥cash". Otherwise only points are shown, so paid_amount 0
                // and paid_points 0 give "0积分".
                if (it.paid_amount>0.00){
                    if (it.paid_points>0){
                        tv_price.text = "¥${LwToolUtil.colverPrices(it.paid_amount)}+${it.paid_points}积分"
                        tv_pay_price.text = "¥${LwToolUtil.colverPrices(it.paid_amount)}+${it.paid_points}积分"
                    }else{
                        tv_price.text = "¥${LwToolUtil.colverPrices(it.paid_amount)}"
                        tv_pay_price.text = "¥${LwToolUtil.colverPrices(it.paid_amount)}"
                    }
                }else{
                    tv_price.text = "${it.paid_points}积分"
                    tv_pay_price.text = "${it.paid_points}积分"
                }
            }
        }
    }

    /**
     * Both loading hooks are empty, so no indicator is shown while the detail loads.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    /** 复制文本到剪贴板 */
    fun copyText(context: Context, text: String?, message: String?) {
        if (!TextUtils.isEmpty(text)) {
            val clipboardManager: ClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has a null label and carries the text as plain text. The toast appears only
            // after the clip has been set.
            val clipData = ClipData.newPlainText(null, text)
            clipboardManager.setPrimaryClip(clipData)
            BLToast.showToast(context, message)
        }
    }



}
