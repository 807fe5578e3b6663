/*
 * Shows an employee's invitation QR code and a paged list of records for a chosen date range, and
 * can save a rendered copy of the code to the device as a picture. initView sets both dates to
 * today, draws the QR code and sets up the empty list, and lazyLoadData then asks the view model
 * for the current page. Results come back through the infoData observer in createObserver, which
 * appends records to mList and hands the whole list to the adapter. pageNum, startTime and endTime
 * are shared by the date pickers, the load-more listener and that observer. Two tabs switch
 * between the code panel and the list panel, and staff users also get a native express ad placed
 * in fl_native.
 */
package com.draterio.app.employee.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cj.mobile.CJNativeExpress
import cj.mobile.listener.CJNativeExpressListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.ExInfoListAdapter
import com.draterio.app.employee.entity.UserAppBindEntity
import com.draterio.app.employee.util.EmployeeUtil
import com.draterio.app.lib.thirdpay.bean.ThirdAdResult
import com.draterio.app.lib.thirdpay.constant.AdCommon
import com.draterio.app.lib.thirdpay.utils.ThirdAdUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.callback.CommendCallBack
import com.draterio.app.lib.widget.picker.TimePickerUtil
import com.draterio.app.lib.widget.util.ConstantsUtil
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.util.DateUtil
import com.draterio.app.util.MediaStoreUtils

import kotlinx.android.synthetic.main.fragment_extension_code.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import net.lucode.hackware.magicindicator.buildins.UIUtil

import unnamed.ExensionCodeViewModel

/**
 * 邀请码
 */
class ExensionCodeFragment : BaseVmFragment<ExensionCodeViewModel>() {
    /**
     * Created in initView with no data; after each load the observer passes it the whole of mList.
     */
    private var mAdapter: ExInfoListAdapter? = null
    /**
     * Date bounds sent with every loadInfo call; both start as today's date and are replaced by
     * the picker results.
     */
    var startTime: String = ""
    var endTime: String = ""
    /**
     * Today's date, captured once in initView and given to both pickers as their initial value;
     * picking a date does not change it.
     */
    private var currectTime: String = ""

    private var currentTabPosition: Int = 0

    override fun layoutId() = R.layout.fragment_extension_code

    /**
     * Requests whatever page and date range are current; on the first load that is page 1 for
     * today only.
     */
    override fun lazyLoadData() {
        mViewModel.loadInfo(pageNum, startTime, endTime)
    }

    /**
     * QR payload: the fixed prefix plus the employee id. It is built once in initView and reused
     * by createShareQrPic, so the saved picture encodes the same text as the on-screen code.
     */
    private var strCode: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        val currentTimeYMD = DateUtil.getCurrentTimeYMD()
        currectTime = currentTimeYMD
        startTime = currentTimeYMD
        endTime = currentTimeYMD
        tv_start_time.text = startTime
        tv_end_time.text = endTime
        strCode = "kltgm-" + MemberInfoUtil.getEmployeeId()
        val bitmap = EmployeeUtil.createQRCode(strCode, 250, 250, true)
        iv_code.setImageBitmap(bitmap)
        Glide.with(this)
            .load(MemberInfoUtil.getMemberLogo())
            .error(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .into(iv_user);
        // Pull-to-refresh is off, so paging moves forward only through load-more, and a date
        // change is the only way back to page 1.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(true)
        //布局管理器
        val manager = LinearLayoutManager(requireActivity())
        recyclerView.layoutManager = manager
        mAdapter = ExInfoListAdapter(requireActivity(), null)
        recyclerView.adapter = mAdapter

        // Listeners are attached after the adapter exists, because the pickers and load-more start
        // loads whose results go to mAdapter.
        initListener()
        // The ad is requested only if isStaff is true when the view is created.
        if (ConstantsUtil.isStaff) {
            getAd()
        }
    }

