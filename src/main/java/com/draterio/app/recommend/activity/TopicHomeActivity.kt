/*
 * Shows a topic's home page: a header built from topic detail data, above a paged list of posts
 * whose video items start playing as the user scrolls. TopicHomePresenter does the requests and
 * reports back through the TopicHomeView overrides, which fill the header views and update
 * dataList, the list the MultiTypeAdapter shows. onCreate sets up the presenter, views, intent
 * data and listeners in that order, and the first load happens in onResume, gated by
 * refreshListTag, which joining the topic sets again so the page reloads on return. One Handler
 * carries both the delayed auto-play posted after each list load and the optional browse
 * count-down reward. EventBus delivers post deletions and permission prompts from registration in
 * onCreate until onDestroy.
 */
package com.draterio.app.recommend.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.dueeeke.videoplayer.player.IjkVideoView
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.LwShareParamInfo
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.event.RequestPermissionShowEvents
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwShareUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.TimeDateUtils
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.constract.TopicHomePresenter
import com.draterio.app.recommend.constract.view.TopicHomeView
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.CircleApplyResult
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.TopicContentsData
import com.draterio.app.recommend.entity.TopicDetailDtos
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.BaseEvent
import com.draterio.app.recommend.entity.event.DeleteContentEvent
import com.draterio.app.recommend.layoutmanager.AutoPlayItemListener
import com.draterio.app.recommend.layoutmanager.AutoPlayLayoutManager
import com.draterio.app.recommend.popup.ContentRDPopup
import com.draterio.app.recommend.popup.TopicIntroductionDetailPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.PlayUtils
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.recommend.viewbinder.AttentionTextBinder
import com.draterio.app.recommend.viewbinder.AttentionVideoBinder
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.util.ActivityUtil
import com.draterio.app.util.DateUtil
import com.draterio.app.util.NetUtil.checkNet
import com.draterio.app.util.global.BroseTaskIdData
import com.draterio.app.util.track.data.ShareEntity
import com.draterio.app.util.track.nativeclick.NativeTraceUtil
import com.draterio.app.util.track.nativeclick.TopicTraceUtil
import com.lxj.xpopup.XPopup

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_topic_home.*

import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the view half of TopicHomePresenter, and every UI change caused by a presenter result
 * happens in one of the TopicHomeView overrides below.
 */
class TopicHomeActivity : AppCompatActivity(), TopicHomeView {

    /**
     * Built only in initData once a non-empty topic code is known, so it stays null when no code
     * arrives; every later use goes through a safe call.
     */
    var adapter: MultiTypeAdapter? = null
    /**
     * The adapter holds this same list through setItems, so every add, remove or clear here must
     * be followed by notifyDataSetChanged for the screen to match.
     */
    private val dataList: ArrayList<AttentionItemEntity> = ArrayList()

    /**
     * Filled from the deep link's "code" query parameter or from the "topicCode" extra, and passed
     * to every detail and contents request.
     */
    private var topicCode: String? = ""
    private var topicTitle: String? = ""
    private var mCircleMasterCode: String? = null
    private var circleCode = ""
    private var circleName = ""
    private var mCurrentPlayPosition = 0
    /**
     * Adapter position of the item last opened through onVideoClick, with -1 meaning none;
     * onMessageEvent removes the item at this index when a DeleteContentEvent arrives.
     */
    private var mToSingleFullPosition = -1
    /**
     * Set by setHeaderData from end_time, and true hides the join button.
     */
    private var mIsTopicEnd = true

    /**
     * "" selects the hot tab and "release" selects the new tab; the value is sent with every
     * getTopicContents call.
     */
    private var mTopicType = ""
    /**
     * While true, the scroll-driven auto-play callback skips choosing a video.
     */
    var isRefreshing = false
    /**
     * Starts true so the first onResume loads both detail and contents; it is cleared after that
     * load and set again when the join button is tapped.
     */
    private var refreshListTag = true
    /**
     * Created on the main thread during construction, so posted runnables run there; it is shared
     * by auto-play and the count-down.
     */
    private val handler = Handler()
    /**
     * Reads mCurrentPlayPosition when it runs, not when it is posted, so it plays whatever
     * position was current at that moment.
     */
    private val autoPlayRunnable = Runnable { autoPlay(mCurrentPlayPosition) }
    private var mShowCircle = false
    /**
     * Seconds left in the browse count-down, decremented once per tick by the runnable built in
     * setCountDownView.
     */
    private var timer = 0
    /**
     * Created once in initView, shown when a load starts and cancelled in returnList.
     */
    private var mLoading: LoadingProgressDialog? = null
    var mPresenter: TopicHomePresenter? = null

