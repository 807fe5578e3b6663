/*
 * Pairs a circle's full info with one page of its content; both parts are required.
 */
package com.draterio.app.recommend.entity

data class CircleContentData(
    var app_circle_all_info_dto: AppCircleAllInfoDto,
    var content_page: ContentPage
)
