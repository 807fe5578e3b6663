package com.draterio.app.home.floor.pubu;

import java.util.List;

/**
 * One community content card of the waterfall (a record of xdl.app.content.search); field names
 * follow the server's JSON keys. resource_type "1" is a video, whose cover comes from the play
 * info; other types show their first resource picture.
 */
public class PubuContentData {

    private String content_code;
    private String content;
    private String resource_type;
    private String picture_proportion;
    private String browse_count;
    private String circle_code;
    private String circle_name;
    private UserInfoDTO user_info;
    private List<ResourcesDTO> resources;
    private GetPlayInfoResponseDto get_play_info_response_dto;

    public String getContent_code() {
        return content_code;
    }

    public String getContent() {
        return content;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getPicture_proportion() {
        return picture_proportion;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public String getCircle_code() {
        return circle_code;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public UserInfoDTO getUser_info() {
        return user_info;
    }

    public List<ResourcesDTO> getResources() {
        return resources;
    }

    public GetPlayInfoResponseDto getGet_play_info_response_dto() {
        return get_play_info_response_dto;
    }

    /**
     * The author of the content.
     */
    public static class UserInfoDTO {
        private String user_code;
        private String user_name;
        private String user_nick_name;
        private String user_head_img;

        public String getUser_code() {
            return user_code;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getUser_head_img() {
            return user_head_img;
        }
    }

    /**
     * One picture of an image-text content.
     */
    public static class ResourcesDTO {
        private String resource_url;

        public String getResource_url() {
            return resource_url;
        }
    }
}
