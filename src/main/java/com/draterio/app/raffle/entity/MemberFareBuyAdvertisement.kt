package com.draterio.app.raffle.entity

/**
 * @describe 会员票-活动页
 */
data class MemberFareBuyAdvertisement(
        /**广告编码*/
        val advertisement_code: String,
        /**广告名称*/
        val advertisement_name: String,
        /**广告状态*/
        val advertisement_status: String,
        /**广告用户编码*/
        val advertisement_user_code: String,
        /**广告用户图片*/
        val detail_list: List<Detail>,
        /**页面类型*/
        val page_type: String,
        /**备注*/
        val remark: String
) {
}
