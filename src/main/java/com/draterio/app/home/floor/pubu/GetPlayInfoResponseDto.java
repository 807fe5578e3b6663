/*
 * Holds a video play-info response; ContentUtil reads only its cover URL.
 */
package com.draterio.app.home.floor.pubu;

import java.util.List;

public class GetPlayInfoResponseDto {
    public String request_id;
    public VideoBaseDto video_base_dto;
    public List<PlayInfoDto> play_info_list_dto;


}
