/*
 * Display model for one picture or video card, with a callback interface that the card uses to
 * report taps back to its owner.
 */
package com.draterio.app.mine.floor.video;

import com.draterio.app.mine.bean.video.MinePlayResponseDto;
import com.draterio.app.mine.bean.video.MineResourceInfo;
import com.draterio.app.mine.bean.video.MineVideoUserInfo;

import java.util.ArrayList;

/**
 * 图文视频样式信息
 */
public class MinePicVideoInfo {
    public String picture_proportion;//图片比例
    public String resource_type;//资源类型1-视频
    public String content;//内容
    public String content_code;//内容编码
    public String likes;//点赞数量
    public String is_like;//是否点赞1-是
    public ArrayList<MineResourceInfo> resources;//资源列表
    public MineVideoUserInfo user_info;//用户信息
    public MinePlayResponseDto get_play_info_response_dto;//视频播放信息

    /**
     * Left null by the converter; it must be set before binding, or the card's taps do nothing.
     */
    public OnPicVideoItemEvent mPicVideoItemEvent;

    /**
     * Item tap and like tap are reported separately, each with the tapped model.
     */
    public interface OnPicVideoItemEvent {
        void onPicVideoClick(MinePicVideoInfo picVideoInfo);//视频Item点击

        void onLikeVideoClick(MinePicVideoInfo picVideoInfo);//视频点赞点击
    }
}
