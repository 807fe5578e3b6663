/*
 * Renders a topic row: a title and counter that depend on topic_type, an optional source-circle
 * line, and up to four participant avatars. The avatar section hides all four ImageViews when
 * there are no users. Otherwise it fills the first N slots in list order and hides the rest,
 * returning early after each case. setImgUrl loads each avatar with a default header image while
 * loading and on error.
 */
package com.draterio.app.recommend.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.utils.ContentInfoUtils

class CommunityTopicItemAdapter(list: ArrayList<AppTopicDetailDto>):
        QuickRecycleAdapter<AppTopicDetailDto>(list) {

    override fun getGetLayoutResId(): Int {
        return R.layout.community_topic_item
    }

    override fun convert(helper: BaseViewHolder, item: AppTopicDetailDto?) {

        // Only topic_type "0" gets the hash-prefixed title and discussion count; any other value,
        // null included, takes the vote branch with the bracketed prefix and vote count.
        if (TextUtils.equals(item?.topic_type,"0")) {
            helper.getView<TextView>(R.id.tv_title).setText("#" + item?.topic_title)

            // A null count is shown as 0 rather than letting string concatenation print the word
            // null.
            if (item?.hoot_count!=null) {
                helper.getView<TextView>(R.id.tv_hot).setText(item?.hoot_count + "人正在热议")
            }else{
                helper.getView<TextView>(R.id.tv_hot).setText("0人正在热议")
            }
        }else{
            helper.getView<TextView>(R.id.tv_title).setText("【 投票 】"+ item?.topic_title)

            if (item?.vote_num !=null) {
                helper.getView<TextView>(R.id.tv_hot).setText(item?.vote_num + "人已投票")
            }else{
                helper.getView<TextView>(R.id.tv_hot).setText("0人已投票")
            }
        }

        // Null or empty circle names hide the line; visibility is set in both branches because
        // rows are recycled.
        if (TextUtils.isEmpty(item?.circle_name)){
            helper.getView<TextView>(R.id.tv_from_circle).visibility = View.GONE

        }else{
            helper.getView<TextView>(R.id.tv_from_circle).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_from_circle).setText("来自圈子："+item?.circle_name)

        }

        // There are four fixed slots, so users past the fourth are never shown.
        var img_one = helper.getView<ImageView>(R.id.img_one)
        var img_two = helper.getView<ImageView>(R.id.img_two)
        var img_three = helper.getView<ImageView>(R.id.img_three)
        var img_four = helper.getView<ImageView>(R.id.img_four)

        // This also covers a null item, since item?.user_infos is then null.
        if (item?.user_infos.isNullOrEmpty()){
            img_one.visibility = View.GONE
            img_two.visibility = View.GONE
            img_three.visibility = View.GONE
            img_four.visibility = View.GONE
            return
        }

        //根据列表 长度 显示用户头像
        if (item!!.user_infos == null || item.user_infos!!.size <= 0){
            img_one.visibility = View.GONE
            img_two.visibility = View.GONE
            img_three.visibility = View.GONE
            img_four.visibility = View.GONE
            return
        }

        // Each size branch sets all four visibilities because a recycled row may have shown more
        // avatars. Example: size 2 loads indices 0 and 1 into img_one and img_two and hides
        // img_three and img_four.
        if (item.user_infos!!.size == 1){

            setImgUrl(img_one,item.user_infos!![0].user_face)

            img_one.visibility = View.VISIBLE
            img_two.visibility = View.GONE
            img_three.visibility = View.GONE
            img_four.visibility = View.GONE
            return
        }

        if (item.user_infos!!.size == 2){

            setImgUrl(img_one,item.user_infos!![0].user_face)
            setImgUrl(img_two,item.user_infos!![1].user_face)

            img_one.visibility = View.VISIBLE
            img_two.visibility = View.VISIBLE
            img_three.visibility = View.GONE
            img_four.visibility = View.GONE
            return
        }

        if (item.user_infos!!.size == 3){

            setImgUrl(img_one,item.user_infos!![0].user_face)
            setImgUrl(img_two,item.user_infos!![1].user_face)
            setImgUrl(img_three,item.user_infos!![2].user_face)

            img_one.visibility = View.VISIBLE
            img_two.visibility = View.VISIBLE
            img_three.visibility = View.VISIBLE
            img_four.visibility = View.GONE
            return
        }

        // Lists of four or more show the first four avatars.
        if (item.user_infos!!.size >= 4){

            setImgUrl(img_one,item.user_infos!![0].user_face)
            setImgUrl(img_two,item.user_infos!![1].user_face)
            setImgUrl(img_three,item.user_infos!![2].user_face)
            setImgUrl(img_four,item.user_infos!![3].user_face)

            img_one.visibility = View.VISIBLE
            img_two.visibility = View.VISIBLE
            img_three.visibility = View.VISIBLE
            img_four.visibility = View.VISIBLE
        }


    }

    /**
     * The URL may be null; it goes through getCompressionUrl with the target view. There is no
     * centerCrop, so scaling comes from the ImageView's own settings.
     */
    private fun setImgUrl(img:ImageView,url:String?){
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(url,img))
                .placeholder(R.mipmap.icon_default_header_custom)
                .error(R.mipmap.icon_default_header_custom)
                .into(img)
    }
}
