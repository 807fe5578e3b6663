/*
 * Shows a list of image URLs as single-image items and opens a full-screen image viewer over the
 * whole list when one is tapped. setDataResource must be called first: it supplies the context,
 * the URLs, the RecyclerView to scroll and the content code for click tracking. Until then
 * getItemCount reports 0. Binding loads each URL with Glide into the ViewHolder's image view. The
 * click listener builds the viewer popup from the same URL list, starting at the tapped position.
 */
package com.draterio.app.recommend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.draterio.app.lib.widget.imageviewer.KLImageViewerPopupView
import com.draterio.app.recommend.R
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.ImageViewerImageLoader
import com.draterio.app.util.track.nativeclick.ContentTraceUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.lxj.xpopup.interfaces.SimpleCallback
import androidx.recyclerview.widget.RecyclerView

class RecycleBannerAdapter() : RecyclerView.Adapter<ViewHolder>() {
    private var mContext: Context? = null

    private var mDataResource: List<String>? = null
    private var recyclerView: RecyclerView? = null
    private var contentCode: String? = null
    /**
     * Stores everything binding and clicks read later. The context is dereferenced with !! in
     * onBindViewHolder and in the click handler, so it must be non-null whenever there is data to
     * show.
     */
    fun setDataResource(
        mContext: Context?,
        dataResource: ArrayList<String>?,
        nineRv: RecyclerView?,
        contentCode: String?
    ) {
        this.mContext = mContext
        mDataResource = dataResource
        recyclerView = nineRv
        this.contentCode = contentCode
    }

    //加载视图
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.community_item_single_imageview, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (mDataResource == null) 0 else mDataResource!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val manager = Glide.with(
            mContext!!
        )
        // The URL comes from ContentInfoUtils.getCompressionUrl, given the item's current width in
        // pixels. That width can still be 0 if the view has not been laid out yet.
        val url: String =
            ContentInfoUtils.getCompressionUrl(mDataResource!![position], holder.itemView.width)
        // The same light colour serves as placeholder and error image, so a failed load looks like
        // one still in progress. A loaded image fades in over 1000 ms.
        manager.load(url)
            .placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7)
            .transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.imageView!!)

        /**
         * 图片点击事件
         */
        holder.imageView?.setOnClickListener {
            // Records the large-image click against the stored content code before the viewer
            // opens.
            ContentTraceUtil.bigPic(contentCode)
            // The viewer gets every URL, with the tapped view and position as its starting point.
            // When the user pages inside the viewer, the listener smoothly scrolls the host
            // RecyclerView to the viewer's new index, which keeps the list in step with the
            // viewer.
            val imageViewer = KLImageViewerPopupView(mContext!!).setImageUrls(mDataResource)
                .setSrcView(holder.imageView, position).setXPopupImageLoader(
                    ImageViewerImageLoader()
                )
                .setSrcViewUpdateListener { popupView: KLImageViewerPopupView, position: Int ->
                    recyclerView?.smoothScrollToPosition(position)
                }
            XPopup.Builder(mContext).setPopupCallback(object : SimpleCallback() {
                override fun onDismiss() {
                    super.onDismiss()
                }
            }).popupType(PopupType.ImageViewer)
                .asCustom(imageViewer)
                .show()
        }
    }

}
