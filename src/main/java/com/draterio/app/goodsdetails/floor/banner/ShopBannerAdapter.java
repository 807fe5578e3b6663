/*
 * Binds banner rows by item type: 1 uses the video layout and 2 the image layout. Each bind of a
 * video row gets a new GoodsDetailVideoController whose play and pause changes go to the adapter's
 * listener. It loads the cover and sets a looping URL, and a tap on the start icon plays through
 * setCurrentPlayer and hides the cover. An image row loads its picture with Glide. A tap opens a
 * full-screen dialog with a zoomable PhotoView and turns the status bar black until the dialog
 * closes.
 */
package com.draterio.app.goodsdetails.floor.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.github.chrisbanes.photoview.PhotoView;
import com.draterio.app.goodsdetails.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品banner轮播图
 */
public class ShopBannerAdapter extends BaseMultiItemQuickAdapter<VideoMultyItem, BaseViewHolder> {

    /**
     * Called without a null check from each video controller, so it must not be null.
     */
    private OnVideoPlayingChangeListener mListener;
    public ShopBannerAdapter(List<VideoMultyItem> data, OnVideoPlayingChangeListener listener) {
        super(data);
        this.mListener = listener;
        addItemType(1, R.layout.banner_video);
        addItemType(2, R.layout.banner_image);
        // Instance field initializers run before this constructor body, so mImageUrls already
        // exists. Only type-2 items with a cover URL are collected, in list order, and only from
        // the list given here.
        for (VideoMultyItem item : data) {
            if (item.flag == 2 && item.coverUrl != null) {
                mImageUrls.add(item.coverUrl);
            }
        }
    }

    private List<String> mImageUrls = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, final VideoMultyItem item) {
        switch (item.getItemType()) {
            case 1:
                final IjkVideoView videoView = helper.getView(R.id.video_view);
                final ImageView iv_cover = helper.getView(R.id.iv_cover);
                final ImageView iv_start = helper.getView(R.id.start);

                videoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
                // A new controller is built on every bind of a video row and attached to that
                // row's player.
                final GoodsDetailVideoController controller = new GoodsDetailVideoController(mContext,new GoodsDetailVideoController.OnPlaySateChangeListener() {
                    @Override
                    public void stateChange(boolean isPlaying) {
                    mListener.onChange(isPlaying);
                    }
                });
                videoView.setVideoController(controller);
                Glide.with(mContext).load(item.coverUrl).centerCrop().into(iv_cover);

                videoView.setUrl(item.videoUrl);

                // Looping makes the video restart from the beginning when it ends.
                videoView.setPlayerConfig(new PlayerConfig.Builder().setLooping().build());
                iv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps while this view is already playing are ignored, so playback is not
                        // restarted.
                        if (videoView.isPlaying()) {
                            return;
                        }
                        controller.setCurrentPlayer();
                        iv_cover.setVisibility(View.GONE);
                        iv_start.setVisibility(View.GONE);
                    }
                });
                break;
            case 2:
                final ImageView imageView = helper.getView(R.id.image);
                RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                        .load(item.coverUrl)
                        .centerCrop();
                requestBuilder
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.coverUrl == null) {
                            return;
                        }

                        // mContext must be an Activity. The current status bar colour is captured
                        // before it is changed so the dismiss listener can restore it.
                        final Activity activity = ((Activity)mContext);
                        final int previousStatusBarColor = activity.getWindow().getStatusBarColor();
                        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        final PhotoView photoView = new PhotoView(mContext);
                        dialog.setContentView(photoView);

                        // The same flat colour is used while loading and when loading fails.
                        RequestBuilder<Drawable> requestBuilder = Glide.with(photoView)
                                .load(item.coverUrl)
                                .placeholder(R.color.c_F7F7F7)
                                .error(R.color.c_F7F7F7);
                        requestBuilder
                                .into(photoView);

                        // Tapping anywhere on the enlarged image closes the dialog.
                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // On close the status bar colour is set back to the value it had before.
                                activity.getWindow().setStatusBarColor(previousStatusBarColor);
                            }
                        });
                        activity.getWindow().setStatusBarColor(Color.BLACK);
                        dialog.show();
                    }
                });
                break;
        }

    }


    public interface OnVideoPlayingChangeListener {
        void onChange(boolean change);
    }

}
