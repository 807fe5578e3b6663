/*
 * Static helpers that pull display values for waterfall content out of PubuContentData and
 * WaterFallEntity. They produce a video or image-text cover URL, a compressed image URL, a user's
 * avatar and display name, and an ad record. When data is missing, the lookup helpers return an
 * empty string or a fixed placeholder name instead of null.
 */
package com.draterio.app.home.floor.pubu;

import android.text.TextUtils;
import android.widget.ImageView;

import com.draterio.app.home.bean.HmResData;
import com.draterio.app.home.bean.WaterFallEntity;
import com.draterio.app.image.util.ImUrlUtil;

public class ContentUtil {

    public static String getVideoCover(PubuContentData data) {
        if (data == null) {
            return "";
        }

        // Returns the cover only when the play info, its base video data and a non-empty cover_url
        // all exist; otherwise it returns an empty string.
        if (data.getGet_play_info_response_dto() != null
                && data.getGet_play_info_response_dto().video_base_dto != null
                && !TextUtils.isEmpty(data.getGet_play_info_response_dto().video_base_dto.cover_url)) {
            return data.getGet_play_info_response_dto().video_base_dto.cover_url;

        }

        return "";

    }

    public static String getImageTextCover(PubuContentData data) {

        // Unlike getVideoCover, data itself must be non-null here. The first resource with a
        // non-null URL wins, even if that URL is empty.
        if (data.getResources() != null && !data.getResources().isEmpty()) {
            for (PubuContentData.ResourcesDTO tempDto : data.getResources()) {
                if (tempDto.getResource_url() != null) {
                    return tempDto.getResource_url();

                }
            }
        }
        return "";
    }

    public static String getCompressionUrl(String url, ImageView imageView) {
        return ImUrlUtil.onChangeUrl(url, imageView);
    }

    public static String getCompressionUrl(String url, int with) {
        return ImUrlUtil.onChangeUrl(url, with);
    }

    public static String getUserImageHeader(PubuContentData.UserInfoDTO userInfoDto) {
        if (userInfoDto != null && !TextUtils.isEmpty(userInfoDto.getUser_head_img())) {
            return getCompressionUrl(userInfoDto.getUser_head_img(), null);
        }
        return "";
    }

    public static String getUserNickName(PubuContentData.UserInfoDTO userInfoDto) {
        if (userInfoDto == null) {
            return "用户已重置";
        }
        // The nickname is tried first, then the user name. A null user, or one with both names
        // empty, gets the same fixed placeholder.
        if (!TextUtils.isEmpty(userInfoDto.getUser_nick_name())) {
            return userInfoDto.getUser_nick_name();
        }
        if (!TextUtils.isEmpty(userInfoDto.getUser_name())) {
            return userInfoDto.getUser_name();
        }

        return "用户已重置";
    }

    public static HmResData changeAdData(WaterFallEntity entity) {
        if (entity == null) {
            return null;
        }

        // Only the four ad fields are copied; the other HmResData fields keep their defaults.
        HmResData hmResData = new HmResData();
        hmResData.advertisement_code = entity.advertisementUserCode;
        hmResData.advertisement_detail_img_url = entity.advertisementDetailImgUrl;
        hmResData.advertisement_detail_url = entity.advertisementDetailUrl;
        hmResData.advertisement_detail_type = entity.advertisementDetailType;

        return hmResData;

    }

}
