/*
 * Holds the shared state and lifecycle of a native ad: ad info, tier config, view size, mute flag,
 * callback and placement id, which subclasses use when they build and bind their views. The
 * constructor derives the skip flag and the initial state from the config. resume and pause
 * forward to overridable hooks, tryReport gates reporting for one platform type, and buildViewInfo
 * measures whatever view the subclass says is displayed.
 */
package cj.mobile.adky.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adload.MediaViewListenerWrapper;
import cj.mobile.adky.ad.AdUtils2;
import cj.mobile.adky.offer.OfferData;
import cj.mobile.adky.event.AdEventHandler;
import cj.mobile.adky.event.AdEventListener;
import cj.mobile.adky.model.AdInfo;
import cj.mobile.adky.util.TaskQueue;

import java.util.List;

import org.json.JSONArray;

/**
 * 信息流广告基类
 *
 */
public abstract class NativeAdBase {

    /**
     * 应用上下文
     */
    public final Context appContext;

    /**
     * 广告信息
     */
    public final AdInfo adInfo;

    /**
     * 广告档位配置
     */
    public final AdRecord adConfig;

    /**
     * 是否启用
     */
    public final boolean isReserveAd;

    /**
     * 父容器视图宽度
     */
    public int viewWidth;

    /**
     * 父容器视图高度
     */
    public int viewHeight;

    /**
     * 取值列表
     */
    public JSONArray weightArray;

    /**
     * 广告状态
     */
    public int state = 1;

    /**
     * 回调对象
     */
    public AdEventListener callback;

    /**
     * 广告位id
     */
    public String placementId;

    /**
     * 是否静音
     */
    public boolean muted;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * True only when the config and its setting both exist and the skip type is 0; otherwise it
     * stays false.
     */
    public boolean skipEnabled;
    /**
     * Set by the first tryReport call that is not a valid click, and shared by exposures and every
     * other such report.
     */
    public boolean reported = false;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param adInfo 广告信息
     * @param adConfig 广告档位配置
     * @param isReserveAd 是否启用
     */
    public NativeAdBase(Context context, AdInfo adInfo, AdRecord adConfig,
                        boolean isReserveAd) {
        // Keeps the application context rather than the one passed in, so the ad does not hold on
        // to an activity.
        this.appContext = context.getApplicationContext();
        this.adInfo = adInfo;
        this.adConfig = adConfig;
        this.isReserveAd = isReserveAd;

        if (adConfig != null && adConfig.setting != null) {
            skipEnabled = adConfig.setting.getSkipType() == 0;
        }
        // Replaces the field's initial value: state is 1 when AdUtils2 says to use the default
        // state, else 2.
        this.state = AdUtils2.useDefaultState(adInfo, adConfig) ? 1 : 2;
    }

    /**
     * 设置广告尺寸
     *
     * @param width          宽度
     * @param height          高度
     */
    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * 是否启用此广告
     *
     * @return true/false
     */
    public boolean isEnabled() {
        return isReserveAd;
    }

    /**
     * Public entry point; the work is done by the onResume hook, which is empty here and meant to
     * be overridden.
     */
    public void resume() {
        onResume();
    }

    public void onResume() {

    }

    public void pause() {
        onPause();
    }

    public void onPause() {

    }

    /**
     * 设置广告监听器回调
     *
     * @param eventListener 监听器
     */
    public void setCallback(AdEventHandler eventListener) {
        callback = eventListener;
    }

    /**
     * 设置广告位id
     *
     * @param placementId id
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * 创建广告对象的视图
     *
     * @param adListener 广告监听器
     */
    public abstract View createView(Context context, MediaViewListenerWrapper adListener);

    public final boolean tryReport(boolean isExpose, boolean isValidClick) {
        // Only ads whose platformType is 67 report through this method; all others get false and
        // nothing is reported.
        if (adInfo.platformType != 67) {
            return false;
        }
        // Valid clicks always go through; any other report, such as an exposure, is sent at most
        // once per ad. Calling tryReport(true, false) and then tryReport(false, false) reports
        // only the first.
        if (!isValidClick) {
            // 仅上报一次
            if (reported) {
                return false;
            }
            reported = true;
        }
        return adInfo.report(isExpose, isValidClick);
    }

    /**
     * 绑定广告视图
     *
     * @param adContainer       父容器视图
     * @param clickViews        点击视图列表
     * @param creativeViews     广告视图列表
     * @param params            视图排版参数
     */
    public abstract void bindClickViews(View adContainer, List clickViews, List creativeViews,
                                        FrameLayout.LayoutParams params, View closeView);

    /**
     * 获取广告容器
     *
     * @return 视图
     */
    public abstract ViewGroup getAdContainer();

    /**
     * 获取实际填充视图
     *
     * @return 视图
     */
    public abstract View getDisplayView();

    /**
     * 获取广告额外视图
     *
     * @return 额外视图，没有就返回 null
     */
    public View getExtraView() {
        return null;
    }

    /**
     * 构建视图信息对象
     *
     * @return 信息对象
     */
    public final OfferData buildViewInfo() {
        // Starts from the tier config; size, screen position, view state and start time are filled
        // in only when a display view exists.
        OfferData viewInfo = new OfferData(adConfig, "");
        View displayView = getDisplayView();
        if (displayView != null) {
            viewInfo.width = displayView.getWidth();
            viewInfo.height = displayView.getHeight();
            // Location errors are swallowed so that size and view state are still recorded.
            try {
                int[] loc = new int[2];
                displayView.getLocationOnScreen(loc);
                viewInfo.x = loc[0];
                viewInfo.y = loc[1];
            } catch (Throwable e) { }
            viewInfo.viewState = TaskQueue.getViewState(displayView);
            // A start time of zero or less counts as unset and is not copied.
            if (startTime > 0) {
                viewInfo.startTime = startTime;
            }
        }
        return viewInfo;
    }

    public abstract void setMuted(boolean muted);

    /**
     *  获取视频时长
     */
    public long getVideoDuration() {
        return 0;
    }

    public abstract void destroy();

    public void onDestroy() {

    }
}
