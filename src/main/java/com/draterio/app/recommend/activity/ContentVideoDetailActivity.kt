/*
 * Shows one content item's detail page: a video at the top, author, text, topics and linked goods
 * in a list header, and a paged comment list below. onCreate inflates the layout and header, reads
 * the content code from the intent and asks the presenter for the detail and the first comment
 * page. The TopicDetailView overrides (returnSingleContent, returnAllCommentList, returnLikeState
 * and others) receive the results and update mContentEntity and the views. Most clicks do nothing
 * until mContentEntity is set, and several of them change it in place, so the local like, follow
 * and comment counts follow the user's actions.
 */
package com.draterio.app.recommend.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.NavUtils
import android.support.v4.app.TaskStackBuilder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.AssociationCircleAdapter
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
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.fragment.BottomCommentItemActionFragment
import com.draterio.app.recommend.fragment.BottomWriteCommentFragment
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.tenThousandSplit
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.Utils
import com.draterio.app.recommend.videocontroller.AttentionVideoController

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.activity_content_video_detail.*

import org.greenrobot.eventbus.EventBus

/**
 * Description :视频详页
 */
class ContentVideoDetailActivity : MvpActivity<TopicDetailView, TopicDetailPresenter>(), TopicDetailView {

    /**
     * Key for every presenter request made here; initView's autoRefresh runs before it is read
     * from the intent, and when it stays null or empty no detail or comment request is made.
     */
    var mContentCode: String? = ""
    /**
     * Caller id for the component-call result sent from returnDeleteState; the result is sent only
     * when it is non-empty.
     */
    var mCallId: String? = ""
    /**
     * Last AppBarLayout offset seen, so repeated callbacks with the same offset skip resizing the
     * video.
     */
    var mVerticalOffset = 0
    /**
     * Set in onCreate to the screen width minus 24 dp; if dp2px(this, 24) returns 72 on a
     * 1080-pixel-wide screen, this is 1008.
     */
    var width = 0

    //header
    var mContentEntity: VideoContentEntity? = null
    /**
     * The fields below belong to the list header, not the activity layout, and are looked up in
     * initHeaderView from headerView.
     */
    var headerView: View? = null
    var iv_header: ImageView? = null
    var tv_name: TextView? = null
    var tv_time: TextView? = null
    var btn_attention: TextView? = null
    var circle_rv: RecyclerView? = null

    var tv_content: TextView? = null
    var iv_goods: ImageView? = null
    var tv_goods: TextView? = null
    var tv_price: TextView? = null
    var btn_send: TextView? = null
    var btn_buy: TextView? = null
    var goods_info_container: RelativeLayout? = null
    var user_container: RelativeLayout? = null
    var tv_total_comment: TextView? = null
    var tv_role_tag: TextView? = null

    /**
     * Added to the adapter as an extra header when the comment list is empty, and removed again
     * when comments arrive.
     */
    var emptyView: View? = null

    /**
     * Both bottom sheets are created anew for each use; these fields hold only the most recent
     * instance.
     */
    private var writeCommentFragment: BottomWriteCommentFragment?=null
    private var itemActionFragment:BottomCommentItemActionFragment?=null

    override fun createPresenter(): TopicDetailPresenter {
        return TopicDetailPresenter()
    }

    /**
     * setContentView must run before initView because the synthetic view references resolve
     * against this layout; initView must run before initData so the header fields exist when the
     * results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_video_detail)
        width = Utils.getScreenWidth(this)- Utils.dp2px(this,24)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        //下拉刷新
        refresh_layout.setRefreshHeader(LwRefreshHeader(this))
        // Starts the refresh indicator at once; returnSingleContent ends it.
        refresh_layout.autoRefresh()

        //评论列表
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        // Paging is driven by refresh_layout's load-more listener in initListener, so the
        // adapter's own load-more stays off.
        mAdapter.setEnableLoadMore(false)

        initHeaderView()
        initEmptyView()
    }

    /**
     * Inflated without a parent because the adapter, not a view group, attaches it later.
     */
    private fun initEmptyView() {
        //默认设置空布局
        emptyView = layoutInflater.inflate(R.layout.topic_comment_empty_container, null)
    }

