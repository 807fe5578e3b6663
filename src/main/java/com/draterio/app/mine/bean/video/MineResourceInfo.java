/*
 * Holds the URL of one resource attached to a video item.
 */
package com.draterio.app.mine.bean.video;

public class MineResourceInfo {

    public String resource_url;
}
