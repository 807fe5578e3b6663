/*
 * Shows one video content item with its author, topics, circle, goods and a paged comment list,
 * and lets the user like, follow, share, comment and reply. onCreate reads the content code from a
 * view link or from extras and asks TopicDetailPresenter for the content. The presenter answers
 * through the TopicDetailView callbacks, which fill the views and keep mContentEntity up to date
 * locally. Once the content arrives, the first comment page is requested, and later pages load
 * through the refresh layout's load-more. The video plays inline and pauses when the app bar
 * scrolls it away or the page pauses. onDestroy releases the player and sends a CC result for
 * mCallId, and a DeleteContentEvent on the EventBus closes the page.
 */
package com.draterio.app.recommend.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.NavUtils
import android.support.v4.app.TaskStackBuilder
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dueeeke.videoplayer.player.IjkVideoView
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.neterror.OnNetRefresh
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.CommentListAdapter
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.callback.CommentItemActionCallBack
import com.draterio.app.recommend.callback.RecommendListAdapterCallBack
import com.draterio.app.recommend.callback.WriteCommentCallback
import com.draterio.app.recommend.constract.TopicDetailPresenter
import com.draterio.app.recommend.constract.view.TopicDetailView
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.BaseEvent
import com.draterio.app.recommend.entity.event.DeleteContentEvent
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.fragment.BottomCommentItemActionFragment
import com.draterio.app.recommend.fragment.BottomWriteCommentFragment
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.tenThousandSplit
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.Utils
import com.draterio.app.recommend.videocontroller.SingleDetailVideoController
import com.draterio.app.recommend.videocontroller.TextureVideoViewOutlineProvider
import com.draterio.app.recommend.widget.EllipsizedTextView
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

/**
 * Is both the Mosby view and its host: createPresenter supplies a fresh TopicDetailPresenter, and
 * that presenter's results come back through the overridden return* methods, which change the
 * views directly.
 */
class TopicVideoDetailActivity : MvpActivity<TopicDetailView, TopicDetailPresenter>(), TopicDetailView {

    /**
     * Stays null until returnSingleContent gets non-null data. While it is null, the like,
     * comment, share and follow buttons return early and the header taps do nothing.
     */
    var mContentEntity: VideoContentEntity? = null

    /**
     * Id of the CC call that opened this page. When it is non-empty, a result is sent for it on
     * delete (returnDeleteState, onMessageEvent) and in onDestroy. It is read only from extras, so
     * a view link leaves it empty.
     */
    var mCallId: String? = ""
    var mContentCode: String? = ""
    /**
     * Entry reason read from extras, with -1 meaning none. When it equals
     * Constans.FS_ENTER_TYPE_COMMENT, the first non-empty comment refresh jumps to the comments
     * once and then resets it to -1. An empty first page also resets it.
     */
    var enterType = -1
    /**
     * Width used for a 16:9 video: screen width minus 24dp. It is set in onCreate before initData
     * can lead to initVideoViewData.
     */
    var width = 0
    /**
     * Inflated once with no parent. It becomes the adapter header whenever the comment list is
     * empty and is removed when a refresh brings comments.
     */
    var emptyView: View? = null
    private var itemActionFragment: BottomCommentItemActionFragment? = null
    private var writeCommentFragment: BottomWriteCommentFragment? = null
    /**
     * Stays "" until a like toggle succeeds, then holds "1" or "0". onDestroy sends a liked result
     * only when it is non-empty and sends an error result otherwise.
     */
    var callIdLiked: String? = ""
    /**
     * True only while the video is paused because the app bar scrolled past it, so
     * scrollChangePlayState never restarts a video that something else paused.
     */
    private var pausedByScroll = false

    /**
     * Handles taps on the topic spans built in buildContentAndCircle. The cast holds because each
     * of those spans is tagged with its AppTopicDetailDto there.
     */
    private var clickableSpanListener = OnClickableSpanListener { _, clickableSpan ->
        val dto = clickableSpan.getTag() as AppTopicDetailDto
        UserActionUtils.gotoTopicHome(this@TopicVideoDetailActivity, dto.topic_code, dto.topic_title, true, dto.topic_type)
    }

