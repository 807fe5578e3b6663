/*
 * Runs as a Runnable that turns one numeric ad event code into a JS event name and an optional
 * JSON string, then hands both to JsEventDispatcher for the WTWebView it holds. run() picks the
 * name with a switch. Most codes only set a name, while some also build a small JSON object from
 * the params map or from the WebView's AdConfig. A code that matches no case leaves the name
 * empty, and nothing is dispatched. The map and the WebView's config are read only when run()
 * executes, not when the task is built.
 */
package cj.mobile.adky.webbridge;

import android.text.TextUtils;

import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.image.BitmapUtil;
import cj.mobile.adky.jsevent.JsEventDispatcher;
import cj.mobile.adky.ad.AdLoader;
import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;

import java.util.Map;

import org.json.JSONObject;

/**
 * 把广告事件码转换成 JS 事件名和 JSON 参数，并分发给 WebView。
 */
public final class AdEventDispatchTask implements Runnable {
    /**
     * Target of the dispatched event; case 301 also reads its adConfig.
     */
    public final WTWebView webView;
    public final int eventType;
    /**
     * Optional extra values keyed by strings such as "click_type"; may be null, in which case the
     * cases that read it send an empty parameter string.
     */
    public final Map<String, Object> params;

    public AdEventDispatchTask(WTWebView webView, int eventType, Map<String, Object> params) {
        this.webView = webView;
        this.eventType = eventType;
        this.params = params;
    }

