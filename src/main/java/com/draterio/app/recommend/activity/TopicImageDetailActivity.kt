/*
 * Shows one image-and-text post with its comment thread. The post code comes either from the
 * "code" query parameter of a VIEW link or from intent extras; TopicDetailPresenter then loads the
 * post. returnSingleContent fills a header view with the author, circle, topic tags, goods, image
 * banner and counters; that header sits above the comment RecyclerView. Comment pages arrive
 * through returnAllCommentList, which is requested after the post loads, after a comment is
 * written and on load-more. Like, follow, share, delete and comment actions go through the
 * presenter, and its return* callbacks edit the cached mContentEntity strings and the bottom-bar
 * views in place. mContentEntity is null until the first successful load, so most handlers return
 * early before then.
 */
package com.draterio.app.recommend.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.NavUtils
import android.support.v4.app.TaskStackBuilder
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan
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
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.coolshow.layoutmanager.RecycleBannerManager
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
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
import com.draterio.app.recommend.adapter.BottomCommentListAdapter
import com.draterio.app.recommend.adapter.RecycleBannerAdapter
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
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.fragment.BottomCommentItemActionFragment
import com.draterio.app.recommend.fragment.BottomWriteCommentFragment
import com.draterio.app.recommend.popup.AddressDetailPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.getTimeFormatText
import com.draterio.app.recommend.utils.stringToDate
import com.draterio.app.recommend.utils.tenThousandSplit
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.Utils
import com.draterio.app.recommend.widget.EllipsizedTextView
import com.draterio.app.util.NetUtil
import com.draterio.app.util.UnitUtil
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import org.greenrobot.eventbus.EventBus

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * 图文详情页面
 */
class TopicImageDetailActivity : MvpActivity<TopicDetailView, TopicDetailPresenter>(), TopicDetailView {
    /**
     * Created once in initView, shown before every post request and cancelled in
     * returnSingleContent.
     */
    var mLoading: LoadingProgressDialog? = null
    /**
     * Lives in the header view. returnSingleContent first sets it to the plain content, then
     * buildContentAndCircle replaces that with the spanned tag-plus-content text.
     */
    var tv_content: EllipsizedTextView? = null

    var iv_goods: ImageView? = null
    var tv_goods: TextView? = null
    var tv_price: TextView? = null
    var goods_info_container: RelativeLayout? = null

    var nine_rv: RecyclerView? = null
    var tv_total_comment: TextView? = null
    var tvAddress: TextView? = null
    var `public`: LinearLayout? = null
    var emptyView: View? = null
    /**
     * Holds the post from the last successful returnSingleContent and stays null before that. The
     * like, follow, comment and share callbacks overwrite its string counters and flags in place,
     * so later toggles read the updated values without a reload.
     */
    var mContentEntity: VideoContentEntity? = null
    /**
     * Set in onCreate to the screen width minus 24dp.
     */
    var width = 0
    /**
     * Set in onCreate to one third of the screen width after 40dp of margins and two 4dp gaps. For
     * example, a 1080px screen at density 3 gives (1080 - 120 - 24) / 3 = 312px.
     */
    var gridWidth = 0
    var headerView: View? = null
    /**
     * Identifies the post for every presenter request. When it is null or empty, initData returns
     * before any request, and the page keeps its initial layout.
     */
    var mContentCode: String? = ""
    /**
     * Identifies a comment to single out. It goes to the adapter in initData and to the first
     * comment request, then returnSingleContent clears it, so later refreshes and load-more pass
     * an empty string.
     */
    var mCommentCode: String? = ""
    /**
     * When non-empty, returnDeleteState and onDestroy send CC results to this call id.
     */
    var mCallId: String? = ""
    /**
     * -1 means no special entry. When it equals FS_ENTER_TYPE_COMMENT, the first comment result
     * scrolls to the comments and resets it to -1.
     */
    var enterType: Int = -1

    /**
     * A fresh BottomWriteCommentFragment is created for every new comment or reply and replaces
     * this reference.
     */
    private var writeCommentFragment: BottomWriteCommentFragment? = null
    private var itemActionFragment: BottomCommentItemActionFragment? = null
    var banner_indicator: ScrollingPagerIndicator? = null
    var banner_container: RelativeLayout? = null
    var btn_buy: TextView? = null
    var btn_send: TextView? = null
    /**
     * Stays empty until returnLikeState runs, then holds "1" or "0" for the latest like state.
     * onDestroy reports liked as true only for "1", and reports an error if the user never toggled
     * the like.
     */
    var callIdLiked = ""

    /**
     * Each topic span carries its AppTopicDetailDto as a tag, set in buildContentAndCircle. The
     * tag is cast back here to open that topic's home page.
     */
    private var clickableSpanListener = object : OnClickableSpanListener {
        override fun onClick(tv: TextView, clickableSpan: CustomClickableSpan) {
            val topicDetailDto = clickableSpan.tag as AppTopicDetailDto
            //圈子主页
            UserActionUtils.gotoTopicHome(this@TopicImageDetailActivity, topicDetailDto.topic_code,
                    topicDetailDto.topic_title, true, topicDetailDto.topic_type)
        }
    }

