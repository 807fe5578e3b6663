/*
 * Binds each circle entry to a row with its name, avatar, a new-content marker and, outside the
 * user's own circles, a join button. The myCircle flag decides whether the button shows, and the
 * entity's is_select flag picks the button's styling and what a tap does. Tapping the row opens
 * the circle home, and tapping an unjoined button sends the join request. On success the callback
 * sets is_select on the entity and restyles the button only if the holder still shows that entity,
 * which it checks through the tag set during binding.
 */
package com.draterio.app.recommend.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundFrameLayout
import com.flyco.roundview.RoundTextView
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.VoteDataCallBack
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.VoteTopicDataUtils
import android.widget.ImageView
import android.widget.TextView

class CommunityMyCircleitemAdapter(list: ArrayList<CommunityMyCircleItemEntity>, isMyCircle: Boolean):
        QuickRecycleAdapter<CommunityMyCircleItemEntity>(list) {

    /**
     * When true, every row hides the join button; convert reads it at each bind, so a change
     * reaches only rows that are bound afterwards.
     */
    var myCircle = isMyCircle

    override fun getGetLayoutResId(): Int {
        return R.layout.community_my_circle_item
    }

    /**
     * Every visual property is set on both sides of each branch because holders are recycled and
     * would otherwise keep the previous entry's text, colours or visibility.
     */
    override fun convert(helper: BaseViewHolder, item: CommunityMyCircleItemEntity?) {
        helper.getView<TextView>(R.id.tv_title).setText(item?.circle_name)

        if (myCircle){
            helper.getView<RoundTextView>(R.id.join_circle).visibility = View.GONE

        }else{
            helper.getView<RoundTextView>(R.id.join_circle).visibility = View.VISIBLE

            // A joined entry gets the F7F7F7 background with color_999999 stroke and text; an
            // unjoined one gets c_FFE100 fill and stroke with color_333333 text and the join
            // label.
            if (item?.is_select!!){
                helper.getView<RoundTextView>(R.id.join_circle).setText("去逛逛")
                helper.getView<RoundTextView>(R.id.join_circle).getDelegate().
                        setBackgroundColor(ContextCompat.getColor(mContext,R.color.F7F7F7))
                helper.getView<RoundTextView>(R.id.join_circle).getDelegate().
                        setStrokeColor(ContextCompat.getColor(mContext,R.color.color_999999))
                helper.getView<RoundTextView>(R.id.join_circle).
                        setTextColor(ContextCompat.getColor(mContext,R.color.color_999999))
            }else{
                helper.getView<RoundTextView>(R.id.join_circle).setText("+加入")
                helper.getView<RoundTextView>(R.id.join_circle).getDelegate().
                        setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_FFE100))
                helper.getView<RoundTextView>(R.id.join_circle).getDelegate().
                        setStrokeColor(ContextCompat.getColor(mContext,R.color.c_FFE100))
                helper.getView<RoundTextView>(R.id.join_circle).
                        setTextColor(ContextCompat.getColor(mContext,R.color.color_333333))
            }
        }

        if (item!!.has_new_content){
            helper.getView<RoundFrameLayout>(R.id.tv_has_content).visibility = View.VISIBLE
        }else{
            helper.getView<RoundFrameLayout>(R.id.tv_has_content).visibility = View.GONE
        }

        // getCompressionUrl receives the target ImageView along with the URL; the same colour
        // serves as placeholder and error image, so a failed load looks like an empty slot.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(item!!.circle_head_url,helper.getView(R.id.iv_img)))
                .placeholder(R.color.rc_eeeeee)
                .error(R.color.rc_eeeeee)
                .centerCrop()
                .into(helper.getView<ImageView>(R.id.iv_img))

        // The listener is replaced on each bind, so it always captures the entry currently bound
        // to this holder.
        helper.itemView.setOnClickListener {

            UserActionUtils.gotoCircleHome(mContext,item!!.circle_code,item.circle_name)

        }
        
        // The tag records which entity the holder was last bound to. Example: the user taps row A,
        // scrolls, and the holder is rebound to B before the reply arrives; A's is_select still
        // becomes true, but the tag is B, so B's button is left alone.
        helper.getView<TextView>(R.id.join_circle).tag = item
        helper.getView<TextView>(R.id.join_circle).setOnClickListener {

            // For an already joined circle the button does the same as tapping the row.
            if (item!!.is_select){
                UserActionUtils.gotoCircleHome(mContext,item!!.circle_code,item.circle_name)
            }else{
                VoteTopicDataUtils.joinCircleChange(item!!.circle_code,object : VoteDataCallBack<String>(){
                    override fun onSuccess(t: String?) {
                        // Sets the flag to true. The captured item is updated; the holder is
                        // restyled only if it is still bound to this item.
                        item.is_select = true

                        // Identity rather than equality is compared, so an equal but different
                        // entity bound later is not restyled.
                        if (helper.getView<RoundTextView>(R.id.join_circle).tag !== item) return
                        helper.getView<RoundTextView>(R.id.join_circle).setText("去逛逛")
                        helper.getView<RoundTextView>(R.id.join_circle).getDelegate().
                                setBackgroundColor(ContextCompat.getColor(mContext,R.color.F7F7F7))
                        helper.getView<RoundTextView>(R.id.join_circle).getDelegate().
                                setStrokeColor(ContextCompat.getColor(mContext,R.color.color_999999))
                        helper.getView<RoundTextView>(R.id.join_circle).
                                setTextColor(ContextCompat.getColor(mContext,R.color.color_999999))
                    }

                    // On failure nothing changes, so the button keeps its join state and can be
                    // tapped again.
                    override fun onFailed(msg: String) {
                    }

                })
            }
        }
    }

}