    /**
     * Receives actions from the comment rows and passes liking, the more-actions sheet and reply
     * expand/collapse on to the presenter or to the bottom sheets below.
     */
    private var recommendListAdapterCallBack = object : RecommendListAdapterCallBack {
        override fun gotoAtNameUserCenter(userCode: String) {
            UserActionUtils.gotoAtNameUserCenter(this@TopicVideoDetailActivity, userCode)
        }

        // A member cannot like their own comment. When the comment's user code equals the
        // signed-in member id, only a toast is shown and no request is made.
        override fun clickLiked(helper: BaseViewHolder, item: CommentItemEntity) {
            if (item.getUser_code() == MemberInfoUtil.getMemberUsrNumId()) {
                //自己的评论不能点赞
                BLToast.showToast(this@TopicVideoDetailActivity, "自己的评论不能点赞哦")
            } else {
                presenter.onCommentLikedClick(this@TopicVideoDetailActivity, helper, item)
            }
        }

        // A logged-out user is sent to login instead. Otherwise a new bottom sheet is created on
        // each tap and wired to commentItemActionCallBack for delete, reply and report.
        override fun firstCommentOtherClick(helper: BaseViewHolder, item: CommentItemEntity) {
            if (!MemberInfoUtil.isLogin()) {
                UserActionUtils.goLogin(this@TopicVideoDetailActivity)
                return
            }
            itemActionFragment = BottomCommentItemActionFragment()
            itemActionFragment?.showFragment(supportFragmentManager, item, helper, commentItemActionCallBack)
        }

        // hasMoreChildComment picks the direction. When true, the presenter is asked for more
        // replies and passed the count already loaded, e.g. 2 loaded replies pass 2. When false,
        // the replies collapse back to the first two through closeLevelTwoComment.
        override fun secondExpendOrClose(helper: BaseViewHolder, item: CommentItemEntity) {
            if (item.hasMoreChildComment) {
                var addList = item.getAddList()
                presenter.getLevelTwoMoreComment(addList!!.size, item, helper)
            } else {
                closeLevelTwoComment(helper, item)
            }
        }
    }

    /**
     * Receives actions from the per-comment bottom sheet: delete and report go to the presenter,
     * and reply opens the write sheet for that comment.
     */
    private var commentItemActionCallBack = object : CommentItemActionCallBack {
        override fun onDeleteSelfComment(commentItem: MultiItemEntity, helper: BaseViewHolder) {
            presenter.deleteContentCommentByCode(this@TopicVideoDetailActivity, commentItem as CommentItemEntity, helper)
        }

        override fun onLetterRepeatClick(commentItem: MultiItemEntity) {

        }

        // Opens the write sheet in reply mode with the comment code, this content's code and the
        // comment author, so a successful post comes back through writeCommentCallback.
        override fun onRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder?) {
            val entity = commentItem as CommentItemEntity
            writeCommentFragment = BottomWriteCommentFragment()
            writeCommentFragment?.showWithComment(supportFragmentManager, entity.getComment_code(), mContentCode, entity.getUser_info(), writeCommentCallback)
        }

