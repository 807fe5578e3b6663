/*
 * Shows one circle's content feed as a tabbed, auto-playing list of videos, text posts and a
 * suggested-user strip, and handles like, follow, share, report and delete on its items. The
 * fragment reads the circle code and title from its arguments, builds an
 * IpHomeContentListPresenter, and receives each request's result through the IpContentListView
 * callbacks. Every loaded page is appended to dataList, which the MultiTypeAdapter renders by
 * choosing a binder for each entry. Video playback goes through the shared PlayUtils and
 * AttentionVideoManager, so lifecycle, scrolling and refresh paths all pause, release or restart
 * that single current player. Deletions done on a full-screen screen come back as EventBus events.
 */
package com.draterio.app.recommend.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.dueeeke.videoplayer.player.IjkVideoView
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.AttentionUserListAdapter
import com.draterio.app.recommend.adapter.vp.ExamplePagerAdapter
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.AttentionUserListCallBack
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.constract.IpHomeContentListPresenter
import com.draterio.app.recommend.constract.view.IpContentListView
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.CircleContentListData
import com.draterio.app.recommend.entity.CircleDetailData
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.BaseEvent
import com.draterio.app.recommend.entity.event.DeleteContentEvent
import com.draterio.app.recommend.layoutmanager.AutoPlayItemListener
import com.draterio.app.recommend.layoutmanager.AutoPlayLayoutManager
import com.draterio.app.recommend.popup.ContentRDPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.PlayUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.recommend.viewbinder.AttentionListUserViewBinder
import com.draterio.app.recommend.viewbinder.AttentionTextBinder
import com.draterio.app.recommend.viewbinder.AttentionVideoBinder
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.recommend.widget.ScaleTransitionPagerTitleView
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import me.drakeet.multitype.MultiTypeAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IpContentListFragment : Fragment(), IpContentListView {
    /**
     * Item types are set up in initData; every list mutation in this class is followed by a
     * notifyDataSetChanged on this adapter.
     */
    var adapter: MultiTypeAdapter? = null
    /**
     * Backing list shared with the adapter through setItems, so clearing or adding here changes
     * what the RecyclerView shows after the next notify.
     */
    private val dataList: ArrayList<AttentionItemEntity> = java.util.ArrayList()
    var mPresenter: IpHomeContentListPresenter? = null
    var attentionUserAdapter: AttentionUserListAdapter? = null
    var attentionVideoBinder: AttentionVideoBinder? = null
    private var circleCode = ""
    private var mCircleMasterCode: String? = null
    private var circleTitle: String? = ""
    /**
     * Row last asked to play; onResume and the delayed post in returnContentList resume playback
     * from it.
     */
    private var mCurrentPlayPosition = 0
    /**
     * Holds the suggested-user row built by returnAttentionUserList; it enters the feed only when
     * addAtUserToList runs during a refresh.
     */
    private var atUser: AttentionItemEntity? = null
    private var issueTag = false
    private var commonNavigator: CommonNavigator? = null
    var tabTitles = ArrayList<String>()
    /**
     * Starts true so the first onResume loads the feed; the publish button sets it again so coming
     * back from publishing reloads page one.
     */
    private var refreshListTag = true
    private var mIsAddCircle = false
    /**
     * -1 means no video has been opened yet; onVideoClick stores the adapter position that a later
     * DeleteContentEvent removes.
     */
    private var mToSingleFullPosition = -1
    /**
     * Sort key sent with every content request: "release" for tab 0, "default" for tab 1 and
     * "recommend" for tab 2.
     */
    private var isRecommend: String = "release"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ip_content_fragment, container, false)
    }

    /**
     * The setup order matters: the presenter must exist before the indicator's click handlers and
     * initData use it, and initIndicator and initView need the inflated view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (null != arguments?.getString("circleCode")) {
            circleCode = arguments?.getString("circleCode")!!
        }
        if (null != arguments?.getString("circleTitle")) {
            circleTitle = arguments?.getString("circleTitle")
        }
        // The isRegistered check keeps a re-created view from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initPst()
        initIndicator()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = IpHomeContentListPresenter(this)
    }

    /**
     * Builds three fixed tabs whose ViewPager pages come from ExamplePagerAdapter; the feed itself
     * is the single RecyclerView, and the tabs only change the sort key used to reload it.
     */
    private fun initIndicator() {
        tabTitles.clear()
        tabTitles.add("最新")
        tabTitles.add("最热")
        tabTitles.add("推荐")
        val adapter = ExamplePagerAdapter(activity, tabTitles)
        requireView().findViewById<ViewPager>(R.id.vp).adapter = adapter
        commonNavigator = CommonNavigator(activity)
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (null == tabTitles) 0 else tabTitles!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: ScaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10.0), 0, UIUtil.dip2px(context, 10.0), 0)
                simplePagerTitleView.setText(tabTitles!![index])
                simplePagerTitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, activity!!.resources.getDimension(R.dimen.dp_15)
                )
                simplePagerTitleView.normalColor = Color.parseColor("#FF666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF333333")
                // The sort key changes only in this click handler; each click resets the list by
                // requesting the first page (refresh = true) with the new key.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.vp).currentItem = index
                    when(index){
                        0-> isRecommend = "release"
                        1-> isRecommend = "default"
                        else -> isRecommend = "recommend"
                    }
                    mPresenter?.getContentByCircle(true, circleCode, isRecommend)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Puts the bg_tab_divier drawable between titles only, inset 15dp from top and bottom.
        val titleContainer: LinearLayout = commonNavigator!!.titleContainer
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        titleContainer.dividerPadding = UIUtil.dip2px(activity, 15.0)
        titleContainer.dividerDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_tab_divier)
        // Keeps the indicator's selected title in step with the pager's scroll and page changes.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator),requireView().findViewById<ViewPager>(R.id.vp))
    }

    /**
     * Both onPause and onStop pause the shared player, so leaving the screen stops sound even if
     * only one of them runs.
     */
    override fun onPause() {
        super.onPause()
        PlayUtils.pausePlay()
    }

    override fun onStop() {
        super.onStop()
        PlayUtils.pausePlay()
    }

    override fun onResume() {
        super.onResume()
        // Loads page one only when flagged, yet still resumes playback on every resume.
        if (refreshListTag) {
            mPresenter?.getContentByCircle(true, circleCode, isRecommend)
            refreshListTag = false
        }
        autoPlay(mCurrentPlayPosition)
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayUtils.releasePlay()
        // unregister runs here and pairs with the register in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(
            LwRefreshHeader(
                activity
            )
        )
        // The layout manager reports scroll positions to the listener below, which picks the row
        // to auto-play.
        val manager = AutoPlayLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        manager.setOnItemMoveListener(object : AutoPlayItemListener {
            override fun autoPlayPosition(arr: FloatArray) {
                // PlayUtils.calculationMaxIndex picks an index from the per-child values and hands
                // it to autoPlay.
                PlayUtils.calculationMaxIndex(arr) { index: Int ->
                    autoPlay(index)
                }
            }
            override fun draggingFreedPlayPosition() {

            }
            // For any non-negative position this plays the first visible child (index 0), not the
            // reported position.
            override fun autoPlayPosition(position: Int) {
                if (position >= 0) autoPlay(0)
            }

            override fun freedPlayPosition(position: Int) {
            }
        })
    }

    private fun initData() {
        attentionUserAdapter = AttentionUserListAdapter(null, attentionUserListCallBack)

        // Keeps a reference to the video binder so returnContentList can update its sort field
        // after each load.
        attentionVideoBinder = AttentionVideoBinder(requireActivity(), userActionCallBack, circleCode, Constans.QUERY_TYPE_CIRCLE, false, "", isRecommend)

        adapter = MultiTypeAdapter()
        adapter!!.register(AttentionItemEntity::class.java)
                .to(
                        attentionVideoBinder,
                        AttentionListUserViewBinder(requireActivity(), attentionUserAdapter),
                        AttentionTextBinder(requireActivity(), userActionCallBack, circleCode, false, "")
                )
                .withClassLinker { _, entity ->
                    when {
                        entity.attention_user_list != null -> {
                            AttentionListUserViewBinder::class.java
                        }
                        entity.resource_type == "1" -> {
                            AttentionVideoBinder::class.java
                        }
                        else -> {
                            AttentionTextBinder::class.java
                        }
                    }
                }
        adapter!!.setItems(dataList)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Without network the timeout error view is shown and the suggested-user request is
        // skipped; the error layout's retry in initListener repeats both requests.
        if (!NetUtil.checkNet(requireActivity())) {
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
            return
        }
        mPresenter?.getAttentionUserList()
    }

    private fun initListener() {
        // Publishing needs a login. A logged-out user goes through the login component first, and
        // only on success does the feed reload and the publish screen open with this circle as its
        // topic.
        requireView().findViewById<Button>(R.id.join_circle).setOnClickListener {
            if (!MemberInfoUtil.isLogin()) {
                CC.obtainBuilder("loginComponent")
                    .setContext(requireActivity())
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread { cc, resultCc ->
                        if (resultCc.isSuccess) {
                            mPresenter?.getContentByCircle(true, circleCode, isRecommend)
                            UserActionUtils.publishWithTopic(requireActivity(), "1", "", "", circleCode, circleTitle)
                            LwUMPushUtil.onUmengEvent(requireActivity(), Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH, null)
                        }
                    }
            } else {
                UserActionUtils.publishWithTopic(requireActivity(), "1", "", "", circleCode, circleTitle)
                LwUMPushUtil.onUmengEvent(requireActivity(), Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH, null)
            }
            // Set in both branches, as soon as the button is tapped, so the next onResume reloads
            // page one.
            refreshListTag = true
        }
        // Load-more asks for the next page (refresh = false); returnContentList appends it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            mPresenter?.getContentByCircle(false, circleCode, isRecommend)
        }
        requireView().findViewById<NeterrorLayout>(R.id.error_layout).setOnNetRefresh {
            if (NetUtil.checkNet(activity)) {
                requireView().findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
                mPresenter?.getAttentionUserList()
                mPresenter?.getContentByCircle(true, circleCode, isRecommend)
            }
        }
    }


    /**
     * Without network nothing plays, and the "no network" toast appears only when there is
     * something in the list to play.
     */
    private fun autoPlay(position: Int) {
        if (activity == null) return
        if (!NetUtil.checkNet(activity)) {
            if (!dataList.isEmpty()) BLToast.showToast(activity, "无可用网络")
            return
        }
        playCurrentVideo(position)
    }

    /**
     * Uses position as a child index of the RecyclerView, so it only finds a row among the
     * currently attached children.
     */
    private fun playCurrentVideo(position: Int) {
        if (position < 0 || requireView().findViewById<RecyclerView>(R.id.rv) == null) return
        mCurrentPlayPosition = position
        // No child at that index means nothing to play, and the current player is left as it is.
        val currentManager = requireView().findViewById<RecyclerView>(R.id.rv).getChildAt(position) ?: return
        val mVideoPlayer = currentManager.findViewById<IjkVideoView>(R.id.video_view)
        // A row without a video view (a text post or the user strip) stops and releases whatever
        // was playing.
        if (mVideoPlayer == null) {
            PlayUtils.pauseAndRelease()
            return
        }
        // AttentionVideoManager keeps one current player for the whole list: a different row's
        // player replaces it after the old one is released, while the same player is only resumed
        // if paused. Both start with center-crop scaling.
        if (mVideoPlayer != AttentionVideoManager.instance().currentVideoPlayer) {
            PlayUtils.pauseAndRelease()
            AttentionVideoManager.instance().currentVideoPlayer = mVideoPlayer
            if (!mVideoPlayer.isPlaying) {
                mVideoPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                mVideoPlayer.start()
            }
        } else {
            val currentVideoPlayer = AttentionVideoManager.instance().currentVideoPlayer
            if (currentVideoPlayer != null && !currentVideoPlayer.isPlaying) {
                currentVideoPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                currentVideoPlayer.start()
            }
        }
    }

    /**
     * Both spinners are stopped first so every branch below ends with the refresh header and
     * footer closed.
     */
    override fun returnContentList(data: CircleContentListData?, refresh: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(100)
        // An empty first page shows the empty state and releases the player, while an empty later
        // page only marks the end of the data. For example, refresh = true with list = [] shows
        // the empty view, and refresh = false with [] shows "no more data".
        if (refresh && (data == null || data.list.isNullOrEmpty())) {
            PlayUtils.releasePlay()
            requireView().findViewById<NeterrorLayout>(R.id.error_layout)
                .onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            return
        }
        if (data == null || data.list.isNullOrEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            return
        }
        // A refresh clears old rows and re-enables load-more before the new page is added.
        // addAtUserToList inserts the user strip into data.list itself, so the addAll below
        // carries it into dataList.
        if (refresh) {
            PlayUtils.releasePlay()
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
            dataList.clear()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            addAtUserToList(data.list)
        }
        // last_page disables further load-more even though this page's items are still appended.
        if (data.last_page) requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        dataList.addAll(data.list)
        attentionVideoBinder?.sort = isRecommend
        adapter?.notifyDataSetChanged()
        // The 500 ms delay gives the RecyclerView time to lay out the new rows before autoPlay
        // looks up a child. The view check skips the call if the view was destroyed in the
        // meantime.
        Handler().postDelayed({
            if (view != null) autoPlay(mCurrentPlayPosition)
        }, 500L)
    }

    /**
     * Inserts the user strip only if a non-empty suggested-user list has arrived. It goes in as
     * the second entry, after the first content item: for a 10-item page it lands at index 1 and
     * the page becomes 11 items.
     */
    private fun addAtUserToList(list: ArrayList<AttentionItemEntity>?) {
        if (atUser != null && atUser!!.attention_user_list != null && atUser!!.attention_user_list!!.isNotEmpty() && list != null) {
            if (list.size < 1) {
                list.add(0, atUser!!)
            } else {
                list.add(1, atUser!!)
            }
        }
    }

    /**
     * Only stores the result; the strip shows up in the feed at the next refresh that reaches
     * addAtUserToList.
     */
    override fun returnAttentionUserList(list: ArrayList<UserInfo>?) {
        atUser = AttentionItemEntity()
        atUser!!.attention_user_list = list
    }

    /**
     * Toggles the like state locally after the presenter's request. For example, is_like "1" with
     * likes "3" becomes "0" with "2". Unliking down to "0" shows the placeholder label in place of
     * a count, while liking from "0" shows "1" with the filled icon. An empty count is read as
     * "0".
     */
    override fun returnLikeState(holder: AttentionViewHolder?, item: VideoContentEntity) {
        if (item.likes.isNullOrEmpty()) item.likes = "0"
        if (item.is_like == "1") {
            item.is_like = "0"
            item.likes = (item.likes!!.toInt() - 1).toString()
            if (item.likes.isNullOrEmpty() || "0" == item.likes) {
                holder?.tv_liked_count?.text = "点赞"
                holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
            } else {
                holder?.tv_liked_count?.text = item.likes.toString()
                holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
            }
        } else {
            item.is_like = "1"
            item.likes = (item.likes!!.toInt() + 1).toString()
            holder?.tv_liked_count?.text = item.likes.toString()
            holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like)
        }
    }

    /**
     * When gone is true the item is always marked followed, and the button fades out over 1 s and
     * stays hidden. Otherwise the state toggles, and only a new follow fades the button and calls
     * LwJumpUtil.onFollowFriendsIntegral with the publisher's code.
     */
    override fun returnUserConcernState(
        holder: AttentionViewHolder?,
        item: VideoContentEntity,
        gone: Boolean
    ) {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 1000
        animation.fillAfter = true
        if (gone) {
            item.is_follow = "1"
            holder?.btn_attention?.text = "已关注"
            holder?.btn_attention?.startAnimation(animation)
            holder?.btn_attention?.visibility = View.INVISIBLE
        } else {
            if (item.is_follow == "1") {
                item.is_follow = "0"
                holder?.btn_attention?.text = "关注"
            } else {
                item.is_follow = "1"
                holder?.btn_attention?.text = "已关注"
                holder?.btn_attention?.startAnimation(animation)
                holder?.btn_attention?.visibility = View.INVISIBLE
                LwJumpUtil.onFollowFriendsIntegral(requireActivity(), item.release_code)
            }
        }
    }

    /**
     * Flips is_attention for a row in the suggested-user strip and restyles its button. Only the
     * follow direction calls onFollowFriendsIntegral with the user's code.
     */
    override fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?) {
        if (item.is_attention) {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(R.id.btn_attention).text = "关注"
            helper.getView<TextView>(R.id.btn_attention).setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(R.id.btn_attention).text = "已关注"
            helper.getView<TextView>(R.id.btn_attention).setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            LwJumpUtil.onFollowFriendsIntegral(activity, item.user_code)
        }
    }

    override fun returnDeleteState(itemEntity: VideoContentEntity, success: Boolean) {
        if (success) {
            BLToast.showToast(requireActivity(), "删除成功")
            // Removal relies on the same entity instance being in dataList; an equal but different
            // instance would depend on the entity's equals.
            dataList.remove(itemEntity)
            // The empty state is checked after the removal, so deleting the last remaining item
            // shows it here.
            if (dataList.isEmpty()){
                requireView().findViewById<NeterrorLayout>(R.id.error_layout).onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            }
            adapter?.notifyDataSetChanged()
        } else {
            BLToast.showToast(requireActivity(), "删除失败")
        }
    }

    /**
     * Only DeleteContentEvent is handled: it removes the row at the position recorded by
     * onVideoClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if (event is DeleteContentEvent) {
            // The bounds checks keep a missing recorded position (-1) or a list shrunk since the
            // click from throwing on removeAt.
            if (mToSingleFullPosition < 0) return
            if (mToSingleFullPosition >= dataList.size) return
            dataList.removeAt(mToSingleFullPosition)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Loads a head image through the compressed URL, cropped to a circle, with the default header
     * as placeholder and error image.
     */
    private fun setCirleUsersImg(image: ImageView, headUrl: String?) {
        Glide.with(this)
            .load(ContentInfoUtils.getCompressionUrl(headUrl, image))
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .into(image)
    }

    /**
     * Returns true when the circle data is missing, has no circle_code, is marked deleted
     * (is_delete "1") or has circle_status "0"; false otherwise. For example, circle_code "A",
     * is_delete "0", circle_status "1" returns false.
     */
    fun circleIssueStatus(data: CircleDetailData?): Boolean {
        if (data == null) {
            return true
        } else if (TextUtils.isEmpty(data.circle_code)) {
            return true
        } else {
            if (!TextUtils.isEmpty(data.is_delete) && TextUtils.equals("1", data.is_delete)){
                return true
            }else{
                if (!TextUtils.isEmpty(data.circle_status) && TextUtils.equals("0", data.circle_status)){
                    return true
                }
            }
        }
        return false
    }

    private val userActionCallBack = object : AttentionUserActionCallBack {
        override fun onRDAction(item: VideoContentEntity, position: Int) {
            // Own content gets delete, the circle master gets both actions on others' content and
            // any other user gets report on others' content.
            var type = ContentRDPopup.SHOW_REPORT
            // Delete wins whenever the current member published the item, even if also the
            // circle master.
            if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), mCircleMasterCode)) {
                if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code)) {
                    type = ContentRDPopup.SHOW_DELETE
                } else {
                    type = ContentRDPopup.SHOW_ALL
                }
            } else {
                if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code)) {
                    type = ContentRDPopup.SHOW_DELETE
                }
            }

            UserActionUtils.showContentRDPup(activity!!, type) {
                // Only delete leads to deletion; every other choice opens the report screen.
                if (it == ContentRDPopup.SHOW_DELETE) {
                    deleteContent(item)
                } else {
                    UserActionUtils.gotoReportActivity(activity!!, item.content_code)
                }
            }
        }

        override fun onCommendClick(holder: AttentionViewHolder?, item: VideoContentEntity) {

        }

        override fun onWriteCommentClicked(helper: AttentionViewHolder?, item: VideoContentEntity) {

        }

        // The presenter sends the like and answers through returnLikeState with the same holder
        // and item.
        override fun onLikedClick(holder: AttentionViewHolder?, item: VideoContentEntity) {
            mPresenter?.saveActivityLike(activity!!, holder, item)
        }

        // A missing share count is set to "0" before the popup so the increment below can parse
        // it.
        override fun onShareClick(holder: AttentionViewHolder?, item: VideoContentEntity) {
            if (TextUtils.isEmpty(item.shares)) item.shares = "0"
            UserActionUtils.bottomSharePopup(activity!!, item, object : BottomShareCallBack {
                override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                    UserActionUtils.showContentPosterPup(activity!!, item)
                }

                override fun onShareClick(
                    itemEntity: VideoContentEntity?,
                    target: Int,
                    channel: String
                ) {
                    if (TextUtils.isEmpty(itemEntity?.shares)) itemEntity?.shares = "0"
                    // Counts the share locally and updates the holder's count at once, before the
                    // presenter's goShare request runs. For example, shares "4" shows "5".
                    item.shares = (item.shares!!.toInt() + 1).toString()
                    holder!!.tv_share_count.text = item.shares.toString()
                    mPresenter?.goShare(activity!!, itemEntity, target, channel)
                }

                override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {

                }

                override fun onReportClick(contentCode: String?) {

                }

            }, false, 5)
        }

        // Records the tapped row's adapter position for onMessageEvent; the player itself is
        // handled inside the binder.
        override fun onVideoClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            mToSingleFullPosition = helper!!.adapterPosition
        }

        override fun buyGoods(item: GoodsStyle, type: Int) {
            UserActionUtils.bottomSelectGoodsPopup(activity!!, item, type)
        }

        // A logged-out tap opens login first and, on success, reloads page one instead of sending
        // the follow, so the follow state comes from the reload.
        override fun onFollowClicked(holder: AttentionViewHolder?, item: VideoContentEntity) {
            if (MemberInfoUtil.isLogin()){
                mPresenter?.actionUserConcern(activity!!, item, holder)
            }else{
                CC.obtainBuilder("loginComponent")
                        .setContext(activity!!)
                        .setActionName("actionLoginForResult")
                        .build()
                        .callAsyncCallbackOnMainThread { cc, resultCc ->
                            if (resultCc.isSuccess) {
                                mPresenter?.getContentByCircle(true, circleCode, isRecommend)
                            }
                        }
            }
        }
    }

    /**
     * Follow buttons in the suggested-user strip go to the presenter, which answers through
     * returnListConcernState.
     */
    private val attentionUserListCallBack = object : AttentionUserListCallBack {
        override fun onAttentionBtnClick(helper: BaseViewHolder, item: UserInfo?) {
            mPresenter?.actionUserConcernList(activity!!, item, helper)
        }
    }

    /**
     * The dialog's positive button dismisses it. Confirming picks the request by publisher: the
     * member's own item goes through deleteContentByCode, and any other item through
     * deleteByCircleMaster with this circle's code. Both answer through returnDeleteState.
     */
    private fun deleteContent(contentEntity: VideoContentEntity?) {
        val alert: LwAverageDialog = LwAverageDialog.Builder(requireActivity())
            .setMessage("是否删除")
            .setPositiveButton("取消") { dialog, _ -> dialog.dismiss() }
            .setNegativeButton("确定") { dialog, _ ->
                if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), contentEntity?.release_code)) {
                    mPresenter?.deleteContentByCode(contentEntity)
                } else {
                    mPresenter?.deleteByCircleMaster(contentEntity, circleCode)
                }
                dialog.dismiss()
            }.create()
        alert.show()
    }
}