    fun initListener() {
        // Code tab: shows the code panel, ad container and save button, hides the list, and moves
        // the highlight (yellow background, dark bold text) onto this tab; the info tab below does
        // the reverse.
        tv_ex_code.setOnClickListener {
            fl_native.visibility = View.VISIBLE
            ll_ex_code.visibility = View.VISIBLE
            tv_save.visibility = View.VISIBLE
            ll_info.visibility = View.GONE
            tv_ex_info.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.transparent)
            tv_ex_code.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_FFE100)
            tv_ex_code.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_333333));
            tv_ex_info.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
            tv_ex_code.typeface = Typeface.defaultFromStyle(Typeface.BOLD) //加粗
            tv_ex_info.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) //不加粗
        }
        tv_ex_info.setOnClickListener {
            fl_native.visibility = View.GONE
            ll_ex_code.visibility = View.GONE
            tv_save.visibility = View.GONE
            ll_info.visibility = View.VISIBLE
            tv_ex_info.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_FFE100)
            tv_ex_code.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.transparent)
            tv_ex_code.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999));
            tv_ex_info.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
            tv_ex_info.typeface = Typeface.defaultFromStyle(Typeface.BOLD) //加粗
            tv_ex_code.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) //不加粗
        }
        tv_start_time.setOnClickListener {
            // A new start date resets paging: pageNum goes back to 1, mList is cleared, and the
            // no-more-data flag is reset so load-more works again. Then page 1 is requested.
            // Without the clear, rows from the old range would stay in front of the new ones.
            TimePickerUtil.showEmployeeTimeDlg(activity, "开始日期", currectTime, object : TimePickerUtil.IOperateRst {
                override fun onSuccess(str: String) {
                    tv_start_time.text = str
                    startTime = str
                    pageNum = 1
                    mList.clear()
                    refresh_layout.resetNoMoreData()
                    mViewModel.loadInfo(pageNum, startTime, endTime)
                }
            })
        }
        tv_end_time.setOnClickListener {
            // Same reset as the start picker; the two dates are not checked against each other
            // here.
            TimePickerUtil.showEmployeeTimeDlg(activity, "结束日期", currectTime, object : TimePickerUtil.IOperateRst {
                override fun onSuccess(str: String) {
                    tv_end_time.text = str
                    endTime = str
                    pageNum = 1
                    mList.clear()
                    refresh_layout.resetNoMoreData()
                    mViewModel.loadInfo(pageNum, startTime, endTime)
                }
            })
        }
        back.setOnClickListener {
            requireActivity().finish()
        }
        tv_save.setOnClickListener {
            createShareQrPic()
        }
        refresh_layout.setOnLoadMoreListener {
            // pageNum is advanced before the request; a load that brings no data rolls it back
            // in the observer, so the next pull asks for that page again.
            pageNum++
            mViewModel.loadInfo(pageNum, startTime, endTime)
        }
    }

    override fun createObserver() {
        mViewModel.infoData.observe(viewLifecycleOwner, Observer {
            // Runs first, so the load-more spinner stops whether or not data came back.
            refresh_layout.finishLoadMore()
            if (mViewModel.infoData.value != null) {
                ex_count.text = "推广总数：" + mViewModel.infoData.value!!.total_num + "人"
                tv_name.text = mViewModel.infoData.value!!.employee_name
                // New records are appended, not swapped in; page 1 can only start from an empty
                // list because the pickers clear it first. If paging_available is false, load-more
                // is closed with no-more-data.
                if (!mViewModel.infoData.value!!.data.records.isNullOrEmpty()) {
                    if (!mViewModel.infoData.value!!.data.paging_available) {
                        refresh_layout.finishLoadMoreWithNoMoreData()
                    }
                    mList.addAll(mViewModel.infoData.value!!.data.records)
                    mAdapter?.setDataChange(mList)
                    // Builds the count line in three colored spans, with the number in c_f5941f
                    // and the words around it in c_88888; for example, record_count 37 gives
                    // 共推广37人.
                    LwSpanUtils.with(tv_all_count)
                        .append("共推广")
                        .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_88888))
                        .append(mViewModel.infoData.value!!.data.record_count.toString())
                        .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5941f))
                        .append("人")
                        .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_88888))
                        .create()
                } else {
                    // Empty or missing records: the list is redrawn unchanged and the count shows
                    // 0, even when earlier pages already added rows.
                    mAdapter?.setDataChange(mList)
                    LwSpanUtils.with(tv_all_count)
                        .append("共推广")
                        .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_88888))
                        .append("0")
                        .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5941f))
                        .append("人")
                        .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_88888))
                        .create()
                }
            } else if (pageNum > 1) {
                // Reached only when the value is null; page 1 is never decremented, so pageNum
                // stays at 1 or above.
                pageNum--
            }
        })
    }

    /**
     * Page number sent to loadInfo, counted from 1.
     */
    var pageNum: Int = 1
    /**
     * A single instance per fragment; getAd calls loadAd on it.
     */
    private val nativeExpress = CJNativeExpress();
    private fun getAd() {
        ThirdAdUtil.getAdInfo(AdCommon.AD_TYPE_NE, object : CommendCallBack<ThirdAdResult>() {
            override fun onFailed(msg: String?) {

            }

            override fun onSuccess(result: ThirdAdResult?) {
                // A missing or empty Android ad id ends here, and no ad is loaded.
                if (TextUtils.isEmpty(result?.third_ad_num_id_android)) return
                //按广告容器宽度加载信息流广告
                nativeExpress.loadAd(requireActivity(), fl_native.width, 0, result?.third_ad_num_id_android, object : CJNativeExpressListener {
                    override fun loadSuccess(view: View) {
                        Log.e("emp_dev", "loadAdSuccess")
                        // The callback can arrive after the user has left, so the view is added
                        // only while the host activity exists and is not finishing.
                        if (activity != null && activity?.isFinishing != true) {
                            fl_native.visibility = View.VISIBLE
                            //最后添加方法，即可显示
                            fl_native.addView(view)
                        }
                    }

                    override fun onClose(view: View) {

                    }

                    override fun onError(code: String, e: String) {
                        Log.e("emp_dev", "onError=$e")
                    }

                    override fun onShow(view: View) {
                        Log.e("emp_dev", "onShow")
                    }

                    override fun onClick(view: View) {

                    }
                })
            }
        })
    }

    /**
     * Collects records across pages; only the date pickers clear it.
     */
    private val mList = ArrayList<UserAppBindEntity>()
    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

    /**
     * Inflates a separate layout that is never attached to the screen, fills it with a fresh QR
     * bitmap for strCode and the employee name, renders it through createBitmap and passes the
     * result to MediaStoreUtils.saveBitmap. The success toast is shown from the completion lambda.
     */
    fun createShareQrPic() {
        val inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.ex_code_create_view, null, false)
        val iv_qr: ImageView = inflate.findViewById(R.id.iv_qr)
        val tv_user_name: TextView = inflate.findViewById(R.id.tv_user_name)
        val bitmap = EmployeeUtil.createQRCode(strCode, 250, 250, true)
        iv_qr.setImageBitmap(bitmap)
        // Uses infoData when it holds a value; if the save button is tapped before the first load
        // returns, the name stays empty.
        tv_user_name.text = mViewModel.infoData.value?.employee_name
        // Both sizes are 375 and 562 converted with dip2px, the same values createBitmap uses for
        // the bitmap itself.
        val bitmapView = createBitmap(inflate, UIUtil.dip2px(requireActivity(), 375.0), UIUtil.dip2px(requireActivity(), 562.0))
        MediaStoreUtils.saveBitmap(requireActivity(), bitmapView, "邀请码.png") {
            Log.e("emp_dev", "saveBitmap success")
            BLToast.showToast(requireActivity(), "保存邀请码码成功")
        }
    }

    /**
     * A view that was never attached has no size until it is measured and laid out, so drawing it
     * without those steps renders nothing. The EXACTLY specs make match_parent children resolve to
     * the given width and height. RGB_565 has no alpha channel, so any area the layout leaves
     * transparent shows up black.
     */
    fun createBitmap(v: View, width: Int, height: Int): Bitmap {
        val bitmapHeight = UIUtil.dip2px(requireActivity(), 562.0)
        val bitmapWidth = UIUtil.dip2px(requireActivity(), 375.0)
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
        val c = Canvas(bitmap)
        v.draw(c)
        return bitmap
    }
}
