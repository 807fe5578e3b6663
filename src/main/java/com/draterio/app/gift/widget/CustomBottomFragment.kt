/*
 * Shows a bottom sheet listing SendRelationshipEntity rows and reports the tapped row to a
 * CustomBottomCallBack. Callers store the callback, title and list through showFragment, which
 * then calls show. Later, onCreateDialog builds the content view, wires the adapter and cancel
 * button, and returns the dialog. Choosing a row or pressing cancel dismisses the sheet.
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
import com.draterio.app.gift.adapter.CustomBottomAdapter
import com.draterio.app.gift.entity.SendRelationshipEntity

class CustomBottomFragment : BottomSheetDialogFragment() {

    /**
     * Set only by showFragment; an item tap dereferences it with !!, so the sheet has to be opened
     * through showFragment.
     */
    var mCallBack: CustomBottomCallBack ?= null

    var mList:ArrayList<SendRelationshipEntity> ?= null

    var mAdapter: CustomBottomAdapter ?= null
    var titleName : String?= null

    var mShowFirst: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = FixHeightBottomSheetDialog(context!!)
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


    /**
     * Leaves titleName unset, so the sheet is built with an empty title.
     */
    fun showFragment(manager: FragmentManager?, call: CustomBottomCallBack) {
        this.mCallBack = call
        show(manager, "CustomBottomFragment")
    }

    fun showFragment(manager: FragmentManager?, call: CustomBottomCallBack, titleName : String, list:ArrayList<SendRelationshipEntity>) {
        // Fields are assigned before show because onCreateDialog reads them when the dialog is
        // built.
        this.mCallBack = call
        this.titleName = titleName
        this.mList = list
        show(manager, "CustomBottomFragment")
    }

    private fun initView(view: View?) {
        val rv: RecyclerView? = view?.findViewById(R.id.rv)
        val mLayoutManager = LinearLayoutManager(activity)
        rv?.layoutManager = mLayoutManager
        // titleName may be unset (two-argument showFragment or recreation); an empty title is used then.
        mAdapter = CustomBottomAdapter(mList, titleName ?: "")
        rv?.adapter = mAdapter
        mAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            mCallBack!!.onClickType(mList?.get(position)!!.relation_type_name!!,mList?.get(position)!!.relation_type_code!!)
            dismiss()
        })
    }

    private fun initListener(view: View?) {
        view?.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
        }
    }
}
