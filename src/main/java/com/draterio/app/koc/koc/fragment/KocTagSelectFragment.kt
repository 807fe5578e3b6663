/*
 * Lets the user pick up to three tags from a list the view model loads, and saves them. The
 * "tag_list" argument holds previously chosen tags as JSON, and "is_editor" decides what happens
 * after a save. The tag adapter sits inside a vlayout DelegateAdapter and reports each selection
 * change back through changeTagCount, which redraws the confirm button. A successful save either
 * closes the screen (editor mode) or opens KocSelectedHomeActivity.
 */
package com.draterio.app.koc.koc.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.activity.KocSelectedHomeActivity
import com.draterio.app.koc.koc.adapter.KocTagListAdapter
import com.draterio.app.koc.koc.entity.KocAccountInfoEntity
import com.draterio.app.koc.koc.entity.KocTagListEntity
import com.draterio.app.koc.koc.pop.TagSelectInfoPopup
import com.draterio.app.lib.widget.BLToast
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.KocTagSelectViewModel

class KocTagSelectFragment : BaseVmFragment<KocTagSelectViewModel?>() {
    /**
     * This is the same list instance handed to KocTagListAdapter, so createObserver appends into
     * it and notifies the adapter; assigning a new list here would leave the adapter on the old
     * one.
     */
    private var mList = ArrayList<KocTagListEntity>()
    private var mListAdapter: KocTagListAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var tagCount = 0
    private var accountEntity: KocAccountInfoEntity? = null
    /**
     * True hides the "enter home" shortcut and makes a successful save simply finish the activity.
     */
    private var is_editor = false

    override fun showLoading(message: String) {}
    override fun dismissLoading() {}

    override fun layoutId(): Int {
        return R.layout.fragment_tag_select
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to false both when the key is missing and when there are no arguments.
        is_editor = arguments?.getBoolean("is_editor",false) ?: false
        if(arguments?.getString("tag_list") != null){
            accountEntity = Gson().fromJson(
                arguments?.getString("tag_list"),
                object : TypeToken<KocAccountInfoEntity?>() {}.type
            )
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = "请选择您的达人标签"
        // Seeds the counter from tags saved earlier, so two existing tags show "(2/3)" on a yellow
        // button.
        if (accountEntity != null && !accountEntity!!.tag_list.isNullOrEmpty()) {
            changeTagCount(accountEntity!!.tag_list!!.size)
        } else changeTagCount(0)
        // The layout manager must exist before initDelegateAdapter, because DelegateAdapter is
        // built around it.
        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager
        initDelegateAdapter()
        if(is_editor){
            requireView().findViewById<TextView>(R.id.enter_home).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.enter_home).visibility = View.VISIBLE
        }
        // The lambda receives the adapter's new selection count and forwards it to changeTagCount;
        // accountEntity is passed along with the shared mList.
        mListAdapter = KocTagListAdapter(
            requireActivity(),
            mList,
            {
                changeTagCount(it)
            },
            accountEntity
        )
        delegateAdapter?.addAdapter(mListAdapter)
        initListener()
    }

    fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_tag_info).setOnClickListener {
            XPopup.Builder(requireActivity()).enableDrag(false)
                .asCustom(TagSelectInfoPopup(requireActivity())).show()
        }
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<RoundTextView>(R.id.tv_confirm).setOnClickListener {
            // Saving is only requested when the adapter holds at least one selected tag; otherwise
            // the tap does nothing.
            if (mListAdapter?.tagList != null && mListAdapter?.tagList!!.isNotEmpty())
                mViewModel!!.saveKocTag(mListAdapter?.tagList!!)
        }
        // This shortcut opens the home screen without saving any tags.
        requireView().findViewById<TextView>(R.id.enter_home).setOnClickListener {
            val intent = Intent(requireActivity(), KocSelectedHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            requireActivity().finish()
        }
    }

    override fun lazyLoadData() {
        // The loaded tags arrive asynchronously through the infoData observer in createObserver.
        mViewModel!!.loadInfo()
    }

    private fun initDelegateAdapter() {
        // A dedicated pool keeps up to 100 recycled views of view type 0, instead of
        // RecyclerView's default of five per type.
        val viewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).setAdapter(delegateAdapter)
    }

    override fun createObserver() {
        mViewModel!!.infoData.observe(viewLifecycleOwner) {
            // The value is read back from infoData instead of the lambda argument; empty data
            // changes nothing, and each non-empty emission appends rather than replaces.
            if (!mViewModel!!.infoData.value!!.data.isNullOrEmpty()) {
                if (mList != null) {
                    mList!!.addAll(mViewModel!!.infoData.value!!.data!!)
                }
                // The adapter refreshes its selection state against the newly added tags before
                // the full redraw.
                mListAdapter?.changeSelectTag()
                mListAdapter?.notifyDataSetChanged()
            }
        }
        mViewModel!!.tagSaveData!!.observe(viewLifecycleOwner) {
            // Success is judged by the code on the value delivered by tagSaveData.
            if (it?.code == 0) {
                // In editor mode the caller's screen is shown again by finishing this activity.
                if (is_editor) {
                    requireActivity().finish()
                } else {
                    val intent = Intent(requireActivity(), KocSelectedHomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    requireActivity().finish()
                }
            } else {
                // A failed save leaves the screen open with the current selection so the user can
                // retry.
                BLToast.showToast(
                    requireActivity(),
                    "保存大人标签失败！"
                )
            }
        }
    }

    /**
     * Updates the confirm button's label to "(count/3)" and recolours it: 3 gives a black
     * background with white text, 0 a grey background with white text, and any other value,
     * including counts above 3, yellow with black text. For example, 1 shows "(1/3)" in yellow.
     */
    fun changeTagCount(count: Int) {
        // The count is stored here as well as being shown in the button label.
        tagCount = count
        requireView().findViewById<RoundTextView>(R.id.tv_confirm).text = "确认达人标签($count/3)"
        when (count) {
            3 -> {
                requireView().findViewById<RoundTextView>(R.id.tv_confirm).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.lw_black)
                requireView().findViewById<RoundTextView>(R.id.tv_confirm).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
            }
            0 -> {
                requireView().findViewById<RoundTextView>(R.id.tv_confirm).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_c5c5c5)
                requireView().findViewById<RoundTextView>(R.id.tv_confirm).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
            }
            else -> {
                requireView().findViewById<RoundTextView>(R.id.tv_confirm).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_FFE100)
                requireView().findViewById<RoundTextView>(R.id.tv_confirm).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.lw_black
                    )
                )
            }
        }
    }


}
