/*
 * Shows a searchable, indexed list of friend entries loaded through FriendProfilePresenter, which
 * reports back through returnDataList. Every load goes through netData: the first one from
 * initData, one per search submitted from search_input, and one whenever an UpdateFriendsEvent or
 * UpdateRemindEvent reaches the bus subscribers on the main thread. dataList is handed to the
 * adapter once and is afterwards only changed in place: it is cleared before each request and
 * filled by returnDataList, with notifyDataSetChanged after each change. The activity stays
 * registered on the EventBus from onCreate until onDestroy.
 */
package com.draterio.app.gift.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.FriendProfileAdapter
import com.draterio.app.gift.entity.FriendItemEntity
import com.draterio.app.gift.entity.FriendProfileEntity
import com.draterio.app.gift.event.UpdateFriendsEvent
import com.draterio.app.gift.event.UpdateRemindEvent
import com.draterio.app.gift.presenter.FriendProfilePresenter
import com.draterio.app.gift.view.FriendProfileView
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

import kotlinx.android.synthetic.main.activity_friend_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FriendProfileActivity : MvpActivity<FriendProfileView, FriendProfilePresenter>(), FriendProfileView {
    private var friendProfileAdapter: FriendProfileAdapter? = null

    /**
     * Backing list given to the adapter in initData; it holds only the rows of the latest
     * response, because netData clears it before each request.
     */
    private var dataList : ArrayList<FriendItemEntity> = arrayListOf()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFriendsChanges(event: UpdateFriendsEvent) {
        netData(true,"")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemindChange(event: UpdateRemindEvent) {
        netData(true,"")
    }

    override fun createPresenter(): FriendProfilePresenter {
        return FriendProfilePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_list)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this,ContextCompat.getColor(this,R.color.color_FFFFFF),0)
        EventBus.getDefault().register(this)
        // initView sets the layout manager before initData attaches the adapter and starts the
        // first load; initListener runs after both.
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; without it the bus would keep holding this
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this)
    }

    private fun initListener() {
        action_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v:  View) {
                finish()
            }
        })

        search_input.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(
                view : TextView,
                type : Int,
                p2: KeyEvent?): Boolean {
                // The search and done keyboard actions both start a fresh load for the typed text;
                // returning true for every action marks it as handled.
                if (type == EditorInfo.IME_ACTION_SEARCH){
                    netData(true, view.text.toString())
                }
                if (type == EditorInfo.IME_ACTION_DONE){
                    netData(true,view.text.toString())
                }
                return true
            }
        })

        image_right.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(this@FriendProfileActivity,NewFriendsActivity::class.java)
                this@FriendProfileActivity.startActivity(intent)
            }
        })
    }

    /**
     * The list is cleared and redrawn empty before the request, so a response is appended to an
     * empty list; the first load and the event-driven loads pass an empty tagKey, while searches
     * pass the typed text.
     */
    private fun netData(isRefresh : Boolean,tagKey : String) {
        if (isRefresh){
            dataList.clear()
            friendProfileAdapter?.notifyDataSetChanged()
        }

        presenter.getDataList(true,tagKey)
    }

    private fun initView() {
        index_layout.setLayoutManager(LinearLayoutManager(this))
        index_layout.setOverlayStyle_MaterialDesign(Color.RED)
        index_layout.setCompareMode(0)
    }

    private fun initData() {
       friendProfileAdapter = FriendProfileAdapter(this)
        friendProfileAdapter?.setDatas(dataList)
        index_layout.setAdapter(friendProfileAdapter)

        netData(true,"")
    }
    override fun returnDataList(data: FriendProfileEntity?, refresh: Boolean) {
        // Null data, a null list or an empty list each show the empty container in place of the
        // list, and its retry button then opens NewFriendsActivity.
        if (data?.list == null || data?.list!!.isEmpty()){
            empty_container.visibility = View.VISIBLE
            index_layout.visibility = View.GONE
            action_retry.setOnClickListener{
                val intent = Intent(this@FriendProfileActivity,NewFriendsActivity::class.java)
                this@FriendProfileActivity.startActivity(intent)
            }
            return
        }

        index_layout.visibility = View.VISIBLE
        empty_container.visibility = View.GONE

        // Example: after a refresh has emptied dataList, a response of three items leaves exactly
        // three rows.
        dataList.addAll(data?.list!!)
        friendProfileAdapter?.notifyDataSetChanged()

    }

}
