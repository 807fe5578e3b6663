/*
 * Shows a pull-to-refresh, paged list of orders waiting for an invoice, lets the user tick single
 * orders or all of them, and opens OpenInvoiceActivity with either a select-all flag or a
 * comma-joined list of order ids. lazyLoadData asks the view model for the first page and the day
 * count. The observers in createObserver then send pages to updateData and feed the bottom summary
 * and the note text. pendingList is the one list shared with the adapter. isRefresh and isChecked
 * are set by the listeners and read later, when the observers fire, so they must be set before
 * each request.
 */
package com.draterio.app.employee.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.employee.R
import com.draterio.app.employee.activity.OpenInvoiceActivity
import com.draterio.app.employee.adapter.InvoicePendingAdapter
import com.draterio.app.employee.entity.InvoicePendingEntity
import com.draterio.app.employee.entity.InvoicePendingResult
import com.draterio.app.employee.viewmodel.InvoiceCenterViewModel
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_invoice_pending.*
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * 待开发票订单 Tab
 */
class InvoicePendingFragment: BaseVmFragment<InvoiceCenterViewModel>() {

    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var pendingAdapter: InvoicePendingAdapter? = null
    /**
     * This same list instance is handed to the adapter and is never reassigned, so each change
     * here needs a notifyDataSetChanged to show on screen.
     */
    private val pendingList = mutableListOf<InvoicePendingEntity>()

    /**
     * Set before each load request and read in updateData when the page arrives, to decide between
     * replacing and appending; it starts true, so the first lazy load replaces the list.
     */
    private var isRefresh = true
    private var shop_id: String ?= null
    private var is_shop: String ?= null
    /**
     * True only while select-all is in effect: the checkbox click sets it, and
     * updateSelectAllState clears it but never sets it, so ticking every row one by one still
     * sends order ids.
     */
    private var isChecked: Boolean = false
    private var shop_name: String ?= ""

    override fun layoutId(): Int = R.layout.fragment_invoice_pending

    override fun initView(savedInstanceState: Bundle?) {
        // Each value is copied only when its key holds a non-null string, so a missing key leaves
        // the default (null, or "" for shop_name).
        arguments?.takeIf { it.getString("shop_id") != null }?.let {
            shop_id = arguments?.getString("shop_id")
        }
        arguments?.takeIf { it.getString("is_shop") != null }?.let {
            is_shop = arguments?.getString("is_shop")
        }
        arguments?.takeIf { it.getString("shop_name") != null }?.let {
            shop_name = arguments?.getString("shop_name")
        }

        layoutManager = VirtualLayoutManager(requireActivity())
        rv_pending.layoutManager = layoutManager
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rv_pending.adapter = delegateAdapter
        // is_shop and shop_name are read from arguments above and passed in here, so the arguments
        // must be read before this line.
        pendingAdapter = InvoicePendingAdapter(requireActivity(), is_shop, shop_name, pendingList)
        delegateAdapter?.addAdapter(pendingAdapter!!)

        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        initListener()
    }

