/*
 * Shows a vertical list of image-and-text content entries, starting with the one entry named by
 * the content code in the launching intent and then appending pages that the presenter returns.
 * onCreate reads the code and binds the adapter to dataList. It asks the presenter for that single
 * entry, and returnSingleContent appends it and requests the first page; load-more gestures
 * request later pages through returnDataList. Row actions reach userActionCallBack, which calls
 * the presenter or popup helpers, and presenter results come back through the return methods,
 * which change the entity's string counters and the row's views. mCurrentViewHolder holds the row
 * last used for a comment or share action, and a connectivity receiver lives from onCreate to
 * onDestroy.
 */
package com.draterio.app.recommend.activity

import android.content.DialogInterface
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.callback.ContentCommentCallBack
import com.draterio.app.recommend.callback.WriteCommentCallback
import com.draterio.app.recommend.constract.ImageTextListPresenter
import com.draterio.app.recommend.constract.view.ImageTextListView
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.popup.ContentRDPopup
import com.draterio.app.recommend.utils.NetWorkChangeReceiver
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewbinder.ImageTextListBinder
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_image_text_list.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the MVP view for ImageTextListPresenter; the presenter calls back into the override
 * methods below with its results.
 */
class ImageTextListActivity:MvpActivity<ImageTextListView,ImageTextListPresenter>(),ImageTextListView {

    /**
     * The adapter is given this same list instance as its items, so adding to or removing from it
     * and then calling notifyDataSetChanged is how the screen refreshes.
     */
    var dataList:ArrayList<VideoContentEntity> = ArrayList()

    var adapter: MultiTypeAdapter? = null

    /**
     * Read once in onCreate and reused for the single-entry request and every page request.
     */
    var contentCode: String? = null


    override fun createPresenter(): ImageTextListPresenter {
        return ImageTextListPresenter()
    }

    /**
     * initView runs before initData, so the RecyclerView has its layout manager before the adapter
     * is attached, and initListener runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_text_list)
        LwUMPushUtil.onAppStart(this)

        val extras = intent.extras
        // The !! throws if the intent carries no extras at all, while a missing key only yields
        // null, which makes initData skip the single-entry request.
        contentCode = extras!!.get(Constans.ENTER_WITH_CONTENT_CODE) as String?

        initView()

        initData()

        initListener()

        // Registered at runtime for connectivity changes; it must stay paired with the
        // unregisterReceiver call in onDestroy.
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        networkChangeReceiver = NetWorkChangeReceiver()
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")

    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")

    }

    override fun onDestroy() {
        super.onDestroy()
        // networkChangeReceiver is assigned in onCreate, so it is set by the time this runs.
        unregisterReceiver(networkChangeReceiver)

    }


    private fun initView(){
        rv.layoutManager = LinearLayoutManager(this)
    }


    private fun initData(){
        adapter = MultiTypeAdapter()
        // The class linker returns ImageTextListBinder in every case, so every VideoContentEntity
        // row uses that binder, built with userActionCallBack.
        adapter!!.register(VideoContentEntity::class.java)
                .to(ImageTextListBinder(this,userActionCallBack))
                .withClassLinker { position, item -> ImageTextListBinder::class.java }

        // With a null or empty code no request is made, and the list stays empty until a load-more
        // gesture asks for a page.
        if (!contentCode.isNullOrEmpty()) {
            presenter.selectSingleContent(this, contentCode!!)
        }
        adapter!!.items = dataList

        rv.adapter = adapter
    }

    private fun initListener(){
        action_back.setOnClickListener { finish() }
        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Passes false for the refresh flag on later pages; only returnSingleContent
                // passes true, for the first page.
                presenter.getListData(this@ImageTextListActivity,false,contentCode)
            }

        })
    }

    /**
     * A null entry returns early, so the first page is never requested in that case.
     */
    override fun returnSingleContent(data: VideoContentEntity?) {
        if (data == null)return
        dataList.add(data)
        adapter?.notifyDataSetChanged()


        // The first page is requested only after the single entry is added, so that entry stays at
        // position 0 ahead of the page results.
        presenter.getListData(this,true,contentCode)
    }

    /**
     * A null list marks the footer as having no more data. When end is true, the page is still
     * appended before loading stops for good.
     */
    override fun returnDataList(list: ArrayList<VideoContentEntity>?, refresh:Boolean, end: Boolean) {
        if (list != null) {
            refresh_layout.finishLoadMore()
            dataList.addAll(list)
            adapter?.notifyDataSetChanged()
            if (end) {
                refresh_layout.finishLoadMore(100)
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }else{
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }


    /**
     * Overwritten by each write-comment, comment-list and share action, so their callbacks update
     * whichever row was acted on last.
     */
    var mCurrentViewHolder:AttentionViewHolder? = null

    /**
     * Initialized when the activity is constructed, so it already exists when initData hands it to
     * the binder during onCreate.
     */
    private val userActionCallBack = object : AttentionUserActionCallBack{

        override fun onFollowClicked(helper: AttentionViewHolder?, item: VideoContentEntity) {

            // The !! throws if the binder passes a null holder for a follow click.
            presenter.actionUserConcern(this@ImageTextListActivity,item,helper!!)
        }

        //点赞
        override fun onLikedClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            presenter.saveActivityLike(this@ImageTextListActivity,helper,item)
        }

        override fun onWriteCommentClicked(holder: AttentionViewHolder?, item: VideoContentEntity) {
            userActionBottomWriteComment(holder,item)
        }

        //评论
        override fun onCommendClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            userActionBottomCommentList(helper,item)
        }

        //分享
        override fun onShareClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            userActionShare(helper,item)
        }

