/*
 * Holds the MineVideoBaseDto of a play info response, which carries the video's cover URL.
 */
package com.draterio.app.mine.bean.video;

public class MinePlayResponseDto {

    public MineVideoBaseDto video_base_dto;
}
