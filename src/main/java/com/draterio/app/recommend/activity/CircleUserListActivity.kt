/*
 * Shows the members of one circle in a single RecyclerView split into three sections (owner,
 * active users and other members), each made of a title adapter followed by a list adapter inside
 * one vlayout DelegateAdapter. The circle code from the launching intent goes to
 * CircleUserListPresenter with every load request. Load results are handled by the
 * CircleUserListView overrides: a refresh rebuilds all three sections, and a load-more appends to
 * the third. Follow taps and profile checks from a row record the row's section in clickType
 * before any request, and the handlers use that section to pick which list and adapter to update.
 */
package com.draterio.app.recommend.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.billy.cc.core.component.CC
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.CircleUserListAdapter
import com.draterio.app.recommend.adapter.CircleUsersTitleAdapter
import com.draterio.app.recommend.constract.CircleUserListPresenter
import com.draterio.app.recommend.constract.view.CircleUserListView
import com.draterio.app.recommend.entity.CircleUserListEntity
import com.draterio.app.recommend.entity.CircleUserStateReturnEntity
import com.draterio.app.recommend.entity.CircleUsersItemEntity
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 圈子人员列表等
 */
class CircleUserListActivity : AppCompatActivity(), CircleUserListView {

    /**
     * The six adapters are added to delegateAdapter in initView in this order: owner title, owner
     * list, active title, active list, member title, member list. That is also the order the
     * sections appear on screen.
     */
    private var myTitleAdapter: CircleUsersTitleAdapter? = null
    private var myListAdapter: CircleUserListAdapter? = null
    private var activeTitleAdapter: CircleUsersTitleAdapter? = null
    private var activeListAdapter: CircleUserListAdapter? = null
    private var normalTitleAdapter: CircleUsersTitleAdapter? = null
    private var normalListAdapter: CircleUserListAdapter? = null

