/*
 * Base holder for video rows. It finds the player under id video, attaches a new KLVideoController
 * made from the given context and applies a looping player config. Each holder therefore owns its
 * own controller, and its clips replay without stopping.
 */
package com.draterio.app.recommend.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.callback.ManyOnclickCallBack;
import com.draterio.app.recommend.callback.ipml.VideoProgressCallBack;
import com.draterio.app.recommend.videocontroller.KLVideoController;

public class BaseVideoViewHolder extends RecyclerView.ViewHolder {
    public IjkVideoView ijkVideoView;
    public KLVideoController videoController;
    /**
     * Neither callback is set in the constructor, so both stay null until outside code assigns
     * them.
     */
    public VideoProgressCallBack videoProgressCallBack;
    public ManyOnclickCallBack manyOnclickCallBack;
    public BaseVideoViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        ijkVideoView = (IjkVideoView) itemView.findViewById(R.id.video);
        videoController  = new KLVideoController(context);
        ijkVideoView.setVideoController(videoController);
        PlayerConfig playerConfig = new PlayerConfig.Builder().setLooping().build();
        ijkVideoView.setPlayerConfig(playerConfig);
    }
}
