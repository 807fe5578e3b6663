/*
 * Shows a bottom sheet of SendReasionEntity rows under a fixed title and reports the tapped reason
 * to a CustomBottomCallBack. showFragment stores the callback, title and list before calling show,
 * and onCreateDialog reads them while building the sheet. The flow otherwise matches
 * CustomBottomFragment: the view is inflated, the adapter and cancel button are wired, and the
 * dialog is returned. Any row tap or a cancel press dismisses the sheet.
 */
package com.draterio.app.gift.widget

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.aliyun.svideo.base.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.CustomWhyBottomAdapter
import com.draterio.app.gift.entity.SendReasionEntity

class CustomWhyBottomFragment : BottomSheetDialogFragment() {

    /**
     * Only showFragment assigns this; the item click listener dereferences it with !!.
     */
    var mCallBack: CustomBottomCallBack?= null

    var mList:ArrayList<SendReasionEntity>? = null

    var mAdapter: CustomWhyBottomAdapter? = null
    var titleName : String?= null

    var mShowFirst: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = FixHeightBottomSheetDialog(context!!)
        // Reuses the custom_relationship_bottom layout, so the ids rv, tv_title and tv_cancel come
        // from that shared layout.
        val view = View.inflate(context, R.layout.custom_relationship_bottom, null)
        val height: Int = Utils.getScreenHeight(activity!!)
        // Sheet takes two thirds of the screen height
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2 * height / 3)
        initView(view)
        initListener(view)
        dialog.setContentView(view)
        (view.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        return dialog
    }


    fun showFragment(manager: FragmentManager?, call: CustomBottomCallBack) {
        this.mCallBack = call
        // Shares the fragment tag "CustomBottomFragment" with the relationship sheet.
        show(manager, "CustomBottomFragment")
    }

    fun showFragment(manager: FragmentManager?, call: CustomBottomCallBack, titleName : String, list:ArrayList<SendReasionEntity>) {
        // Assigned before show because initView, called from onCreateDialog, reads these fields.
        this.mCallBack = call
        this.titleName = titleName
        this.mList = list
        show(manager, "CustomBottomFragment")
    }

    private fun initView(view: View?) {
        val rv: RecyclerView? = view?.findViewById(R.id.rv)
        val tvTitle = view?.findViewById<TextView>(R.id.tv_title)
        val mLayoutManager = LinearLayoutManager(activity)
        rv?.layoutManager = mLayoutManager
        // titleName is unset when opened through the two-argument showFragment or after
        // recreation, so an empty name is passed then.
        mAdapter = CustomWhyBottomAdapter(mList, titleName ?: "")
        rv?.adapter = mAdapter
        mAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            mCallBack!!.onClickType(mList?.get(position)!!.sys_name!!,mList?.get(position)!!.sys_sub_id!!)
            dismiss()
        })
        // Runs after the adapter is set up, so this fixed text always replaces the layout's title,
        // while titleName only goes to the adapter.
        tvTitle?.text = "送礼原因"
    }

    private fun initListener(view: View?) {
        view?.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
        }
    }
}