    @Override
    public void run() {
        // Both start empty. eventType stays empty for unknown codes, which ends the method before
        // dispatch. jsParams stays empty when a case adds no JSON or its JSON step throws.
        String eventType = "";
        String jsParams = "";

        // Codes 101 to 115 are handled here; 121 to 131, 301 and 305 go through the nested switch
        // under default.
        switch (this.eventType) {
            case 101:
                eventType = "player_start";
                break;
            case 107:
                eventType = "player_completion";
                break;
            case 108:
                eventType = "player_show_fail";
                // With params null, jsParams stays empty. With params present but no
                // "video_play_fail_message" key, the result is "{}". A present value is sent under
                // "error_message".
                if (this.params != null) {
                    try {
                        JSONObject object = new JSONObject();
                        Object value = this.params.get("video_play_fail_message");
                        if (value != null) {
                            object.put("error_message", value);
                        }
                        jsParams = object.toString();
                    } catch (Throwable e) {
                    }
                }
                break;
            case 110:
                eventType = "ad_event_on_resume";
                break;
            case 111:
                eventType = "ad_event_on_pause";
                break;
            case 112:
                eventType = "ad_event_on_destroy";
                break;
            case 113:
                eventType = "ad_event_click";
                // Each key is copied only when present, so params {click_type=2} give
                // {"cl_s_type":2} and an empty map gives "{}".
                if (this.params != null) {
                    try {
                        JSONObject object = new JSONObject();
                        Object clickType = this.params.get("click_type");
                        if (clickType != null) {
                            object.put("cl_s_type", clickType);
                        }
                        Object clickArea = this.params.get("click_area");
                        if (clickArea != null) {
                            object.put("cl_area", clickArea);
                        }
                        jsParams = object.toString();
                    } catch (Throwable e) {
                    }
                }
                break;
            case 114:
                eventType = "ad_event_impresion";
                break;
            case 115:
                eventType = "ad_event_close";
                break;
            default:
                // A code matched by neither switch leaves eventType empty, and the method returns
                // before dispatch.
                switch (this.eventType) {
                    case 121:
                        eventType = "ad_event_cta_update";
                        if (this.params != null) {
                            try {
                                JSONObject object = new JSONObject();
                                // The CTA text keeps the same key name in the JSON.
                                Object value = this.params.get("cta_text");
                                if (value != null) {
                                    object.put("cta_text", value);
                                }
                                jsParams = object.toString();
                            } catch (Throwable e) {
                            }
                        }
                        break;
                    case 122:
                        eventType = "ad_event_feedback_dismiss";
                        break;
                    case 123:
                        eventType = "player_prepare";
                        if (this.params != null) {
                            try {
                                JSONObject object = new JSONObject();
                                // The "video_length" value is sent under the name "duration".
                                Object value = this.params.get("video_length");
                                if (value != null) {
                                    object.put("duration", value);
                                }
                                jsParams = object.toString();
                            } catch (Throwable e) {
                            }
                        }
                        break;
                    case 124:
                        eventType = "player_stop";
                        break;
                    case 125:
                        eventType = "player_progress";
                        if (this.params != null) {
                            try {
                                JSONObject object = new JSONObject();
                                // The "video_progress" value is sent under the name "progress".
                                Object value = this.params.get("video_progress");
                                if (value != null) {
                                    object.put("progress", value);
                                }
                                jsParams = object.toString();
                            } catch (Throwable e) {
                            }
                        }
                        break;
                    case 126:
                    case 127:
                    case 128:
                    case 131:
                        eventType = "ad_event_data_fetch";
                        // Maps the code to a state number: 126 gives 1, 127 gives 2, and both 128
                        // and 131 give 3. This case never reads params, so it always sends
                        // {"state":n}.
                        int state = 0;
                        int code = this.eventType;
                        if (code != 131) {
                            switch (code) {
                                case 126:
                                    state = 1;
                                    break;
                                case 127:
                                    state = 2;
                                    break;
                                case 128:
                                    state = 3;
                                    break;
                            }
                        } else {
                            state = 3;
                        }
                        try {
                            JSONObject object = new JSONObject();
                            object.put("state", state);
                            jsParams = object.toString();
                        } catch (Throwable e) {
                        }
                        break;
                    case 129:
                    case 130:
                        eventType = "ad_event_foreground_change";
                        try {
                            JSONObject object = new JSONObject();
                            // 129 sends is_foreground 1 and 130 sends 2; params are not read.
                            object.put("is_foreground", this.eventType == 129 ? 1 : 2);
                            jsParams = object.toString();
                        } catch (Throwable e) {
                        }
                        break;
                    case 305:
                        eventType = "ad_event_size_change";
                        // "wt_view_width" and "wt_view_height" are sent as "view_width" and
                        // "view_height", each only when present.
                        if (this.params != null) {
                            try {
                                JSONObject object = new JSONObject();
                                Object width = this.params.get("wt_view_width");
                                if (width != null) {
                                    object.put("view_width", width);
                                }
                                Object height = this.params.get("wt_view_height");
                                if (height != null) {
                                    object.put("view_height", height);
                                }
                                jsParams = object.toString();
                            } catch (Throwable e) {
                            }
                        }
                        break;
                    case 301:
                        eventType = "ad_event_render_layout";
                        try {
                            // Builds {"material_info":{...}}. The inner object is added even when
                            // it ends up empty, giving {"material_info":{}}.
                            JSONObject result = new JSONObject();
                            JSONObject materialInfo = new JSONObject();
                            // Image size is included only when the config has a non-empty image
                            // URL.
                            String imageUrl = this.webView.adConfig.imageUrl;
                            if (!TextUtils.isEmpty(imageUrl)) {
                                AdConfig adConfig = this.webView.adConfig;
                                int imageWidth;
                                // The imageWidth field is read while holding the AdConfig's lock;
                                // the height check and the branches below use the getters.
                                synchronized (adConfig) {
                                    imageWidth = adConfig.imageWidth;
                                }
                                // Falls back to the cached file only when both width and height
                                // are zero or less. With width 0 and height 250, the else branch
                                // sends the configured values, including the width of 0.
                                if (imageWidth <= 0 && this.webView.adConfig.getImageHeight() <= 0) {
                                    // 配置里没有尺寸时，从缓存图片读取
                                    int[] imageSize = BitmapUtil.getImageSize(
                                            AdLoader.getInstance().getCachePath(1, imageUrl));
                                    // getImageSize may return null, in which case no image keys
                                    // are written; otherwise index 0 is the width and index 1 is
                                    // the height.
                                    if (imageSize != null) {
                                        materialInfo.put("image_width", imageSize[0]);
                                        materialInfo.put("image_height", imageSize[1]);
                                    }
                                } else {
                                    materialInfo.put("image_width", this.webView.adConfig.getImageWidth());
                                    materialInfo.put("image_height", this.webView.adConfig.getImageHeight());
                                }
                            }
                            // Video size is sent only when the URL is non-empty and both
                            // dimensions are positive, so a 640x0 video adds nothing.
                            if (!TextUtils.isEmpty(this.webView.adConfig.videoUrl) && this.webView.adConfig.videoWidth > 0 && this.webView.adConfig.videoHeight > 0) {
                                materialInfo.put("video_width", this.webView.adConfig.videoWidth);
                                materialInfo.put("video_height", this.webView.adConfig.videoHeight);
                            }
                            result.put("material_info", materialInfo);
                            jsParams = result.toString();
                        } catch (Throwable e) {
                        }
                        break;
                }
                break;
        }

        // Stops only for codes that matched no case; events whose parameter string is empty are
        // still dispatched.
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        // Dispatch happens on whatever thread runs this task.
        JsEventDispatcher.getInstance().dispatch(this.webView, eventType, jsParams);
    }
}