    /**
     * Passed into mAdapter's constructor, so comment rows call these methods for author taps,
     * likes, the action sheet and expanding or collapsing replies.
     */
    private val recommendListAdapterCallBack: RecommendListAdapterCallBack = object : RecommendListAdapterCallBack {
        override fun gotoAtNameUserCenter(userCode: String) {
            UserActionUtils.gotoAtNameUserCenter(this@TopicImageDetailActivity, userCode)
        }

        override fun clickLiked(helper: BaseViewHolder, item: CommentItemEntity) {
            // Compares the comment author with the signed-in member id. A match shows a toast
            // saying you cannot like your own comment, and the presenter is never called.
            if (item.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                BLToast.showToast(this@TopicImageDetailActivity, "自己的评论不能点赞哦")
                return
            }
            presenter.onCommentLikedClick(this@TopicImageDetailActivity, helper, item)
        }

        override fun firstCommentOtherClick(helper: BaseViewHolder, item: CommentItemEntity) {
            // Signed-out users go to login instead of the comment action sheet.
            if (!MemberInfoUtil.isLogin()) {
                UserActionUtils.goLogin(this@TopicImageDetailActivity)
                return
            }
            itemActionFragment = BottomCommentItemActionFragment()
            itemActionFragment?.showFragment(supportFragmentManager, item, helper, commentItemActionCallBack)
        }

        override fun secondExpendOrClose(helper: BaseViewHolder, item: CommentItemEntity) {
            // While more replies exist, the next page is requested with the count already in
            // addList as its offset. Otherwise the thread collapses back to its first two replies.
            if (item.hasMoreChildComment) {
                presenter.getLevelTwoMoreComment(item.addList!!.size, item, helper)
            } else {
                closeLevelTwoComment(helper, item)
            }
        }
    }

    /**
     * Given to BottomCommentItemActionFragment. It maps the sheet's delete, reply and report
     * choices to presenter calls or to the reply editor.
     */
    private val commentItemActionCallBack: CommentItemActionCallBack = object : CommentItemActionCallBack {
        override fun onDeleteSelfComment(commentItem: MultiItemEntity, helper: BaseViewHolder) {
            val itemEntity = commentItem as CommentItemEntity
            //删除自己的评论
            presenter.deleteContentCommentByCode(this@TopicImageDetailActivity, itemEntity, helper);
        }

        override fun onLetterRepeatClick(commentItem: MultiItemEntity) {
        }

        //回复评论
        override fun onRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder?) {
            val item = commentItem as CommentItemEntity
            // Opens the editor in reply mode, passing the target comment's code, the post code and
            // the replied-to user. The result comes back through writeCommentCallback.
            writeCommentFragment = BottomWriteCommentFragment()
            writeCommentFragment!!.showWithComment(supportFragmentManager, item.comment_code, mContentCode, item.user_info, writeCommentCallback);
        }

