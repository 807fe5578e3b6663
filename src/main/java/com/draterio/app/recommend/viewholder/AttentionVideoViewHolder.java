/*
 * Extends the shared feed-item holder for video posts. It finds the player view, sets center-crop
 * scaling and attaches a new controller built from the given context. It then looks up the expand
 * icon, the video container and two views that the base class also finds.
 */
package com.draterio.app.recommend.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.videocontroller.AttentionVideoController;

public class AttentionVideoViewHolder extends AttentionViewHolder {
    public IjkVideoView ijkVideoView;
    public AttentionVideoController videoController;
    public ImageView iv_expends_play;
    public RelativeLayout video_container;
    public TextView atCircle;
    public View bottomView;
    public AttentionVideoViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        ijkVideoView = (IjkVideoView) itemView.findViewById(R.id.video_view);
        // The player is used right after the lookup, so the inflated layout must contain
        // video_view or construction throws a NullPointerException.
        ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        videoController  = new AttentionVideoController(context);
        ijkVideoView.setVideoController(videoController);
        iv_expends_play = (ImageView) itemView.findViewById(R.id.iv_expends_play);
        video_container = (RelativeLayout) itemView.findViewById(R.id.video_container);
        atCircle = itemView.findViewById(R.id.at_circle);
        bottomView = itemView.findViewById(R.id.bottom_view);
    }

}