        //点击独立购买 或者拼团购买
        override fun buyGoods(item: GoodsStyle, type: Int) {
            UserActionUtils.bottomSelectGoodsPopup(this@ImageTextListActivity,item,type)
        }

        // Yields 1003 only when the current member id equals the entry's release_code, and 1002
        // otherwise; for example, a member id of "42" on an entry released by "42" gives 1003.
        override fun onRDAction(item: VideoContentEntity,position:Int) {
            // 1003: own content, can be deleted; 1002: someone else's content, can be reported
            val clickType: Int = if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(),item.release_code) &&
                    TextUtils.equals(item.release_code,MemberInfoUtil.getMemberUsrNumId())){
                1003
            }else{
                1002
            }

            UserActionUtils.showContentRDPup(this@ImageTextListActivity, clickType,
                    object : ContentRDPopup.ContentRDCallBack {
                        override fun onClick(clickType: Int) {
                            // The popup reports which option was picked: 1003 opens the delete
                            // confirmation, and any other value opens the report screen for the
                            // entry's content_code.
                            if (clickType == 1003) {
                                deleteContent(item)
                            } else {
                                UserActionUtils.gotoReportActivity(this@ImageTextListActivity, item.content_code)
                            }
                        }
                    })
        }

        override fun onVideoClick(helper: AttentionViewHolder?, item: VideoContentEntity) {

        }

    }

    //关注不同类型
    override fun returnUserConcernState(item: VideoContentEntity, helper: AttentionViewHolder?) {
        // Toggles on the string flag. "1" reverts the button to the follow text and style, while
        // any other value marks the entry followed, fades the button out over 1000 ms and hides
        // it.
        if (item.is_follow == "1"){
            item.is_follow = "0"
            helper?.btn_attention?.text = "关注"
            helper?.btn_attention?.setBackgroundResource(R.drawable.bg_user_attention_shape)
        }else{

            val mHiddenAction: Animation = AlphaAnimation(1.0f, 0.0f)
            mHiddenAction.duration = 1000

            item.is_follow = "1"
            helper?.btn_attention?.text = "已关注"
            helper?.btn_attention?.setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            helper?.btn_attention?.startAnimation(mHiddenAction)
            helper?.btn_attention?.visibility = View.INVISIBLE
            //关注好友
            LwJumpUtil.onFollowFriendsIntegral(this,item.release_code)
        }
    }
    //点赞的状态
    override fun returnLikeState(holder: AttentionViewHolder?, item: VideoContentEntity) {
        // Flips is_like and moves the count by one; parseInt throws if likes is null or not a
        // number. For example, likes "5" while liked becomes "4", and "1" becomes "0", which shows
        // as empty text.
        val isLiked = TextUtils.equals(item.is_like, "1")
        if (isLiked) {
            item.is_like = "0"
            val likes = Integer.parseInt(item.likes)
            item.likes = (likes - 1).toString() + ""
            if (item.likes?.isNotEmpty() == true && item.likes!="0") {
                holder?.tv_liked_count?.text = item.likes
            }else holder?.tv_liked_count?.text = ""
            holder?.iv_liked?.setImageResource(R.mipmap.icon_comunity_like)
        } else {
            item.is_like = "1"
            val likes = Integer.parseInt(item.likes)
            item.likes = (likes + 1).toString() + ""
            holder?.tv_liked_count?.text = item.likes
            holder?.iv_liked?.setImageResource(R.mipmap.icon_comunity_liked)
        }

    }

    /***************点击底部写评论*****************/
    private fun userActionBottomWriteComment(holder: AttentionViewHolder?,item: VideoContentEntity){
        // Stored so the write-comment callback updates this row's comment count.
        mCurrentViewHolder = holder
        UserActionUtils.bottomWriteComment(this.supportFragmentManager,item.content_code,object :WriteCommentCallback{
            override fun insertCommentState(b: Boolean, message: String?) {

                if (b){


                    // toIntOrNull with a 0 default means a null or non-numeric count becomes "1"
                    // here rather than throwing.
                    item.comments = ((item.comments?.toIntOrNull() ?: 0) + 1).toString()
                    mCurrentViewHolder?.tv_comment_count?.text = item.comments.toString()


                    BLToast.showToast(this@ImageTextListActivity,"评论成功")
                    //评论送积分
                    LwJumpUtil.onRecommendIntegral(this@ImageTextListActivity)

                }else{
                    BLToast.showToast(this@ImageTextListActivity,message)
                }

            }


        })
    }

    /***************点击底部的评论 弹出评论列表*****************/
    private fun userActionBottomCommentList(holder: AttentionViewHolder?,item: VideoContentEntity){

        mCurrentViewHolder = holder
        // Hands the current comment count to the list popup along with the content code.
        UserActionUtils.bottomCommentList(this.supportFragmentManager,item.content_code,null,item.comments,object : ContentCommentCallBack {
            override fun addCommentState(b: Boolean, message: String?) {
                if (!b) return
                // Throws if no holder was stored for this action.
                val tvCommentCount: TextView = mCurrentViewHolder?.tv_comment_count!!
                // Uses parseInt, so unlike the write-comment path a null or non-numeric count
                // throws here.
                item.comments = (Integer.parseInt(item.comments) + 1).toString()
                tvCommentCount.text = item.comments.toString()

                // Posts the new comment count and the like state on the default EventBus for any
                // subscriber.
                val event = VideoContentEvent(Constans.FS_ENTER_TYPE_COMMENT, item.comments.toString(), item.is_like)
                EventBus.getDefault().post(event)

                //评论送积分
                LwJumpUtil.onRecommendIntegral(this@ImageTextListActivity)
            }

            override fun deleteCommentState(b: Boolean, message: String?) {
                if (!b) return
                val tvCommentCount: TextView = mCurrentViewHolder!!.tv_comment_count
                // A decrement from "1" gives "0", and the branch below then clears the text
                // instead of showing zero.
                val currentComments: Int = Integer.parseInt(item.comments)
                item.comments = (currentComments - 1).toString()
                tvCommentCount.text = item.comments.toString()
                if (item.comments .isNullOrEmpty() || item.comments=="0"){
                    tvCommentCount.text = ""
                }else{
                    tvCommentCount.text = item.comments.toString()
                }
                val commentEvent = VideoContentEvent(Constans.FS_ENTER_TYPE_COMMENT, item.comments.toString(), item.is_like)
                EventBus.getDefault().post(commentEvent)
            }

        })

    }

    /***************点击底部的分享*****************/
    private fun userActionShare(helper: AttentionViewHolder?,item: VideoContentEntity){
        mCurrentViewHolder = helper
        UserActionUtils.bottomSharePopup(this, item , object : BottomShareCallBack {
            override fun onShareClick(itemEntity: VideoContentEntity?, target: Int) {
                // A null or empty share count is treated as "0", so the first share shows 1.
                if (TextUtils.isEmpty(itemEntity?.shares)) {
                    itemEntity!!.shares = "0"
                }
                // The !! throws if the popup passes a null entity.
                val shareCount = Integer.parseInt(itemEntity!!.shares) + 1
                itemEntity.shares = shareCount.toString() + ""
                mCurrentViewHolder!!.tv_share_count.text = itemEntity.shares.toString()
                helper?.iv_share?.setImageResource(R.mipmap.icon_comunity_share)

                // The presenter is asked to share only after the local count and icon are updated.
                presenter.goShare(this@ImageTextListActivity,itemEntity,target)
                val event = VideoContentEvent(Constans.FS_ENTER_TYPE_SHARE, itemEntity.shares.toString(), itemEntity.is_like)
                EventBus.getDefault().post(event)
            }

            override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {}

            // Opens the poster popup for the entity the share popup passed back.
            override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                UserActionUtils.showContentPosterPup(this@ImageTextListActivity, itemEntity)
            }

            override fun onReportClick(contentCode: String?) {
                TODO("Not yet implemented")
            }
        },false)
    }

    /**
     * The positive button, labeled cancel, only dismisses. The negative button, labeled confirm,
     * asks the presenter to delete and then dismisses, with the result arriving in
     * returnDeleteState.
     */
    fun deleteContent(contentEntity: VideoContentEntity){
        LwAverageDialog.Builder(this)
                .setMessage("是否删除")
                .setPositiveButton("取消") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .setNegativeButton("确定") { dialog: DialogInterface, _: Int ->
                    presenter.deleteContentByCode(contentEntity)
                    dialog.dismiss() }
                .create()
                .show()
    }
    /**
     * On success the entry is removed only while more than one remains; with a single entry the
     * activity finishes instead of showing an empty list. For example, size 1 means finish without
     * removal.
     */
    override fun returnDeleteState(itemEntity: VideoContentEntity, b: Boolean) {
        if (b){
            if (dataList.size > 1) {
                dataList.remove(itemEntity)
                adapter!!.notifyDataSetChanged()
            } else {
                finish()
            }
            BLToast.showToast(this,"删除成功")
        }else{
            BLToast.showToast(this,"删除失败")
        }
    }


    /**
     * Assigned in onCreate and read in onDestroy for unregistration.
     */
    var networkChangeReceiver: NetWorkChangeReceiver? = null

}