    /**
     * EventBus registration here pairs with the unregister in onDestroy. initPst runs first so
     * that mPresenter exists before any listener or onResume can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslucentForCoordinatorLayout(this, 0)
        EventBus.getDefault().register(this)
        initPst()
        initView()
        initData()
        initListener()
        if (BroseTaskIdData.need_down_timer) {
            // The count-down runs only when the global flag is set, and clearing it here means the
            // next opening of this screen has no count-down unless the flag is set again.
            setCountDownView()
            BroseTaskIdData.need_down_timer = false
        }
    }

    private fun initPst() {
        mPresenter = TopicHomePresenter(this)
    }


    override fun onResume() {
        super.onResume()
        // Paired with onPausePageEnd in onPause under the same page name.
        LwUMPushUtil.onResumePageStart(this, "话题首页")
        if (refreshListTag) {
            mPresenter?.getTopicDetail(topicCode)
            mPresenter?.getTopicContents(true, topicCode, mTopicType)
            refreshListTag = false
        }
        // Runs on every resume, so the video paused in onPause starts again at the last played
        // position.
        autoPlay(mCurrentPlayPosition)
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "话题首页")
        // Drops a delayed auto-play posted by setListData so it cannot start playback while the
        // page is paused.
        handler.removeCallbacks(autoPlayRunnable)
        PlayUtils.pausePlay()
    }

    override fun onStop() {
        super.onStop()
        PlayUtils.pausePlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayUtils.releasePlay()
        EventBus.getDefault().unregister(this)
        // Only the count-down runnable is removed here, because onPause has already removed
        // autoPlayRunnable.
        runnable?.let { handler.removeCallbacks(it) }
    }

    private fun initView() {
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "")
        }

        refresh_layout.setRefreshHeader(LwRefreshHeader(this))
        refresh_layout.setEnableFooterFollowWhenNoMoreData(false)
        val manager = AutoPlayLayoutManager(this)
        rv.layoutManager = manager
        // The position-based callback ignores the exact position and plays index 0 whenever the
        // position is non-negative.
        manager.setOnItemMoveListener(object : AutoPlayItemListener {
            override fun autoPlayPosition(position: Int) {
                if (position >= 0) {
                    autoPlay(0)
                }
            }

            override fun freedPlayPosition(position: Int) {}

            override fun autoPlayPosition(arr: FloatArray) {
                if (!isRefreshing) {
                    // PlayUtils.calculationMaxIndex reduces the float array from
                    // AutoPlayLayoutManager to one position, which the lambda hands to autoPlay.
                    PlayUtils.calculationMaxIndex(arr) { position -> this@TopicHomeActivity.autoPlay(position) }
                }
            }

            override fun draggingFreedPlayPosition() {

            }
        })
        // Height is 20dp plus the navigation bar height; for example, at density 3 that is about
        // 60px, so a 126px navigation bar gives about 186px.
        val layoutParams = layout_line.layoutParams
        layoutParams.height =
            RmUtils.dp2px(this, 20) + RmUtils.getNavigationBarHeight(this@TopicHomeActivity)
        layout_line.layoutParams = layoutParams
    }

    private fun initData() {
        // Set before the binders are created, on every opening of this screen.
        ContentInfoUtils.TOPIC_MUTE = true
        // A VIEW intent reads the topic code from the URI, and any other launch reads extras,
        // where only non-null extras replace the "" defaults; on a deep link topicTitle stays ""
        // until setHeaderData fills it.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                topicCode = uri.getQueryParameter("code")
            }
        } else {
            //页面跳转
            if (intent.getStringExtra("topicCode") != null) {
                topicCode = intent.getStringExtra("topicCode")
            }
            if (intent.getStringExtra("topicTitle") != null) {
                topicTitle = intent.getStringExtra("topicTitle")
            }
            mShowCircle = intent.getBooleanExtra("showCircle", false)
        }

        // Returning here leaves adapter null and the loading dialog unshown, and the list stays
        // without an adapter.
        if (topicCode.isNullOrEmpty()) {
            return
        }
        adapter = MultiTypeAdapter()
        // One item class is registered to two binders, so the ClassLinker below picks one per
        // item. AttentionVideoBinder receives mTopicType as it is at this moment, which is "".
        adapter!!.register(AttentionItemEntity::class.java)
            .to(
                AttentionVideoBinder(
                    this,
                    userActionCallBack,
                    topicCode,
                    Constans.QUERY_TYPE_TOPIC, true, "", mTopicType
                ),
                AttentionTextBinder(
                    this,
                    userActionCallBack,
                    topicCode, true, ""
                )
            )
            .withClassLinker(object : ClassLinker<AttentionItemEntity> {
                // resource_type "1" uses the video binder, and every other value, null included,
                // uses the text binder.
                override fun index(position: Int, it: AttentionItemEntity): Class<out ItemViewBinder<AttentionItemEntity, *>> {
                    return if (it.resource_type == "1") {
                        AttentionVideoBinder::class.java
                    } else {
                        AttentionTextBinder::class.java
                    }
                }
            })

        // Passes dataList itself, not a copy, which is why the list methods below mutate dataList
        // and then notify.
        adapter!!.setItems(dataList)
        rv.adapter = adapter

        // Offline, the timeout error view is shown without the loading dialog; onResume still
        // issues the requests, because refreshListTag is still true.
        if (!checkNet(this)) {
            error_layout.onTimeoutError()
            return
        }
        if (TextUtils.isEmpty(topicCode)) {
            topicCode == ""
        }
        mLoading ?.show()

    }

    private fun initListener() {

        // Retry reloads only the contents from the first page, not the header detail, and only
        // once the network check passes.
        error_layout.setOnNetRefresh {
            if (checkNet(this)) {
                error_layout.onConnected()
                mLoading ?.show()
                mPresenter?.getTopicContents(true, topicCode!!, mTopicType)
            }
        }

        action_back.setOnClickListener { finishActivity() }
        // circleCode stays "" until setHeaderData has stored a non-empty circle code.
        tv_look.setOnClickListener {
            val intent = Intent(this, CircleHomeActivity::class.java)
            intent.putExtra("circleCode", circleCode)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // Tapping the hot tab while it is already selected does nothing. Otherwise it clears
        // mTopicType, swaps the 16/13 size and color styling between the tabs and reloads from the
        // first page.
        tv_tab_hot.setOnClickListener {
            if (tabPosition == 0) {
                return@setOnClickListener
            }
            mTopicType = ""
            tv_tab_hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_16))
            tv_tab_hot.setTextColor(ContextCompat.getColor(this@TopicHomeActivity, R.color.color_333333))
            tv_tab_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_13))
            tv_tab_new.setTextColor(ContextCompat.getColor(this@TopicHomeActivity, R.color.color_666666))
            mPresenter?.getTopicContents(true, topicCode!!, mTopicType)
            tabPosition = 0
        }
        // Each tap selects release order, restyles both tabs and reloads the first page.
        tv_tab_new.setOnClickListener {
            mTopicType = "release"
            tv_tab_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_16))
            tv_tab_new.setTextColor(ContextCompat.getColor(this@TopicHomeActivity, R.color.color_333333))
            tv_tab_hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_13))
            tv_tab_hot.setTextColor(ContextCompat.getColor(this@TopicHomeActivity, R.color.color_666666))
            mPresenter?.getTopicContents(true, topicCode!!, mTopicType)
            tabPosition = 1
        }
        // verticalOffset runs from 0 when the bar is fully expanded to -totalScrollRange when it
        // is collapsed. With a range of 600 and an offset of -300, percentage is -0.5 and both
        // containers get alpha 0.5; at -600 the summary fades to 0 and the title shows at 1.
        app_bar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            val percentage = 1.0f * verticalOffset / totalScrollRange
            val alpha = abs(1.0f - abs(percentage))//透明渐变
            val alpha1 = abs(abs(percentage))
            if (verticalOffset > totalScrollRange / 2) {
                summary_container.alpha = alpha
                title_trans_container.alpha = alpha1
            } else {
                summary_container.alpha = alpha
                title_trans_container.alpha = alpha1
            }
        }

        // refresh=false makes setListData append the next page instead of replacing the list.
        refresh_layout.setOnLoadMoreListener {
            mPresenter?.getTopicContents(false, topicCode!!, mTopicType)
        }
        // When the user is not logged in, publishing starts only after a successful login.
        // refreshListTag is set on every tap, whatever the login outcome, so the next onResume
        // reloads the detail and contents.
        join_topic.setOnClickListener {
            if (!MemberInfoUtil.isLogin()) {
                CC.obtainBuilder("loginComponent")
                    .setContext(this)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread { _, result ->
                        if (result.isSuccess) {
                            UserActionUtils.publishWithTopic(
                                this,
                                "0",
                                topicCode, topicTitle, circleCode, circleName
                            )
                            LwUMPushUtil.onUmengEvent(
                                this,
                                Constans.EVENT_COMMUNITY_TOPIC_PUBLISH, null
                            )
                        }
                    }
            } else {
                UserActionUtils.publishWithTopic(
                    this,
                    "0",
                    topicCode, topicTitle, circleCode, circleName
                )
                LwUMPushUtil.onUmengEvent(
                    this,
                    Constans.EVENT_COMMUNITY_TOPIC_PUBLISH, null
                )
            }
            refreshListTag = true
        }

    }
    /**
     * 0 is the hot tab and 1 is the new tab; only the hot-tab handler reads it.
     */
    private var tabPosition = 0


