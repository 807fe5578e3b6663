/*
 * Shows a material's pictures as a horizontal pager that snaps one item at a time, with a
 * "(current/total)" counter in the title. The material arrives as JSON under the "data" argument
 * and the start index under "position". All setup happens in initView, and no view-model data is
 * loaded or observed.
 */
package com.draterio.app.koc.koc.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.adapter.KocPicShowAdapter
import com.draterio.app.koc.koc.entity.KocMaterialDetailResult

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.KocHomeViewModel

class KocPicShowFragment : BaseVmFragment<KocHomeViewModel?>() {
    private var mAdapter: KocPicShowAdapter? = null
    private var result: KocMaterialDetailResult? = null
    private var mPosition = 0

    override fun showLoading(message: String) {}
    override fun dismissLoading() {}

    override fun layoutId(): Int {
        return R.layout.fragment_pic_show
    }

    override fun lazyLoadData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // When "data" is absent, result stays null, and the total in the title renders as the text
        // "null" through string interpolation.
        if (arguments?.getString("data") != null) {
            result = Gson().fromJson(
                arguments?.getString("data"),
                object : TypeToken<KocMaterialDetailResult?>() {}.type
            )
        }
        // The key defaults to 0, but the !! throws if the fragment was given no arguments at all.
        mPosition = arguments?.getInt("position", 0)!!
        // Before any scroll the counter shows the raw argument, so position 2 with five materials
        // reads "(2/5)".
        requireView().findViewById<TextView>(R.id.title).text = "($mPosition/${result?.material_list?.size})"
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager= linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setItemViewCacheSize(20)
        // The adapter, snap helper and initial scroll are set only when there is at least one
        // material, so an empty list leaves the RecyclerView without an adapter.
        if(!result?.material_list.isNullOrEmpty()) {
            mAdapter = KocPicShowAdapter(
                requireActivity(), result?.material_list
            )
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter= mAdapter

            // 实现单个item的滚动
            val snapHelper: SnapHelper = PagerSnapHelper()
            // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener
            // is already set, so any existing one is cleared first.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).onFlingListener = null
            snapHelper.attachToRecyclerView(requireView().findViewById(R.id.recyclerView))
            // This jumps to the starting item without animation; the snap helper then keeps later
            // swipes page-aligned.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(mPosition)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastCompletelyVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition() + 1
                requireView().findViewById<TextView>(R.id.title).text = "($lastCompletelyVisibleItemPosition/${result?.material_list?.size})"
            }
        })
        requireView().findViewById<ImageView>(R.id.pic_back).setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun createObserver() {

    }
}
