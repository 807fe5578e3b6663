/*
 * Binds each ShortVideoBean to a full-page item that shows either a VideoView for a plain video or
 * a FrameLayout holding an ad view. The list belongs to ShortVideoFragment and is also changed
 * here when a video fails to play. Start and completion events go back through the
 * ShortVideoListener passed to the constructor. Tapping a video pauses it and shows a play icon,
 * and tapping the icon resumes playback.
 */
package cj.mobile.content.shortvideo;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cj.mobile.R;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.videocache.HttpProxyCacheServer;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public List<ShortVideoBean> data;
    public HttpProxyCacheServer proxy;//视频缓存代理
    public ShortVideoListener listener;


    public VideoAdapter(List<ShortVideoBean> data, HttpProxyCacheServer proxy, ShortVideoListener listener) {
        this.data = data;
        this.proxy = proxy;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_item_video, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // Holders are recycled between video items and ad items, so all four child views are
        // hidden first and then only the right ones are shown again.
        holder.vvVideo.setVisibility(View.GONE);
        holder.flAd.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.flAd, View.GONE);
        holder.ivVideo.setVisibility(View.GONE);
        holder.ivStart.setVisibility(View.GONE);
        if (data.get(position).getAd() == null) {
            holder.vvVideo.setVisibility(View.VISIBLE);
            // Plays through the cache proxy rather than from the raw URL, so videos cached earlier
            // by the fragment are reused.
            holder.vvVideo.setVideoPath(proxy.getProxyUrl(data.get(position).getVideoUrl()));
            holder.vvVideo.start();
            holder.vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // onStart is reported on every info event after preparation, not only the
                    // first one.
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            LogUtils.logV("videoPath", "当前地址:" + data.get(position).getVideoUrl());
                            // position is the value captured at bind time; it does not track later
                            // inserts or removals.
                            listener.onStart(position, false);
                            return false;
                        }
                    });
                }
            });

            holder.vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onCompletion(position, false);
                }
            });
            holder.vvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Drop the failed video from the list and report its id
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    LogUtils.logV("videoPath", "加载失败:" + data.get(current).getVideoUrl());
                    // The failed video's id is reported before the bean is removed, since removal
                    // would lose it.
                    HttpUtils.httpDelVideoUrl(data.get(current).getId());
                    data.remove(current);
                    notifyItemRemoved(current);
                    // Returning false leaves VideoView's own error handling to run after the
                    // removal.
                    return false;
                }
            });
            holder.vvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Pausing here does not call listener.onPause; only the icon's visibility
                    // records the paused state.
                    holder.vvVideo.pause();
                    holder.ivStart.setVisibility(View.VISIBLE);
                }
            });
            holder.ivStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    holder.vvVideo.start();
                    holder.ivStart.setVisibility(View.GONE);
                }
            });

        } else {
            holder.flAd.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.flAd, View.VISIBLE);
            // Clears any ad left over from this holder's previous binding.
            holder.flAd.removeAllViews();
            // A View can have only one parent. The same ad view may still sit in another holder's
            // FrameLayout, so that parent is emptied before adding it here.
            if (data.get(position).getAd().getParent() != null) {
                ((ViewGroup) data.get(position).getAd().getParent()).removeAllViews();
            }
            holder.flAd.addView(data.get(position).getAd());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every item uses the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the item's child views once per holder so that each binding reuses them.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public VideoView vvVideo;
        public FrameLayout flAd;
        public ImageView ivVideo;
        public ImageView ivStart;

        public Holder(@NonNull View itemView) {
            super(itemView);
            vvVideo = itemView.findViewById(R.id.vv_video);
            flAd = itemView.findViewById(R.id.fl_ad);
            ivVideo = itemView.findViewById(R.id.iv_video);
            ivStart = itemView.findViewById(R.id.iv_start);
        }
    }
}
