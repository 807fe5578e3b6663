/*
 * A native video ad that, when enabled, wraps a video or MRAID media view inside a reusable native
 * container. createView builds the media view with a listener proxy, resolves how many seconds
 * pass before the close control, wires player settings, adds the media view to the container and
 * binds its click views. Later calls such as afterClick, getMonitorClickView, onVolumeChanged and
 * destroy act on the most recently created media view.
 */
package cj.mobile.adky.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adload.MediaViewListenerWrapper;
import cj.mobile.adky.callbacks.VideoPlayerView;
import cj.mobile.adky.model.AdInfo;
import cj.mobile.adky.sdk.basead.ui.BaseMediaATView;
import cj.mobile.adky.sdk.basead.ui.MediaATView;
import cj.mobile.adky.sdk.basead.ui.MraidMediaView;
import cj.mobile.adky.sdk.basead.ui.OwnNativeATView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * 信息流视频广告
 *
 */
public final class NativeMediaAd extends OwnNativeAd {

    /**
     * 视频播放视图
     */
    public BaseMediaATView mediaView;

    /**
     * 容器点击视图列表
     */
    public List containerClickViews;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param adInfo  广告信息
     * @param adConfig  广告档位对象
     * @param isReserveAd 是否启用
     */
    public NativeMediaAd(Context context, AdInfo adInfo, AdRecord adConfig,
                         boolean isReserveAd) {
        super(context, adInfo, adConfig, isReserveAd);
    }

    @Override
    public final View createView(Context context, MediaViewListenerWrapper adListener) {
        // A disabled ad returns null and builds nothing.
        if (!isReserveAd) {
            return null;
        }
        // The container is created only once and reused on later calls; viewBound is reset so the
        // new container gets bound.
        if (nativeView == null) {
            if (nativeView != null) {
                nativeView.releaseAllCallback();
                if (bitmapCallback != null) {
                    bitmapCallback.cancelled = true;
                    bitmapCallback = null;
                }
            }
            OwnNativeATView ownNativeATView = new OwnNativeATView(appContext);
            ownNativeATView.setClickRecordHelper(clickRecordHelper);
            nativeView = ownNativeATView;
            viewBound = false;
        }
        MediaListenerProxy proxy = new MediaListenerProxy(this, adListener);

        // A null adInfo takes the plain video path; the MRAID path also gets the bitmap callback
        // and an MraidListener.
        if (adInfo == null || !adInfo.isMraid()) {
            // 非 MRAID 广告
            mediaView = new MediaATView(context, adInfo, adConfig, proxy);
        } else {
            // MRAID 广告
            mediaView = new MraidMediaView(context, adInfo, adConfig, proxy, bitmapCallback);
            ((MraidMediaView) mediaView).setMraidWebViewListener(new MraidListener(this));
        }
        // Requires adConfig and its setting to be non-null. A configured value above zero is used
        // as is; otherwise a random entry of weightArray is tried. For example, with 0 configured
        // and weightArray [3, 5, 0], index 1 gives 5, while index 2 gives 0 and falls back to 6.
        int closeSeconds = adConfig.setting.closeSeconds;
        if (closeSeconds <= 0 && weightArray != null && weightArray.length() > 0) {
            // 未配置时从列表中随机取值
            int index = new Random().nextInt(weightArray.length());
            try {
                closeSeconds = weightArray.optInt(index);
                if (closeSeconds > 0) {
                    weightArray.toString();
                }
            } catch (Throwable th) {
                // Any failure while reading the entry falls back to 6 seconds.
                closeSeconds = 6;
            }
        }
        if (closeSeconds <= 0) {
            // 默认值
            closeSeconds = 6;
        }
        // The resolved value is written back to the config, so later calls skip the random pick.
        adConfig.setting.closeSeconds = closeSeconds;
        mediaView.init(viewWidth, viewHeight, closeSeconds);

        // Only media views that are also video players get the player options, mute flag, autoplay
        // placement, listener and click handler.
        if (mediaView instanceof VideoPlayerView) {
            playerView = (VideoPlayerView) mediaView;
            playerView.initPlayerView(adInfo, adConfig, playerOptions, bitmapCallback);
            playerView.setIsMuted(muted);
            playerView.setAutoPlay(placementId);
            playerView.setVideoListener(adListener);
            playerView.setPlayerOnClickListener(new PlayerClickListener(this));
        }

        BaseMediaATView insertView = mediaView;
        // The media view is sized by its own reported width and height.
        nativeView.addView(insertView, new FrameLayout.LayoutParams(insertView.getMediaViewWidth(), insertView.getMediaViewHeight()));
        containerClickViews = mediaView.getContainerClickViews();
        bindClickViews(nativeView, mediaView.getClickViews(), null, null, null);
        return nativeView;
    }

    @Override
    public final void destroy() {
        // The parent cleanup runs before the media view is destroyed.
        super.destroy();
        if (mediaView != null) {
            mediaView.destroy();
        }
    }

    @Override
    public final ViewGroup getAdContainer() {
        return null;
    }

    @Override
    public final View getDisplayView() {
        // MRAID ads measure the media view itself; other ads measure the whole container.
        return adInfo.isMraid() ? mediaView : nativeView;
    }

    @Override
    public final void afterClick() {
        if (mediaView != null) {
            mediaView.changeCloseViewSizeAfterClick();
        }
    }

    @Override
    public final View getMonitorClickView() {
        // Falls back to the container when the media view offers no monitor view; a view that is
        // found is also kept weakly in monitorViewRef.
        View view = nativeView;
        if (mediaView != null) {
            if (mediaView.getMonitorClickView() != null) {
                view = mediaView.getMonitorClickView();
                monitorViewRef = new WeakReference<View>(view);
            }
        }
        return view;
    }

    @Override
    public final List getContainerClickViews() {
        return containerClickViews;
    }

    @Override
    public final void onVolumeChanged() {
        super.onVolumeChanged();
        // The volume change is forwarded to MRAID content.
        if (adInfo.isMraid() && mediaView instanceof MraidMediaView) {
            ((MraidMediaView) mediaView).fireAudioVolumeChange(muted);
        }
    }
}
