/*
 * Binds one MinePicVideoInfo to a card in a two-column list. It fills the content text, avatar and
 * name, and the like state. It sizes the cover by resource type and loads its image. Taps are
 * forwarded to the item's OnPicVideoItemEvent. The column width is computed once per holder, while
 * height, image and listeners are reset on every bind because holders are recycled.
 */
package com.draterio.app.mine.floor.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.video.MinePlayResponseDto;
import com.draterio.app.mine.bean.video.MineResourceInfo;
import com.draterio.app.mine.bean.video.MineVideoUserInfo;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;

/**
 * 视频样式
 */
public class MineVideoFloor extends BaseFloorHolder<Floor<MinePicVideoInfo>> {

    private final LwImageView mImPic;
    private final ImageView mImPlay;
    private final ImageView mImHead;
    private final ImageView mImLove;
    private final TextView mTvName;
    private final TextView mTvCount;
    private final TextView mTvContent;
    private final int mWidth;
    private final LinearLayout mVideoView;

    public MineVideoFloor(View itemView) {
        super(itemView);
        mImPic = itemView.findViewById(R.id.im_pic);
        mImPlay = itemView.findViewById(R.id.im_play);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mImHead = itemView.findViewById(R.id.im_head);
        mTvName = itemView.findViewById(R.id.tv_name);
        mImLove = itemView.findViewById(R.id.im_love);
        mTvCount = itemView.findViewById(R.id.tv_count);
        mVideoView = itemView.findViewById(R.id.ll_video_view);
        // Half the screen width after a 10dp gap. For example, a 1080px screen at density 3 gives
        // (1080 - 30) / 2 = 525px.
        mWidth = (PhoneUtil.getWindowWidth(itemView.getContext()) - UnitUtil.dip2px(10f)) / 2;
    }

    @Override
    public void bind(Floor<MinePicVideoInfo> floor) {
        //图片视频信息
        final MinePicVideoInfo ratioInfo = floor.getData();
        // May be null; every listener below checks it before calling.
        final MinePicVideoInfo.OnPicVideoItemEvent itemEvent = ratioInfo.mPicVideoItemEvent;
        if (!TextUtils.isEmpty(ratioInfo.content)) {
            mTvContent.setText(ratioInfo.content.trim());
        } else mTvContent.setText("");
        //用户信息
        MineVideoUserInfo user_info = ratioInfo.user_info;
        // user_info is read without a null check, so each item bound here must carry one.
        MineUtils.setCirclePic(user_info.user_head_img, mImHead, R.mipmap.icon_default_header_custom);
        mTvName.setText(MineUtils.getUserName(user_info));
        //点赞信息
        if (!TextUtils.isEmpty(ratioInfo.is_like) && TextUtils.equals("1", ratioInfo.is_like)) {
            mTvCount.setText(ratioInfo.likes);
            mImLove.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.br_comunity_like));
        } else {
            if (!TextUtils.isEmpty(ratioInfo.likes) && !TextUtils.equals("0", ratioInfo.likes)) {
                mTvCount.setText(ratioInfo.likes);
            } else mTvCount.setText("点赞");
            mImLove.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.br_comunity_like_no));
        }
        // The icon and the count both report a like tap, and they capture this bind's item so a
        // recycled holder reports its current data.
        mImLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemEvent != null) itemEvent.onLikeVideoClick(ratioInfo);
            }
        });
        mTvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemEvent != null) itemEvent.onLikeVideoClick(ratioInfo);
            }
        });
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemEvent != null) itemEvent.onPicVideoClick(ratioInfo);
            }
        });
        //视频信息
        MinePlayResponseDto dto = ratioInfo.get_play_info_response_dto;
        ViewGroup.LayoutParams params = mImPic.getLayoutParams();
        // Type "1" is a video: a square cover from the play dto plus a visible play icon. Any
        // other type is sized by picture_proportion and shows the first resource image.
        if (TextUtils.equals("1", ratioInfo.resource_type)) {
            params.height = mWidth;
            // The play dto itself is dereferenced here, so video items must carry one.
            if (dto.video_base_dto != null)
                MineUtils.setVideoPics(dto.video_base_dto.cover_url, mImPic);
            else Glide.with(mImPic.getContext()).clear(mImPic);
            mImPlay.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(ratioInfo.picture_proportion)) {
                String[] arr = ratioInfo.picture_proportion.split(":");
                // The proportion is "width:height", so height = width * h / w. For example, "3:4"
                // at 525px gives 700px.
                params.height = (int) (mWidth * Float.parseFloat(arr[1]) / Float.parseFloat(arr[0]));
            } else params.height = mWidth;
            ArrayList<MineResourceInfo> resources = ratioInfo.resources;
            if (resources != null && resources.size() != 0) {
                MineResourceInfo resourceInfo = resources.get(0);
                MineUtils.setVideoPics(resourceInfo.resource_url, mImPic);
            } else Glide.with(mImPic.getContext()).clear(mImPic);
            mImPlay.setVisibility(View.GONE);
        }
        // The changed height only takes effect once the params are set back on the view.
        mImPic.setLayoutParams(params);
    }
}