    fun initListener() {
        cb_item_select.setOnClickListener {
            if (pendingList.isEmpty()) {
                BLToast.showToast(requireActivity(),"没有可开发票订单")
                return@setOnClickListener
            }
            // Every loaded row is marked, but the summary is not recomputed here; it waits for the
            // server totals that selectAllList returns through the selectAllData observer.
            isChecked = cb_item_select.isChecked
            pendingList.forEach { it.is_selected = isChecked }
            pendingAdapter?.notifyDataSetChanged()
            mViewModel.selectAllList(shop_id, is_shop)
        }

        tv_confirm.setOnClickListener {
            // 收集所有已勾选的编号，拼接后交给 OpenInvoiceActivity
            val selected = pendingList.filter { it.is_selected }
            if (selected.isEmpty()) {
                BLToast.showToast(requireActivity(),"请选择要开票的订单")
                return@setOnClickListener
            }

            val intent = Intent(context, OpenInvoiceActivity::class.java)
            intent.putExtra("shop_id", shop_id)
            intent.putExtra("is_shop", is_shop)
            // With select-all no id list is sent, so the flag alone tells the next screen which
            // orders are meant.
            if (isChecked) {
                intent.putExtra("select_all", true)
            } else {
                // For example, rows with ids A1 and B2 give "A1,B2".
                val orderIds = selected.joinToString(",") { it.order_num_id }
                intent.putExtra("select_all", false)
                intent.putExtra("order_ids", orderIds)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        pendingAdapter?.onItemSelectListener = (object : InvoicePendingAdapter.OnItemSelectListener {
            // A single row toggle recomputes the checkbox and then the summary from the loaded
            // rows only, which replaces any server totals shown for select-all.
            override fun onSelectChange(position: Int, isSelected: Boolean) {
                updateSelectAllState()
                updateBottomSummary()
            }
        })

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                mViewModel.loadPendingOrders(isRefresh, shop_id, is_shop)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                mViewModel.loadPendingOrders(isRefresh, shop_id, is_shop)
            }
        })
    }

    private fun updateSelectAllState() {
        // Example: with three rows and two selected, ck is false, the checkbox clears and
        // select-all mode ends; an empty list also gives false.
        val ck = pendingList.isNotEmpty() && pendingList.all { it.is_selected }
        cb_item_select.isChecked = ck
        if (!ck) isChecked = false
    }

    private fun updateBottomSummary() {
        val selected = pendingList.filter { it.is_selected }
        val count = selected.size
        // Example: two selected rows paying 12.5 and 7.25 show 2 orders with a total of 19.75,
        // formatted to two decimals.
        val totalPrice = selected.sumOf { it.real_pay_amount }

        if (count > 0) {
            tv_bottom_summary.text = "${count}个订单,合计: ¥${String.format("%.2f", totalPrice)}"
            tv_confirm.isEnabled = true
        } else {
            tv_bottom_summary.text = "0个订单,合计: ¥0.00"
            tv_confirm.isEnabled = false
        }
    }

    private fun selectAllUpdateBottom(isCheck: Boolean){
        // Uses the totals returned for select-all instead of the loaded rows, and falls back to 0
        // when no value has arrived.
        if (isCheck) {
            val count = mViewModel.selectAllData?.value?.let { it.data!!.order_count } ?: 0
            var totalPrice = mViewModel.selectAllData?.value?.let { it.data!!.total_price_tax } ?: 0.0
            if (count > 0) {
                tv_bottom_summary.text = "${count}个订单,合计: ¥${String.format("%.2f", totalPrice)}"
                tv_confirm.isEnabled = true
            } else {
                tv_bottom_summary.text = "0个订单,合计: ¥0.00"
                tv_confirm.isEnabled = false
            }
        } else {
            tv_bottom_summary.text = "0个订单,合计: ¥0.00"
            tv_confirm.isEnabled = false
        }
    }

    fun updateData(result: InvoicePendingResult?) {
        // A null result counts as an empty page. Example: a load-more bringing 10 rows onto 10
        // existing rows gives 20, while a refresh first clears the list.
        val newRecords = result?.records ?: emptyList<InvoicePendingEntity>()
        if (isRefresh) {
            pendingList.clear()
            refresh_layout.resetNoMoreData()
        }
        // Only an empty refresh shows the empty state and stops load-more; an empty load-more
        // appends nothing and goes on to the paging check.
        if (isRefresh && newRecords.isEmpty()) {
            pendingList.clear()
            pendingAdapter?.notifyDataSetChanged()
            error_layout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7)
            refresh_layout.finishLoadMoreWithNoMoreData()
            return
        }
        error_layout.visibility = View.GONE
        pendingList.addAll(newRecords)
        pendingAdapter?.notifyDataSetChanged()
        // Run after appending, so if any row is not selected the checkbox and select-all mode turn
        // off.
        updateSelectAllState()
        updateBottomSummary()
        // The no-more-data footer is set only when the server reports no further page; a null
        // result skips this check.
        if (null != result && !result.paging_available) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun lazyLoadData() {
        mViewModel.loadPendingOrders(isRefresh, shop_id, is_shop)
        mViewModel.getInvoiceDays()
    }

    override fun createObserver() {

        mViewModel.pendingData.observe(viewLifecycleOwner, Observer {
            // Both animations are finished whichever one started the request.
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            updateData(it)
        })

        mViewModel.selectAllData.observe(viewLifecycleOwner, Observer {
            if (null != mViewModel.selectAllData?.value){
                // Uses isChecked as it is when the reply arrives, so if the user cleared
                // select-all first, the summary shows zero.
                selectAllUpdateBottom(isChecked)
            }
        })
        mViewModel.days.observe(viewLifecycleOwner, Observer {
            if (null != mViewModel.days?.value){
                // 拼完整文案：静态部分用 + 拼接，无需 StringBuilder
                val  days = try {
                    // Example: "3.0" becomes "3" and "2.5" stays "2.5"; a value that does not
                    // parse as a number is used as it stands through the catch.
                    val day = mViewModel.days.value!!.data.toDouble()
                    if (day == day.toLong().toDouble()){
                        day.toLong().toString()
                    }else{
                        mViewModel.days.value!!.data
                    }
                }catch (e: Exception){
                    mViewModel.days.value!!.data
                }
                tv_note_desc.text = "(注:仅支持2026年9月后且确认收货" + days + "天后APP订单开票，如有疑问请联系客服)"
            }
        })
    }

    /**
     * Both loading hooks are empty, so this screen shows no loading indicator of its own.
     */
    override fun showLoading(message: String) {}

    override fun dismissLoading() {}

    companion object {
        @JvmStatic
        fun newInstance(shop_id: String ?,is_shop: String ?,shop_name: String ?) = InvoicePendingFragment().apply {
            // All three keys are written even when their value is null; initView then skips the
            // null ones.
            arguments = Bundle().apply {
                putString("shop_id", shop_id)
                putString("is_shop", is_shop)
                putString("shop_name", shop_name)
            }
        }
    }
}
