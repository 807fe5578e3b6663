/*
 * Shows a paged list of gift reminders under sticky year headers, with a banner carousel above and
 * links to the friend and reminder screens. The activity is a Mosby MVP view: it asks
 * GiftManagerPresenter for banner data and list pages, and the presenter answers through
 * returnBannerList and returnDataList. mDataList is one list shared by the adapter and the
 * sticky-header decoration, so both read the same positions. The first page is requested again on
 * creation, on every resume and on each UpdateRemindEvent; later pages only come from load-more.
 */
package com.draterio.app.gift.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.gavin.com.library.PowerfulStickyDecoration
import com.gavin.com.library.listener.PowerGroupListener
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.banner.Transformer
import com.draterio.app.banner.listener.OnBannerListener
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.GiftManagerAdapter
import com.draterio.app.gift.entity.BannerEntity
import com.draterio.app.gift.entity.GiftManagerEntity
import com.draterio.app.gift.entity.ManagerItemEntity
import com.draterio.app.gift.event.UpdateRemindEvent
import com.draterio.app.gift.presenter.GiftManagerPresenter
import com.draterio.app.gift.view.GiftManagerView
import com.draterio.app.gift.widget.HomeImageLoader
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.util.UnitUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_send_manager.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftManagerActivity:MvpActivity<GiftManagerView,GiftManagerPresenter>(),GiftManagerView {
    /**
     * The adapter keeps this same instance, so it is changed in place with clear and addAll and
     * then followed by notifyDataSetChanged, never replaced.
     */
    private var mDataList = ArrayList<ManagerItemEntity>()
    private var mAdapter: GiftManagerAdapter? = null
    override fun createPresenter(): GiftManagerPresenter {
        return GiftManagerPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_manager)
        LwUMPushUtil.onAppStart(this)
        //修改导航栏颜色为白色
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the activity, including while it is paused.
        EventBus.getDefault().register(this)
        initView()
        initData()
        initListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemindChange(event: UpdateRemindEvent) {
        // Any reminder change reloads from the first page, which replaces the list rather than
        // appending to it.
        presenter.getDataList(true)
    }

    override fun onResume() {
        super.onResume()
        // On first start this runs after the request made in initView, so two first-page requests
        // are issued.
        presenter.getDataList(true)
        LwUMPushUtil.onResumePageStart(this, "");
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private fun initData() {
        //分组
        val decoration = PowerfulStickyDecoration.Builder
            .init(object : PowerGroupListener {
                override fun getGroupName(position: Int): String? {
                    // Group key is the first four characters of gift_solar_date plus "1" when
                    // overdue is zero or more, else "0". For example, two adjacent items sharing
                    // the prefix "ABCD", one with overdue "3" and one with "-2", get "ABCD1" and
                    // "ABCD0" and so fall into separate groups. overdue must parse as an Int, and
                    // the date must have at least four characters.
                    return if (mDataList!![position].overdue!!.toInt() >= 0) {
                        mDataList!![position].gift_solar_date!!.substring(0, 4) + "1"
                    } else {
                        mDataList!![position].gift_solar_date!!.substring(0, 4) + "0"
                    }

                }

                override fun getGroupView(position: Int): View? {
                    // Positions past the end of the list get no header view.
                    return if (mDataList.size > position) {
                        val view: View = layoutInflater.inflate(R.layout.gift_manager_header_view, null, false)
                        val headView: TextView = view.findViewById<View>(R.id.tv_date) as TextView
                        // The header shows only the four-character prefix, so the two overdue
                        // groups of one year show the same text.
                        headView.text = mDataList!![position].gift_solar_date!!.substring(0, 4)
                        view
                    } else {
                        null
                    }
                }
            }).setCacheEnable(true).build()
        rv.addItemDecoration(decoration)
    }

    fun initView() {
        val layoutManager = LinearLayoutManager(this)
        rv?.layoutManager = layoutManager
        mAdapter = GiftManagerAdapter(mDataList)
        rv?.adapter = mAdapter

        presenter.getBannerData()
        presenter.getDataList(true)
        // Pull-to-refresh is switched off and onRefresh is empty, so only load-more reaches the
        // presenter from this layout.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // false marks a load-more request, so returnDataList appends the result instead of
                // replacing the list.
                presenter.getDataList(false)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {

            }
        })
    }

    private fun showPopView(tvRight: View) {
        val contentView: View = layoutInflater.inflate(R.layout.send_manager_pop, null)
        var newRemind = contentView.findViewById<View>(R.id.new_remind) as TextView
        var tvFriends = contentView.findViewById<View>(R.id.tv_friends) as TextView
        // The last argument makes the popup focusable, and the popup sizes itself to its content.
        val popWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isTouchable = true
        // Shown below the anchor, shifted 5 px left and 10 px up.
        popWindow.showAsDropDown(tvRight, -5, -10)
        // Returning false leaves every touch to the popup's normal handling.
        popWindow.setTouchInterceptor { v, event -> false }
        newRemind.setOnClickListener {
            popWindow.dismiss()
            //新的朋友
            val intent: Intent = Intent(this, NewFriendsActivity::class.java)
            startActivity(intent)
        }
        tvFriends.setOnClickListener {
            popWindow.dismiss()
            //好友
            val intent: Intent = Intent(this, FriendProfileActivity::class.java)
            startActivity(intent)
        }
    }

    private fun initListener() {
        back.setOnClickListener {
            finish()
        }

        mAdapter?.setOnItemClickListener { adapter, _, position ->
            var item = adapter.getItem(position) as ManagerItemEntity
            val intent: Intent = Intent(this, RemindMessageActivity::class.java)
            // RemindMessageActivity receives the tapped item's code under the "remind_gift_code"
            // key.
            intent.putExtra("remind_gift_code", item.remind_gift_code)
            startActivity(intent)
        }

        tv_new.setOnClickListener(View.OnClickListener {
            //好友
            val intent: Intent = Intent(this, FriendProfileActivity::class.java)
            startActivity(intent)
        })

        action_retry.setOnClickListener {
            //新的朋友
            val intent: Intent = Intent(this, NewFriendsActivity::class.java)
            startActivity(intent)
        }
    }

    override fun returnDataList(data: GiftManagerEntity?, isRefresh: Boolean) {
        // Called for both kinds of request.
        refresh_layout.finishRefresh()
        if (isRefresh) {
            // On a refresh, null data shows the empty view; on load more it only ends the animation.
            if (data == null || data.list == null || data.list!!.isEmpty()) {
                // This return skips notifyDataSetChanged, so whatever mDataList held before stays
                // in it, only hidden.
                empty_container.visibility = View.VISIBLE
                rv.visibility = View.GONE
                return
            } else {
                mDataList.clear()
                // Clears a no-more-data state left by an earlier last page, so load-more works
                // again after a reload.
                refresh_layout.resetNoMoreData()
                mDataList.addAll(data.list!!)
                if (data.last_page) {
                    refresh_layout.finishLoadMoreWithNoMoreData()//将不会再次触发加载更多事件
                }
                rv!!.visibility = View.VISIBLE
                empty_container.visibility = View.GONE
            }
        } else {
            // Ends the load-more animation after a 100 ms delay.
            refresh_layout.finishLoadMore(100)
            // Null data or a null list returns here without touching the list or notifying the
            // adapter.
            mDataList.addAll(data?.list ?: return)
            if (data.last_page) {
                refresh_layout.finishLoadMoreWithNoMoreData()//将不会再次触发加载更多事件
            }
        }
        // Reached only when rows were replaced or appended, so the adapter and the header
        // decoration see the new rows together.
        mAdapter?.notifyDataSetChanged()
    }

    override fun returnBannerList(bannerList: ArrayList<BannerEntity>?) {
        //活动
        val images: MutableList<String> = ArrayList()
        // Only the first banner entry's detail_list is used; a null or empty list or an empty
        // detail_list hides the banner.
        if (bannerList != null && bannerList.size > 0) {
            // An empty detail list hides the banner even when bannerList itself has entries.
            if (bannerList[0].detail_list == null || bannerList[0].detail_list!!.isEmpty()) {
                banner.visibility = View.GONE
                return
            }
        } else {
            banner.visibility = View.GONE
            return
        }
        banner.visibility = View.VISIBLE
        // images is filled in detail_list order, so a banner position indexes the same entry in
        // detail_list on click; every image URL must be non-null.
        for (img in bannerList[0].detail_list!!) {
            (images as ArrayList<String>).add(img.advertisement_detail_img_url!!)
        }
        // Heights and margins are given in dp and converted to pixels, 180 dp high with 23 dp side
        // margins.
        banner.setPageMargin(20)
            .setOffscreenPageLimit(3)
            .setViewPageHeight(UnitUtil.dip2px(180f))
            .setViewPageMargin(UnitUtil.dip2px(23f), UnitUtil.dip2px(10f), UnitUtil.dip2px(23f), UnitUtil.dip2px(0f))
            .setImages(images)
            .setImageLoader(HomeImageLoader())
            .setBannerAnimation(Transformer.ScaleIn)
            .setOnBannerListener(OnBannerListener { position ->
                if (images != null) {
                    // Entries without a URL ignore clicks, and the URL is passed as both of the
                    // last two arguments.
                    if (null != bannerList[0].detail_list!![position].advertisement_detail_url) {
                        LwJumpUtil.startLinkType(
                            this,
                            bannerList[0].detail_list!![position].advertisement_detail_type!!,
                            bannerList[0].detail_list!![position].advertisement_detail_url!!,
                            bannerList[0].detail_list!![position].advertisement_detail_url!!
                        )
                    }
                }
            }).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }
}
