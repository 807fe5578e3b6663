/*
 * Wraps the HmVideoInfo that holds a cover URL for play information.
 */
package com.draterio.app.home.bean;

public class HmCrlPlayDto {
    public HmVideoInfo video_base_dto;
}