    /**
     * 初始化headerview
     */
    private fun initHeaderView() {
        // Inflated without a parent and added as an adapter header, so the author, text and goods
        // block scrolls together with the comments.
        headerView = layoutInflater.inflate(R.layout.topic_video_detail_header, null)
        iv_header = headerView?.findViewById(R.id.iv_header)
        tv_name = headerView?.findViewById(R.id.tv_name)
        tv_time = headerView?.findViewById(R.id.tv_time)
        tv_content = headerView?.findViewById(R.id.tv_content)
        iv_goods = headerView?.findViewById(R.id.iv_goods)
        btn_attention = headerView?.findViewById(R.id.btn_attention)
        user_container = headerView?.findViewById(R.id.user_container)
        tv_goods = headerView?.findViewById(R.id.tv_goods)
        goods_info_container = headerView?.findViewById(R.id.goods_info_container)
        btn_buy = headerView?.findViewById(R.id.btn_buy)
        btn_send = headerView?.findViewById(R.id.btn_send)
        tv_price = headerView?.findViewById(R.id.tv_price)
        tv_role_tag = headerView?.findViewById(R.id.tv_role_tag)
        tv_total_comment = headerView?.findViewById(R.id.tv_total_comment)
        circle_rv = headerView?.findViewById(R.id.circle_rv)
        mAdapter.addHeaderView(headerView)

        initHeaderListener()
    }