    /**
     * Offline, no playback is tried, and the toast appears only when there are items, so an empty
     * page shows no message.
     */
    private fun autoPlay(position: Int) {
        if (!checkNet(this@TopicHomeActivity)) {
            if (!dataList.isEmpty()) {
                BLToast.showToast(this@TopicHomeActivity, "无可用网络")
            }
            return
        }
        playCurrentVideo(position)
    }


    /**
     * Plays the video in the child at this index, switching players when needed.
     * RecyclerView.getChildAt indexes the attached child views, not adapter positions, and returns
     * null when nothing is attached at that index.
     */
    private fun playCurrentVideo(position: Int) {
        if (position < 0 || rv == null) {
            return
        }
        mCurrentPlayPosition = position
        val itemView = rv.getChildAt(position) ?: return
        val attentionVideoView = itemView.findViewById<IjkVideoView>(R.id.video_view)
        if (attentionVideoView == null) {
            //当前Item没有视频控件时释放播放器
            PlayUtils.pauseAndRelease()
            return
        }
        //判断是否为当前正在使用的播放器
        if (attentionVideoView != AttentionVideoManager.instance().currentVideoPlayer) {
            // Releases the old player before storing the new one, so only one player is held by
            // AttentionVideoManager at a time.
            PlayUtils.pauseAndRelease()
            //设置当前播放的播放器
            AttentionVideoManager.instance().currentVideoPlayer = attentionVideoView
            //如果播放器不是播放状态，则设置状态为播放状态
            if (!attentionVideoView.isPlaying) {
                //设置播放器为缩放模式
                attentionVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                //开始播放
                attentionVideoView.start()
            }
            return
        }
        // The same player is already current here, so it is only restarted if it has stopped
        // playing.
        val videoPlayer = AttentionVideoManager.instance().currentVideoPlayer ?: return
        if (!videoPlayer.isPlaying) {
            //设置播放器为缩放模式
            videoPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
            //开始播放
            videoPlayer.start()
        }

    }

