/*
 * Holds one content entry: its code and resource type, text and comments, a resource list, play
 * info and the poster's HmCrlUserInfo.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmCrlContentInfo {


       public String resource_type;
       public String content_code;
       public List<HmCrlRes> resources;
       public HmCrlPlayDto get_play_info_response_dto;
       public String comments;
       public String content;
       public HmCrlUserInfo user_info;
}
