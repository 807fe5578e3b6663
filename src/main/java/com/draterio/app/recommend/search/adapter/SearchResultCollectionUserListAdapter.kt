/*
 * Binds the user entries of the collection search result. Each row loads a circular avatar through
 * Glide and shows the user's nickname, except at adapter position 4, which shows a "更多" label with
 * a cover image. Tapping the avatar is ignored when FastClickUtil reports a fast click. Otherwise,
 * position 4 opens the all-users search screen with the stored search text, and any other row
 * opens that user's center and records a search-result click.
 */
package com.draterio.app.recommend.search.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.lib.widget.util.FastClickUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.QuickRecycleAdapter
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.search.result.activity.SearchResultAllUsersActivity
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.SearchData

import java.util.ArrayList

/**
 * 推荐搜索合集页面用户列表适配器
 */
class SearchResultCollectionUserListAdapter(list: ArrayList<UserInfo>?, searchStr: String) :
    QuickRecycleAdapter<UserInfo>(list) {
    /**
     * This is the query passed in at construction and forwarded to the all-users screen; it is
     * public and can be reassigned.
     */
    var searchName = searchStr
    override fun getGetLayoutResId(): Int = R.layout.search_result_collection_user_item

    override fun convert(helper: BaseViewHolder, item: UserInfo) {
        // The URL is derived from the avatar field and the target ImageView, and that same view
        // receives the image below.
        val compressionUrl = ContentInfoUtils.getCompressionUrl(
            item.user_head_img,
            helper.getView<View>(R.id.iv_header) as ImageView
        )
        // The error and placeholder images are both the default header icon, and the image fades
        // in over 1000 ms.
        Glide.with(mContext)
            .load(compressionUrl)
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(helper.getView<View>(R.id.iv_header) as ImageView)

        // the fifth item acts as the "more" entry
        if (helper.adapterPosition == 4) {
            // Both branches set the text and the cover visibility, because a recycled holder would
            // otherwise keep the previous row's state.
            helper.getView<TextView>(R.id.tv_name).setText("更多")
            helper.getView<ImageView>(R.id.iv_cover).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_name).setText(ContentInfoUtils.getUserNickName(item))
            helper.getView<ImageView>(R.id.iv_cover).visibility = View.GONE
        }
        helper.getView<ImageView>(R.id.iv_header).setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            // The position is read at click time rather than bind time, so the branch follows the
            // holder's current place in the list.
            if (helper.adapterPosition == 4) {
                val intent = Intent(mContext, SearchResultAllUsersActivity::class.java)
                intent.putExtra("searchStr", searchName)
                mContext.startActivity(intent)
            } else {
                UserActionUtils.gotoAtNameUserCenter(mContext, item.user_code)
                // This runs before TraceUtil.searchResultClick, which is passed SearchData's
                // current enter, key and type values.
                SearchData.enterCommunitySearchResult()
                TraceUtil.searchResultClick(
                    SearchData.currentEnter,
                    SearchData.searchKey,
                    SearchData.currentType,
                    "用户",
                    item.user_code
                )
            }
        }
    }
}