        override fun onReportClick(commentItem: MultiItemEntity) {
            presenter.gotoReportActivity(this@TopicVideoDetailActivity, commentItem as CommentItemEntity)
        }

    }

    /**
     * Receives the result of posting a comment or a reply. On success it requests the first
     * comment page again with refresh=true, raises the local count by one through
     * updateCommentsText and calls the integral hook. On failure it shows the message as a toast.
     */
    private var writeCommentCallback = object : WriteCommentCallback {
        override fun insertCommentState(b: Boolean, message: String?) {
            if (b) {
                presenter.getAllCommentList(mContentCode, true, "")
                val viewById = findViewById<TextView>(R.id.tv_comment_count)
                viewById?.text = mAdapter.data?.size.tenThousandSplit()
                updateCommentsText(true)
                LwJumpUtil.onRecommendIntegral(this@TopicVideoDetailActivity)
            } else {
                BLToast.showToast(this@TopicVideoDetailActivity, message)
            }
        }

    }

    override fun createPresenter(): TopicDetailPresenter {
        return TopicDetailPresenter()
    }

    /**
     * Must stay below recommendListAdapterCallBack. Kotlin runs property initializers in
     * declaration order, so placing this line above it would give the adapter a null callback.
     */
    var mAdapter = CommentListAdapter(recommendListAdapterCallBack, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered at the end of onDestroy; onMessageEvent only receives
        // events while this registration holds.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_topic_video_detail)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)

        // Example: a 1080px screen at density 3 gives 1080 − 72 = 1008px. It is computed before
        // initData so that initVideoViewData finds it set.
        width = Utils.getScreenWidth(this@TopicVideoDetailActivity) - Utils.dp2px(this@TopicVideoDetailActivity, 24)

        //初始化 View
        initView()

        //初始化数据
        initData()

        // 初始化监听
        initListener()

    }

    private fun initView() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(this@TopicVideoDetailActivity))
        val layoutManager = LinearLayoutManager(this@TopicVideoDetailActivity)
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        // The adapter's own load-more stays off because paging is driven by the SmartRefreshLayout
        // load-more listener.
        mAdapter.setEnableLoadMore(false)
        initEmptyView()
        setHeaderScrollEnable(false)
    }

    private fun initEmptyView() {
        emptyView = layoutInflater.inflate(R.layout.topic_comment_empty_container, null)
    }

    /**
     * Each handler reads mContentEntity when tapped, so it acts only after the content has loaded
     * and does nothing before that.
     */
    private fun initHeaderListener() {
        findViewById<TextView>(R.id.tv_name)?.setOnClickListener {
            val info = mContentEntity?.getUser_info()
            if (info != null) {
                UserActionUtils.gotoAtNameUserCenter(this@TopicVideoDetailActivity, info.getUser_code())
            }
        }

        findViewById<ImageView>(R.id.iv_header)?.setOnClickListener {
            val info = mContentEntity?.getUser_info()
            if (info != null) {
                UserActionUtils.gotoAtNameUserCenter(this@TopicVideoDetailActivity, info.getUser_code())
            }
        }


        findViewById<RelativeLayout>(R.id.goods_info_container)?.setOnClickListener {
            val info = mContentEntity?.getGoods_info()
            if (info != null) {
                UserActionUtils.gotoGoodsDetail(this@TopicVideoDetailActivity, info)
            }
        }

        // btn_send and btn_buy open the same goods popup and differ only in the last argument, 0
        // or 1.
        findViewById<TextView>(R.id.btn_send)?.setOnClickListener {
            val info = mContentEntity?.getGoods_info()
            if (info != null) {
                UserActionUtils.bottomSelectGoodsPopup(this@TopicVideoDetailActivity, info,0)
            }
        }

        findViewById<TextView>(R.id.btn_buy)?.setOnClickListener {
            val info = mContentEntity?.getGoods_info()
            if (info != null) {
                UserActionUtils.bottomSelectGoodsPopup(this@TopicVideoDetailActivity, info,1)
            }
        }


        findViewById<TextView>(R.id.btn_attention)?.setOnClickListener {
            if (mContentEntity == null) {
                return@setOnClickListener
            }
            presenter.actionUserConcern(this@TopicVideoDetailActivity, mContentEntity!!)
        }
    }

    /**
     * A view link supplies the code through its "code" query parameter. Any other launch must
     * carry extras, which give the code and the CC call id. An empty code returns before any
     * request, so no content loads.
     */
    private fun initData() {
        if (Intent.ACTION_VIEW == intent.action) {
            intent?.data?.let {
                mContentCode = it.getQueryParameter("code")
            }
        } else {
            mContentCode = intent.extras!![Constans.ENTER_WITH_CONTENT_CODE] as String?
            mCallId = intent.extras!![Constans.CALL_ID] as String?
        }

        if (mContentCode.isNullOrEmpty()) {
            return
        }

        // Links opened from outside may carry no extras
        enterType = intent.extras?.getInt(Constans.ENTER_TYPE, -1) ?: -1
        // With no network, the error layout shows its timeout state, and its retry set in
        // initListener repeats the request. Otherwise the refresh header shows and the content
        // request starts.
        if (!NetUtil.checkNet(this@TopicVideoDetailActivity)) {
            findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            presenter.selectSingleContent(this@TopicVideoDetailActivity, mContentCode!!)
        }
    }

    private fun initListener() {
        initHeaderListener()
        findViewById<ImageView>(R.id.action_back).setOnClickListener { finishActivity() }
        // Each pull-up asks for the next page with refresh=false, and returnAllCommentList appends
        // it.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            presenter.getAllCommentList(mContentCode, false, "")
        }
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset -> scrollChangePlayState(appBarLayout, verticalOffset) })


        findViewById<TextView>(R.id.tv_comment).setOnClickListener { doSomeThingComment() }
        findViewById<LinearLayout>(R.id.share_action).setOnClickListener { doSomeThingShare() }
        findViewById<LinearLayout>(R.id.comment_action).setOnClickListener { doSomeThingComment() }
        // Sends the like request with the content code. The local toggle happens only when
        // returnLikeState(true) comes back.
        findViewById<LinearLayout>(R.id.like_action).setOnClickListener {
            if (mContentEntity == null) {
                return@setOnClickListener
            }
            presenter.saveActivityLike(this@TopicVideoDetailActivity, mContentCode!!)
        }

        // Retry after a network error repeats the content request; it assumes initData found a
        // content code.
        findViewById<NeterrorLayout>(R.id.error_layout).setOnNetRefresh(OnNetRefresh { presenter.selectSingleContent(this@TopicVideoDetailActivity, mContentCode!!) })
    }

    /**
     * The video pauses once the bar has scrolled at least the full height of
     * video_change_container, and resumes below that height only if the scroll paused it. Example: with a 600px container, an
     * offset of -600 pauses and an offset of -599 restarts. This runs on every offset change,
     * including an offset of 0 when no video was set up.
     */
    private fun scrollChangePlayState(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        var verticalOffsetAbs = abs(verticalOffset)
        if (verticalOffsetAbs >= findViewById<LinearLayout>(R.id.video_change_container).height) {
            if (findViewById<IjkVideoView>(R.id.video_view).isPlaying) {
                findViewById<IjkVideoView>(R.id.video_view).pause()
                pausedByScroll = true
            }
        } else {
            // Cleared before restarting, so later offsets below the threshold do not call start
            // again.
            if (pausedByScroll) {
                pausedByScroll = false
                if (!findViewById<IjkVideoView>(R.id.video_view).isPlaying) {
                    findViewById<IjkVideoView>(R.id.video_view).start()
                }
            }
        }
    }

    /**
     * Writing a comment needs loaded content and a logged-in member. A new sheet is created on
     * each tap and reports back through writeCommentCallback.
     */
    private fun doSomeThingComment() {
        if (mContentEntity == null) {
            return
        }

        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(this@TopicVideoDetailActivity)
            return
        }
        writeCommentFragment = BottomWriteCommentFragment()
        writeCommentFragment?.showWithContent(supportFragmentManager, mContentCode, writeCommentCallback)
    }

    /**
     * The share popup receives this page's content entity; its delete and report callbacks do
     * nothing here.
     */
    private fun doSomeThingShare() {
        val contentEntity = mContentEntity
        if (contentEntity == null) {
            return
        }

        UserActionUtils.bottomSharePopup(this@TopicVideoDetailActivity, contentEntity, object : BottomShareCallBack {
            override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {
            }

            override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                UserActionUtils.showContentPosterPup(this@TopicVideoDetailActivity, itemEntity)
            }

            // The share count is kept as a string: an empty value becomes "0" and is then
            // incremented, e.g. "4" → "5". The new value is shown without tenThousandSplit, passed
            // to the presenter and posted on the EventBus together with the like flag.
            override fun onShareClick(itemEntity: VideoContentEntity?, target: Int) {
                if (TextUtils.isEmpty(itemEntity?.getShares()))
                    itemEntity!!.setShares("0")
                itemEntity!!.setShares((itemEntity.getShares().toInt() + 1).toString())
                this@TopicVideoDetailActivity.findViewById<TextView>(R.id.tv_share_count).text = itemEntity.getShares()
                this@TopicVideoDetailActivity.findViewById<ImageView>(R.id.iv_share)?.setImageResource(R.mipmap.icon_comunity_share)
                presenter.goShare(this@TopicVideoDetailActivity, itemEntity, target)
                val event = VideoContentEvent(Constans.FS_ENTER_TYPE_SHARE, itemEntity.getShares().toString(), itemEntity.is_like())
                EventBus.getDefault().post(event)
            }

            override fun onReportClick(contentCode: String?) {

            }

        }, false)

    }

    /**
     * Ends the refresh spinner in both cases. Null data shows the empty state and leaves
     * mContentEntity as it was. Otherwise the bottom bar and content appear, the first comment
     * page is requested and each section is filled; only resource type "1" sets up the player.
     */
    override fun returnSingleContent(data: VideoContentEntity?) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        if (data == null) {
            //显示空白页
            findViewById<NeterrorLayout>(R.id.error_layout).onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            return
        }
        findViewById<LinearLayout>(R.id.action_bottom)?.visibility = View.VISIBLE
        findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
        presenter.getAllCommentList(mContentCode, true, "")

        findViewById<LinearLayout>(R.id.content_container).visibility = View.VISIBLE
        // Set before the build helpers run; from here on the header listeners and action buttons
        // read it.
        mContentEntity = data
        buildAuthorInfo(data)
        buildContentAndCircle(data)
        setGoodsInfo(data)
        if ("1" == data.getResource_type()) {
            initVideoViewData(data)
        }
        //当前的点赞和分享
        buildLikeCommentShare(data)
    }

    private fun buildAuthorInfo(data: VideoContentEntity) {
        Glide.with(this)
                .load(ContentInfoUtils.getUserImageHeader(data.getUser_info()))
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(this@TopicVideoDetailActivity.findViewById<ImageView>(R.id.iv_header))

        this@TopicVideoDetailActivity.findViewById<TextView>(R.id.tv_name)?.text = ContentInfoUtils.getUserNickName(data.getUser_info())
        this@TopicVideoDetailActivity.findViewById<TextView>(R.id.tv_time)?.visibility = View.GONE

        // The follow button is hidden when the user already follows or when the author is the
        // signed-in member, and shown in the follow style otherwise. The last check hides it for
        // the author whichever branch ran.
        var isAttention = "1" == data.is_follow()

        if (isAttention) {
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.text = "已关注"
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.visibility = View.GONE
        } else {
            if (data.getUser_info()?.getUser_code() == MemberInfoUtil.getMemberUsrNumId()) {
                this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.visibility = View.GONE
            } else {
                this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.text = "关注"
                this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.setBackgroundResource(R.drawable.bg_user_attention_shape)
                this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.visibility = View.VISIBLE
            }
        }
        if (data.getUser_info()?.getUser_code() == MemberInfoUtil.getMemberUsrNumId()) {
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.visibility = View.GONE
        }
    }

    /**
     * The circle row is hidden when there is no circle code, but its click listener is set in both
     * cases.
     */
    private fun buildContentAndCircle(data: VideoContentEntity) {
        if (data.getCircle_code().isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.circle_info_container)?.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.circle_info_container)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.circle_name)?.text = data.getCircle_name()
            findViewById<TextView>(R.id.circle_content)?.text = data.getCircle_desc()
            Glide.with(this@TopicVideoDetailActivity)
                    .load(data.getCircle_main_picture_url())
                    .placeholder(R.mipmap.item_circle_default)
                    .error(R.mipmap.item_circle_default)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(findViewById<LwImageView>(R.id.iv_circle))
        }
        findViewById<RelativeLayout>(R.id.circle_info_container)?.setOnClickListener {
            UserActionUtils.gotoCircleHome(this@TopicVideoDetailActivity, data.getCircle_code(), data.getCircle_name())
        }

        val builder = SimplifySpanBuild()
        val topics = data.getApp_topic_detail_dto()

        // At most three topics become spans; five topics give the first three. Each is "#title# "
        // in the link color, tagged with its dto for clickableSpanListener, and the content text
        // follows in the same build.
        if (topics != null && !topics.isEmpty()) {
            var tps = if (topics.size > 3) topics.subList(0, 3) else topics

            for (topic in tps) {
                val atBuilder = SpecialTextUnit("#${topic!!.getTopic_title()}# ").setTextColor(resources.getColor(R.color.c_037ECF))
                builder.append(atBuilder.setClickableUnit(SpecialClickableUnit(findViewById<EllipsizedTextView>(R.id.tv_content), clickableSpanListener).setTag(topic)))
            }

        }

        builder.append(data.getContent())

        this@TopicVideoDetailActivity.findViewById<EllipsizedTextView>(R.id.tv_content)?.setMaxLines(100)
        this@TopicVideoDetailActivity.findViewById<EllipsizedTextView>(R.id.tv_content)?.setText(builder.build())
    }

    private fun initVideoViewData(data: VideoContentEntity) {

        findViewById<RelativeLayout>(R.id.video_container).visibility = View.VISIBLE

        var layoutParams = findViewById<RelativeLayout>(R.id.video_container).layoutParams

        var playInfoResponseDto = data.getGet_play_info_response_dto()

        // The ratio is matched by exact float equality, so only these two values get their own
        // size and any other ratio falls through to the square 153dp box.
        when (ContentInfoUtils.getVideoWidthHeightRatio(playInfoResponseDto)) {
            1.7777778f -> {
                // 16:9
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Integer math: with width 1008, 1008 / 16 = 63 and 63 × 9 = 567px high, at full
                // width.
                layoutParams.height = (width / 16 * 9)
            }
            0.5625f -> {
                // 3 : 4
                layoutParams.width = Utils.dp2px(this@TopicVideoDetailActivity, 153)
                // At density 3, 153dp is 459px, so the height is 459 × 4 / 3 = 612px.
                layoutParams.height = (Utils.dp2px(this@TopicVideoDetailActivity, 153) * 4 / 3)
            }
            else -> {
                //  否则就是 1:1
                layoutParams.width = Utils.dp2px(this@TopicVideoDetailActivity, 153)
                layoutParams.height = Utils.dp2px(this@TopicVideoDetailActivity, 153)
            }
        }

        findViewById<RelativeLayout>(R.id.video_container).layoutParams = layoutParams

        // Uses the same scale value that onBackPressed restores when leaving full screen.
        findViewById<IjkVideoView>(R.id.video_view)?.setScreenScale(5)

        var videoCover = ContentInfoUtils.getVideoCover(data)
        var singleDetailVideoController = SingleDetailVideoController(this@TopicVideoDetailActivity)
        findViewById<IjkVideoView>(R.id.video_view)?.setVideoController(singleDetailVideoController)

        Glide.with(this@TopicVideoDetailActivity).load(videoCover)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(singleDetailVideoController.getIvCover())
        var url = ContentInfoUtils.getVideoPlayPath(data)

        findViewById<IjkVideoView>(R.id.video_view)?.setUrl(url)
        findViewById<IjkVideoView>(R.id.video_view)?.setLooping(true)

        // Outline providers and clipToOutline exist only from LOLLIPOP, so older versions skip
        // this 5dp outline step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<IjkVideoView>(R.id.video_view).outlineProvider = TextureVideoViewOutlineProvider(Utils.dp2px(this@TopicVideoDetailActivity, 5).toFloat())
            findViewById<IjkVideoView>(R.id.video_view).clipToOutline = true
        }

        // Playback starts as soon as setup ends and loops. onPause and onStop pause it, and
        // onResume resumes it.
        findViewById<IjkVideoView>(R.id.video_view)?.start()

        // A tap on the controller area pauses and releases this player before the full-screen page
        // opens with the content code.
        singleDetailVideoController.getControllerContainer().setOnClickListener {
            findViewById<IjkVideoView>(R.id.video_view).pause()
            findViewById<IjkVideoView>(R.id.video_view).release()
            UserActionUtils.gotoSingleFullVideo(this@TopicVideoDetailActivity, data.getContent_code())
        }
    }

    /**
     * The goods row is hidden when there is no goods info. A null price leaves the price text as
     * it was.
     */
    private fun setGoodsInfo(data: VideoContentEntity) {
        if (data.getGoods_info() == null) {
            findViewById<RelativeLayout>(R.id.goods_info_container)?.visibility = View.GONE
            return
        }
        findViewById<RelativeLayout>(R.id.goods_info_container)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_goods)?.text = data.getGoods_info()?.getTitle()
        if (data.getGoods_info()?.getPrice() != null) {
            findViewById<TextView>(R.id.tv_price)?.text = "¥ ${data.getGoods_info()?.getPrice()}"
        }
        var goodUrl = data.getGoods_info()?.getImage_default_id()
        Glide.with(this@TopicVideoDetailActivity)
                .load(goodUrl)
                .apply(RequestOptions.centerCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(findViewById<LwImageView>(R.id.iv_goods))
    }

    /**
     * Counts arrive as numeric strings and are parsed with toInt, then formatted by
     * tenThousandSplit. A zero like, comment or share count shows blank text, except that a liked
     * item always shows its like count. tv_total_comment shows the raw comment string.
     */
    private fun buildLikeCommentShare(data: VideoContentEntity) {

        if (data.is_like() == "1") {
            findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_liked)
            findViewById<TextView>(R.id.tv_liked_count)?.text = data.getLikes().toInt().tenThousandSplit()
        } else {
            if (data.getLikes().toInt() > 0) {
                findViewById<TextView>(R.id.tv_liked_count)?.text = data.getLikes().toInt().tenThousandSplit()
            } else {
                findViewById<TextView>(R.id.tv_liked_count)?.text = ""
            }
            findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_like)

        }
        if (data.getComments().toInt() > 0) {
            findViewById<TextView>(R.id.tv_comment_count)?.text = data.getComments().toInt().tenThousandSplit()
            findViewById<TextView>(R.id.tv_total_comment).text = "共" + data.getComments() + "条评论"
        } else {
            findViewById<TextView>(R.id.tv_comment_count)?.text = ""
            findViewById<TextView>(R.id.tv_total_comment).text = "共0条评论"
        }

        if (data.getShares().toInt() > 0) {
            findViewById<ImageView>(R.id.iv_share)?.setImageResource(R.mipmap.icon_comunity_share)
            findViewById<TextView>(R.id.tv_share_count)?.text = data.getShares().toInt().tenThousandSplit()
        } else {
            findViewById<ImageView>(R.id.iv_share)?.setImageResource(R.mipmap.icon_comunity_share)
            findViewById<TextView>(R.id.tv_share_count)?.text = ""
        }

    }

    /**
     * Handles three cases. A refresh with a null or empty list clears the adapter, shows emptyView
     * as the header and turns load-more off. A refresh with items replaces the data and expands
     * all nested replies. A load-more appends the page. getLast_page decides whether the footer
     * reports no more data.
     */
    override fun returnAllCommentList(data: CommentData?, refresh: Boolean) {
        if (refresh && data?.getList().isNullOrEmpty()) {
            mAdapter.setNewData(null)
            mAdapter.addHeaderView(emptyView)
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
            enterType = -1
        } else {
            if (refresh) {
                setHeaderScrollEnable(true)
                mAdapter.removeHeaderView(emptyView)
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                mAdapter.setNewData(data!!.getList()!!)
                mAdapter.expandAll()


                if (data!!.getLast_page()!!) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                }

                // A launch aimed at the comments scrolls the list to its top and collapses the app
                // bar. Resetting enterType keeps later refreshes from doing it again.
                if (enterType == Constans.FS_ENTER_TYPE_COMMENT) {
                    findViewById<RecyclerView>(R.id.rv).smoothScrollToPosition(0)
                    findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false, true)
                    enterType = -1
                }

            } else {
                // A null load-more page only ends the loading state. A non-null page must carry a
                // list and a last-page flag, both asserted.
                if (data == null) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                    return
                }
                mAdapter.addData(data!!.getList()!!)

                mAdapter.expandAll()

                if (data!!.getLast_page()!!) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                }
            }
        }
    }

    private fun deleteContent(contentEntity: VideoContentEntity) {
        // 确认删除
        LwAverageDialog.Builder(this@TopicVideoDetailActivity)
                .setMessage("是否删除")
                .setPositiveButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                .setNegativeButton("确定", DialogInterface.OnClickListener { dialog, which ->
                    presenter.deleteContentByCode(contentEntity)
                    dialog.dismiss()
                }).create().show()
    }

    /**
     * The new state comes from mContentEntity, not from item. "1" flips to "0" and restores the
     * follow button. Any other value flips to "1", fades the button out over 500ms, hides it and
     * calls the follow-integral hook with item's release code.
     */
    override fun returnUserConcernState(item: VideoContentEntity) {
        var alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 500
        if (mContentEntity?.is_follow() == "1") {
            mContentEntity?.set_follow("0")
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.text = "关注"
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            mContentEntity?.set_follow("1")
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.text = "已关注"
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.startAnimation(alphaAnimation)
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.btn_attention)?.visibility = View.INVISIBLE
            LwJumpUtil.onFollowFriendsIntegral(this, item.getRelease_code())
        }
    }

    /**
     * The like flag and count are toggled locally only when success is true. callIdLiked
     * records the final state for the CC result sent in onDestroy.
     */
    override fun returnLikeState(success: Boolean) {
        if (!success) {
            return
        }
        // Example: liked with "5" likes becomes unliked with "4" shown; liked with "1" becomes "0"
        // and blank text; unliked with "0" becomes liked with "1". These counts are shown raw,
        // without tenThousandSplit.
        if (mContentEntity?.is_like() == "1") {
            mContentEntity?.set_like("0")
            callIdLiked = "0"
            mContentEntity?.setLikes((mContentEntity?.getLikes()!!.toInt() - 1).toString())
            if ((mContentEntity?.getLikes()?.isNotEmpty() == true) && ("0" != mContentEntity?.getLikes())) {
                this@TopicVideoDetailActivity.findViewById<TextView>(R.id.tv_liked_count)?.text = mContentEntity?.getLikes()
                this@TopicVideoDetailActivity.findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_like)
            } else {
                this@TopicVideoDetailActivity.findViewById<TextView>(R.id.tv_liked_count)?.text = ""
                this@TopicVideoDetailActivity.findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_like)
            }
        } else {
            mContentEntity?.set_like("1")
            callIdLiked = "1"
            mContentEntity?.setLikes((mContentEntity?.getLikes()!!.toInt() + 1).toString())
            this@TopicVideoDetailActivity.findViewById<TextView>(R.id.tv_liked_count)?.text = mContentEntity?.getLikes().toString()
            this@TopicVideoDetailActivity.findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_liked)
        }
    }

    /**
     * Both outcomes show a toast and close the page. A CC delete result goes to mCallId only on
     * success.
     */
    override fun returnDeleteState(itemEntity: VideoContentEntity, b: Boolean) {
        if (b) {
            BLToast.showToast(this@TopicVideoDetailActivity, "删除成功")
            if (!mCallId.isNullOrEmpty()) {
                CC.sendCCResult(mCallId, CCResult.success("delete", true))
            }
        } else {
            BLToast.showToast(this@TopicVideoDetailActivity, "删除失败")
            if (!mCallId.isNullOrEmpty()) {
            }
        }
        finishActivity()
    }

    /**
     * Moves the content's comment count by one, e.g. "7" becomes 8 on add or 6 on delete, then
     * writes it back to mContentEntity and updates both labels. Nothing changes when the content
     * or its count is null.
     */
    private fun updateCommentsText(add: Boolean) {
        val comments = mContentEntity?.getComments()?.toInt()
        if (comments != null) {
            val commentCount = if (add) comments + 1 else comments - 1
            findViewById<TextView>(R.id.tv_total_comment).text = "共" + commentCount + "条评论"
            findViewById<TextView>(R.id.tv_comment_count)?.text = commentCount.toString()
            mContentEntity?.setComments(commentCount.toString())
        }
    }

    override fun returnInsertCommentState(item: MultiItemEntity?, helper: BaseViewHolder?) {

    }

    /**
     * New replies are also appended to the parent's addList, which closeLevelTwoComment later
     * trims. hasMoreChildComment is set to the opposite of the last-page flag.
     */
    override fun returnLevelTwoMoreComment(commentData: CommentData, expendItem: CommentItemEntity, helper: BaseViewHolder?) {

        val lastPage = commentData.getLast_page()!!
        expendItem.setHasMoreChildComment(!lastPage)

        expendItem.getAddList()!!.addAll(commentData.getList()!!)
        // The new replies are inserted at the data index of the holder (adapter position minus
        // header count), i.e. ahead of the expand/close row that was tapped.
        val position = helper!!.adapterPosition - mAdapter.headerLayoutCount
        mAdapter.addData(position, commentData.getList()!!)

        // The label follows the new flag. While more pages remain it keeps the expand label; after
        // the last page it switches to the collapse label, which secondExpendOrClose maps to
        // closeLevelTwoComment.
        if (expendItem.hasMoreChildComment) {
            helper.getView<TextView>(R.id.expend_close).setText("展开更多评论")
        } else {
            helper.getView<TextView>(R.id.expend_close).setText("收起")
        }

    }

    /**
     * is_like is read with String.toBoolean, which is true only for the text "true" in any case,
     * and that picks the icon. The like count is written as given.
     */
    override fun returnLikeState(helper: BaseViewHolder, item: CommentItemEntity) {

        var comment =  item
        if(comment!!.is_like().toBoolean()){
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_comunity_liked)
        }else{
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_comunity_like)
        }
        helper.getView<TextView>(R.id.tv_like_count).setText(comment.getLikes().toString())
    }

    /**
     * Keeps the first two replies and removes the rest from both addList and the adapter data;
     * five loaded replies lose indices 2 to 4, then the whole list redraws. The copy into
     * filterList is needed because cropList is a view of list, which removeAll changes while it
     * runs. Setting hasMoreChildComment makes the next tap fetch again.
     */
    private fun closeLevelTwoComment(helper: BaseViewHolder, item: CommentItemEntity) {
        var list = item.getAddList()

        var cropList: List<CommentItemEntity> = list!!.subList(2, list!!.size)
        var filterList = mutableListOf<CommentItemEntity>()
        filterList.addAll(cropList)

        list.removeAll(filterList)

        mAdapter.getData().removeAll(filterList)
        mAdapter.notifyDataSetChanged()
        item.setHasMoreChildComment(true)
    }

    /**
     * Removes the row at adapter position minus header count, and updateCommentsText lowers the
     * count by one. A list left empty gets emptyView back as its header.
     */
    override fun returnDeleteCommentState(helper: BaseViewHolder?, item: CommentItemEntity?) {
        if (item != null) {
            BLToast.showToast(this@TopicVideoDetailActivity,"删除评论")
            mAdapter.remove(helper!!.adapterPosition - mAdapter.headerLayoutCount)
            updateCommentsText(false)
            if (mAdapter.data.isEmpty()) {
                mAdapter.addHeaderView(emptyView)
            }
        }
    }

    /**
     * A CC result is sent only when mCallId is set: "liked" with true when callIdLiked is "1",
     * false when it is "0", and an error result when no like toggle happened. The EventBus
     * unregister pairs with the register in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<IjkVideoView>(R.id.video_view)?.pause()
        findViewById<IjkVideoView>(R.id.video_view)?.release()
        if (!TextUtils.isEmpty(mCallId)) {
            if (!TextUtils.isEmpty(callIdLiked)) {
                CC.sendCCResult(mCallId, CCResult.success("liked", TextUtils.equals("1", callIdLiked)))
            } else {
                CC.sendCCResult(mCallId, CCResult.error(null))
            }
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Pauses playback and calls the page-end hook; onResume reverses both.
     */
    override fun onPause() {
        super.onPause()
        findViewById<IjkVideoView>(R.id.video_view).pause()
        LwUMPushUtil.onPausePageEnd(this@TopicVideoDetailActivity, "")
    }

    override fun onStop() {
        super.onStop()
        findViewById<IjkVideoView>(R.id.video_view).pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<IjkVideoView>(R.id.video_view).resume()
        LwUMPushUtil.onResumePageStart(this@TopicVideoDetailActivity, "")
    }

    override fun onBackPressed() {
        // Back first leaves full screen and restores the scale set in initVideoViewData; only the
        // next back closes the page.
        if (findViewById<IjkVideoView>(R.id.video_view).isFullScreen) {
            findViewById<IjkVideoView>(R.id.video_view)?.setScreenScale(5)
            findViewById<IjkVideoView>(R.id.video_view).stopFullScreen()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 关闭当前页面
     */
    private fun finishActivity() {
        // Needs a parent activity intent, which is asserted non-null. When the parent must be
        // recreated or this is the task root, a new back stack is started; otherwise it navigates
        // up with CLEAR_TOP. finish runs in both cases.
        val upIntent = NavUtils.getParentActivityIntent(this@TopicVideoDetailActivity)!!
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
            TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities()
        } else {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            NavUtils.navigateUpTo(this@TopicVideoDetailActivity, upIntent)
        }
        finish()
    }

    /**
     * Runs on the main thread and handles only DeleteContentEvent: it sends a CC delete success
     * when mCallId is set and then closes the page, as returnDeleteState does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if (event is DeleteContentEvent) {
            if (!TextUtils.isEmpty(mCallId)) {
                CC.sendCCResult(mCallId, CCResult.success("delete", true))
            }
            finishActivity()
        }
    }

    private fun setHeaderScrollEnable(enable: Boolean) {}
}
