/*
 * Binds MusicInfoBean rows in a BaseQuickAdapter list and shows download and playback state on one
 * chosen row. updateProgress, updateDownLoadState and stopMusic store progress, state, pause flag
 * and row position in fields, then rebind every row. convert draws the row at mPosition by that
 * state and every other row in its idle look. A tap on a row's select view is reported to the
 * OnMusicSeek listener with that row's position.
 */
package com.aliyun.svideo.base.music;

import android.view.View;
import android.widget.ImageView;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.utils.Utils;
import com.aliyun.svideo.base.widget.CircleProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.image.ImageManagerUtil;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<MusicInfoBean, BaseViewHolder> {
    /**
     * State codes 0 start, 1 downloading, 2 finished; the state passed to updateDownLoadState and
     * stopMusic is compared against these.
     */
    private int downloadStart = 0;
    private int downloading = 1;
    private int downloadEnd = 2;
    private int downLoadState = 0;
    private int mProgress;
    /**
     * Row the state applies to; it starts at 0, so before any update the first row is drawn with
     * state 0, which looks the same as an idle row.
     */
    private int mPosition;
    private OnMusicSeek onMusicSeek;
    private boolean isPause = false;

    public MusicListAdapter(List<MusicInfoBean> data) {
        super(R.layout.aliyun_svideo_layout_music_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MusicInfoBean item) {
        //设置歌曲名称
        helper.setText(R.id.aliyun_music_name, item.music_name);
        //设置演唱者
        helper.setText(R.id.aliyun_music_artist, item.singer);
        //设置时长
        String time = "";
        // A null or non-numeric music_time throws NumberFormatException here and leaves the
        // duration blank.
        try {
            time = Utils.secondTimeFormat(Integer.valueOf(item.music_time));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_duration, time);
        //设置头像
        ImageManagerUtil.loadCircleImage(mContext, item.music_img_url, (ImageView) helper.getView(R.id.iv_user));
        //设置状态
        if (mPosition == helper.getAdapterPosition()) {
            if (downLoadState == downloadStart) {
                helper.getView(R.id.tv_duration).setVisibility(View.VISIBLE);
                helper.getView(R.id.download_progress).setVisibility(View.GONE);
                helper.getView(R.id.tv_selected).setVisibility(View.GONE);
                helper.setImageResource(R.id.player_state, R.mipmap.music_stop);
            } else if (downLoadState == downloading) {
                // While downloading, the duration is replaced by the progress ring filled to
                // mProgress.
                helper.getView(R.id.tv_duration).setVisibility(View.GONE);
                helper.getView(R.id.download_progress).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_selected).setVisibility(View.GONE);
                CircleProgressBar progressBar = helper.getView(R.id.download_progress);
                helper.setImageResource(R.id.player_state, R.mipmap.music_stop);
                progressBar.setProgress(mProgress);
            } else if (downLoadState == downloadEnd) {
                helper.getView(R.id.tv_duration).setVisibility(View.VISIBLE);
                helper.getView(R.id.download_progress).setVisibility(View.GONE);
                helper.getView(R.id.tv_selected).setVisibility(View.VISIBLE);
                // Once downloaded, the select view appears and the player icon follows isPause.
                if (isPause) {
                    helper.setImageResource(R.id.player_state, R.mipmap.music_stop);
                } else {
                    helper.setImageResource(R.id.player_state, R.mipmap.music_playing);
                }
            }
        } else {
            // Every other row is reset explicitly, since a recycled view may still show another
            // row's state.
            helper.getView(R.id.tv_duration).setVisibility(View.VISIBLE);
            helper.getView(R.id.download_progress).setVisibility(View.GONE);
            helper.getView(R.id.tv_selected).setVisibility(View.GONE);
            helper.setImageResource(R.id.player_state, R.mipmap.music_stop);
        }
        // The position is read at click time, not bind time, so it stays right if rows moved after
        // binding.
        helper.getView(R.id.tv_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMusicSeek != null) {
                    onMusicSeek.onUseMusic(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * @param progress 下载进度
     * @param pos      下载item
     */
    public void updateProgress(int progress, int pos) {
        // Changes only progress and row; the ring shows it only while downLoadState is 1, so
        // updateDownLoadState must have set that state first.
        mProgress = progress;
        mPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * @param state      下载状态
     * @param pos        下载item
     * @param progress   进度
     * @param statePause 是否暂停
     */
    public void updateDownLoadState(int state, int pos, int progress, boolean statePause) {
        mProgress = progress;
        downLoadState = state;
        isPause = statePause;
        mPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * Like updateDownLoadState but leaves mProgress as it was.
     */
    public void stopMusic(int state, int pos, boolean statePause) {
        downLoadState = state;
        mPosition = pos;
        isPause = statePause;
        notifyDataSetChanged();
    }

    /**
     * This adapter calls only onUseMusic; the other two methods are left for other users of the
     * listener.
     */
    public interface OnMusicSeek {
        void onUseMusic(int position);

        void onSeekStop(long timeStart);


        void onSelectMusic(int state,MusicInfoBean entity);
    }


    public void setOnMusicSeekListener(OnMusicSeek onMusicSeek) {
        this.onMusicSeek = onMusicSeek;
    }


}
