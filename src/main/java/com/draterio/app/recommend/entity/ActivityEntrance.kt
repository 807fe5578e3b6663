/*
 * Holds one activity entry: its image URL, its link and a string deletion flag.
 */
package com.draterio.app.recommend.entity

data class ActivityEntrance(
    /**id**/
    val id: String,
    /**活动图片Url**/
    val activity_img: String,
    /**活动链接**/
    val activity_url: String,
    /**是否删除**/
    val is_delete: String

)
