/*
 * Shows one piece of content with its author, like, comment and share counts, its first few
 * comments, and a list of related content that loads page by page below it. onCreate builds the
 * presenter and the views, reads the content code from the intent (or from a VIEW uri) and asks
 * the presenter for the content. The presenter answers through the TopicDetailView overrides, and
 * returnSingleContent then asks for the comments, the folded-comment count and the first related
 * page. mContentList is the shared state: index 0 is the main content, later indices are related
 * records, and every position passed through the adapter callbacks indexes into it. Video playback
 * follows the layout manager's auto-play callbacks and the lifecycle, and an optional browse
 * countdown claims a reward once its seconds run out.
 */
package com.draterio.app.recommend.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dueeeke.videoplayer.player.IjkVideoView
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.event.RequestPermissionShowEvents
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.ContentDetailTitleAdapter
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.callback.CommentItemActionCallBack
import com.draterio.app.recommend.callback.ContentCommentCallBack
import com.draterio.app.recommend.callback.RecommendContentDetailCallBack
import com.draterio.app.recommend.callback.WriteCommentCallback
import com.draterio.app.recommend.constract.TopicDetailPresenter
import com.draterio.app.recommend.constract.view.TopicDetailView
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.DetailRelatedContentData
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.RmCommentCount
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.fragment.BottomCommentItemActionFragment
import com.draterio.app.recommend.fragment.BottomWriteCommentFragment
import com.draterio.app.recommend.layoutmanager.AutoPlayDetailLayoutManager
import com.draterio.app.recommend.layoutmanager.AutoPlayItemListener
import com.draterio.app.recommend.popup.ContentRDPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.PlayUtils
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.getTimeFormatText
import com.draterio.app.recommend.utils.stringToDate
import com.draterio.app.recommend.utils.tenThousandSplit
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.util.ActivityUtil
import com.draterio.app.util.NetUtil
import com.draterio.app.util.global.BroseTaskIdData
import com.draterio.app.util.track.nativeclick.ContentTraceUtil
import com.draterio.app.util.track.nativeclick.NativeTraceUtil
import kotlinx.android.synthetic.main.activity_topic_image_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * 内容页
 */