        override fun onReportClick(commentItem: MultiItemEntity) {
            val commentItem = commentItem as CommentItemEntity
            presenter.gotoReportActivity(this@TopicImageDetailActivity, commentItem);
        }
    }

    /**
     * Shared by new comments and replies. Success reloads the first comment page and bumps the
     * counters; failure shows the returned message as a toast.
     */
    private val writeCommentCallback = object : WriteCommentCallback {
        override fun insertCommentState(success: Boolean, data: String?) {
            if (success) {
                presenter.getAllCommentList(mContentCode, true, mCommentCode)
                // This uses the adapter's item count at this moment. updateCommentsText on the
                // next line then rewrites the same label from the stored count plus one whenever
                // that result is at least 1.
                findViewById<TextView>(R.id.tv_comment_count)?.setText(tenThousandSplit(mAdapter?.data?.size))
                updateCommentsText(true)
                LwJumpUtil.onRecommendIntegral(this@TopicImageDetailActivity);
            } else {
                BLToast.showToast(this@TopicImageDetailActivity, data)
            }
        }
    }

    /**
     * Built while the activity is constructed, with the row callback. The post header, and the
     * empty placeholder when there are no comments, are adapter headers, so row positions must
     * subtract headerLayoutCount to become data indexes.
     */
    var mAdapter = BottomCommentListAdapter(recommendListAdapterCallBack, null);

    override fun returnInsertCommentState(commnetEntity: MultiItemEntity?, helper: BaseViewHolder?) {}

    /**
     * Mosby calls this to create the presenter that backs the presenter property used throughout.
     */
    override fun createPresenter(): TopicDetailPresenter {
        return TopicDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_image_detail)
        val mContext = this
        //初始化
        LwUMPushUtil.onAppStart(mContext)
        //状态栏颜色
        LwStatusBarUtil.setTranslateColor(mContext, ContextCompat.getColor(mContext, R.color.color_FFFFFF), 0)

        //计算列宽度
        width = Utils.getScreenWidth(mContext) - Utils.dp2px(mContext, 24)
        // gridWidth and width are computed before initView, so they are ready before any header
        // view is built.
        gridWidth = (Utils.getScreenWidth(mContext) - Utils.dp2px(mContext, 40) - Utils.dp2px(mContext, 4) * 2) / 3

        // initView must run first because it builds headerView and the header fields that
        // initData's request and returnSingleContent write to. initListener then wires the bottom
        // bar and the paging.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        val mContext = this
        val refresh_layout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh_layout.setRefreshHeader(LwRefreshHeader(mContext))

        val mLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(mLayoutManager);
        findViewById<RecyclerView>(R.id.rv).setAdapter(mAdapter);
        // The adapter's own load-more is turned off. Paging is driven by SmartRefreshLayout's
        // OnLoadMoreListener set in initListener.
        mAdapter?.setEnableLoadMore(false);
        initHeaderView()
        initEmptyView()
        // Guards against creating a second dialog if initView runs again.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mContext, "")
        }

    }

    override fun onResume() {
        super.onResume()
        //页面的开始
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        //页面的结束
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    private fun initEmptyView() {
        // Inflated once and reused. returnAllCommentList and returnDeleteCommentState add it as an
        // adapter header when the list is empty and remove it when data arrives.
        emptyView = layoutInflater.inflate(R.layout.topic_comment_empty_container, null);
    }

    private fun initHeaderView() {
        // The post details are inflated without a parent and added as the first adapter header, so
        // they scroll together with the comments. The child views are looked up before the header
        // is added.
        headerView = layoutInflater.inflate(R.layout.topic_image_detail_header, null);
        tv_content = headerView?.findViewById(R.id.tv_content)
        iv_goods = headerView?.findViewById(R.id.iv_goods)
        tv_goods = headerView?.findViewById(R.id.tv_goods)
        goods_info_container = headerView?.findViewById(R.id.goods_info_container)
        btn_buy = headerView?.findViewById(R.id.btn_buy)
        btn_send = headerView?.findViewById(R.id.btn_send)
        tv_price = headerView?.findViewById(R.id.tv_price)
        nine_rv = headerView?.findViewById(R.id.nine_rv)
        tv_total_comment = headerView?.findViewById(R.id.tv_total_comment)
        tvAddress = headerView?.findViewById(R.id.tx_address)
        banner_indicator = headerView?.findViewById(R.id.banner_indicator)
        banner_container = headerView?.findViewById(R.id.banner_container)
        mAdapter?.addHeaderView(headerView)

        initHeaderListener()
    }

    private fun initHeaderListener() {
        // The back button, name, avatar and follow button are looked up on the activity layout,
        // not on headerView.
        val action_back = findViewById<ImageView>(R.id.action_back)
        action_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishActivity()
            }
        })

        findViewById<TextView>(R.id.tv_name)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Before the post loads, user_info is unreachable, so the tap does nothing.
                mContentEntity?.user_info?.let {
                    UserActionUtils.gotoAtNameUserCenter(this@TopicImageDetailActivity, it.user_code)
                }
            }
        })
        findViewById<ImageView>(R.id.iv_header)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentEntity?.user_info?.let {
                    UserActionUtils.gotoAtNameUserCenter(this@TopicImageDetailActivity, it.user_code)
                }
            }
        })

        goods_info_container?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentEntity?.let {
                    // Posts without goods_info ignore taps on the goods block and both goods
                    // buttons.
                    if (it.goods_info != null) {
                        UserActionUtils.gotoGoodsDetail(this@TopicImageDetailActivity, it.goods_info!!)
                    }
                }
            }
        })
        btn_send?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentEntity?.let {
                    if (it.goods_info != null) {
                        // Opens the same goods popup as btn_buy. The last argument is 0 here and 1
                        // for btn_buy.
                        UserActionUtils.bottomSelectGoodsPopup(this@TopicImageDetailActivity, it.goods_info!!, 0)
                    }
                }
            }
        })

        btn_buy?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentEntity?.let {
                    if (it.goods_info != null) {
                        UserActionUtils.bottomSelectGoodsPopup(this@TopicImageDetailActivity, it.goods_info!!, 1)
                    }
                }
            }
        })

        //关注或取消关注
        findViewById<TextView>(R.id.btn_attention)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Follow requests are only sent once the post has loaded. returnUserConcernState
                // then flips the local follow state.
                if (mContentEntity == null) return
                presenter.actionUserConcern(this@TopicImageDetailActivity, mContentEntity!!)
            }
        })
    }

    private fun initData() {
        // 从网址进入
        if (Intent.ACTION_VIEW == intent.action) {
            val data = intent.data
            if (data != null) {
                mContentCode = data.getQueryParameter("code")
            }
        } else {
            mContentCode = intent?.extras?.getString(Constans.ENTER_WITH_CONTENT_CODE)
            mCommentCode = intent?.extras?.getString(Constans.ENTER_WITH_COMMENT_CODE)
            mCallId = intent?.extras?.getString(Constans.CALL_ID)
            // getInt falls back to -1 when the key is absent from the extras.
            enterType = intent?.extras?.getInt(Constans.ENTER_TYPE_ACTION, -1)!!
            if (!TextUtils.isEmpty(mCommentCode)) {
                // Tells the adapter which comment to single out among the loaded rows.
                mAdapter?.selectCommentThings = mCommentCode
            }

        }
        if (mContentCode.isNullOrEmpty()) return
        // When offline, no request is made and the timeout error is shown. The error layout's
        // refresh listener retries the load.
        if (!NetUtil.checkNet(this)) {
            findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
        } else {
            mLoading?.show()
            presenter.selectSingleContent(this, mContentCode!!)
        }

    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_comment).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                doSomeThingComment()
            }
        })
        findViewById<LinearLayout>(R.id.share_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                doSomeThingShare()
            }
        })
        findViewById<LinearLayout>(R.id.comment_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                doSomeThingComment()
            }
        })
        findViewById<LinearLayout>(R.id.like_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mContentEntity == null) return
                // The presenter sends the like toggle, and returnLikeState then flips the local
                // flag and count.
                presenter.saveActivityLike(this@TopicImageDetailActivity, mContentCode!!)
            }
        })

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Load-more is ignored until the post exists. Passing false for the refresh flag
                // makes returnAllCommentList append rows instead of replacing them.
                if (mContentEntity == null) return
                presenter.getAllCommentList(mContentCode, false, mCommentCode)
            }
        })
        findViewById<NeterrorLayout>(R.id.error_layout).setOnNetRefresh(object : OnNetRefresh {
            override fun onNetRefresh() {
                mLoading?.show()
                // Retries the same post code after a network error. The code has been non-empty
                // since initData, or this layout would not show an error.
                presenter.selectSingleContent(this@TopicImageDetailActivity, mContentCode!!)
            }

        })
    }

    override fun returnSingleContent(data: VideoContentEntity?) {
        // Ends any pull-to-refresh animation and hides the loading dialog whether or not data
        // arrived.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        mLoading?.cancel()
        if (data == null) {
            // A null post shows the empty state and leaves the header and bottom bar as they were.
            findViewById<NeterrorLayout>(R.id.error_layout).onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            return
        }
        headerView?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.action_bottom).visibility = View.VISIBLE
        findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
        // Comments are requested before the header is filled. This is the only request that
        // carries mCommentCode, which is cleared on the next line.
        presenter.getAllCommentList(mContentCode, true, mCommentCode)
        mCommentCode = ""
        mContentEntity = data
        tv_content?.setText(data.content)
        buildAuthorInfo(data)
        buildContentAndCircle(data)
        setGoodsInfo(data)
        // Posts with resource_type "1" skip the image banner; every other value builds it.
        if (data.resource_type != "1") {
            buildNineGrid(data)
        }

        buildLikeCommentShare(data)
        // Rebinds the owner action to the delete confirmation for the post just loaded.
        findViewById<ImageView>(R.id.iv_owner_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                deleteContent(data)
            }
        })
    }

    /**
     * Fills the circle card, the tag-prefixed content text and the delivery address, and binds
     * their taps to the data from this load.
     */
    private fun buildContentAndCircle(data: VideoContentEntity) {
        //圈子
        if (data.circle_code.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.circle_info_container)?.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.circle_info_container)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.circle_name)?.text = data.circle_name
            findViewById<TextView>(R.id.circle_content)?.text = data.circle_desc
            Glide.with(this@TopicImageDetailActivity)
                    .load(data.circle_main_picture_url)
                    .placeholder(R.mipmap.item_circle_default)
                    .error(R.mipmap.item_circle_default)
                    .transition(DrawableTransitionOptions().crossFade(1000))
                    .into(findViewById<LwImageView>(R.id.iv_circle))
        }
        // The listener is attached even when the circle card is hidden, so it only fires when the
        // card is visible.
        findViewById<RelativeLayout>(R.id.circle_info_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UserActionUtils.gotoCircleHome(this@TopicImageDetailActivity, data.circle_code, data.circle_name)
            }
        })

        val spanBuild = SimplifySpanBuild()
        //话题
        val tagList: List<AppTopicDetailDto?>? = data.app_topic_detail_dto
        // Shows at most the first three topics, each as a colored clickable "#title# " span ahead
        // of the content. For example, five tags yield three spans followed by the post text.
        if (tagList != null && !tagList.isEmpty()) {
            var subTagList: List<AppTopicDetailDto?>? = null
            if (tagList.size > 3) {
                subTagList = tagList.subList(0, 3)
            } else {
                subTagList = tagList
            }
            if (subTagList != null) {
                for (tagObj in subTagList) {
                    // The !! assumes the tag list contains no null entries.
                    val specialTextUnit = SpecialTextUnit("#" + tagObj!!.topic_title + "# ").setTextColor(resources.getColor(R.color.c_037ECF))

                    spanBuild.append(specialTextUnit
                            .setClickableUnit(SpecialClickableUnit(tv_content, clickableSpanListener).setTag(tagObj)))
                }
            }
        }
        spanBuild.append(data.content)
        // Raises the line limit before setting the full spanned text.
        tv_content?.maxLines = 100
        tv_content?.setText(spanBuild.build())

        //收货人地址
        if (data.receiving_address.isNullOrEmpty()) {
            tvAddress?.visibility = View.GONE
        } else {
            tvAddress?.visibility = View.VISIBLE
            tvAddress?.text = data.receiving_address
        }
        // The address popup receives the whole post, not just the address string.
        tvAddress?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //收货地址详情
                XPopup.Builder(this@TopicImageDetailActivity)
                        .enableDrag(false)
                        .asCustom(AddressDetailPopup(this@TopicImageDetailActivity, data))
                        .show()
            }
        })
    }

    /**
     * Every counter is read with Integer.parseInt, so likes, comments and shares must be decimal
     * integer strings, or a NumberFormatException is thrown.
     */
    private fun buildLikeCommentShare(data: VideoContentEntity) {
        // A liked post always shows the filled icon and its count, even when that count is 0.
        if (data.is_like == "1") {
            findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_liked)
            findViewById<TextView>(R.id.tv_liked_count)?.setText(tenThousandSplit(Integer.parseInt(data.likes)))
        } else {
            // An unliked post shows its count only when the count is positive; otherwise it shows
            // the placeholder label.
            if (Integer.parseInt(data.likes) > 0) {
                findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_like)
                findViewById<TextView>(R.id.tv_liked_count)?.setText(tenThousandSplit(Integer.parseInt(data.likes)))
            } else {
                findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_like)
                findViewById<TextView>(R.id.tv_liked_count)?.setText("点赞")
            }

        }

        // The bottom-bar count goes through tenThousandSplit, while the header total uses the raw
        // string, such as "共12条评论".
        if (Integer.parseInt(data.comments) > 0) {
            findViewById<TextView>(R.id.tv_comment_count)?.setText(tenThousandSplit(Integer.parseInt(data.comments)))
            tv_total_comment!!.setText("共" + data.comments + "条评论")
        } else {
            findViewById<TextView>(R.id.tv_comment_count)?.setText("评论")
            tv_total_comment!!.setText("共0条评论")
        }

        if (Integer.parseInt(data.shares) > 0) {
            findViewById<TextView>(R.id.tv_share_count)?.setText(tenThousandSplit(Integer.parseInt(data.shares)))
        } else {
            findViewById<TextView>(R.id.tv_share_count)?.setText("分享")
        }
    }

    private fun buildAuthorInfo(data: VideoContentEntity) {
        // The avatar is circle-cropped and falls back to the default header image on failure or
        // while loading.
        val portrait = ContentInfoUtils.getUserImageHeader(data.user_info)
        Glide.with(this@TopicImageDetailActivity)
                .load(portrait)
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions().crossFade(1000))
                .into(findViewById<ImageView>(R.id.iv_header)!!);
        findViewById<TextView>(R.id.tv_name)?.text = ContentInfoUtils.getUserNickName(data.user_info)
        // The role row is only shown here and is never hidden again, so a later load without a
        // role leaves it as it was.
        val roleInfo = ContentInfoUtils.getUserRoleType(data.user_info)
        if (roleInfo != null) {
            findViewById<LinearLayout>(R.id.ll_role_container)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_role)?.text = roleInfo.roleName
            findViewById<ImageView>(R.id.iv_role)?.setImageResource(roleInfo.roleRes)
        }
        // A non-empty release_time is parsed with stringToDate and shown as relative text; an
        // empty one leaves the label blank.
        var time = if (TextUtils.isEmpty(data.release_time)) "" else getTimeFormatText(stringToDate(data.release_time!!))
        findViewById<TextView>(R.id.tv_time)?.text = time


        val concerned = data.is_follow == "1"

        // An author the user already follows gets the button hidden rather than labelled as
        // followed.
        if (concerned) {
            findViewById<TextView>(R.id.btn_attention)?.setText("已关注")
            findViewById<TextView>(R.id.btn_attention)?.visibility = View.GONE
        } else {
            if (data.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                findViewById<TextView>(R.id.btn_attention)?.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.btn_attention)?.setText("关注")
                findViewById<TextView>(R.id.btn_attention)?.setBackgroundResource(R.drawable.shape_yellow_stroke_concerned)
                findViewById<TextView>(R.id.btn_attention)?.visibility = View.VISIBLE
            }
        }

        // On the user's own post the follow button is always hidden, in both branches above.
        if (data.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()) {
            findViewById<TextView>(R.id.btn_attention)?.visibility = View.GONE
        }

    }

    //列表图片(九宫格)
    private fun buildNineGrid(item: VideoContentEntity) {
        // Builds a horizontal image banner whose height follows the post's aspect ratio. The !!
        // means every resource must have a resource_url.
        val imageList = ArrayList<String>()
        if (!item.resources.isNullOrEmpty()) {
            //多张图片展示
            item.resources?.let {
                for (resource in it) {
                    imageList.add(resource.resource_url!!)
                }
            }
            // This local width shadows the field and holds width divided by height. For "3:4", the
            // ratio is 0.75, so on a 1080px screen at density 3 the banner height is (1080 - 120)
            // / 0.75 = 1280px.
            var width = 1f
            if (!TextUtils.isEmpty(item.picture_proportion)) {
                var proportion = item.picture_proportion!!
                if (proportion.contains(":")) {
                    var array = proportion.split(":")
                    if (array.size > 1) {
                        try {
                            width = array[0].toFloat() / array[1].toFloat()
                        } catch (e: Exception) {
                            width = 1f
                        }
                    }
                }
            }

            var layoutParams = banner_container?.layoutParams
            if (layoutParams != null) {
                // When the container has no layout params, its height is left unchanged.
                layoutParams.height = ((Utils.getScreenWidth(this) - UnitUtil.dip2px(40f)) / width).toInt()
            }
            banner_container?.layoutParams = layoutParams
            val layoutManager = RecycleBannerManager(this@TopicImageDetailActivity, RecyclerView.HORIZONTAL, false)
            nine_rv?.setLayoutManager(layoutManager)
            // This local adapter shadows the comment adapter field and serves only the banner.
            val mAdapter = RecycleBannerAdapter()
            mAdapter!!.setDataResource(this@TopicImageDetailActivity, imageList, nine_rv)
            nine_rv?.setAdapter(mAdapter)
            // The indicator follows nine_rv's scroll position to show which image is on screen.
            banner_indicator!!.attachToRecyclerView(nine_rv!!)
        }
    }

    private fun setGoodsInfo(data: VideoContentEntity) {
        // Posts without goods hide the whole goods block and skip the other fields.
        if (data.goods_info == null) {
            goods_info_container?.visibility = View.GONE
            return
        } else {
            goods_info_container?.visibility = View.VISIBLE
            tv_goods?.text = data.goods_info?.title
            // The price is prefixed with "¥" and formatted with doubleTrans. When price is null,
            // tv_price keeps whatever text it had.
            if (data.goods_info?.price != null) {
                tv_price?.setText("¥" + ContentInfoUtils.doubleTrans(data.goods_info!!.price!!.toDouble()))
            }
            Glide.with(this@TopicImageDetailActivity)
                    .load(data.goods_info?.image_default_id)
                    .apply(RequestOptions.centerCropTransform())
                    .transition(DrawableTransitionOptions().crossFade(1000))
                    .into(iv_goods!!)
        }

    }

    /**
     * Commenting needs both a loaded post and a signed-in user. The result comes back through
     * writeCommentCallback.
     */
    private fun doSomeThingComment() {
        if (mContentEntity == null) return
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(this@TopicImageDetailActivity)
            return
        }
        writeCommentFragment = BottomWriteCommentFragment()

        writeCommentFragment!!.showWithContent(supportFragmentManager, mContentCode, writeCommentCallback)
    }

    private fun doSomeThingShare() {
        val itemEntity = mContentEntity
        // Sharing does nothing until the post has loaded.
        if (itemEntity == null) return
        val bottomShareCallBack: BottomShareCallBack = object : BottomShareCallBack {
            override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                UserActionUtils.showContentPosterPup(this@TopicImageDetailActivity, itemEntity)
            }

            override fun onShareClick(itemEntity: VideoContentEntity?, target: Int) {
                // An empty share count becomes "0" so that parseInt succeeds, then it is
                // incremented, for example from "0" to "1".
                if (TextUtils.isEmpty(itemEntity?.shares)) {
                    itemEntity?.shares = "0"
                }
                itemEntity!!.shares = (Integer.parseInt(itemEntity!!.shares) + 1).toString()
                // The share label shows the raw count here, not the tenThousandSplit form used in
                // buildLikeCommentShare.
                findViewById<TextView>(R.id.tv_share_count).text = itemEntity.shares
                findViewById<ImageView>(R.id.iv_share)?.setImageResource(R.mipmap.icon_comunity_share)
                presenter.goShare(this@TopicImageDetailActivity, itemEntity, target)
                // Posts the new share count and the current like flag on the EventBus so other
                // subscribers can update their copy of the post.
                var yueqiEvent = VideoContentEvent(Constans.FS_ENTER_TYPE_SHARE, itemEntity.shares.toString(), itemEntity.is_like)
                EventBus.getDefault().post(yueqiEvent)
            }

            override fun onReportClick(contentCode: String?) {
                TODO("Not yet implemented")
            }

            override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {
            }


        }
        // The share popup receives the same post object that the callback then modifies.
        UserActionUtils.bottomSharePopup(this@TopicImageDetailActivity, mContentEntity!!, bottomShareCallBack, false);
    }

    override fun returnAllCommentList(data: CommentData?, isRefresh: Boolean) {
        //滑动到评论区域
        if (enterType == Constans.FS_ENTER_TYPE_COMMENT) {
            // Position 1 is the first row after the header view, so this scrolls the page to the
            // comments. It runs once, on the first page result, and then enterType is reset.
            findViewById<RecyclerView>(R.id.rv).smoothScrollToPosition(1)
            enterType = -1
        }

        // A refresh replaces the whole list. An empty or missing list shows the empty placeholder
        // and turns load-more off.
        if (isRefresh) {
            //清空
            val list = data?.list
            if (list == null || list.isEmpty()) {
                mAdapter.setNewData(null)
                mAdapter.addHeaderView(emptyView)
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                return
            }
            // The placeholder is removed before real rows arrive, and load-more is turned back on.
            mAdapter.removeHeaderView(emptyView)
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
            mAdapter.setNewData(list)
            // Expands every row so that loaded replies show under their parent comments.
            mAdapter.expandAll();
            // last_page decides between the no-more-data footer and a normal finish. The !!
            // expects the flag to be present on every page.
            if (data!!.last_page!!) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            } else {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
            }
        } else {
            // A failed page only stops the load-more spinner and keeps the rows already shown.
            if (data == null) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                return
            }
            val list = data.list!!
            mAdapter?.addData(list)
            if (data.last_page!!) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            } else {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
            }
        }
    }

    //删除内容
    fun deleteContent(contentEntity: VideoContentEntity) {
        // Asks before deleting the post. The positive button, labelled cancel, only dismisses the
        // dialog; the negative button, labelled confirm, starts the delete.
        LwAverageDialog.Builder(this)
                .setMessage("是否删除")
                .setPositiveButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .setNegativeButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(
                            dialog: DialogInterface,
                            i: Int
                    ) {
                        // The outcome comes back through returnDeleteState, which closes the page.
                        presenter.deleteContentByCode(contentEntity)//删除内容
                        dialog.dismiss()
                    }
                })
                .create()
                .show()
    }

    /**
     * Flips the follow state based on the local mContentEntity flag, not on the itemEntity
     * argument. Unfollowing restores the follow label and background; following sets the followed
     * label and background and then fades the button out.
     */
    override fun returnUserConcernState(itemEntity: VideoContentEntity) {
        val objectAnimator = AlphaAnimation(1f, 0f)
        objectAnimator.duration = 500
        if (this.mContentEntity?.is_follow == "1") {
            this.mContentEntity?.is_follow = "0"
            findViewById<TextView>(R.id.btn_attention)?.setText("关注")
            findViewById<TextView>(R.id.btn_attention)?.setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            this.mContentEntity?.is_follow = "1"
            findViewById<TextView>(R.id.btn_attention)?.setText("已关注")
            findViewById<TextView>(R.id.btn_attention)?.setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            // The 500ms alpha animation runs from 1 to 0, and the button is then set INVISIBLE so
            // it stays hidden afterwards.
            findViewById<TextView>(R.id.btn_attention)?.startAnimation(objectAnimator);
            findViewById<TextView>(R.id.btn_attention)?.visibility = View.INVISIBLE
            // Only a new follow triggers the integral call, with the post's release_code.
            LwJumpUtil.onFollowFriendsIntegral(this, itemEntity.release_code)
        }

    }

    override fun returnLikeState(success: Boolean) {
        // Flips the local like state based on the current is_like value, and records the new state
        // in callIdLiked for onDestroy.
        val isLiked = this.mContentEntity?.is_like == "1"
        if (isLiked) {
            this.mContentEntity?.is_like = "0"
            callIdLiked = "0"
            // The count is adjusted locally, for example from "5" to "4". Reaching "0" brings back
            // the placeholder label instead of a number.
            this.mContentEntity?.likes = (Integer.parseInt(this.mContentEntity?.likes!!) - 1).toString()
            findViewById<TextView>(R.id.tv_liked_count)?.text = "${this.mContentEntity?.likes}"

            if (this.mContentEntity?.likes.isNullOrEmpty() || "0" == this.mContentEntity?.likes) {
                findViewById<TextView>(R.id.tv_liked_count)?.text = "点赞"
            } else {
                findViewById<TextView>(R.id.tv_liked_count)?.text = "${this.mContentEntity?.likes}"
            }
            findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_like)
        } else {
            this.mContentEntity?.is_like = "1"
            callIdLiked = "1"
            // The new count is shown as a raw number, for example "4" becomes "5".
            this.mContentEntity?.likes = (Integer.parseInt(this.mContentEntity?.likes!!) + 1).toString()
            findViewById<TextView>(R.id.tv_liked_count)?.text = "${this.mContentEntity?.likes}"
            findViewById<ImageView>(R.id.iv_liked)?.setImageResource(R.mipmap.icon_comunity_liked)
        }
    }

    override fun returnDeleteState(itemEntity: VideoContentEntity, success: Boolean) {
        // On success, a caller that passed a call id gets a "delete" result of true.
        if (success) {
            BLToast.showToast(this@TopicImageDetailActivity, "删除成功")
            if (!mCallId.isNullOrEmpty()) {
                CC.sendCCResult(mCallId, CCResult.success("delete", true))
            }
        } else {
            BLToast.showToast(this@TopicImageDetailActivity, "删除失败")
        }
        // The page closes after a delete in both the success and failure cases.
        finishActivity()
    }

    /**
     * Turns the stored comment count into new labels. For example, "3" with isAdded becomes 4,
     * giving "共4条评论" and "4". Dropping below 1 shows "共0条评论" and blanks the bottom-bar count. The
     * new value is written back to mContentEntity.
     */
    private fun updateCommentsText(isAdded: Boolean) {
        var comments = this.mContentEntity?.comments
        // Without a loaded post, nothing changes.
        if (comments != null) {
            val commentsCount: Int = Integer.parseInt(comments!!)
            val newCommentsCount = if (isAdded) commentsCount + 1 else commentsCount - 1
            // This label is always overwritten by one of the two branches below.
            tv_total_comment!!.setText("评论(" + newCommentsCount + ")")

            if (newCommentsCount < 1) {
                findViewById<TextView>(R.id.tv_comment_count)?.setText("")
                tv_total_comment!!.setText("共0条评论")
            } else {
                tv_total_comment!!.setText("共" + newCommentsCount + "条评论")
                findViewById<TextView>(R.id.tv_comment_count)?.setText("" + newCommentsCount)
            }
            this.mContentEntity?.comments = newCommentsCount.toString()
        }
    }

    override fun returnLevelTwoMoreComment(commentData: CommentData, expendItem: CommentItemEntity, helper: BaseViewHolder?) {
        // A page marked last ends paging for this thread, so the control switches to collapse.
        val hasMoreComment = !commentData.last_page!!
        expendItem.hasMoreChildComment = hasMoreComment

        // Replies are appended to the parent's addList, which secondExpendOrClose uses as the
        // offset for the next page.
        expendItem.addList!!.addAll(commentData.list!!)
        // Subtracting 1 converts the row's adapter position to a data index, assuming the post
        // header is the only adapter header. The new replies are inserted at that index, ahead of
        // the clicked row.
        mAdapter.addData(helper!!.adapterPosition - 1, commentData.list!!);
        if (expendItem.hasMoreChildComment) {
            helper.getView<TextView>(R.id.expend_close).setText("展开更多评论")
        } else {
            helper.getView<TextView>(R.id.expend_close).setText("收起")
        }

    }

    /**
     * Refreshes one comment row after a like. is_like counts as liked only when it parses as
     * boolean true, so any other value shows the unliked icon.
     */
    override fun returnLikeState(helper: BaseViewHolder, item: CommentItemEntity) {
        val isLiked = java.lang.Boolean.parseBoolean(item.is_like)
        if (isLiked) {
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_comunity_liked)
        } else {
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_comunity_like)
        }
        helper.getView<TextView>(R.id.tv_like_count).setText("${item.likes}")
    }

    /**
     * Collapses a reply thread to its first two replies, so addList must hold at least two. The
     * tail is copied before it is removed, because subList is a view of addList. For example,
     * seven replies leave two, and the other five are also dropped from the adapter data.
     * hasMoreChildComment is set to true so the next tap fetches from offset 2.
     */
    private fun closeLevelTwoComment(helper: BaseViewHolder, item: CommentItemEntity?) {
        val removeFromList = item!!.addList!!.subList(2, item.addList!!.size)
        val removeList = java.util.ArrayList<CommentItemEntity>()
        removeList!!.addAll(removeFromList)
        item.addList!!.removeAll(removeFromList)
        mAdapter!!.data.removeAll(removeList)
        mAdapter!!.notifyDataSetChanged()
        item.hasMoreChildComment = true
    }

    override fun returnDeleteCommentState(helper: BaseViewHolder?, item: CommentItemEntity?) {
        if (item == null) return
        BLToast.showToast(this@TopicImageDetailActivity, "删除评论")
        // Converts the row's adapter position to a data index by subtracting every header, then
        // removes that row and decrements the stored comment count.
        mAdapter.remove(helper!!.adapterPosition - mAdapter.headerLayoutCount)
        updateCommentsText(false)
        // Removing the last comment brings back the empty placeholder header.
        if (mAdapter.data.isEmpty()) {
            mAdapter.addHeaderView(emptyView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only callers that passed a call id get a result. It is a "liked" flag when the like was
        // toggled here, and an error result otherwise.
        if (!TextUtils.isEmpty(mCallId)) {
            if (!TextUtils.isEmpty(callIdLiked)) {
                CC.sendCCResult(mCallId, CCResult.success("liked", TextUtils.equals("1", callIdLiked)))
            } else {
                CC.sendCCResult(mCallId, CCResult.error(null))
            }
        }
    }

    private fun finishActivity() {
        // The !! requires a parent activity to be declared for this screen. The task-root check
        // also rebuilds the parent stack when this page was the task's first activity.
        val upIntent = NavUtils.getParentActivityIntent(this)
        if (NavUtils.shouldUpRecreateTask(this, upIntent!!) || isTaskRoot()) {
            // This activity is NOT part of this app's task, so create
            // a new task when navigating up, with a synthesized back
            // stack.
            TaskStackBuilder.create(this) // Add all of this activity's parents to the back stack
                    .addNextIntentWithParentStack(upIntent) // Navigate up to the closest parent
                    .startActivities();
        } else {
            // This activity is part of this app's task, so simply
            // navigate up to the logical parent activity.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            NavUtils.navigateUpTo(this, upIntent)
        }
        // The activity finishes after either navigation path, so it never stays on the back stack.
        finish()
    }


}
