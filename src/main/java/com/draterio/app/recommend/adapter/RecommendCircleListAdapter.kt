/*
 * Binds the circle-domain entries on the recommend page. An entry flagged is_all becomes a
 * more-circles tile that opens CircleListActivity. Any other entry shows a circle's name,
 * description and avatar and opens that circle's home. Because the same holders serve both kinds,
 * each branch resets what the other sets: description visibility, the title's right drawable, the
 * image and the click action.
 */
package com.draterio.app.recommend.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.R
import com.draterio.app.recommend.activity.CircleListActivity
import com.draterio.app.recommend.entity.UserLabelEntity
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils

/**
 * @desc 推荐页面的 圈子领域 - 列表适配器
 */

class RecommendCircleListAdapter(list: ArrayList<UserLabelEntity>):
        QuickRecycleAdapter<UserLabelEntity>(list) {

    override fun getGetLayoutResId(): Int {
        return R.layout.recommend_circle_item
    }

    override fun convert(helper: BaseViewHolder, item: UserLabelEntity?) {

        // The is_all tile hides the description and uses a fixed title, an arrow and a local
        // image.
        if (item!!.is_all){
            helper.getView<TextView>(R.id.tv_content).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_title).setText("更多圈子")

            // This right-hand arrow is cleared again in the normal branch, since recycled holders
            // keep it.
            RmUtils.setDrawableRight(mContext,helper.getView<TextView>(R.id.tv_title),R.mipmap.icon_recommend_right)

            // Clearing Glide's request first stops an avatar load started for this recycled holder
            // from finishing later and overwriting the local tile image.
            Glide.with(mContext).clear(helper.getView<ImageView>(R.id.iv_pic))
            helper.getView<ImageView>(R.id.iv_pic).
                    setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.img_circle_all))

            helper.getView<View>(R.id.item_container).setOnClickListener {
                mContext.startActivity(Intent(mContext, CircleListActivity::class.java))
            }

        }else{
            helper.getView<TextView>(R.id.tv_title).setText(item.circle_name)
            // compoundDrawables are ordered left, top, right, bottom, so index 2 is replaced with
            // null and the other three are kept with their existing bounds.
            val titleDrawables = helper.getView<TextView>(R.id.tv_title).compoundDrawables
            helper.getView<TextView>(R.id.tv_title).setCompoundDrawables(titleDrawables[0], titleDrawables[1], null, titleDrawables[3])

            helper.getView<TextView>(R.id.tv_content).setText(item.circle_description)
            helper.getView<TextView>(R.id.tv_content).visibility = View.VISIBLE

            // Starting a new Glide load into the view replaces any request still pending on it,
            // including one from a previous binding.
            Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(item.circle_head_url,helper.getView(R.id.iv_pic)))
                .placeholder(R.mipmap.item_circle_default)
                .error(R.mipmap.item_circle_default)
                .into(helper.getView<ImageView>(R.id.iv_pic))

            // The listener captures this entry, so it always opens the circle currently shown.
            helper.getView<View>(R.id.item_container).setOnClickListener {

                UserActionUtils.gotoCircleHome(mContext,item.circle_code,item.circle_name)
            }
        }



    }


}