class ContentImageDetailActivity : AppCompatActivity(),
    TopicDetailView {
    /**
     * Backs titleAdapter, which receives this same list object, so every add or remove here must
     * be followed by a notify call on the adapter. Index 0 is set in returnSingleContent, and
     * related records are appended after it.
     */
    private var mContentList = arrayListOf<RecommendItemEntity>()

    /**
     * Derived in onCreate as screen width minus 24dp.
     */
    var width = 0
    /**
     * Derived in onCreate: one third of what is left of the screen width after 40dp of margins and
     * two 4dp gaps.
     */
    var gridWidth = 0

    //内容code,评论code
    var mContentCode: String? = ""
    /**
     * May be read from the extras, but returnSingleContent resets it to "" before the first
     * comment request, so that request never carries the incoming value.
     */
    var mCommentCode: String? = ""
    /**
     * When non-empty, a result goes back through CC.sendCCResult: "delete" after a successful
     * delete, and "liked" or an error in onDestroy.
     */
    var mCallId: String? = ""
    /**
     * Stays null until returnSingleContent succeeds. The click handlers test it first, and several
     * paths cast it to VideoContentEntity.
     */
    var mContentEntity: RecommendItemEntity? = null

    /**
     * The order of the init calls matters. initPst must come before initData, because initData
     * calls mPresenter. initView must come before initData, so the loading dialog exists when
     * initData shows it and the adapter is attached before any data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_image_detail)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this,
            ContextCompat.getColor(this@ContentImageDetailActivity, R.color.color_FFFFFF), 0)
        // Needed for onShowPermissionEvent. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        width = RmUtils.getScreenWidth(this) - RmUtils.dp2px(this, 24)
        // Integer division drops any remainder. For example, if the screen is 1080 px wide,
        // dp2px(40) is 120 and dp2px(4) is 12, then gridWidth is (1080 - 120 - 24) / 3 = 312.
        gridWidth =
            (RmUtils.getScreenWidth(this) - RmUtils.dp2px(this, 40) - RmUtils.dp2px(this, 4) * 2) /3
        initPst()
        initView()
        initData()
        initListener()
        // Traced with whatever initData stored, which can be null or empty when the intent carried
        // no code.
        NativeTraceUtil.contentPageView(mContentCode)
        // The shared flag is cleared once the countdown starts, so a later opening of this screen
        // runs no countdown while the flag stays false.
        if (BroseTaskIdData.need_down_timer){
            setCountDownView()
            BroseTaskIdData.need_down_timer=false
        }
    }

    var mPresenter: TopicDetailPresenter? = null

    /**
     * 初始化presenter
     */
    private fun initPst() {
        // The presenter gets this activity as its view and reports back through the override
        // methods below.
        mPresenter = TopicDetailPresenter(this as TopicDetailView)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        refresh_layout.setRefreshHeader(LwRefreshHeader(this))
        val autoPlayDetailLayoutManager = AutoPlayDetailLayoutManager(this@ContentImageDetailActivity)
        rv?.let { it.layoutManager = autoPlayDetailLayoutManager }
        autoPlayDetailLayoutManager.setOnItemMoveListener(object : AutoPlayItemListener {
            override fun draggingFreedPlayPosition() {
            }

            // Any non-negative position only gates the call. The index handed to autoPlay here is
            // always 0.
            override fun autoPlayPosition(position: Int) {
                if (position >= 0) {
                    autoPlay(0)
                }
            }

            override fun freedPlayPosition(position: Int) {
            }

            // The index picked from the array goes to autoPlay, which stores it in
            // mCurrentPlayPosition once network is available.
            override fun autoPlayPosition(arr: FloatArray) {
                PlayUtils.calculationMaxIndex(arr) { position -> autoPlay(position) }
            }
        })
        titleAdapter = ContentDetailTitleAdapter(this, mContentList,
            object : ContentDetailTitleAdapter.OnAdapterClickListener {
                // data must be a VideoContentEntity, or the cast throws. The button labelled 取消
                // only dismisses the dialog. The one labelled 确定 asks the presenter to delete, and
                // the outcome arrives in returnDeleteState.
                override fun onContentDelete(data: RecommendItemEntity) {
                    var localDialog = LwAverageDialog.Builder(this@ContentImageDetailActivity)
                        .setMessage("是否删除")
                        .setPositiveButton("取消") { dialog, _ -> dialog.dismiss() }
                        .setNegativeButton("确定") { dialog, _ ->
                            //delete
                            mPresenter?.deleteContentByCode(data as VideoContentEntity)
                            dialog.dismiss()
                        }.create()
                    localDialog.show()
                }

                override fun actionUserConcern(
                    data: RecommendItemEntity,
                    holder: ContentDetailTitleAdapter.CircleHolder?
                ) {
                    // Passing the row's holder makes returnUserConcernState update that row's
                    // button instead of the top bar.
                    mPresenter?.actionUserConcern(this@ContentImageDetailActivity,
                        data as VideoContentEntity, holder)
                }

            }, recommendListAdapterCallBack)
        rv.adapter = titleAdapter
        // Created only once. It is shown by initData and the retry handler, and cancelled in
        // returnSingleContent.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this@ContentImageDetailActivity, "")
        }
    }

    //进入方式
    var enterType = -1

    /**
     * 初始化数据
     */
    private fun initData() {
        val intent = intent
        // For a VIEW deep link only the "code" query parameter is read. mCommentCode and mCallId
        // keep their defaults and enterType stays -1.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                mContentCode = uri.getQueryParameter("code")
            }
        } else {
            mContentCode = intent.extras?.getString(Constans.ENTER_WITH_CONTENT_CODE)
            mCommentCode = intent.extras?.getString(Constans.ENTER_WITH_COMMENT_CODE)
            mCallId = intent.extras?.getString(Constans.CALL_ID)
            // enterType falls back to -1 both when there are no extras and when the key is absent.
            if (intent.extras!=null){
                enterType = intent.extras!!.getInt(Constans.ENTER_TYPE_ACTION, -1)
            }
            TextUtils.isEmpty(mCommentCode)
        }
        // With no content code nothing is requested, and the page stays blank with no error view.
        if (mContentCode.isNullOrEmpty()) {
            return
        }
        // When offline, the error layout shows its timeout state, and the retry listener set in
        // initListener repeats the request.
        if (NetUtil.checkNet(this@ContentImageDetailActivity)) {
            if (mLoading != null) {
                mLoading?.show()
            }
            mPresenter?.selectSingleContent(this@ContentImageDetailActivity, mContentCode!!)
        } else {
            error_layout.onTimeoutError()
        }
    }

    /**
     * 初始化事件
     */
    private fun initListener() {
        tv_comment.setOnClickListener {
            // Nothing happens if the content has not loaded yet, because mContentEntity is still
            // null then.
            mContentEntity?.content_code?.let { doSomeThingComment(it, 0) }
        }
        share_action.setOnClickListener {
            if (mContentEntity != null) {
                doSomeThingShare(mContentEntity!!, 0)
            }
        }
        comment_action.setOnClickListener {
            mContentEntity?.content_code?.let { doSomeThingComment(it, 0) }
        }
        // Position 0 with a null holder makes returnLikeState update the top-bar views and record
        // callIdLiked.
        like_action.setOnClickListener {
            if (mContentEntity != null) {
                mPresenter?.saveActivityLike(this, mContentEntity?.content_code!!, 0,null)
            }

        }
        // Loads further related pages with refresh = false, and returnRelatedContent appends them.
        // Nothing is requested before the main content has loaded.
        refresh_layout.setOnLoadMoreListener {
            if (mContentEntity != null) {
                mPresenter?.getRecommendList(mContentCode, false)
            }

        }
        error_layout.setOnNetRefresh {
            if (mLoading != null) {
                mLoading?.show()
            }
            // This relies on mContentCode being non-null; the !! throws otherwise.
            mPresenter?.selectSingleContent(this@ContentImageDetailActivity, mContentCode!!)
        }
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Once the main content (item 0) has scrolled off the top, the top bar switches
                // from the author info to the related-content title and hides the comment bar.
                // Scrolling back to item 0 restores them.
                if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() >= 1) {
                    rl_user_layout.visibility = View.GONE
                    tv_related_title.visibility = View.VISIBLE
                    rl_comment_layout.visibility = View.GONE
                }else{
                    rl_user_layout.visibility = View.VISIBLE
                    tv_related_title.visibility = View.GONE
                    rl_comment_layout.visibility = View.VISIBLE

                }
            }
        })
        action_back.setOnClickListener {
            finishActivity()
        }
        iv_header.setOnClickListener {
            // Before the content loads, the user code passed here is null.
            UserActionUtils.gotoAtNameUserCenter(this,mContentEntity?.user_info?.user_code)
        }
        // The null holder sends returnUserConcernState down its top-bar branch. The cast and the
        // !! need the content to be loaded, or they throw.
        btn_attention.setOnClickListener {
            mPresenter?.actionUserConcern(this@ContentImageDetailActivity,
                mContentEntity!! as VideoContentEntity,null)
        }
    }

    var mLoading: LoadingProgressDialog? = null
    var titleAdapter: ContentDetailTitleAdapter? = null
    /**
     * "" until the top content's like state is toggled, then "1" for liked and "0" for unliked.
     * onDestroy reports it to the mCallId caller.
     */
    var callIdLiked = ""
    /**
     * 显示内容详情数据
     */
    override fun returnSingleContent(data: RecommendItemEntity?) {
        // Both the pull-refresh and the loading dialog end first, so they close on the empty path
        // too.
        refresh_layout.finishRefresh()
        if (mLoading != null) {
            mLoading?.cancel()
        }
        if (data == null) {
            //查看额为空
            error_layout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            return
        }
        mCommentCode = ""
        mContentEntity = data
        // This becomes index 0, which the position == 0 branches in the like, share and comment
        // handlers treat as the main content.
        mContentList.add(data)
        // Three requests follow: the comment list for position 0, the folded-comment count, and
        // the first related page with refresh = true.
        mPresenter?.getAllCommentList(mContentCode, true, mCommentCode, 0)
        mPresenter?.getContentCommentByCodeCount(mContentCode, mCommentCode)
        mPresenter?.getRecommendList(mContentCode, true)
        // The top-bar builders need the VideoContentEntity subtype, and the cast throws for any
        // other RecommendItemEntity.
        var videoContentEntity = data as VideoContentEntity
        buildAuthorInfo(videoContentEntity)
        buildLikeCommentShare(videoContentEntity)
        iv_owner_action.setOnClickListener {
            ContentTraceUtil.more(data.content_code)
            // Delete is offered only when the current member is the publisher. Every other viewer
            // gets report, and choosing it opens the report page.
            var delete = if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(),data.release_code)&&TextUtils.equals(data.release_code,MemberInfoUtil.getMemberUsrNumId())){
                ContentRDPopup.SHOW_DELETE
            }else{
                ContentRDPopup.SHOW_REPORT
            }
            UserActionUtils.showContentRDPup(this, delete) {
                if (it == ContentRDPopup.SHOW_DELETE) {
                    deleteContent(data)
                } else {
                    //举报
                    UserActionUtils.gotoReportActivity(this, data.content_code)
                }
            }
        }
    }

    /**
     * Loads the avatar circle-cropped with a one-second cross-fade, using the default header image
     * as placeholder and on error. A set koc_target_flag shows the master tag and hides the role.
     * Otherwise the role row appears only when ContentInfoUtils returns a role type.
     */
    private fun buildAuthorInfo(data: VideoContentEntity) {
        val header = ContentInfoUtils.getUserImageHeader(data.user_info)
        Glide.with(this@ContentImageDetailActivity).load(header)
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(iv_header)
        tv_name?.setText(ContentInfoUtils.getUserNickName(data.user_info))
        val roleType = ContentInfoUtils.getUserRoleType(data.user_info)
        if (data.user_info!=null&&data.user_info!!.koc_target_flag) {
            iv_master_tag.visibility=View.VISIBLE
            ll_role_container?.visibility = View.GONE
        }else{
            iv_master_tag.visibility=View.GONE
            if (roleType!=null){
                ll_role_container?.visibility = View.VISIBLE
                tv_role?.text=roleType.roleName
                iv_role?.setImageResource(roleType.roleRes)
            }else{
                ll_role_container?.visibility = View.GONE
            }
        }
        // An empty or null release_time gives an empty label. Otherwise the string is parsed by
        // stringToDate and formatted by getTimeFormatText.
        var timeFormatText: String? = if (TextUtils.isEmpty(data.release_time)) {
            ""
        } else {
            getTimeFormatText(stringToDate(data.release_time!!))
        }
        tv_time?.text = timeFormatText
        // The attention button is hidden when is_follow is "1" or when the author is the current
        // member. Any other case shows 关注 with the stroke background.
        var isFollow = data.is_follow == "1"
        if (isFollow) {
            btn_attention?.text="已关注"
            btn_attention?.visibility=View.GONE
        }else {
            if (data.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                btn_attention?.visibility=View.GONE
            } else {
                btn_attention?.text="关注"
                btn_attention?.setBackgroundResource(R.drawable.shape_yellow_stroke_concerned)
                btn_attention?.visibility=View.VISIBLE

            }
        }
        // This repeats the own-content check after both branches, so the button stays hidden on
        // one's own content whatever is_follow holds.
        if (data.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()) {
            btn_attention?.visibility=View.GONE
        }
        // Only sex_id "1" gets the man icon. Every other value, null included, gets the other
        // icon.
        if (data.user_info?.sex_id=="1"){
            iv_user_sex.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.re_man_user))
        }else iv_user_sex.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.re_faman_user))
    }

    /**
     * Counts arrive as strings. A count is formatted with tenThousandSplit when it is positive, or
     * for likes when is_like is "1". Otherwise the plain label is shown, for example likes "0"
     * shows 点赞 and comments "0" shows 评论. An empty shares string returns early and leaves the
     * share text from the layout.
     */
    private fun buildLikeCommentShare(data: VideoContentEntity) {
        if (data.is_like == "1") {
            iv_liked?.setImageResource(R.mipmap.rm_comunity_like)
            tv_liked_count?.text = tenThousandSplit(data.likes.toInt())
        } else {
            if (data.likes.toDouble().toInt() > 0) {
                iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
                tv_liked_count?.text = tenThousandSplit(data.likes.toInt())
            } else {
                iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
                tv_liked_count?.text = "点赞"
            }
        }
        if (data.comments.toInt() > 0) {
            tv_comment_count?.text = tenThousandSplit(data.comments.toInt())
        } else {
            tv_comment_count?.text = "评论"
        }
        if (data.shares.isEmpty()) {
            return
        }
        if (data.shares.toInt() > 0) {
            tv_share_count?.text = tenThousandSplit(data.shares.toInt())
        } else {
            tv_share_count?.text = "分享"
        }
    }


    //评论
    private fun doSomeThingComment(contentCode: String, position: Int) {
        // Logged-out users are sent to login and no sheet opens. After a successful post, the
        // comment list for that position reloads with an empty anchor code, and its count goes up
        // by one through updateCommentsText.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(this)
            return
        }
        writeCommentFragment = BottomWriteCommentFragment()
        writeCommentFragment?.showWithContent(
            supportFragmentManager, contentCode,
            object : WriteCommentCallback {
                override fun insertCommentState(success: Boolean, tips: String?) {
                    if (success) {
                        mPresenter?.getAllCommentList(contentCode, true, "", position)
                        updateCommentsText(true, position)
                        LwJumpUtil.onRecommendIntegral(this@ContentImageDetailActivity)
                    } else {
                        BLToast.showToast(this@ContentImageDetailActivity, tips)
                    }
                }
            }
        )
    }

    /**
     * 分享
     */
    private fun doSomeThingShare(item: RecommendItemEntity?, position: Int) {
        // A null item returns without a popup. Every other item must be a VideoContentEntity for
        // the cast.
        if (item == null) {
            return
        }
        UserActionUtils.bottomSharePopup(this, item as VideoContentEntity,
            object : BottomShareCallBack {
                override fun onReportClick(contentCode: String?) {
                }

                override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {

                }

                override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                    UserActionUtils.showContentPosterPup(this@ContentImageDetailActivity, itemEntity)
                }

                override fun onShareClick(itemEntity: VideoContentEntity?, target: Int,
                                          channel: String) {
                    // An empty share count is first set to "0" so the increment can parse it. For
                    // example, "" becomes "0" and then "1", and "9" becomes "10".
                    if (TextUtils.isEmpty(itemEntity?.shares)) {
                        itemEntity!!.shares = "0"
                    }
                    itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                    // Position 0 writes the raw number into the top bar. Related rows are
                    // refreshed through the adapter instead.
                    if (position == 0) {
                        tv_share_count.text = itemEntity.shares
                    } else {
                        titleAdapter?.notifyItemChanged(position)
                    }
                    mPresenter?.goShare(this@ContentImageDetailActivity, itemEntity, target,
                        channel)
                    // Other subscribers receive the new share count together with the current like
                    // state.
                    val fsData =
                        VideoContentEvent(Constans.FS_ENTER_TYPE_SHARE, itemEntity.shares,itemEntity.is_like)
                    EventBus.getDefault().post(fsData)
                }

            }, false, 2)
    }


    /**
     * 显示全部评论 Code
     */
    override fun returnAllCommentList(
        data: CommentData?,
        refresh: Boolean,
        position: Int
    ) {
        // Keeps at most the first three returned comments in that item's comment_list. When more
        // than three came back, it adds a type-4 entry carrying the first comment's user info and
        // the content code. For example, five comments give three entries plus one type-4 entry. A
        // null or empty list leaves the old comment_list as it was, but the row is still
        // refreshed.
        if (data != null) {
            if (data!!.list != null && !data!!.list!!.isEmpty()) {
                mContentList.get(position).comment_list!!.clear()
                for (i in data!!.list!!.indices) {
                    if (i < 3) {
                        mContentList.get(position)!!
                            .comment_list!!
                            .add(data!!.list!!.get(i))
                    }
                }
                if (data!!.list!!.size > 3) {
                    val lastEntity = CommentItemEntity(
                        data!!.list!!.get(0).user_info,
                        content_code = mContentEntity?.content_code,
                        type = 4
                    )
                    mContentList.get(position)!!.comment_list!!.add(lastEntity)
                }
            }
        }
        titleAdapter?.notifyItemChanged(position)
        // Playback is retried on mCurrentPlayPosition 500 ms after the row refresh has been
        // posted.
        Handler().postDelayed(Runnable { autoPlay(mCurrentPlayPosition) }, 500)
    }

    /**
     * 关注状态
     */
    override fun returnUserConcernState(
        item: VideoContentEntity,
        holder: ContentDetailTitleAdapter.CircleHolder?
    ) {
        // A null holder toggles mContentEntity and the top-bar button. Otherwise it toggles the
        // given item and that row's button. Following fades the button from opaque to clear over
        // 500 ms, sets it INVISIBLE straight away and awards the follow integral for release_code.
        // Unfollowing only resets the text and background.
        var alphaAnimation = AlphaAnimation(1f, 0f).apply {
            duration = 500
        }
        if (holder == null) {
            if (mContentEntity?.is_follow == "1") {
                mContentEntity?.is_follow = "0"
                btn_attention?.text="关注"
                btn_attention?.setBackgroundResource(R.drawable.bg_user_attention_shape)
            } else {
                mContentEntity?.is_follow = "1"
                btn_attention?.text="已关注"
                btn_attention?.setBackgroundResource(R.drawable.bg_user_attentioned_shape)
                btn_attention?.startAnimation(alphaAnimation)
                btn_attention?.visibility=View.INVISIBLE
                LwJumpUtil.onFollowFriendsIntegral(this@ContentImageDetailActivity,item.release_code)
            }
        } else {
            if (item.is_follow == "1") {
                item.is_follow = "0"
                holder.btn_attention?.text="关注"
                holder.btn_attention?.setBackgroundResource(R.drawable.bg_user_attention_shape)
            } else {
                item.is_follow = "1"
                holder.btn_attention?.text="已关注"
                holder.btn_attention?.setBackgroundResource(R.drawable.bg_user_attentioned_shape)
                holder.btn_attention?.startAnimation(alphaAnimation)
                holder.btn_attention?.visibility=View.INVISIBLE
                LwJumpUtil.onFollowFriendsIntegral(this@ContentImageDetailActivity,item.release_code)
            }
        }
    }

    /**
     * 点赞状态
     */
    override fun returnLikeState(
        success: Boolean,
        position: Int,
        holder: ContentDetailTitleAdapter.CircleHolder?
    ) {
        if (position == 0) {
            if (mContentEntity?.is_like == "1") {
                mContentEntity?.is_like = "0"
                callIdLiked="0"
                mContentEntity?.likes = (mContentEntity?.likes!!.toDouble().toInt() - 1).toString()
                tv_liked_count?.text = mContentEntity?.likes.toString()
                if (mContentEntity?.likes.isNullOrEmpty() || "0" == mContentEntity?.likes) {
                    tv_liked_count?.text = "点赞"
                }
                iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
            } else {
                mContentEntity?.is_like = "1"
                callIdLiked="1"
                mContentEntity?.likes = (mContentEntity?.likes!!.toDouble().toInt() + 1).toString()
                tv_liked_count?.text = mContentEntity?.likes.toString()
                iv_liked?.setImageResource(R.mipmap.rm_comunity_like)
            }
        } else {
            if (mContentList.get(position)?.is_like == "1") {
                mContentList.get(position)?.is_like =
                    "0"
                mContentList.get(position)?.likes =
                    (mContentList.get(position)!!.likes!!.toDouble().toInt() - 1).toString()
                if (mContentList.get(position)?.likes.isNullOrEmpty() || "0" == mContentList.get(position)?.likes) {
                    holder?.tv_liked_count?.text = "点赞"
                } else {
                    holder?.tv_liked_count?.text = mContentList.get(position)?.likes.toString()
                }
                holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
            } else {
                mContentList.get(position)?.is_like =
                    "1"
                mContentList.get(position)?.likes =
                    (mContentList.get(position)!!.likes!!.toDouble().toInt() + 1).toString()

                holder?.tv_liked_count?.text = mContentList.get(position)?.likes.toString()
                holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like)
            }
        }
    }

    /**
     * 删除状态
     */
    override fun returnDeleteState(
        itemEntity: VideoContentEntity,
        success: Boolean
    ) {
        // Only a success sends the "delete" result to the caller. The screen closes in both cases.
        if (success) {
            BLToast.showToast(this@ContentImageDetailActivity, "删除成功")
            if (!mCallId.isNullOrEmpty()){
                CC.sendCCResult(mCallId, CCResult.success("delete", true))
            }
        } else {
            BLToast.showToast(this@ContentImageDetailActivity, "删除失败")
        }
        finishActivity()
    }

    private var writeCommentFragment: BottomWriteCommentFragment? = null
    private var itemActionFragment: BottomCommentItemActionFragment? = null

    /**
     * 插入评论
     */
    override fun returnInsertCommentState(item: MultiItemEntity?,
                                          helper: BaseViewHolder?) {

    }

    /**
     *   评论数目
     */
    fun updateCommentsText(add: Boolean, position: Int) {
        var itemComments =
            mContentList.get(position)!!.comments?.toInt()
        if (itemComments != null) {
            var comments = if (add) itemComments + 1 else itemComments - 1
            mContentList.get(position)!!.comments =
                comments.toString()

            if (position == 0) {
                tv_comment_count?.text = comments.toString()
            } else {
                titleAdapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * 展开回复更多评论
     */
    override fun returnLevelTwoMoreComment(
        commentData: CommentData,
        expendItem: CommentItemEntity,
        helper: BaseViewHolder?,
        position: Int
    ) {
        // The next page is added to the parent's addList and inserted into the item's comment_list
        // starting at helper.adapterPosition - 1. For a helper at adapter position 5, the new
        // comments start at index 4. The helper must not be null. The toggle text then offers more
        // comments while pages remain, and 收起 after the last page.
        expendItem.hasMoreChildComment =
            !commentData.last_page!!
        expendItem.addList!!
            .addAll(commentData.list!!)
        mContentList.get(position).comment_list
            ?.addAll(helper!!.adapterPosition - 1, commentData.list!!)
        if (expendItem.hasMoreChildComment) {
            helper?.getView<TextView>(R.id.expend_close)!!.text = "展开更多评论"
        } else {
            helper?.getView<TextView>(R.id.expend_close)!!.text = "收起"
        }
    }

    /**
     * 评论点赞状态
     */
    override fun returnCommentLikeState(helper: BaseViewHolder?,
                                        item: CommentItemEntity?) {
        // is_like is read as a Boolean string, so only "true" in any letter case shows the liked
        // icon.
        if (java.lang.Boolean.parseBoolean(item?.is_like)) {
            helper?.getView<ImageView>(R.id.iv_like)?.setImageResource(R.mipmap.rm_comunity_like)
        } else {
            helper?.getView<ImageView>(R.id.iv_like)?.setImageResource(R.mipmap.rm_comunity_like_no)
        }
        helper?.getView<TextView>(R.id.tv_like_count)?.text =
            item?.likes.toString()
    }

    /**
     * 点击评论二级收回评论
     */
    override fun returnFoldState(helper: BaseViewHolder?, item: CommentItemEntity?) {

    }

    /**
     * 关闭二级评论
     */
    private fun closeLevelTwoComment(helper: BaseViewHolder?, item: CommentItemEntity,
                                     position: Int) {
        // Keeps the first two replies and drops the rest from both addList and the item's
        // comment_list. The copy is needed because subList is a view of addList and cannot be
        // relied on after addList shrinks. For example, five replies leave two. Fewer than two
        // makes subList throw. Afterwards hasMoreChildComment is true again, so the next tap
        // reloads.
        val dataSource =
            item.addList!!.subList(2, item.addList!!.size)
        var dataDelSource = ArrayList<CommentItemEntity>()
        dataDelSource.addAll(dataSource)
        item.addList!!.removeAll(dataSource)
        mContentList.get(position)?.comment_list?.removeAll(dataDelSource)
        titleAdapter?.notifyItemChanged(position)
        item.hasMoreChildComment = true
    }

    /**
     * 删除评论
     */
    override fun returnDeleteCommentState(helper: BaseViewHolder?,
                                          item: CommentItemEntity?, position: Int) {
        // A null item does nothing, with no toast. A type-2 entry, or another entry without
        // replies, is removed at the helper's adapter position. An entry that has replies stays
        // and is only marked is_delete "1". In every non-null case the count drops by one and the
        // row refreshes.
        if (item != null) {
            BLToast.showToast(this@ContentImageDetailActivity, "删除成功")
            if (item.type == null || item.type != 2) {
                if (item.addList != null && item.addList!!.size > 0) {
                    item.is_delete = "1"
                } else {
                    mContentList.get(position)?.comment_list?.removeAt(helper!!.adapterPosition)
                }
            } else {
                mContentList.get(position)?.comment_list?.removeAt(helper!!.adapterPosition)
            }
            updateCommentsText(false, position)
            titleAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * 获取评论数据的总数据
     */
    override fun returnCommentCount(commentCount: RmCommentCount?) {
        if (commentCount == null) {
            return
        }
        // For example, a count of 3 shows 3条评论被折叠. A zero count hides the label, and a null
        // response leaves it as it was.
        if (commentCount.count>0){
            fold_count.visibility=View.VISIBLE
            fold_count.text =commentCount?.count.toString()+"条评论被折叠"

        }else fold_count.visibility=View.GONE
    }

    /**
     * 记录当前播放的Position
     */
    private var mCurrentPlayPosition = 0

    /**
     * 关联cotent
     */
    override fun returnRelatedContent(
        relatedContentData: DetailRelatedContentData?,
        refresh: Boolean
    ) {
        refresh_layout.finishLoadMore()
        // On the first page (refresh = true), a null or empty result ends load-more for good. On
        // later pages, empty results only finish the current load.
        if (refresh) {
            if (relatedContentData == null) {
                refresh_layout.finishLoadMoreWithNoMoreData()
                return
            } else if (relatedContentData.records == null || relatedContentData.records!!.isEmpty()) {
                refresh_layout.finishLoadMoreWithNoMoreData()
                return
            }
        }
        if (relatedContentData != null) {
            if (relatedContentData.records != null && !relatedContentData.records!!.isEmpty()) {
                for (i in relatedContentData.records!!.indices) {
                    // Only the first record of the first page is flagged with showRelated.
                    if (i == 0 && refresh) {
                        relatedContentData.records!!.get(0)?.showRelated =
                            true
                    }
                    var content_comments =
                        relatedContentData.records!!.get(i)?.content_comments
                    if (content_comments != null) {
                        var list =
                            relatedContentData.records!!.get(i)?.content_comments?.list
                        if (list != null && !list.isEmpty()) {
                            var datas =
                                relatedContentData.records!!.get(i)?.content_comments?.list
                            for (item in datas!!) {
                                // The inline comments are tagged type 1 before they join the
                                // record's comment_list.
                                item.type = 1
                            }
                            relatedContentData.records!!.get(i)?.comment_list
                                ?.addAll(relatedContentData.records!!.get(i)?.content_comments?.list!!)
                        }
                    }
                }
                mContentList.addAll(relatedContentData.records!!)
                // The new records are reported as inserted at updatePosition. updatePosition then
                // moves past them, so it always equals the index of the next record to append.
                titleAdapter?.notifyItemRangeInserted(updatePosition, relatedContentData.records!!.size)
                updatePosition += relatedContentData.records!!.size
                // When paging_available is false, no more pages are offered after this one.
                if (!relatedContentData.paging_available) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    /**
     * Starts at 1 because index 0 holds the main content.
     */
    private var updatePosition = 1
    /**
     * Drives the countdown runnable. onDestroy removes that runnable from it.
     */
    private val handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        PlayUtils.releasePlay()
        EventBus.getDefault().unregister(this)
        if (!TextUtils.isEmpty(mCallId)) {
            // Only reported when a caller id exists. callIdLiked "1" sends liked = true, "0" sends
            // false, and "" sends an error result.
            if (!TextUtils.isEmpty(callIdLiked)){
                var equals = TextUtils.equals("1", callIdLiked)
                CC.sendCCResult(mCallId, CCResult.success("liked",equals))
            }else CC.sendCCResult(mCallId, CCResult.error(null))
        }
        if (runnable!=null){
            handler.removeCallbacks(runnable!!)
        }
    }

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
        // This also runs right after onCreate, when rv may have no children yet. playCurrentVideo
        // then returns at the getChildAt check.
        autoPlay(mCurrentPlayPosition)
    }

    /**
     * Builds the same confirm dialog as the adapter's delete path. The outcome arrives in
     * returnDeleteState, which closes the screen.
     */
    private fun deleteContent(contentEntity: VideoContentEntity) {
        var dialog = LwAverageDialog.Builder(this)
            .setMessage("是否删除")
            .setPositiveButton("取消"
            ) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton("确定"
            ) { dialog, _ ->
                //delete
                mPresenter?.deleteContentByCode(contentEntity)
                dialog.dismiss()
            }.create()
        dialog.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any permission result hides the card that onShowPermissionEvent showed.
        card_permission.visibility=View.GONE
    }

    /**
     * 关闭界面
     */
    private fun finishActivity() {
        ActivityUtil.getInstance().finishActivity(this@ContentImageDetailActivity)
        finish()
    }

    /**
     * 自动播放video
     */
    private fun autoPlay(position: Int) {
        // Offline, nothing plays and mCurrentPlayPosition keeps its old value.
        if (!NetUtil.checkNet(this@ContentImageDetailActivity)) return
        playCurrentVideo(position)
    }

    /**
     * 播放视频
     */
    private fun playCurrentVideo(position: Int) {
        // position is a child index of rv's attached views, not an adapter position. For example,
        // when adapter item 3 is the first visible row, child 0 is item 3.
        if (position < 0) {
            return
        }
        if (rv == null) {
            return
        }
        mCurrentPlayPosition = position
        rv?.getChildAt(position) ?:return
        val currentItemVideoView = rv?.getChildAt(position)
            ?.findViewById<IjkVideoView>(R.id.video_view)
        // A row without a video_view stops and releases whatever was playing.
        if (currentItemVideoView == null) {
            PlayUtils.pauseAndRelease()
            return
        }
        // Switching to a different player releases the old one first, then registers the new one
        // in AttentionVideoManager. The same player is only resumed if it is paused.
        if (currentItemVideoView != AttentionVideoManager.instance().currentVideoPlayer) {
            PlayUtils.pauseAndRelease()
            // 开始播放
            AttentionVideoManager.instance().currentVideoPlayer = currentItemVideoView
            if (!currentItemVideoView.isPlaying) {
                // Center crop is set each time before starting, in both the new-player and
                // resume paths.
                currentItemVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                currentItemVideoView.start()
            }
        } else {
            // 继续播放
            AttentionVideoManager.instance().currentVideoPlayer?.let { currentVideo ->
                if (!currentVideo.isPlaying) {
                    currentVideo.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                    currentVideo.start()
                }
            }
        }
    }

    /**
     * 倒计时
     */

    private var timer = 0

    private var totalTimer = 0

    private var runnable: Runnable?=null
    /**
     * Both counters start at down_timer seconds. Each run sets progress to (total - left) / total,
     * counts down one and reposts itself after 1000 ms. For example, with 10 seconds the progress
     * goes 0, 0.1, … 0.9. The eleventh run shows 去领奖, fills the bar and claims the reward for
     * task_id. A non-positive value hides the view, so totalTimer is never used as a divisor.
     */
    private fun setCountDownView(){
        timer = BroseTaskIdData.down_timer
        totalTimer = BroseTaskIdData.down_timer
        if (BroseTaskIdData.down_timer>0){
            rl_count_down.visibility=View.VISIBLE
            brose_timer.text=("浏览"+BroseTaskIdData.down_timer+"秒获得奖励")
            runnable=object : Runnable{
                override fun run() {
                    if (timer>0){
                        magic_progress.setPercent((totalTimer - timer).toFloat() / totalTimer)
                        timer -= 1
                        handler.postDelayed(this, 1000)
                    }else {
                        brose_timer.text=("去领奖")
                        magic_progress.setPercent(1f)
                        LwJumpUtil.onCollarIntegral(this@ContentImageDetailActivity,BroseTaskIdData.task_id)
                    }
                }
            }
            handler.postDelayed(runnable!!,0)
        }else rl_count_down.visibility=View.GONE
        // Taps are ignored while seconds remain. After the countdown ends, a tap closes the
        // screen.
        rl_count_down.setOnClickListener {
            if (timer > 0) {
                return@setOnClickListener
            }
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPermissionEvent(event: RequestPermissionShowEvents) {
        // Delivered on the main thread. Only showType 2 shows the card.
        if (event.showType == 2) {
            card_permission.visibility=View.VISIBLE
        }
    }

    private val clickableSpanListener: OnClickableSpanListener = object : OnClickableSpanListener {
        override fun onClick(view: TextView, clickableSpan: CustomClickableSpan) {
            // The span's tag must be an AppTopicDetailDto, or the cast throws.
            val appTopicDetailDto = clickableSpan.tag as AppTopicDetailDto
            UserActionUtils.gotoTopicHome(this@ContentImageDetailActivity,
                appTopicDetailDto.topic_code, appTopicDetailDto.topic_title, true,
                appTopicDetailDto.topic_type)
        }

    }

    /**
     * 点击内容中评论回调事件
     */
    private val recommendListAdapterCallBack: RecommendContentDetailCallBack = object :
        RecommendContentDetailCallBack {

        override fun gotoAtNameUserCenter(userCode: String, position: Int) {
            UserActionUtils.gotoAtNameUserCenter(this@ContentImageDetailActivity, userCode)
        }

        /**
         * 点赞
         */
        override fun clickLiked(helper: BaseViewHolder, item: CommentItemEntity,
                                position: Int) {
            // Comments by the current member cannot be liked. Other comments go to the presenter,
            // and the result arrives in returnCommentLikeState.
            if (item.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                BLToast.showToast(this@ContentImageDetailActivity, "自己的评论不能点赞哦")
            } else {
                mPresenter?.onCommentLikedClick(this@ContentImageDetailActivity, helper, item)
            }
        }

        override fun clickReply(commentItem: CommentItemEntity, position: Int) {
            writeCommentFragment = BottomWriteCommentFragment()
            // After a successful reply, the list for that position reloads anchored on the replied
            // comment's code, and its count goes up by one.
            writeCommentFragment?.showWithComment(supportFragmentManager, commentItem,
                commentItem.content_code, commentItem.user_info,
                object : WriteCommentCallback {
                    override fun insertCommentState(success: Boolean, tips: String?) {
                        if (success) {
                            mPresenter?.getAllCommentList(commentItem.content_code, true,
                                commentItem.comment_code, position)
                            updateCommentsText(true, position)
                            LwJumpUtil.onRecommendIntegral(this@ContentImageDetailActivity)
                        } else {
                            BLToast.showToast(this@ContentImageDetailActivity, tips)
                        }
                    }
                })
        }

        override fun firstCommentOtherClick(helper: BaseViewHolder, item: CommentItemEntity,
                                            position: Int) {
            // Logged-out users are sent to login. Logged-in users get the comment action sheet for
            // this item.
            if (!MemberInfoUtil.isLogin()) {
                UserActionUtils.goLogin(this@ContentImageDetailActivity)
            } else {
                itemActionFragment = BottomCommentItemActionFragment()
                itemActionFragment?.showFragment(supportFragmentManager, item, item.user_info,
                    helper, object : CommentItemActionCallBack {
                        override fun onDeleteSelfComment(commentItem: MultiItemEntity, mHelper: BaseViewHolder) {
                        }

                        override fun onLetterRepeatClick(commentItem: MultiItemEntity, mHelper: BaseViewHolder) {
                        }

                        override fun onRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder?) {
                        }

                        override fun onReportClick(commentItem: MultiItemEntity) {
                        }
                    })
            }
        }

        override fun secondExpendOrClose(helper: BaseViewHolder, item: CommentItemEntity,
                                         position: Int) {
            // While more replies exist, the current addList size is the offset for the next page.
            // Otherwise the replies fold back to two.
            if (item.hasMoreChildComment) {
                mPresenter?.getLevelTwoMoreComment(item.addList!!.size, item, helper,
                    position)
            } else {
                closeLevelTwoComment(helper, item, position)
            }
        }

        override fun showAllComment(item: CommentItemEntity, position: Int) {
            // The full-comment sheet opens with a null code and an empty string. When it reports
            // refresh = true, this item's inline comments reload.
            UserActionUtils.bottomCommentList(supportFragmentManager, item.content_code, null, "",
                item.user_info, object : ContentCommentCallBack {
                    override fun updateContentCommentsCount(refresh: Boolean) {
                        if (refresh){
                            // Followed items reload at their position with no anchor comment. Other
                            // items reload at their position, anchored on their top comment code.
                            if (mContentList.get(position)?.is_follow=="1"){
                                mPresenter?.getAllCommentList(mContentList.get(position)?.content_code!!, true, "", position)
                            }else{
                                mPresenter?.getAllCommentList(mContentList.get(position)?.content_code!!, true, mContentList.get(position)?.top_comment_code!!, position)

                            }
                        }
                    }
                })
        }

        override fun clickContentLike(
            helper: ContentDetailTitleAdapter.CircleHolder,
            position: Int
        ) {
            // The row's holder goes along, so returnLikeState updates that row rather than the top
            // bar.
            mPresenter?.saveActivityLike(
                this@ContentImageDetailActivity,
                mContentList.get(position)?.content_code!!, position, helper
            )
        }

        override fun clickContentComment(position: Int) {
            // The content_code at this position must be non-null, or the !! throws.
            doSomeThingComment(mContentList.get(position)?.content_code!!, position)
        }

        override fun clickContentShare(position: Int) {
            doSomeThingShare(mContentList[position], position)
        }

    }

}
