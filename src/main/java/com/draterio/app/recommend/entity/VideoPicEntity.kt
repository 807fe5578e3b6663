/*
 * Wraps a nullable list of video items that starts empty.
 */
package com.draterio.app.recommend.entity

data class VideoPicEntity @JvmOverloads constructor(
        var video_list: ArrayList<VideoPicItemEntity>? = ArrayList<VideoPicItemEntity>()
)
