/*
 * Shows a list of material items built once from fragment arguments. A JSON string is parsed with
 * Gson into KocHomeTopicResult, and its data is handed to KocMaterialItemItemAdapter together with
 * the join and binding flags, the two statuses and the activity details. The fragment registers
 * with EventBus in initView and unregisters in onDestroy. While it is registered, a
 * RefreshHomeEventBus switches the adapter's join flag on, on the main thread. Nothing is loaded
 * through the view model.
 */
package com.draterio.app.koc.koc.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.adapter.KocMaterialItemItemAdapter
import com.draterio.app.koc.koc.entity.KocHomeTopicResult
import com.draterio.app.koc.koc.events.RefreshHomeEventBus

import kotlinx.android.synthetic.main.fragment_material_list.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.KocHomeViewModel

/**
 * KOC=》素材列表
 */
class KocMaterialFragment : BaseVmFragment<KocHomeViewModel>(){
    private var mListAdapter:KocMaterialItemItemAdapter?=null

    private var joinFlag:Boolean?=false

    private var kocResult: KocHomeTopicResult?=null

    private var user_status :Int=0

    private var status =0

    private var activityCode: String?=null

    private var bingTiktok: Boolean? = false
    private var bingRed: Boolean? = false
    private var startTime: String?=null
    private var endTime: String?=null
    private var activityName: String?=null

    /**
     * @description 更新加入状态 全部话题
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshHomeEventBus) {
        // Every event sets the flag to true; nothing here ever sets it back to false.
        mListAdapter?.setJoinFlag(true);
    }

    override fun layoutId() = R.layout.fragment_material_list

    override fun initView(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // These reads give null when there are no arguments, and the comparisons with true at
        // adapter creation turn that null into false.
        bingTiktok = arguments?.getBoolean("bingTiktok",false)
        bingRed = arguments?.getBoolean("bingRed",false)
        joinFlag = arguments?.getBoolean("joinFlag",false)
        // Unlike the Boolean reads above, these two use arguments!! and throw if arguments are
        // missing.
        status=arguments!!.getInt("status",0)
        user_status=arguments!!.getInt("user_status",0)

        // Without a data string, kocResult stays null and the adapter receives a null list.
        if(arguments?.getString("data") != null){
            val gson = Gson()
            kocResult=gson.fromJson(arguments?.getString("data"),
                KocHomeTopicResult::class.java)
        }

        if(arguments?.getString("activityCode") != null){
            activityCode=arguments?.getString("activityCode")
        }

        if(arguments?.getString("startTime") != null){
            startTime=arguments?.getString("startTime")
        }

        if(arguments?.getString("endTime") != null){
            endTime=arguments?.getString("endTime")
        }

        if(arguments?.getString("activityName") != null){
            activityName=arguments?.getString("activityName")
        }

          rv.layoutManager = LinearLayoutManager(requireActivity())
          // The adapter is built only once here, so later changes reach it only through
          // setJoinFlag.
          mListAdapter = KocMaterialItemItemAdapter(requireActivity(),kocResult?.data,joinFlag==true,activityCode,bingTiktok == true,bingRed == true,user_status,status,startTime,endTime,activityName)
          rv.setHasFixedSize(true)
          // The list does not take part in nested scrolling with its parent.
          rv.isNestedScrollingEnabled = false
          rv.adapter = mListAdapter
        initListener()
    }

    /**
     * Unregistering here pairs with the registration in initView, so no events reach the fragment
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault()
            .unregister(this)
    }

    override fun lazyLoadData() {
    }

    override fun createObserver() {

    }

    fun initListener() {
    }


    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }
}
