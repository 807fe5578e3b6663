/*
 * Binds invoice-history entries to rows inside a vlayout DelegateAdapter with a linear layout. The
 * caller supplies the context and the list. Each bind fills the type, title, status, formatted
 * total and a status-dependent date and colour, then hands clicks on the detail area to
 * onViewDetailListener. The listener field is public, so the hosting screen sets it after
 * constructing the adapter.
 */
package com.draterio.app.employee.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.draterio.app.employee.R
import com.draterio.app.employee.entity.InvoiceHistoryEntity
import com.draterio.app.util.DateUtil

/**
 * 开票历史适配器
 */
@SuppressLint("SetTextI18n")
class InvoiceHistoryAdapter(private val mContext: Context, private val mList: MutableList<InvoiceHistoryEntity>)
    : DelegateAdapter.Adapter<InvoiceHistoryAdapter.MyViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = LinearLayoutHelper()
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_invoice_history, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // With an empty list getItemCount is 0, so this return only matters if a bind arrives
        // while the list is empty.
        if (mList.isEmpty()){
            return
        }
        val entity: InvoiceHistoryEntity = mList[position]
        // Only title_type 1 gives the personal label; every other value, including 0, gives the
        // company label.
        if(entity.title_type == 1){
            holder.tvInvoiceType.text = "数字化电子普票-明细-个人"
        }else{
            holder.tvInvoiceType.text = "数字化电子普票-明细-公司"
        }
        holder.tvHeaderName.text = "抬头名称：" + entity.invoice_title
        holder.tvInvoiceStatus.text = entity.invoice_status_desc
        // This formats to two decimals, for example 12.5 becomes "¥12.50".
        holder.tvHistoryTotal.text = "¥" + String.format("%.2f", entity.total_price_tax)

        // Status 1 shows apply_time, status 2 shows invoice_time and status 3 shows fail_time in a
        // different colour. Any other status changes neither the colour nor the date, so a reused
        // holder keeps the values from its last bind.
        when(entity.invoice_status){
            1 -> {
                holder.tvInvoiceStatus.setTextColor(ContextCompat.getColor(mContext,R.color.c_F5841F))
                holder.tvHistoryDate.text = DateUtil.getTimeStr(entity.apply_time)
            }
            2 -> {
                holder.tvInvoiceStatus.setTextColor(ContextCompat.getColor(mContext,R.color.c_F5841F))
                holder.tvHistoryDate.text = DateUtil.getTimeStr(entity.invoice_time)
            }
            3 -> {
                holder.tvInvoiceStatus.setTextColor(ContextCompat.getColor(mContext,R.color.c_F5341F))
                holder.tvHistoryDate.text = DateUtil.getTimeStr(entity.fail_time)
            }
        }
        holder.llViewDetail.setOnClickListener {
            // The position is captured at bind time. If no listener is set, the click does
            // nothing.
            onViewDetailListener?.onViewDetail(position,entity)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The views are looked up once per inflated row and reused on every bind.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHistoryDate: TextView = itemView.findViewById(R.id.tv_history_date)
        val tvInvoiceType: TextView = itemView.findViewById(R.id.tv_invoice_type)
        val tvHeaderName: TextView = itemView.findViewById(R.id.tv_header_name)
        val tvInvoiceStatus: TextView = itemView.findViewById(R.id.tv_invoice_status)
        val tvHistoryTotal: TextView = itemView.findViewById(R.id.tv_history_total)
        //查看详情
        val llViewDetail: LinearLayout = itemView.findViewById(R.id.ll_view_detail)
    }

    //查看详情点击事件
    var onViewDetailListener: OnViewDetailListener? = null

    interface OnViewDetailListener {
        fun onViewDetail(position: Int,historyEntity: InvoiceHistoryEntity)
    }

}
