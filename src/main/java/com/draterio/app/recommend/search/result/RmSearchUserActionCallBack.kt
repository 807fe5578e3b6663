/*
 * Turns row actions from the binders into calls on RmSearchFragment and its presenter through the
 * fragment reference it holds. Deletion goes through the fragment's confirm dialog, follow and
 * like go to the presenter, whose results come back through the fragment's view methods, and
 * sharing updates the row's count and posts a VideoContentEvent. A video click records the row
 * position that the fragment later uses for DeleteContentEvent.
 */
package com.draterio.app.recommend.search.result

import android.text.TextUtils

import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.popup.ContentRDPopup
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder

import org.greenrobot.eventbus.EventBus

class RmSearchUserActionCallBack(private val fragment: RmSearchFragment) :
    AttentionUserActionCallBack {

    /**
     * The menu type is 1003 when the current member id equals the item's release_code, otherwise
     * 1002; a 1003 choice from the popup opens the delete dialog, and any other choice opens
     * reporting for content_code.
     */
    override fun onRDAction(item: VideoContentEntity, position: Int) {
        val type = if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code) && TextUtils.equals(item.release_code, MemberInfoUtil.getMemberUsrNumId())) 1003 else 1002
        UserActionUtils.showContentRDPup(
            fragment.context,
            type,
            object : ContentRDPopup.ContentRDCallBack {
                override fun onClick(menuType: Int) {
                    if (menuType == 1003){
                        fragment.deleteContent(item)
                    } else{
                        UserActionUtils.gotoReportActivity(
                            fragment.context,
                            item.content_code
                        )
                    }
                }
            })
    }

    override fun onCommendClick(helper: AttentionViewHolder?, item: VideoContentEntity) {

    }

    override fun onFollowClicked(helper: AttentionViewHolder?, item: VideoContentEntity) {
        // Needs both an attached fragment and a non-null holder because of the !! unwraps.
        fragment.presenter.actionUserConcern(fragment.context!!, item, helper!!)
    }

    override fun onLikedClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
        fragment.presenter.saveActivityLike(fragment.context!!, helper, item)
    }

    override fun onWriteCommentClicked(holder: AttentionViewHolder?, item: VideoContentEntity) {

    }

    /**
     * The holder is stored on the fragment so the share callback can reach its share count view
     * later.
     */
    override fun onShareClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
        fragment.mCurrentViewHolder = helper
        UserActionUtils.bottomSharePopup(
            fragment.activity, item, object : BottomShareCallBack {
                override fun onReportClick(contentCode: String?) {
                    TODO("Not yet implemented")
                }

                override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                    UserActionUtils.showContentPosterPup(fragment.activity, itemEntity)
                }

                override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {

                }

                // Increments shares as a number, so it must parse as an integer; the new count is
                // shown, the share is sent through the presenter and broadcast with the item's
                // is_like.
                override fun onShareClick(itemEntity: VideoContentEntity?, target: Int) {
                    //处理分享逻辑
                    itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                    fragment.mCurrentViewHolder!!.tv_share_count.text = itemEntity.shares.toString()

                    fragment.presenter.goShare(fragment.activity!!, itemEntity, target)
                    val contentEvent = VideoContentEvent(
                        Constans.FS_ENTER_TYPE_SHARE,
                        itemEntity.shares.toString(),
                        itemEntity.is_like
                    )
                    EventBus.getDefault().post(contentEvent)
                }

            },
            false
        )
    }

    override fun buyGoods(item: GoodsStyle, type: Int) {
        UserActionUtils.bottomSelectGoodsPopup(fragment.context, item, type)
    }

    override fun onVideoClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
        // adapterPosition is recorded so a later DeleteContentEvent in the fragment removes this
        // row.
        fragment.mToSingleFullPosition = helper!!.adapterPosition
    }

}
