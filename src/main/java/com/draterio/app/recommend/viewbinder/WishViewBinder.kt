/*
 * Maps one VideoContentEntity to a WishVideoViewHolder for a multitype list. Each holder is built
 * on the item_recommend_content row with the binder's context. Each bind gives the player a play
 * path from ContentInfoUtils and has Glide draw the cover into the controller's cover image.
 */
package com.draterio.app.recommend.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.viewholder.WishVideoViewHolder
import me.drakeet.multitype.ItemViewBinder

/**
 * A wish (心愿, type "1") in the full-screen video feed: its video, looping, behind its cover.
 */
class WishViewBinder(context: Context) : ItemViewBinder<VideoContentEntity, WishVideoViewHolder>() {

    private val mContext: Context = context

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WishVideoViewHolder {
        val itemView = inflater.inflate(R.layout.item_recommend_content, parent, false)
        return WishVideoViewHolder(itemView, mContext)
    }

    override fun onBindViewHolder(holder: WishVideoViewHolder, item: VideoContentEntity) {
        // The clip on screen keeps playing through a refresh.
        if (holder.ijkVideoView.isPlaying) return
        // Reached only when the view is not playing, and then both the URL and the cover are
        // replaced for this item.
        holder.ijkVideoView.setUrl(ContentInfoUtils.getVideoPlayPath(item))
        Glide.with(mContext)
            .load(ContentInfoUtils.getCompressionUrl(ContentInfoUtils.getVideoCover(item), holder.videoController.ivCover))
            .into(holder.videoController.ivCover)
    }
}
