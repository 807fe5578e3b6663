/*
 * Binds an AttentionItemEntity row showing a horizontal strip of circles: the user's joined
 * circles when isMyCirCle is true, recommended ones otherwise. Logged-out members see neither the
 * title nor the list section. A null or empty circle list shows a Lottie animation in place of the
 * RecyclerView. The header text opens CircleListActivity with tab_position 1 for joined circles
 * and 0 otherwise.
 */
package com.draterio.app.recommend.viewbinder

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.activity.CircleListActivity
import com.draterio.app.recommend.adapter.CommunityMyCircleitemAdapter
import com.draterio.app.recommend.adapter.ViewHolder
import com.draterio.app.recommend.entity.AttentionItemEntity

import me.drakeet.multitype.ItemViewBinder

/**
 * 显示关注的种草圈子
 */
class AttentionCircleListViewBinder(context: Context) :
    ItemViewBinder<AttentionItemEntity, RecyclerView.ViewHolder>() {

    /**
     * Used to build the layout manager and to start CircleListActivity from both click handlers.
     */
    var mContext = context

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.community_my_circle, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AttentionItemEntity) {
       var rv = holder.itemView.findViewById<RecyclerView>(R.id.recyclerview)
       var rll = holder.itemView.findViewById<RelativeLayout>(R.id.rl_list)
       var rlt = holder.itemView.findViewById<RelativeLayout>(R.id.rl_title)
       var animation_view = holder.itemView.findViewById<LottieAnimationView>(R.id.animation_view)
       var show_all = holder.itemView.findViewById<TextView>(R.id.show_all)
       var add_count = holder.itemView.findViewById<TextView>(R.id.add_count)
        // Returning here also skips the list, animation and click-listener setup below.
        if(!MemberInfoUtil.isLogin()){
            rll.visibility = View.GONE
            rlt.visibility = View.GONE
            return
        }else{
            rll.visibility = View.VISIBLE
            rlt.visibility = View.VISIBLE
        }
        if(item.isMyCirCle){
            show_all.text = "我的圈子"
        }else{
            show_all.text = "更多圈子"
        }

        // This check covers both null and zero-size lists. For example, a null list on a
        // joined-circles row shows the label with count 0.
        if (item.myCircleList.isNullOrEmpty()){
            if(item.isMyCirCle){
                add_count.text = "已加入圈子0"
            }else{
                add_count.text = "圈子推荐"
            }
            animation_view.visibility = View.VISIBLE
            rv.visibility = View.GONE
        }else{
            var myCircleList = item.myCircleList
            if(item.isMyCirCle){
                // The count is appended to the label text, so three joined circles end the label
                // with 3.
                add_count.text = "已加入圈子"+myCircleList?.size
            }else{
                add_count.text = "圈子推荐"
            }
            animation_view.visibility = View.GONE
            rv.visibility = View.VISIBLE
            // A new manager and adapter are made on every bind, so a recycled holder shows only
            // the current item's circles.
            var linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rv.layoutManager = linearLayoutManager
            // The !! cannot fail here, because the empty check above already ruled out null.
            var algad = CommunityMyCircleitemAdapter(item.myCircleList!!,item.isMyCirCle)
            rv.adapter = algad

        }

        // The animation is only visible when the list is empty. Tapping it opens the circle list
        // without a tab extra.
        animation_view.setOnClickListener {
            var intent = Intent(mContext, CircleListActivity::class.java)
            mContext.startActivity(intent)
        }

        show_all.setOnClickListener {
            var intent = Intent(mContext, CircleListActivity::class.java)
            if(item.isMyCirCle){
                 intent.putExtra("tab_position", 1);
            }else{
                intent.putExtra("tab_position", 0);
            }

            mContext.startActivity(intent)
        }
    }


}