    private var delegateAdapter: DelegateAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var mLoading: LoadingProgressDialog? = null
    private var circleCode = ""
    /**
     * Each list is handed to its list adapter once in initView. After that it is only changed in
     * place (clear, addAll or element edits), and each change is followed by a notify call on that
     * same adapter.
     */
    private var myList = ArrayList<CircleUsersItemEntity>()
    private var activeList = ArrayList<CircleUsersItemEntity>()
    private var normalList = ArrayList<CircleUsersItemEntity>()
    var mPresenter : CircleUserListPresenter? = null
    private var clickType = 0//0 圈主 1 活跃酷友 2 圈内酷友

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_usr_list)
        LwUMPushUtil.onAppStart(this)
        // Without a code extra, circleCode keeps its initial value, and that value is still sent
        // with every load request.
        intent.getStringExtra("code")?.let{
            circleCode = it
        }
        // initPst must run before initView, because initView may start the first load through
        // mPresenter, and every listener reaches the presenter through that field.
        initPst()
        initView()
        initListener()
    }

    private fun initPst() {
        mPresenter = CircleUserListPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the page-end call in onPause, using the same empty page name.
        LwUMPushUtil.onResumePageStart(this,"");
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            //返回
            finish()
        }
        // isRefresh true asks for a fresh first page and false asks for the next page of members;
        // returnDataList and returnDataListFailed branch on the same flag.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter?.getJoinCircleData(circleCode, false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.getJoinCircleData(circleCode, true)
            }
        })
        //无网络
        findViewById<NeterrorLayout>(R.id.error_layout).setOnNetRefresh {
            // If still offline, both gestures stay off and the error layout stays up. If back
            // online, the gestures are turned back on, the loading dialog is shown, the error
            // layout is told it is connected, and the first page is requested again.
            if (!NetUtil.checkNet(this)) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                mLoading?.show()
                findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
                mPresenter?.getJoinCircleData(circleCode, true)
            }
        }
    }


    fun initView() {
        if (mLoading == null) {
            // The null check creates the dialog only once, so a second initView call cannot
            // replace a dialog that may be showing.
            mLoading = LoadingProgressDialog.createDialog(this, "")
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(this))

        (findViewById<RecyclerView>(R.id.rv_circle).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        layoutManager = VirtualLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_circle)?.apply {
            // Inside apply, a bare layoutManager means the RecyclerView's own property, so the
            // activity's field has to be named through this@CircleUserListActivity.
            layoutManager = this@CircleUserListActivity.layoutManager
        }
        // Must run after layoutManager is assigned, because the DelegateAdapter is built from that
        // layout manager.
        initDelegateAdapter()
        // SingleLayoutHelper lays the title out as one row, and LinearLayoutHelper lays the users
        // out as a vertical list beneath it.
        myTitleAdapter = CircleUsersTitleAdapter(this, SingleLayoutHelper(), "圈主")
        delegateAdapter?.addAdapter(myTitleAdapter!!)
        myListAdapter = CircleUserListAdapter(this, LinearLayoutHelper(), myList)
        delegateAdapter?.addAdapter(myListAdapter!!)
        // Each callback writes its section number to clickType before any request starts.
        // onRefresh calls autoRefresh, which plays the refresh animation and fires the onRefresh
        // listener set in initListener, so the first page is loaded again.
        myListAdapter?.setAddClickListener(object : CircleUserListAdapter.OnItemAddClickListener {
            override fun onAddClick(userCode: String, isConcern: String, position: Int) {
                clickType = 0
                mPresenter?.actionUserConcern(userCode,isConcern,position)
            }

            override fun onMineInfoUpdate(userCode: String?, position: Int) {
                clickType = 0
                returnMineUpdate(userCode,position)
            }

            override fun onRefresh() {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
        })

        activeTitleAdapter = CircleUsersTitleAdapter(this, SingleLayoutHelper(), "活跃酷友")
        delegateAdapter?.addAdapter(activeTitleAdapter!!)
        activeListAdapter = CircleUserListAdapter(this, LinearLayoutHelper(), activeList)
        delegateAdapter?.addAdapter(activeListAdapter!!)
        activeListAdapter?.setAddClickListener(object : CircleUserListAdapter.OnItemAddClickListener{
            override fun onAddClick(userCode: String, isConcern: String, position: Int) {
                clickType = 1
                mPresenter?.actionUserConcern(userCode,isConcern,position)
            }

            override fun onMineInfoUpdate(userCode: String?, position: Int) {
                clickType = 1
                returnMineUpdate(userCode,position)
            }

            override fun onRefresh() {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
        })

        normalTitleAdapter = CircleUsersTitleAdapter(this, SingleLayoutHelper(), "圈内酷友")
        delegateAdapter?.addAdapter(normalTitleAdapter!!)
        normalListAdapter = CircleUserListAdapter(this, LinearLayoutHelper(), normalList)
        delegateAdapter?.addAdapter(normalListAdapter!!)
        normalListAdapter?.setAddClickListener(object : CircleUserListAdapter.OnItemAddClickListener{
            override fun onAddClick(userCode: String, isConcern: String, position: Int) {
                clickType = 2
                mPresenter?.actionUserConcern(userCode,isConcern,position)
            }

            override fun onMineInfoUpdate(userCode: String?, position: Int) {
                clickType = 2
                returnMineUpdate(userCode,position)
            }

            override fun onRefresh() {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
        })

        // For the first load, an online device gets both gestures, the loading dialog and a
        // first-page request. An offline device gets both gestures turned off and the timeout
        // layout, whose retry in initListener runs this check again.
        if (NetUtil.checkNet(this)) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
            mLoading?.show()
            mPresenter?.getJoinCircleData(circleCode, true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
            findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
        }
    }

    /**
     * 初始化DelegateAdapter
     */
    private fun initDelegateAdapter() {
        // This pool belongs only to this RecyclerView and keeps up to 100 spare views of view type
        // 0, instead of the pool's default limit of 5.
        val viewPool = RecyclerView.RecycledViewPool()
        findViewById<RecyclerView>(R.id.rv_circle).setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        findViewById<RecyclerView>(R.id.rv_circle).adapter = delegateAdapter
    }

    /**
     * The loading dialog and any running refresh or load-more are finished first, whatever the
     * data holds. Example: a load-more page with 20 members and last_page true appends 20 rows to
     * normalList, then turns off further load-more.
     */
    override fun returnDataList(data: CircleUserListEntity?, isRefresh:Boolean) {
        mLoading?.cancel()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        if(isRefresh){
            // The empty layout appears only when the owner, active and member lists are all null
            // or empty; a null data counts as all three empty.
            if(data?.master_user.isNullOrEmpty() && data?.active_user.isNullOrEmpty()){
                if(data?.circle_users?.list.isNullOrEmpty()){
                    findViewById<NeterrorLayout>(R.id.error_layout).onNullColorError("空空如也~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7)
                }
            }
            // A refresh that returns an empty owner or active section clears that section and hides
            // its title.
            if(!data?.master_user.isNullOrEmpty()){
                myList.clear()
                // Only the first owner entry is flagged as circle owner, before the owner list is
                // filled.
                data?.master_user?.get(0)!!.is_circle_owner = true
                myList.addAll(data?.master_user!!)
                myListAdapter?.notifyDataSetChanged()
                myTitleAdapter?.setShow(true)
            }else{
                myList.clear()
                myListAdapter?.notifyDataSetChanged()
                myTitleAdapter?.setShow(false)
            }
            if(!data?.active_user.isNullOrEmpty()){
                activeList.clear()
                activeList.addAll(data?.active_user!!)
                activeListAdapter?.notifyDataSetChanged()
                activeTitleAdapter?.setShow(true)
            }else{
                activeList.clear()
                activeListAdapter?.notifyDataSetChanged()
                activeTitleAdapter?.setShow(false)
            }
            if(!data?.circle_users?.list.isNullOrEmpty()){
                normalList.clear()
                normalList.addAll(data?.circle_users?.list!!)
                normalListAdapter?.notifyDataSetChanged()
                normalTitleAdapter?.setShow(true)
                // last_page true ends paging once this page's rows are shown; a null circle_users
                // or a last_page that is not true leaves load-more on.
                if(data.circle_users?.last_page == true){
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                }
            }else{
                // An empty member page on a refresh only ends paging; normalList and its title are
                // not touched here.
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        }else{
            // Load-more appends to the member section only, so the owner and active sections are
            // changed only by a refresh.
            if(!data?.circle_users?.list.isNullOrEmpty()){
                normalList.addAll(data?.circle_users?.list!!)
                normalListAdapter?.notifyDataSetChanged()
                if(data.circle_users?.last_page == true){
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                }
            }else{
                // An empty or null page is treated as the end of the member list.
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * isConcern is the state sent with the tap, so the row is set to the opposite value. "1"
     * becomes "0"; anything else becomes "1" and also calls onFollowFriendsIntegral with the user
     * code. position indexes the section's own list. Example: with clickType 1, isConcern "0" and
     * position 4, activeList[4].is_concern becomes "1" and only row 4 of activeListAdapter is
     * redrawn.
     */
    override fun returnAttentionChange(isConcern: String, position: Int, userCode: String) {
        // clickType is set by onAddClick and onMineInfoUpdate, so the reply is applied to the
        // section of the most recent tap; taps in two sections before the first reply returns both
        // land on the later section.
        when(clickType){
            0 -> {
                if(TextUtils.equals(isConcern,"1")){
                    myList.get(position).is_concern = "0"
                }else{
                    myList.get(position).is_concern = "1"
                    LwJumpUtil.onFollowFriendsIntegral(this, userCode)
                }
                myListAdapter?.notifyItemChanged(position)
            }
            1 -> {
                if(TextUtils.equals(isConcern,"1")){
                    activeList.get(position).is_concern = "0"
                }else{
                    activeList.get(position).is_concern = "1"
                    LwJumpUtil.onFollowFriendsIntegral(this, userCode)
                }
                activeListAdapter?.notifyItemChanged(position)
            }
            2->{
                if(TextUtils.equals(isConcern,"1")){
                    normalList.get(position).is_concern = "0"
                }else{
                    normalList.get(position).is_concern = "1"
                    LwJumpUtil.onFollowFriendsIntegral(this, userCode)
                }
                normalListAdapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * A failed refresh turns off both pull-to-refresh and load-more, so only the retry on the
     * error layout can restart loading; a failed load-more leaves both gestures on.
     */
    override fun returnDataListFailed(isRefresh:Boolean) {
        mLoading?.cancel()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // A failed load-more resets only the spinners, so the rows already shown stay. A failed
        // refresh empties all three lists before the timeout layout is shown, while the section
        // titles keep their last visibility.
        if(isRefresh){
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
            myList.clear()
            myListAdapter?.notifyDataSetChanged()
            activeList.clear()
            activeListAdapter?.notifyDataSetChanged()
            normalList.clear()
            normalListAdapter?.notifyDataSetChanged()
            findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
        }
    }

    /**
     * 获取我的信息数据
     */
    fun returnMineUpdate(user_code: String?,position: Int) {
        // A null or empty user code ends the call with no request made.
        if (TextUtils.isEmpty(user_code)) return
        // clickType is copied here because the result arrives later, and a tap in another section
        // may have changed clickType by then.
        val section = clickType
        val param = JsonObject()
        param.addProperty("userId", user_code)
        // Asks the mineComponent component, through CC, for this user's personal result.
        // callAsyncCallbackOnMainThread runs the callback on the main thread, so the list edits
        // and notify calls below happen on the UI thread.
        CC.obtainBuilder("mineComponent")
            .setContext(this)
            .setActionName("getPersonalResult")
            .addParam("param", param.toString())
            .build()
            .callAsyncCallbackOnMainThread { cc, result ->
                if (result.isSuccess) {
                    val userInfoStr = result.getDataItem<String>("data")
                    // A null data item parses to null and the update is skipped. An empty
                    // mIsFollow is skipped as well.
                    val userInfo = Gson().fromJson(userInfoStr, CircleUserStateReturnEntity::class.java)
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.mIsFollow)) {
                        // section is the section that raised this request, taken when it started.
                        when(section){
                            0 -> {
                                // mIsFollow "0" sets is_concern to "0". Any other non-empty value,
                                // "2" for example, sets it to "1".
                                if(TextUtils.equals("0", userInfo.mIsFollow))
                                    myList.get(position).is_concern = "0"
                                else
                                    myList.get(position).is_concern = "1"
                                myListAdapter?.notifyItemChanged(position)
                            }
                            1 -> {
                                if(TextUtils.equals("0", userInfo.mIsFollow))
                                    activeList.get(position).is_concern = "0"
                                else
                                    activeList.get(position).is_concern = "1"
                                activeListAdapter?.notifyItemChanged(position)
                            }
                            2 -> {
                                if(TextUtils.equals("0", userInfo.mIsFollow))
                                    normalList.get(position).is_concern = "0"
                                else
                                    normalList.get(position).is_concern = "1"
                                normalListAdapter?.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
    }
}