    /**
     * 初始化头部视图点击事件
     */
    private fun initHeaderListener() {
        tv_name?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentEntity?.let {
                    it.user_info?.let {
                        UserActionUtils.gotoAtNameUserCenter(this@ContentVideoDetailActivity, mContentEntity?.user_info?.user_code)
                    }
                }
            }

        })

        iv_header?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentEntity?.let {
                    it.user_info?.let {
                        UserActionUtils.gotoAtNameUserCenter(this@ContentVideoDetailActivity, mContentEntity?.user_info?.user_code)
                    }
                }
            }

        })

        goods_info_container?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentEntity?.let {
                    it.goods_info?.let {
                        UserActionUtils.gotoGoodsDetail(this@ContentVideoDetailActivity, mContentEntity?.goods_info)
                    }
                }
            }

        })

        btn_send?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentEntity?.let {
                    it.goods_info?.let {
                        // Opens the same goods popup as btn_buy; only the last argument differs (0
                        // here, 1 there).
                        UserActionUtils.bottomSelectGoodsPopup(this@ContentVideoDetailActivity, mContentEntity?.goods_info, 0)
                    }
                }
            }

        })

        btn_buy?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentEntity?.let {
                    it.goods_info?.let {
                        UserActionUtils.bottomSelectGoodsPopup(this@ContentVideoDetailActivity, mContentEntity?.goods_info, 1)
                    }
                }
            }

        })

        btn_attention?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The whole entity, not just the user, goes to the presenter;
                // returnUserConcernState then flips the local follow state.
                val userConcern = mContentEntity ?: return
                presenter.actionUserConcern(this@ContentVideoDetailActivity, userConcern)
            }
        })
    }

    /**
     * 初始化数据，获取上一页传递的内容code
     */
    private fun initData() {
        val intent = intent
        if (Intent.ACTION_VIEW==intent.getAction()) {
            val uri = intent.getData()
            if (uri != null) {
                mContentCode = uri.getQueryParameter("code")
            }
        } else {
            mContentCode = intent.getExtras()!!.get(Constans.ENTER_WITH_CONTENT_CODE) as String?
            mCallId = intent.getExtras()!!.get(Constans.CALL_ID) as String?
        }
        if (mContentCode.isNullOrEmpty()) return
        refresh_layout.autoRefresh()
        // true marks a first-page load, which returnAllCommentList handles by replacing the list
        // instead of appending to it.
        presenter.getAllCommentList(mContentCode, true, "")
        presenter.selectSingleContent(this, mContentCode!!)
    }

    private fun initListener() {
        //上拉加载更多
        refresh_layout.setOnLoadMoreListener {
            // false asks for the next page; returnAllCommentList appends it and ends the load-more
            // footer.
            presenter.getAllCommentList(mContentCode, false, "")
        }
        //返回
        toolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finishActivity()
            }
        })
        //AppBarLayout监听标题栏的折叠状态
        app_bar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // The listener fires again at the same offset, so unchanged values return early to
                // avoid redundant layout passes.
                if (mVerticalOffset == verticalOffset) {
                    return
                }
                mVerticalOffset = verticalOffset
                val layoutParams = ijk_video?.getLayoutParams()
                // Keeps the video square and sized to the still-visible part of the app bar: a
                // 600-pixel bar scrolled to offset -200 gives a 400 by 400 video.
                layoutParams?.width = appBarLayout!!.height - Math.abs(verticalOffset)
                layoutParams?.height = appBarLayout!!.height - Math.abs(verticalOffset)
                ijk_video?.setLayoutParams(layoutParams)
            }

        })
        tv_comment.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                doSomeThingComment()
            }
        })
        share_action.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                doSomeThingShare()
            }
        })
        comment_action.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                doSomeThingComment()
            }
        })
        like_action.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (mContentEntity == null) return
                // The like request is keyed by mContentCode; returnLikeState then toggles the
                // local like state and count.
                presenter.saveActivityLike(this@ContentVideoDetailActivity, mContentCode!!)
            }
        })
        //全屏播放
        iv_expends_play.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(mContentEntity == null) {
                    return
                }
                UserActionUtils.gotoSimpleFullVideo(this@ContentVideoDetailActivity,ContentInfoUtils.getVideoPlayPath(mContentEntity))
            }
        })
    }

    /**
     *  评论
     */
    private fun doSomeThingComment() {
        if (mContentEntity == null) return

        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(this)
            return
        }

        writeCommentFragment =  BottomWriteCommentFragment()
        writeCommentFragment?.showWithContent(supportFragmentManager, mContentCode, writeCommentCallback)
    }

    /**
     * 分享
     */
    private fun doSomeThingShare() {
        // The share sheet works on the current entity; onShareClick changes that same entity's
        // share count.
        val entity = mContentEntity ?: return
        UserActionUtils.bottomSharePopup(this, entity, object : BottomShareCallBack {
            override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                UserActionUtils.showContentPosterPup(this@ContentVideoDetailActivity, itemEntity)
            }

            override fun onShareClick(itemEntity: VideoContentEntity?, target: Int) {
                presenter.goShare(this@ContentVideoDetailActivity, itemEntity, target)
                // An empty share count is treated as "0" before incrementing, so "" becomes "1"
                // and "9" becomes "10".
                if (TextUtils.isEmpty(itemEntity?.shares)) {
                    itemEntity!!.shares = "0"
                }
                itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                tv_share_count.setText(itemEntity.shares.toString())
                // Posts the new share count and the current like flag to EventBus subscribers,
                // tagged with the share entry type.
                EventBus.getDefault().post(
                    VideoContentEvent(
                        Constans.FS_ENTER_TYPE_SHARE,
                        itemEntity.shares.toString(),
                        itemEntity.is_like
                    )
                )
            }

            override fun onReportClick(contentCode: String) {
                TODO("Not yet implemented")
            }

            override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity) {

            }

        }, false)
    }

    /**
     * 查询返回的详情
     */
    override fun returnSingleContent(data: VideoContentEntity?) {
        // Ends the pull-to-refresh state before the null check, so a failed detail load still
        // stops the spinner.
        refresh_layout.finishRefresh(1000)
        if (data == null) return
        // Stored before the build steps because the header click handlers and later toggles read
        // this field.
        mContentEntity = data
        buildAuthorInfo(data)
        buildContentAndCircle(data)
        buildAssociationCircle(data)
        setGoodsInfo(data)
        // Only a resource_type of "1" sets up and starts the player; for other types the video
        // view is left as the layout has it.
        if(data.resource_type == "1"){
            initVideoViewData(data)
        }
        buildLikeCommentShare(data)
    }

    /**
     * 关联圈子
     */
    private fun buildAssociationCircle(item: VideoContentEntity) {
        // Shows at most the first three linked topics in the horizontal header list; with five
        // topics only those at indexes 0 to 2 appear, and with none the list is not set up at all.
        val topicDtos = item?.app_topic_detail_dto
        if (topicDtos.isNullOrEmpty()) {
            return
        }
        val tempCircles = if (topicDtos?.size > 3) {
            // subList is a view over the entity's list, so it is copied into a new ArrayList
            // before being given to the adapter.
            ArrayList(topicDtos.subList(0, 3))
        } else {
            topicDtos
        }


        circle_rv?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val associationCircleAdapter = AssociationCircleAdapter(tempCircles)
        circle_rv?.adapter = associationCircleAdapter
        associationCircleAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>,  view: View, position: Int) {
                // The adapter was built from AppTopicDetailDto items, so the cast matches what was
                // passed in.
                val dto = adapter.getData().get(position) as AppTopicDetailDto
                dto?.let {
                    UserActionUtils.gotoTopicHome(this@ContentVideoDetailActivity, it.topic_code, it.topic_title, true,it.topic_type)
                }
            }
        })

    }

    /**
     * 作者信息
     */
    private fun buildAuthorInfo(data: VideoContentEntity) {
        // Loads the avatar as a circle with a default image for loading and errors, then sets the
        // nickname and hides the time.
        val header = ContentInfoUtils.getUserImageHeader(data.user_info)
        Glide.with(this)
            .load(header)
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(iv_header!!)
        tv_name?.text = ContentInfoUtils.getUserNickName(data.user_info)

        //不显示时间
        tv_time?.visibility = View.GONE

        //是否关注
        if (data.is_follow == "1") {
            // A followed author's button is hidden, so the text set here is not seen until
            // returnUserConcernState shows it again.
            btn_attention?.text = "已关注"
            btn_attention?.visibility = View.GONE
        } else {
            if(data.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                btn_attention?.visibility = View.GONE
            }else {
                btn_attention?.text = "关注"
                btn_attention?.setBackgroundResource(R.drawable.bg_user_attention_shape)
                btn_attention?.visibility = View.VISIBLE
            }
        }
        //自己发布的隐藏关注按钮
        if(data.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()) {
            btn_attention?.visibility = View.GONE
        }
    }

    /**
     * 内容
     */
    private fun buildContentAndCircle(data: VideoContentEntity) {
        //关联话题
        val build = SimplifySpanBuild()
        val topicDtos = data?.app_topic_detail_dto
        if (!topicDtos.isNullOrEmpty()) {
            val tempCircles = if (topicDtos?.size > 3) topicDtos.subList(0, 3) else topicDtos
            tempCircles?.forEach {
                build.append(
                    SpecialTextUnit("#${it!!.topic_title}# ")
                        .setTextColor(resources.getColor(R.color.c_037ECF))
                        .setClickableUnit(
                            SpecialClickableUnit(tv_content, clickableSpanListener)
                                .setTag(it)
                        )
                )
            }
        }
        build.append(data.content)
        // Raises the line limit so the full text shows on the detail page.
        tv_content?.maxLines = 100
        tv_content?.text = build.build()
    }

    /**
     * 关联圈子或内容的点击事件
     */
    private var clickableSpanListener = object : OnClickableSpanListener {
        override fun onClick(tv: TextView?, clickableSpan: CustomClickableSpan?) {
            val tag = clickableSpan!!.getTag() as AppTopicDetailDto
            UserActionUtils.gotoTopicHome(this@ContentVideoDetailActivity, tag.topic_code, tag.topic_title, true,tag.topic_type)
        }
    }

    /**
     * 初始化视频数据
     */
    private fun initVideoViewData(data: VideoContentEntity) {
        //video
        ijk_video?.setVisibility(View.VISIBLE)
        ijk_video?.setScreenScale(5)
        val coverUrl = ContentInfoUtils.getVideoCover(data)
        val mController =
            AttentionVideoController(this)
        ijk_video?.setVideoController(mController) //设置控制器
        //封面
        val options =
            Glide.with(this).load(coverUrl).centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(1000))
        options.into(mController.getIvCover())
        //url
        val url = ContentInfoUtils.getVideoPlayPath(data)
        ijk_video?.setUrl(url) //设置视频地址
        ijk_video?.setLooping(true)
        ijk_video?.start() //开始播放
    }

    /**
     * 关联商品
     */
    private fun setGoodsInfo(data: VideoContentEntity) {
        // Without goods_info the goods block is hidden; otherwise it shows the title, price and a
        // cover image with rounded left corners.
        if (data.goods_info == null) {
            goods_info_container?.visibility = View.GONE
        } else {
            goods_info_container?.visibility = View.VISIBLE
            tv_goods?.text = data.goods_info?.title
            // The price is set only when present, prefixed with the yuan sign; a price of 99.0
            // shows as "¥ 99.0".
            data.goods_info?.price?.let { tv_price?.text = "¥ ${it.toString()}" }
            Glide.with(this)
                .load(data.goods_info?.image_default_id)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.LEFT)))
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .placeholder(R.mipmap.icon_default_product)
                .error(R.mipmap.icon_default_product)
                .into(iv_goods!!)
        }
    }

    /**
     * 点赞、评论、分享数据
     */
    private fun  buildLikeCommentShare(data:VideoContentEntity){
        if (data.is_like == "1") {
            iv_liked?.setImageResource(R.mipmap.icon_comunity_liked)
            tv_liked_count?.text = tenThousandSplit(data.likes.toInt())
        } else {
            if (data.likes.toInt()>0) {
                tv_liked_count?.text = tenThousandSplit(data.likes.toInt())
            } else {
                tv_liked_count?.text = ""
            }
            iv_liked?.setImageResource(R.mipmap.icon_comunity_like)
        }

        // The total label shows the raw string, while the bar count goes through tenThousandSplit.
        if (data.comments.toInt()>0) {
            tv_comment_count?.text = tenThousandSplit(data.comments.toInt())
            tv_total_comment!!.text = "共${data.comments}条评论"

        } else {
            tv_comment_count?.text = ""
            tv_total_comment!!.text = "共0条评论"
        }

        // Both branches set the same share icon; only the count text differs.
        if (data.shares.toInt() >0) {
            iv_share?.setImageResource(R.mipmap.icon_comunity_share)
            tv_share_count?.text = tenThousandSplit(data.shares.toInt())
        } else {
            iv_share?.setImageResource(R.mipmap.icon_comunity_share)
            tv_share_count?.text = ""
        }
    }

    /**
     * 返回评论列表
     */
    override fun returnAllCommentList(data: CommentData?, refresh: Boolean) {
        if (refresh) {
            // An empty first page clears the data, shows emptyView as a header, sets the total to
            // zero and turns paging off.
            if (data?.list.isNullOrEmpty()) {
                mAdapter.setNewData(null)
                mAdapter.addHeaderView(emptyView)
                tv_total_comment!!.setText("共0条评论")
                refresh_layout.setEnableLoadMore(false)
            } else {
                // Removes emptyView that an earlier empty load or a deletion may have added, so it
                // does not stay above the new comments.
                mAdapter.removeHeaderView(emptyView)
                refresh_layout.setEnableLoadMore(true)
                mAdapter.setNewData(data?.list)
                tv_total_comment!!.text = "共${data?.total}条评论"
                // Expands every comment's children so the second-level replies show under their
                // parents at once.
                mAdapter.expandAll()
                if (data?.last_page!!) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                } else {
                    refresh_layout.finishLoadMore(true)
                }
            }
        } else {
            // A failed page load only ends the footer, keeping the comments already loaded.
            if (data == null) {
                refresh_layout.finishLoadMore(true)
                return
            }
            mAdapter.addData(data.list!!)
            if (data.last_page!!) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            } else {
                refresh_layout.finishLoadMore(true)
            }
        }
    }

    /**
     * 删除
     */
    private fun deleteContent(contentEntity: VideoContentEntity) {
        LwAverageDialog.Builder(this)
            .setMessage("是否删除")
            .setPositiveButton("取消", object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    di!!.dismiss()
                }
            })
            .setNegativeButton("确定", object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    presenter.deleteContentByCode(contentEntity)
                    di!!.dismiss()
                }
            } ).create().show()
    }

    /**
     * 关注、取消关注
     */
    override fun returnUserConcernState(item: VideoContentEntity) {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 500
        if (mContentEntity?.is_follow == "1") {
            mContentEntity?.is_follow = "0"
            btn_attention?.text = "关注"
            btn_attention?.setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            mContentEntity?.is_follow = "1"
            btn_attention?.text = "已关注"
            btn_attention?.setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            // On follow the button fades from full to zero alpha over 500 ms and is then made
            // invisible, while the follow-integral call gets item's release_code.
            btn_attention?.startAnimation(animation);
            btn_attention?.visibility = View.INVISIBLE
            LwJumpUtil.onFollowFriendsIntegral(this,item.release_code)
        }
    }

    /**
     * 插入评论
     */
    override fun returnInsertCommentState(item: MultiItemEntity?, helper: BaseViewHolder?) {

    }

    /**
     * 返回点赞信息
     */
    override fun returnLikeState(success:Boolean){
        // Toggles the local like flag and count: a liked item at "5" becomes unliked at "4", an
        // unliked one at "0" becomes liked at "1"; a count that drops to zero shows as blank.
        val isLike = (mContentEntity?.is_like == "1")
        if (isLike) {
            mContentEntity?.is_like = "0"
            mContentEntity?.likes = (mContentEntity?.likes!!.toInt() - 1).toString()
            if (mContentEntity?.likes.isNullOrEmpty() || "0" == mContentEntity?.likes) {
                tv_liked_count?.text = ""
            } else {
                tv_liked_count?.text = mContentEntity?.likes.toString()
            }
            iv_liked?.setImageResource(R.mipmap.icon_comunity_like)
        } else {
            mContentEntity?.is_like = "1"
            mContentEntity?.likes = (mContentEntity?.likes!!.toInt() + 1).toString()
            tv_liked_count?.text = mContentEntity?.likes.toString()
            iv_liked?.setImageResource(R.mipmap.icon_comunity_liked)
        }
    }

    /**
     * 返回删除信息
     */
    override fun returnDeleteState(itemEntity: VideoContentEntity, b: Boolean) {
        // Tells the caller the outcome through CC when a call id was given, then leaves the page
        // whether or not the delete succeeded.
        if (b) {
            BLToast.showToast(this, "删除成功")
            if(!mCallId.isNullOrEmpty()) {
                CC.sendCCResult(mCallId, CCResult.success("success", true))
            }
        } else {
            BLToast.showToast(this, "删除失败")
            if(!mCallId.isNullOrEmpty()) {
                CC.sendCCResult(mCallId, CCResult.success("success", false))
            }
        }
        finishActivity()
    }

    /**
     * 更新评论数量
     */
    private fun updateCommentsText(add: Boolean) {
        // Changes the stored comment count by one and shows it in both labels; "3" with add true
        // becomes 4 and the total reads "评论(4)". A null count changes nothing.
        val temp = mContentEntity?.comments?.toInt()
        temp?.let {
            val update = if (add) it.plus(1) else it.minus(1)
            tv_total_comment!!.text = "评论($update)"
            tv_comment_count?.text = update.toString()
            mContentEntity?.comments = update.toString()
        }
    }

    /**
     * 返回二级评论
     */
    override fun returnLevelTwoMoreComment(
        commentData: CommentData,
        expendItem: CommentItemEntity,
        helper: BaseViewHolder?
    ) {
        // Marks whether more children remain, records them on the parent and inserts them in the
        // adapter at the holder's position minus one, then sets the toggle text to expand-more or
        // collapse.
        expendItem.hasMoreChildComment = !commentData.last_page!!
        expendItem.addList!!.addAll(commentData.list!!)
        mAdapter.addData(helper!!.adapterPosition -1, commentData.list!!)
        if (expendItem.hasMoreChildComment) {
            helper.getView<TextView>(R.id.expend_close).text = "展开更多评论"
        } else {
            helper.getView<TextView>(R.id.expend_close).text = "收起"
        }
    }

    /**
     * 点赞评论
     */
    override fun returnLikeState(helper: BaseViewHolder, item: CommentItemEntity) {
        // is_like is parsed as a boolean string, so only "true" (any case) shows the liked icon.
        if (java.lang.Boolean.parseBoolean(item.is_like)) {
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_comunity_liked)
        } else {
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_comunity_like)
        }
        helper.getView<TextView>(R.id.tv_like_count).text = item.likes.toString()
    }

    /**
     * 收起二级评论
     */
    private fun closeLevelTwoComment(helper: BaseViewHolder, item: CommentItemEntity) {
        // Keeps the first two children of the parent and removes the rest from both addList and
        // the adapter data; with five children the three at indexes 2 to 4 go. It requires addList
        // to hold at least two entries.
        val qbList = item!!.addList!!.subList(2, item.addList!!.size)
        val temp = ArrayList<CommentItemEntity>()
        // The removed children are copied into temp so the adapter removal still has them after
        // addList has shrunk.
        temp.addAll(qbList)
        //只保留前2个
        item.addList!!.removeAll(qbList)
        //移除后面的
        mAdapter.getData().removeAll(temp)
        mAdapter.notifyDataSetChanged()
        // The collapsed parent again reports more children, so the next toggle loads them rather
        // than collapsing.
        item.hasMoreChildComment = true
    }

    /**
     * 删除评论回调
     */
    override fun returnDeleteCommentState(helper: BaseViewHolder?, item: CommentItemEntity?) {
        if (item != null) {
            BLToast.showToast(this, "删除评论")
            // The holder position counts the headers, so subtracting getHeaderLayoutCount gives
            // the index in the adapter's data list.
            mAdapter.remove(helper!!.adapterPosition - mAdapter.getHeaderLayoutCount())
            updateCommentsText(false)
            // Deleting the last comment brings back the empty placeholder header.
            if (mAdapter.getData().isNullOrEmpty()) {
                mAdapter.addHeaderView(emptyView)
            }
        }
    }

    /**
     * 评论列表回调
     */
    private val recommendListAdapterCallBack = object : RecommendListAdapterCallBack{
        /**
         * 跳转用户中心
         */
        override fun gotoAtNameUserCenter(userCode: String) {
            UserActionUtils.gotoAtNameUserCenter(this@ContentVideoDetailActivity, userCode)
        }

        /**
         * 点击点赞
         */
        override fun clickLiked(helper: BaseViewHolder, item: CommentItemEntity) {
            // Compared with the logged-in member's id, so members cannot like their own comments.
            if (item.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                BLToast.showToast(this@ContentVideoDetailActivity, "自己的评论不能点赞哦")
                return
            }
            presenter.onCommentLikedClick(this@ContentVideoDetailActivity,helper,item)
        }

        /**
         * 点击其他
         */
        override fun firstCommentOtherClick(helper: BaseViewHolder, item: CommentItemEntity) {
            if(!MemberInfoUtil.isLogin()){
                UserActionUtils.goLogin(this@ContentVideoDetailActivity)
                return
            }

            itemActionFragment = BottomCommentItemActionFragment()
            itemActionFragment?.showFragment(supportFragmentManager, item, helper, commentItemActionCallBack)
        }

        /**
         * 点击打开或者关闭二级评论
         */
        override fun secondExpendOrClose(helper: BaseViewHolder, item: CommentItemEntity) {
            // hasMoreChildComment picks the action: load more children starting after those
            // already in addList, or collapse back to two.
            if (item.hasMoreChildComment) {
                presenter.getLevelTwoMoreComment(item.addList!!.size, item, helper)
            } else {
                closeLevelTwoComment(helper, item)
            }
        }
    }

    /**
     * 评论item操作
     */
    private val commentItemActionCallBack = object : CommentItemActionCallBack{
        /**
         * 删除
         */
        override fun onDeleteSelfComment(commentItem: MultiItemEntity, helper: BaseViewHolder) {
            presenter.deleteContentCommentByCode(this@ContentVideoDetailActivity, commentItem as CommentItemEntity, helper)
        }

        /**
         * 回复
         */
        override fun onRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder?) {
            // Replies reuse the write sheet with the target comment's code and author, so the
            // result goes to the same writeCommentCallback.
            writeCommentFragment = BottomWriteCommentFragment()
            writeCommentFragment?.showWithComment(supportFragmentManager, (commentItem as CommentItemEntity).comment_code,mContentCode,commentItem.user_info, writeCommentCallback)
        }

        /**
         * 举报
         */
        override fun onReportClick(commentItem: MultiItemEntity) {
            presenter.gotoReportActivity(this@ContentVideoDetailActivity, commentItem as CommentItemEntity)
        }

        override fun onLetterRepeatClick(commentItem:MultiItemEntity){

        }
    }

    /**
     * 评论回调
     */
    private val writeCommentCallback = object : WriteCommentCallback{
        override fun insertCommentState(b: Boolean, message: String?) {
            if (b) {
                presenter.getAllCommentList(mContentCode, true, "")
                //更新内容的回复
                findViewById<TextView?>(R.id.tv_comment_count)?.let {
                    // tv_comment_count is set to the adapter's current size here, before the
                    // reload returns, and updateCommentsText then overwrites it with the stored
                    // count plus one.
                    it.setText(tenThousandSplit(mAdapter?.getData()?.size))
                }
                updateCommentsText(true)
                LwJumpUtil.onRecommendIntegral(this@ContentVideoDetailActivity)
            } else {
                BLToast.showToast(this@ContentVideoDetailActivity, message)
            }
        }

    }

    /**
     * Property initializers run in declaration order, so recommendListAdapterCallBack above is
     * already set when the adapter is built here; moving this field above it would pass null.
     */
    var mAdapter = CommentListAdapter(recommendListAdapterCallBack, null)

    /**
     * Pauses and releases the player before super.onDestroy so playback stops with the page.
     */
    override fun onDestroy() {
        ijk_video?.pause()
        ijk_video?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Pauses playback when the page leaves the foreground; onResume resumes it after the
        // activity is active again.
        ijk_video.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ijk_video.resume()
    }

    /**
     * Up navigation to the declared parent activity; `!!` throws when no parent is declared. A new
     * task stack is built when the parent must be recreated or this is the task root, otherwise
     * the existing parent is brought forward with CLEAR_TOP; this activity is finished either way.
     */
    private fun finishActivity() {
        val upIntent = NavUtils.getParentActivityIntent(this)!!
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || this.isTaskRoot()) {
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(upIntent).startActivities()
        } else {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavUtils.navigateUpTo(this, upIntent);
        }
        finish()
    }

}
