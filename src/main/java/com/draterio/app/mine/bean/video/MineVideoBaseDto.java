/*
 * Holds a video cover image URL as a plain string.
 */
package com.draterio.app.mine.bean.video;

public class MineVideoBaseDto {

    public String cover_url;
}