    /**
     * A null result still records a page view with empty code and title, and leaves the header
     * untouched.
     */
    override fun topicDetail(data: TopicContentsData?) {
        if (data == null) {
            NativeTraceUtil.topicPageView("","")
            return
        }
        NativeTraceUtil.topicPageView(data.topic_code,data.topic_title)
        setHeaderData(data)
    }

    /**
     * finishLoadMore and cancelling the dialog come first, so the spinners stop on every outcome,
     * including null.
     */
    override fun returnList(data: TopicDetailDtos?, refresh: Boolean) {
        refresh_layout.finishLoadMore()
        mLoading?.cancel()
        // A null result ends load-more and shows the empty view when there is nothing listed yet.
        if (data == null) {
            // Shows the empty view on a null first-page result, and on a null load-more result
            // when nothing is listed.
            if (refresh || dataList.isEmpty()) {
                refresh_layout.finishLoadMoreWithNoMoreData()
                error_layout.onNullWhiteError("空空如也~",R.drawable.lw_icon_empty_two)
            }
            return
        }
        setListData(data, refresh)
    }

    /**
     * Fills the header from the topic detail and wires the header's click actions; it runs each
     * time getTopicDetail returns data.
     */
    private fun setHeaderData(data: TopicContentsData) {
        LwUMPushUtil.onUmengEventTitle(this, "topic_page", data.topic_title)
        // Circle name and code are replaced only by non-empty values, so earlier values survive a
        // response without them.
        if (!TextUtils.isEmpty(data.circle_name)) circleName = data.circle_name!!
        if (!TextUtils.isEmpty(data.circle_code)) circleCode = data.circle_code!!
        //圈子信息
        if (data.circle == null) {
            rl_topic_circle.visibility = View.GONE
        } else {
            rl_topic_circle.visibility = View.VISIBLE
            Glide.with(this).load(ContentInfoUtils.getCompressionUrl(data.circle?.circle_head_url, circle_pic))
                .error(R.color.c_F7F7F7)
                .into(circle_pic)
            circle_title.text = data.circle?.circle_name
            // Builds count and label pairs, with counts in the dark color and labels in grey,
            // using RmUtils.changeCountStr for each count.
            LwSpanUtils.with(tv_join_count).append(RmUtils.changeCountStr(data.circle?.circle_user_count))
                .setForegroundColor(ContextCompat.getColor(this, R.color.rc_3e3e3e))
                .append("圈友 | ")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
                .append(RmUtils.changeCountStr(data.circle?.circle_content_count.toString()))
                .setForegroundColor(ContextCompat.getColor(this, R.color.rc_3e3e3e))
                .append("帖子")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
                .create()

            // The role badge is shown only when getUserRoleType returns a type; otherwise the
            // container keeps its layout visibility.
            val types = ContentInfoUtils.getUserRoleType(data.yk_user_info_dto)
            if (types != null) {
                if (!TextUtils.isEmpty(types.roleName)) {
                    tv_role.text = types.roleName
                }
                iv_role.setImageResource(types.roleRes)
                ll_role_container.visibility = View.VISIBLE
            }

            // Stored for onRDAction, which compares it with the logged-in member to pick the popup
            // actions.
            mCircleMasterCode = data.circle_master_code
            // The owner label comes first from circle_master_name, then from the user DTO's
            // nickname, then from the anonymous label when only a master code exists; with none of
            // these the text is left as it was.
            if (!TextUtils.isEmpty(data.circle_master_name)) {
                tv_circle_owner.text = data.circle_master_name
            } else if (data.yk_user_info_dto != null) {
                tv_circle_owner.text = ContentInfoUtils.getUserNickName(data.yk_user_info_dto)
            } else if (!TextUtils.isEmpty(data.circle_master_code)) {
                tv_circle_owner.text = "匿名会员"
            }
        }
        //话题描述信息
        LwSpanUtils.with(tv_content_count)
            .append(RmUtils.changeCountStr(data.content_count))
            .setForegroundColor(ContextCompat.getColor(this, R.color.rc_3e3e3e))
            .append("帖子 | ")
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
            .append(RmUtils.changeCountStr(data.partake_count.toString()))
            .setForegroundColor(ContextCompat.getColor(this, R.color.rc_3e3e3e))
            .append("人参与")
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
            .create()
        // Only ever made visible here, never hidden again.
        if (!TextUtils.isEmpty(data.circle_master_code)) {
            tv_circle_author_tag.visibility = View.VISIBLE
        }
        // end_time is parsed with DEFAULT_FORMAT and compared with the current time. A past time
        // shows the ended label and hides join, a future time shows the remaining time from
        // TimeDateUtils, and a missing end_time shows the long-term label.
        if (!TextUtils.isEmpty(data.end_time)) {
            if (DateUtil.stringToDate(
                    data.end_time,
                    DateUtil.DEFAULT_FORMAT
                ).time < DateUtil.getCurrentTimeInLong()
            ) {
                tv_topic_end_time.text = "已结束"
                mIsTopicEnd = true
            } else {
                mIsTopicEnd = false
                tv_topic_end_time.text = TimeDateUtils.getTopicLastTime(data.end_time)
            }
        } else {
            mIsTopicEnd = false
            tv_topic_end_time.text = "长期有效"
        }
        if (mIsTopicEnd) {
            join_topic.visibility = View.GONE
        } else {
            join_topic.visibility = View.VISIBLE
        }
        // Updated so that publishing from the join button carries the server's title.
        topicTitle = data.topic_title

        if (!TextUtils.isEmpty(data.topic_title)) {
            topic_title.text = "#" + data.topic_title
            top_title.text = "#" + data.topic_title
        }
        if (!TextUtils.isEmpty(data.topic_introduction)) {
            ll_introduction.visibility = View.VISIBLE
            tv_topic_introduction.text = data.topic_introduction
            // The popup shows the full introduction, since the header line may be too short for
            // it.
            rl_intro_detail.setOnClickListener {
                TopicTraceUtil.topicInfo(data.circle_code)
                XPopup.Builder(this)
                    .enableDrag(true)
                    .asCustom(TopicIntroductionDetailPopup(this, data.topic_introduction))
                    .show()
            }
        } else {
            ll_introduction.visibility = View.GONE
        }

        // Records the share through the presenter with type 4, then builds the share parameters
        // and opens the share dialog.
        group.setOnClickListener {
            mPresenter?.saveActivityShare(
                this@TopicHomeActivity,
                data.topic_code,
                4
            )

            val share = LwShareParamInfo()
            share.mTitle = data.topic_title
            share.mDetail = resources.getString(R.string.social_share_text_summary)
            share.mImagePath = data.topic_url
            // For a topic code T1 this is the H5 base URL followed by content/topic?code=T1, with
            // the code appended without encoding.
            share.mTargetUrl =
                NetworkConfig.getH5Url() + "content/topic?code=" + data.topic_code
            // Uri.Builder encodes the topicCode and topicType query values, unlike the target URL
            // above.
            share.path = Uri.parse("pages/recommend/topicDetail")
                .buildUpon().appendQueryParameter("topicCode", data.topic_code)
                .appendQueryParameter("topicType", data.topic_type)
                .build().toString()
            share.mCatTarget = "1"
            share.appletType = 2
            // Message payload for sharing inside the app; if put throws, mShareImData stays unset
            // but the dialog still opens.
            val shareMsg = JSONObject()
            try {
                shareMsg.put("messageType", "share")
                shareMsg.put("type", "7")
                shareMsg.put("title", "#" + data.topic_title)
                shareMsg.put("summary", data.topic_introduction)
                shareMsg.put("linkValue", data.topic_code)
                shareMsg.put("linkType", "7")
                shareMsg.put("thumbImage", data.topic_url)
                shareMsg.put("topic_type", "0")
                share.mShareImData = shareMsg.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            LwShareUtil.startShareDlg(
                this@TopicHomeActivity, share, null,
                ShareEntity("话题主页", data.topic_code, data.topic_title)
            )
            TopicTraceUtil.topicShare(data.topic_code)
        }
        Glide.with(this)
            .load(ContentInfoUtils.getCompressionUrl(data.topic_url, iv_topic_header))
            .into(iv_topic_header)
        Glide.with(this).load(
            ContentInfoUtils.getCompressionUrl(
                data.circle_master_img, iv_circle_owner
            )
        )
            .placeholder(R.mipmap.icon_default_header_custom)
            .error(R.mipmap.icon_default_header_custom)
            .into(iv_circle_owner)

        iv_circle_owner.setOnClickListener {
            TopicTraceUtil.topicHead(data.circle_code)
            UserActionUtils.gotoAtNameUserCenter(this, data.circle_master_code)

        }
        // For the circle master, the presenter checks the apply state, and reCircleApply reveals
        // the settings icon whose click listener is set here.
        if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), data.circle_master_code)) {
            mPresenter?.circleMasterApply()
            iv_topic_setting.setOnClickListener {
                UserActionUtils.startTopicManager(this, data.topic_code)
            }
        }
    }


    /**
     * Applies a page of contents: refresh=true replaces the list and refresh=false appends; both
     * paths stop or release playback as needed and schedule auto-play once items are added.
     */
    private fun setListData(data: TopicDetailDtos, refresh: Boolean) {
        // A first page with a null or empty list shows the colored empty view and returns before
        // dataList is cleared.
        if (refresh) {
            if (data.list == null) {
                PlayUtils.releasePlay()
                refresh_layout.finishLoadMoreWithNoMoreData()
                error_layout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7)
                return
            }
            if (data.list!!.size == 0) {
                PlayUtils.releasePlay()
                refresh_layout.finishLoadMoreWithNoMoreData()
                error_layout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7)
                return
            }
        }
        //上拉新增的刷新逻辑
        error_layout.onConnected()
        // Reaching this check means the error view has been cleared. A load-more page with no
        // items releases the player and ends load-more.
        if (data.list == null || data.list!!.isEmpty()) {
            PlayUtils.releasePlay()
            refresh_layout.finishLoadMoreWithNoMoreData()
            return
        }
        // A refresh clears the list and re-enables load-more, which an earlier last page or empty
        // result had disabled.
        if (refresh) {
            PlayUtils.releasePlay()
            dataList.clear()
            refresh_layout.resetNoMoreData()
        }
        // After the last page, no more load-more requests are triggered, although this page is
        // still appended below.
        if (data.last_page!!) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(data.list!!)
        adapter ?.notifyDataSetChanged()
        // Removing before posting keeps a single pending auto-play, so after several quick loads
        // playback starts one second after the last one.
        handler.removeCallbacks(autoPlayRunnable)
        handler.postDelayed(autoPlayRunnable, 1000)
    }

    /**
     * A property initializer, so it exists before onCreate runs initData, which passes it to both
     * binders.
     */
    private var userActionCallBack: AttentionUserActionCallBack =
        object : AttentionUserActionCallBack {
            // Records the adapter position so a later DeleteContentEvent can remove this item.
            override fun onVideoClick(holder: AttentionViewHolder?, item: VideoContentEntity) {
                //记录全屏播放时item位置
                mToSingleFullPosition = holder!!.adapterPosition
            }

            override fun onCommendClick(holder: AttentionViewHolder?, item: VideoContentEntity) {

            }

            override fun onLikedClick(holder: AttentionViewHolder?, item: VideoContentEntity) {
                mPresenter?.saveActivityLike(this@TopicHomeActivity, holder, item)
            }

            // The share count is normalized to "0" before the popup, so the increment in the
            // callback can parse it.
            override fun onShareClick(holder: AttentionViewHolder?, item: VideoContentEntity) {
                if (item.shares.isNullOrEmpty()) {
                    item.shares = "0"
                }
                UserActionUtils.bottomSharePopup(
                    this@TopicHomeActivity, item, object : BottomShareCallBack {
                    override fun onShareClick(itemEntity: VideoContentEntity?, target: Int, channel: String) {
                        if (TextUtils.isEmpty(itemEntity?.shares)) {
                            itemEntity!!.shares = "0"
                        }
                        // Increments the outer item's count, not itemEntity's; for example, "12"
                        // becomes "13" and is shown on the holder's counter.
                        item.shares = (item.shares!!.toInt() + 1).toString()
                        holder!!.tv_share_count.text = item.shares.toString()
                        holder.iv_share.setImageResource(R.mipmap.icon_comunity_share)
                        mPresenter?.goShare(this@TopicHomeActivity, itemEntity, target,channel)
                    }

                    override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                        UserActionUtils.showContentPosterPup(this@TopicHomeActivity, itemEntity)
                    }

                    override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {

                    }

                    override fun onReportClick(contentCode: String?) {

                    }
                }, false, 4
                )
            }

            override fun buyGoods(item: GoodsStyle, type: Int) {
                UserActionUtils.bottomSelectGoodsPopup(this@TopicHomeActivity, item, type)
            }

            // A logged-in user is followed through the presenter. After a successful login, the
            // list is reloaded instead of sending the follow.
            override fun onFollowClicked(holder: AttentionViewHolder?, item: VideoContentEntity) {
                if (MemberInfoUtil.isLogin()) {
                    mPresenter?.actionUserConcern(
                        this@TopicHomeActivity, item, holder
                    )
                } else {
                    CC.obtainBuilder("loginComponent")
                        .setContext(this@TopicHomeActivity)
                        .setActionName("actionLoginForResult")
                        .build()
                        .callAsyncCallbackOnMainThread { _, result ->
                            if (result.isSuccess) {
                                mPresenter?.getTopicContents(true,
                                    topicCode!!, mTopicType
                                )
                            }
                        }
                }
            }

            override fun onWriteCommentClicked(holder: AttentionViewHolder?, item: VideoContentEntity) {

            }

            override fun onRDAction(item: VideoContentEntity, position: Int) {
                // SHOW_DELETE 为删除，其余类型走举报
                var type: Int
                // Delete is offered for the member's own post, whoever they are. The circle master
                // gets both actions on other posts, and everyone else gets report.
                type = if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), mCircleMasterCode)) {
                    if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code)) {
                        ContentRDPopup.SHOW_DELETE
                    } else {
                        ContentRDPopup.SHOW_ALL
                    }
                } else {
                    if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code)) {
                        ContentRDPopup.SHOW_DELETE
                    } else {
                        ContentRDPopup.SHOW_REPORT
                    }
                }
                // The popup returns SHOW_DELETE for delete. Every other value opens the report
                // page.
                UserActionUtils.showContentRDPup(this@TopicHomeActivity, type){
                    rdType: Int ->
                    if (rdType == ContentRDPopup.SHOW_DELETE) {
                        deleteContent(item)
                    } else {
                        UserActionUtils.gotoReportActivity(this@TopicHomeActivity, item.content_code)
                    }
                }
            }
        }

    /**
     * Flips is_attention and restyles the button to match. Only the change to followed calls
     * onFollowFriendsIntegral with the user's code.
     */
    override fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?) {
        if (item.is_attention) {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(R.id.btn_attention).text = "关注"
            helper.getView<TextView>(R.id.btn_attention)
                .setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(R.id.btn_attention).text = "已关注"
            helper.getView<TextView>(R.id.btn_attention)
                .setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            LwJumpUtil.onFollowFriendsIntegral(this@TopicHomeActivity, item.user_code)
        }
    }

    //展示删除确认框
    private fun deleteContent(contentEntity: VideoContentEntity) {
        // The positive button carries the cancel label and only dismisses the dialog, while the
        // negative button confirms. The member's own post is deleted with deleteContentByCode; any
        // other post goes through deleteByCircleMaster with the circle and topic codes, and
        // returnDeleteState receives the result.
        val dialog = LwAverageDialog.Builder(this@TopicHomeActivity)
            .setMessage("是否删除")
            .setPositiveButton("取消") { dialogInterface, _ -> dialogInterface.dismiss() }
            .setNegativeButton("确定") { dialogInterface, _ ->
                if (TextUtils.equals(
                        MemberInfoUtil.getMemberUsrNumId(), contentEntity.release_code
                    )
                ) {
                    mPresenter?.deleteContentByCode(contentEntity)
                } else {
                    mPresenter?.deleteByCircleMaster(contentEntity, circleCode, topicCode)
                }
                dialogInterface.dismiss()
            }.create()
        dialog.show()
    }

    /**
     * Toggles the like locally after the presenter reports back. Example: with is_like "1" and
     * likes "1", the item becomes "0"/"0" and the counter shows the placeholder label instead of
     * 0.
     */
    override fun returnLikeState(holder: AttentionViewHolder?, item: VideoContentEntity) {
        if (item.likes.isNullOrEmpty()) {
            item.likes = "0"
        }
        // Any is_like other than "1", null included, is treated as not liked and becomes a like.
        if (item.is_like == "1") {
            item.is_like = "0"
            item.likes = (item.likes!!.toInt() - 1).toString()
            if (item.likes.isNullOrEmpty()||item.likes=="0") {
                holder?.tv_liked_count ?.text = "点赞"
            } else {
                holder?.tv_liked_count ?.text = item.likes.toString()
            }
            holder?.iv_liked ?.setImageResource(R.mipmap.rm_comunity_like_no)
        } else {
            item.is_like = "1"
            item.likes = (item.likes!!.toInt() + 1).toString()
            holder?.tv_liked_count?.text = item.likes.toString()
            holder?.iv_liked ?.setImageResource(R.mipmap.rm_comunity_like)
        }
    }

    /**
     * gone=true always marks the author followed and hides the button. Otherwise the follow state
     * toggles, and only a new follow hides the button and calls onFollowFriendsIntegral with
     * release_code. Visibility is set right after the 1000 ms fade starts.
     */
    override fun returnUserConcernState(holder: AttentionViewHolder?, item: VideoContentEntity, gone: Boolean) {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 1000
        if (gone) {
            item.is_follow = "1"
            holder?.btn_attention ?.text = "已关注"
            holder?.btn_attention ?.startAnimation(alphaAnimation)
            holder?.btn_attention ?.visibility = View.INVISIBLE
            return
        }
        if (item.is_follow == "1") {
            item.is_follow = "0"
            holder?.btn_attention ?.text = "关注"
        } else {
            item.is_follow = "1"
            holder?.btn_attention ?.text = "已关注"
            holder?.btn_attention ?.startAnimation(alphaAnimation)
            holder?.btn_attention ?.visibility = View.INVISIBLE
            LwJumpUtil.onFollowFriendsIntegral(this@TopicHomeActivity, item.release_code)
        }
    }

    /**
     * Removes the item by equality. When the list becomes empty, the first page is requested
     * again, so either new items or the empty view appear.
     */
    override fun returnDeleteState(itemEntity: VideoContentEntity, success: Boolean) {
        if (success) {
            dataList.remove(itemEntity)
            adapter?.notifyDataSetChanged()
            if (dataList.isEmpty()) {
                mPresenter?.getTopicContents(true, topicCode!!, mTopicType)
            }
            BLToast.showToast(this, "删除成功")
        } else {
            BLToast.showToast(this, "删除失败")
        }
    }

    private fun showContentPop() {

    }

    override fun returnInsertTopicState(isJoin: Boolean, isSuccess: Boolean) {

    }

    /**
     * In full screen with a playing video, Back leaves full screen and keeps playing in
     * center-crop mode instead of closing the page.
     */
    override fun onBackPressed() {
        if (AttentionVideoManager.instance().isFullScreen && AttentionVideoManager.instance().currentVideoPlayer.isPlaying) {
            AttentionVideoManager.instance().currentVideoPlayer?.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
            AttentionVideoManager.instance().currentVideoPlayer.stopFullScreen()
            AttentionVideoManager.instance().currentVideoPlayer.start()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Removes the activity from ActivityUtil's tracking before finishing it.
     */
    private fun finishActivity() {
        ActivityUtil.getInstance().finishActivity(this)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        when (event) {
            //删除帖子回调
            is DeleteContentEvent -> {
                // The bounds check covers a list that has been refreshed or shortened since the
                // index was recorded.
                if (mToSingleFullPosition >= 0 && mToSingleFullPosition < dataList.size) {
                    dataList.removeAt(mToSingleFullPosition)
                    adapter?.notifyDataSetChanged()
                }
            }

            else -> {
            }
        }
    }

    /**
     * Only status "1" shows the settings icon, which otherwise keeps its layout visibility.
     */
    override fun reCircleApply(data: CircleApplyResult?) {
        if (TextUtils.equals(data?.status, "1")) {
            iv_topic_setting.visibility = View.VISIBLE
        }
    }

    /**
     * Starting number of seconds, used as the denominator for the progress bar.
     */
    private var totalTimer = 0
    private var runnable: Runnable? = null

    /**
     * down_timer is converted with toInt(). With 10, the first tick at 0 ms sets progress 0/10 and
     * timer 9, and the ticks then run once a second until the run at about 10 s finds timer 0.
     * That run shows the claim label, fills the bar and calls onCollarIntegral with task_id once,
     * because no further tick is posted.
     */
    private fun setCountDownView() {
        timer = BroseTaskIdData.down_timer.toInt()
        totalTimer = BroseTaskIdData.down_timer.toInt()
        if (timer > 0) {
            rl_count_down.visibility = View.VISIBLE
            brose_timer.text = "浏览" + timer + "秒获得奖励"

            runnable = object : Runnable {
                override fun run() {
                    if (timer > 0) {
                        magic_progress.setPercent((totalTimer - timer).toFloat() / totalTimer)
                        timer -= 1
                        handler.postDelayed(this, 1000)
                    } else {
                        brose_timer.text = "去领奖"
                        magic_progress.setPercent(1f)
                        LwJumpUtil.onCollarIntegral(this@TopicHomeActivity, BroseTaskIdData.task_id)
                    }
                }
            }
            // Posting with 0 delay still runs the first tick through the Handler, after onCreate
            // returns.
            runnable?.let {
                handler.postDelayed(it, 0)
            }
        } else {
            rl_count_down.visibility = View.GONE
        }

        // Taps are ignored while seconds remain, and once the count reaches 0 a tap closes the
        // page.
        rl_count_down.setOnClickListener {
            if (timer > 0) return@setOnClickListener
            finish()
        }
    }

    /**
     * Only showType 4 shows the permission card; any permission result hides it again in
     * onRequestPermissionsResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPermissionEvent(event: RequestPermissionShowEvents) {
        if (event.showType == 4) {
            card_permission.visibility = View.VISIBLE
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        card_permission.visibility = View.GONE
    }
}
