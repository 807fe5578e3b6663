/*
 * A single video page plays a local video from a MediaInfo on a SurfaceView sized to fit the
 * screen. A cover ImageView loaded by Glide from the same file sits over the surface. The
 * MediaPlayer is driven by the surface: surfaceCreated sets the source and starts asynchronous
 * preparation, and surfaceDestroyed resets it. isPlaying records that the user asked for playback,
 * and isPrepared records that the player is ready; start runs only when both are true, either in
 * the play tap or in onPrepared. Losing visibility pauses playback, and onDestroyView releases the
 * retriever and the player.
 */
package com.aliyun.svideo.base.fragment;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.MediaInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.IOException;

public class VideoShowsFragment extends Fragment {

    private ImageView iv_cover;
    private ImageView video_control;
    private Bitmap imgBitmap;
    private MediaInfo mediaInfo;
    private MediaMetadataRetriever mmr;
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    /**
     * Set by a play tap and cleared by a pause tap or by losing visibility; onPrepared reads it to
     * decide whether to start.
     */
    private boolean isPlaying = false;
    /**
     * True only between onPrepared and the next surfaceDestroyed or onDestroyView; it guards start
     * and pause.
     */
    private boolean isPrepared = false;

    public static VideoShowsFragment newInstance(MediaInfo mediaInfo) {
        VideoShowsFragment videoShowsFragment = new VideoShowsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("videoBean", mediaInfo);
        videoShowsFragment.setArguments(bundle);
        return videoShowsFragment;
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onViewCreated, when video_control is still null, hence the check.
        if (!isVisibleToUser) {
            if (video_control != null) {
                video_control.setVisibility(View.VISIBLE);
            }
            // pause is called only on a player that is prepared and started, which is where a
            // MediaPlayer accepts it.
            if (mediaPlayer != null && isPrepared && isPlaying) {
                mediaPlayer.pause();
            }
            // Clearing the flag also stops a preparation that is still running from auto-starting
            // in onPrepared.
            isPlaying = false;

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_show, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mediaInfo = getArguments().getParcelable("videoBean");
        surfaceView = view.findViewById(R.id.surface_view);
        iv_cover = view.findViewById(R.id.iv_cover);
        video_control = view.findViewById(R.id.video_control);

        // Without a MediaInfo the views keep their layout state and no player is created, so the
        // click listeners are not set either.
        if (mediaInfo == null) return;

        // The surface is sized before the player is created; the player's own setup waits for the
        // surface callback.
        initSurface();

        initMediaPlayer();

        video_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                video_control.setVisibility(View.GONE);
                iv_cover.setVisibility(View.GONE);
                // start runs here once prepareAsync has finished; an earlier tap starts playback
                // when preparation completes.
                if (isPrepared) {
                    mediaPlayer.start();
                }
                // The flag is set even before preparation ends, so onPrepared can start playback
                // later.
                isPlaying = true;
            }
        });

        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                video_control.setVisibility(View.VISIBLE);
                // A tap on the video pauses it, shows the play control again, and clears the flag
                // so a pending preparation does not start playback.
                mediaPlayer.pause();
                isPlaying = false;
            }
        });
    }

    public void initSurface() {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        int videoHight = mediaInfo.videoHight;
        int videoWeight = mediaInfo.videoWeight;

        // A 0 in either stored dimension makes both be read from the file's metadata; the
        // retriever is kept in mmr so onDestroyView can release it.
        if (videoHight == 0 || videoWeight == 0) {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(mediaInfo.filePath);
            videoHight = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoWeight = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        }

        // Height over width of the video, compared with the same ratio for the screen to choose
        // which side fills it.
        float videoScreenBit = (float) videoHight / (float) videoWeight;
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        float screenBit = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;

        // fit the video inside the screen, keeping its aspect ratio
        if (screenBit > videoScreenBit) {

            layoutParams.width = displayMetrics.widthPixels;
            // Example: a 1920 wide by 1080 tall video (ratio 0.5625) on a 1080 x 2340 screen
            // (ratio about 2.17) gets width 1080 and height 1080 * 1080 / 1920 = 607 after integer
            // truncation.
            layoutParams.height = displayMetrics.widthPixels * videoHight / videoWeight;
        } else {

            layoutParams.height = displayMetrics.heightPixels;
            // The video is relatively taller than the screen here, so its height fills the screen
            // and the width is scaled by the same factor.
            layoutParams.width = displayMetrics.heightPixels * videoWeight / videoHight;
        }

        layoutParams.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(layoutParams);

        // The cover gets the surface's exact size and centering, so it covers the video area until
        // play is tapped.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) iv_cover.getLayoutParams();
        layoutParams1.width = layoutParams.width;
        layoutParams1.height = layoutParams.height;
        layoutParams1.gravity = Gravity.CENTER;
        iv_cover.setLayoutParams(layoutParams1);

        // SIZE_ORIGINAL asks Glide not to downscale, and HIGH priority puts this load ahead of
        // normal-priority requests.
        Glide.with(getActivity()).load(mediaInfo.filePath)
                .priority(Priority.HIGH)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(iv_cover);
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        // Preparation is asynchronous; when it ends, playback starts only if play was tapped in
        // the meantime and not cancelled.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                if (isPlaying) {
                    mp.start();
                }
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // setDisplay, setDataSource and prepareAsync run in this order on every new
                // surface, starting from the idle state left by reset.
                mediaPlayer.setDisplay(holder);
                try {
                    mediaPlayer.setDataSource(mediaInfo.filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // If setDataSource throws, this is not reached and the player is not prepared, so
                // play taps only hide the control and set the flag.
                mediaPlayer.prepareAsync();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // The player is reset here; a surface created again prepares it once more.
                isPrepared = false;
                // reset returns the player to idle, so the next surfaceCreated can set the data
                // source again.
                mediaPlayer.reset();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mmr exists only when initSurface had to read the dimensions from the file.
        if (mmr != null) {
            // release() declares IOException on the newer API levels
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // surfaceDestroyed only resets the player, so it is released here.
        if (mediaPlayer != null) {
            // isPrepared is cleared as well, so the prepared checks do not pass for the released
            // player.
            mediaPlayer.release();
            isPrepared = false;
        }
        if (imgBitmap != null) {
            imgBitmap.recycle();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
