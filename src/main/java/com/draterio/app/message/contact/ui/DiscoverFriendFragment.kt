/*
 * Shows a paged list of recommended friends with follow buttons, a spinning loader during the
 * first load, and a search entry that requires login. onViewCreated creates the presenter and
 * builds the RecyclerView with a vlayout DelegateAdapter that holds one list adapter. It then asks
 * the presenter for the first page and wires the listeners. The presenter answers through
 * returnList, which fills contractList, the list the adapter was built with, and through
 * returnAttentionChange, which updates one row's follow state. mPosition carries the clicked row
 * from the adapter's callback to that answer.
 */
package com.draterio.app.message.contact.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.message.R
import com.draterio.app.message.contact.adapter.DiscoverRecommendListAdapter
import com.draterio.app.message.contact.constract.DiscoverFriendPresenter
import com.draterio.app.message.contact.constract.view.DiscoverFriendView
import com.draterio.app.message.contact.entity.DisContractEntity
import com.draterio.app.message.contact.entity.DisContractListEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class DiscoverFriendFragment : Fragment(), DiscoverFriendView {
    /**
     * Row index of the latest follow click. returnAttentionChange reads it, so it must still point
     * into contractList when the answer arrives.
     */
    var mPosition = 0
    var contractList: ArrayList<DisContractListEntity?> = ArrayList()
    var mLisAdapter: DiscoverRecommendListAdapter? = null
    private var mPresenter: DiscoverFriendPresenter? = null
    private var delegateAdapter: DelegateAdapter? = null
    var layoutManager: VirtualLayoutManager? = null
    var mRotateAnimation: RotateAnimation? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discover_friend, container, false)
    }

    /**
     * The order matters. The presenter must exist before initData calls it, or the null-checked
     * call skips the request without notice. initView also creates the adapter that returnList
     * later notifies.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = DiscoverFriendPresenter(this)
    }

    private fun initListener() {
        (view!!.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout)
                .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    // Load-more asks with false and refresh with true. Pull-to-refresh is turned
                    // off in initView, so after the first load only load-more reaches this
                    // listener.
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        mPresenter?.getRecommendFriend(false)
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        mPresenter?.getRecommendFriend(true)
                    }
                })
        view!!.findViewById<TextView>(R.id.search_input).setOnClickListener {
            // A logged-out user is sent to login instead of the search screen.
            if (!MemberInfoUtil.isLogin()) {
                LwJumpUtil.startLogin(context)
                return@setOnClickListener
            }
            startActivity(Intent(activity, SearchFriendActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initView() {
        // layout manager
        (view!!.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout).setEnableRefresh(false)
        // The layout manager must exist before initDelegateAdapter runs, because that method hands
        // it to the DelegateAdapter.
        layoutManager = VirtualLayoutManager(activity!!)
        view!!.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = layoutManager

        // set adapter
        initDelegateAdapter()

        // layout
        val linearLayoutHelper = LinearLayoutHelper()
        // The adapter is given contractList itself. returnList changes that list in place and then
        // calls notifyDataSetChanged.
        mLisAdapter = DiscoverRecommendListAdapter(activity!!, linearLayoutHelper, contractList, DiscoverRecommendListAdapter.OnAttentionClickListener { position, code, follow_status ->
            mPosition = position
            // The second argument is false when follow_status is "0" and true otherwise. This
            // matches returnAttentionChange, which writes "0" when isCancel is true and "1" when
            // it is false.
            if ("0" == follow_status) mPresenter?.actionUserConcern(code, false) else mPresenter?.actionUserConcern(code, true)
        })
        delegateAdapter?.addAdapter(mLisAdapter)
    }

    private fun initDelegateAdapter() {
        // 设置共享ViewPool 可以被复用的视图缓存池
        val recycledViewPool = RecyclerView.RecycledViewPool()
        view!!.findViewById<RecyclerView>(R.id.recyclerview).setRecycledViewPool(recycledViewPool)
        // Keeps up to 100 recycled views of view type 0 in a pool that only this RecyclerView
        // uses.
        recycledViewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = delegateAdapter
    }

    private fun initData() {
        val mProgressBar = view!!.findViewById<View>(R.id.iv_loading) as ImageView
        // The spinner starts before the request, and returnList stops and hides it when the first
        // answer arrives.
        rotate(mProgressBar)
        mPresenter?.getRecommendFriend(true)
    }

    private fun rotate(mProgressBar: View) {
        // Turns from 0 to 360 degrees around the view's center. A repeatCount of -1 repeats
        // without end, and 1000 ms gives one turn per second until returnList cancels it.
        mRotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        mProgressBar.animation = mRotateAnimation
        mRotateAnimation!!.repeatCount = -1
        mRotateAnimation!!.duration = 1000
        mProgressBar.startAnimation(mRotateAnimation)
    }

    override fun returnList(data: DisContractEntity?, isRefresh: Boolean) {
        if (mRotateAnimation != null) {
            mRotateAnimation?.cancel()
            view!!.findViewById<View>(R.id.iv_loading).visibility = View.GONE
        }
        (view!!.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout).finishLoadMore()
        if (isRefresh) {
            // A missing or empty first page shows the empty state and ends further loading.
            // contractList is not cleared on this path, so any earlier rows stay on screen.
            if (data == null || data.list == null) {
                (view!!.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
                view!!.findViewById<NeterrorLayout>(R.id.error_layout).onNullColorError("空空如也~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7)
                return
            } else if (data.list!!.isEmpty()) {
                (view!!.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
                view!!.findViewById<NeterrorLayout>(R.id.error_layout).onNullColorError("空空如也~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7)
                return
            }
        }

        if (isRefresh) {
            // This is reached only with a non-empty list, because the checks above return
            // otherwise. The first row is flagged before the old rows are dropped.
            data?.list!![0].is_first = true
            contractList.clear()
        }

        // A missing page or list from a load-more leaves the shown rows as they are, and a
        // null last_page counts as not the last page.
        if (data == null || data.list == null) return
        // For example, a last page with 3 rows marks row index 2 as is_last. A last page with no
        // rows marks nothing, but loading still ends below.
        if (data.last_page == true && data.list!!.isNotEmpty()) {
            data.list!![data.list!!.size - 1].is_last = true
        }
        contractList.addAll(data.list!!)
        mLisAdapter?.notifyDataSetChanged()
        if (data?.last_page == true) {
            (view!!.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Changes is_concern only on the row at mPosition and redraws just that item. A follow, unlike
     * a cancel, also calls onFollowFriendsIntegral with the code.
     */
    override fun returnAttentionChange(isCancel: Boolean, code: String?) {
        if (isCancel) {
            BLToast.showToast(activity, "取消关注成功！")
            contractList!![mPosition]!!.is_concern = "0"
        } else {
            BLToast.showToast(activity, "关注成功！")
            contractList!![mPosition]!!.is_concern = "1"
            LwJumpUtil.onFollowFriendsIntegral(activity, code)
        }
        mLisAdapter?.notifyItemChanged(mPosition)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

    }

    internal var permission = arrayOf(Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)


}
