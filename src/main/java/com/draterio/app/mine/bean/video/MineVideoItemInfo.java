/*
 * Data for one video entry: the author, like count and like flag, content, code, picture
 * proportion and resource type, all as strings. It also holds play info and a list of attached
 * resources.
 */
package com.draterio.app.mine.bean.video;

import java.util.ArrayList;

public class MineVideoItemInfo {

    public MineVideoUserInfo user_info;
    public String likes;
    public String content;
    public String is_like;
    public String content_code;
    public String picture_proportion;
    public String resource_type;
    public MinePlayResponseDto get_play_info_response_dto;
    //resources	array
    public ArrayList<MineResourceInfo> resources;

}
