/*
 * Nullable holder for play-info entries, a request id and base video data.
 */
package com.draterio.app.recommend.entity

data class GetPlayInfoResponseDto(
    var play_info_list_dto: List<PlayInfoDto>? = null,
    var request_id: String? = "",
    var video_base_dto: VideoBaseDto? = null
)
