/*
 * Keeps the image view of a single-image item, looked up once by id so that binding can reuse it.
 */
package com.draterio.app.recommend.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.draterio.app.recommend.R

class ViewHolder
/**
 * 构建方法
 *
 * @param itemView 视图层
 */(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imageView: ImageView?

    /**
     * 初始化视图层
     */
    init {
        imageView = itemView.findViewById(R.id.image_view)
    }
}
