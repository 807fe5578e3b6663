/*
 * Drives WeChat login and sharing through the open SDK's IWXAPI. login and share store their
 * listener, mark the shared callback flag as not a payment, and send a request. WeChat's answer
 * arrives later in the callback activity, which calls handleIntent; its handler forwards each
 * response to onResponse. onResponse takes the stored listener, clears it, maps the error code to
 * success, cancel or failure, and releases the platform through PlatformManager. A share builds a
 * WXMediaMessage by content type and attaches a JPEG thumbnail shrunk toward a byte limit.
 * Failures before sending go through fail, which posts to the main thread.
 */
package com.allevia.socialsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.draterio.app.util.SharedPreferenceUtil;
import com.allevia.socialsdk.SocialInitApp;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnLoginListener;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.PlatformManager;
import com.allevia.socialsdk.model.LoginResult;
import com.allevia.socialsdk.model.ShareObj;
import com.allevia.socialsdk.util.StreamUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat through its open SDK: login 34 (auth code), share 51 (chat), 52 (moments) and 55 (mini
 * program card to a chat). WeChat answers in member.wxapi.WXEntryActivity.
 */
public class WxPlatform implements IPlatform {

    /**
     * LOGIN is put into the LoginResult. Only SHARE_TIMELINE selects the moments scene; every
     * other share target, SHARE_APPLETS included, is sent to a chat.
     */
    public static final int LOGIN = 34;
    public static final int SHARE_SESSION = 51;
    public static final int SHARE_TIMELINE = 52;
    public static final int SHARE_APPLETS = 55;

    /** WeChat's limits for the thumbnail of a link and of a mini program card. */
    private static final int THUMB_LIMIT = 32 * 1024;
    /**
     * Used only for a mini program card sent to a chat; every other message keeps THUMB_LIMIT.
     */
    private static final int APPLETS_THUMB_LIMIT = 128 * 1024;

    /**
     * Built on the application context rather than the passed one, with signature checking turned
     * on by the third argument, and registered under WX_APP_ID once, at construction.
     */
    private final IWXAPI api;
    /**
     * Share failures are posted here because share runs on a worker thread while listeners expect
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each listener waits for exactly one answer: onResponse and fail clear it before calling it,
     * and recycle drops both, so a late or repeated answer finds null and is ignored.
     */
    private OnLoginListener loginListener;
    private OnShareListener shareListener;

    public WxPlatform(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), SocialInitApp.WX_APP_ID, true);
        api.registerApp(SocialInitApp.WX_APP_ID);
    }

    @Override
    public String getName() {
        return "微信";
    }

    @Override
    public boolean isInstall(Context context) {
        // Decided by the SDK alone; the passed context is not used.
        return api.isWXAppInstalled();
    }

    @Override
    public void login(Activity activity, OnLoginListener listener) {
        loginListener = listener;
        // Written before the request so that the callback activity treats WeChat's answer as a
        // login, not a payment.
        markNotPay(activity);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    @Override
    public void share(Activity activity, int shareTarget, ShareObj obj, OnShareListener listener) {
        // Stored first so that fail, or onResponse later, can reach it.
        shareListener = listener;
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = obj.getTitle();
        msg.description = obj.getSummary();
        int limit = THUMB_LIMIT;
        switch (obj.getShareObjType()) {
            case ShareObj.SHARE_TYPE_IMAGE:
                // The image object carries the full bitmap. When the picture can't be read, the
                // share stops here without sending and the listener gets CODE_FILE_NOT_FOUND.
                Bitmap image = bitmap(obj);
                if (image == null) {
                    fail(new SocialError(SocialError.CODE_FILE_NOT_FOUND, "分享的图片文件不存在"));
                    return;
                }
                msg.mediaObject = new WXImageObject(image);
                break;
            case ShareObj.SHARE_TYPE_APPLETS:
                // A card is built only for a chat; for SHARE_TIMELINE this case falls through to
                // default and shares the target url as a web page.
                if (shareTarget != SHARE_TIMELINE) {
                    WXMiniProgramObject applets = new WXMiniProgramObject();
                    applets.webpageUrl = obj.getTargetUrl();
                    applets.userName = SocialInitApp.MINI_PROGRAM_ID;
                    applets.path = obj.getPath();
                    applets.miniprogramType = obj.getMiniProgramType();
                    msg.mediaObject = applets;
                    // A card may carry the larger thumbnail, so the shrinking loop in thumb stops
                    // sooner.
                    limit = APPLETS_THUMB_LIMIT;
                    break;
                }
                // moments take no mini program card: the link of the card is shared instead
            default:
                WXWebpageObject web = new WXWebpageObject();
                web.webpageUrl = obj.getTargetUrl();
                msg.mediaObject = web;
                break;
        }
        // May be null when the share has no picture path or the picture can't be read, so the
        // message goes without a thumbnail. For an image share this reads (or fetches) the same
        // picture a second time.
        msg.thumbData = thumb(obj, limit);

        markNotPay(activity);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current millisecond time.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = shareTarget == SHARE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // When sendReq returns false, fail reports CODE_SDK_ERROR and releases the platform right
        // away.
        if (!api.sendReq(req)) {
            fail(new SocialError(SocialError.CODE_SDK_ERROR, "微信分享失败"));
        }
    }

    @Override
    public void handleIntent(Activity activity) {
        // Only responses are acted on; requests WeChat starts itself (onReq) are ignored.
        api.handleIntent(activity.getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                onResponse(baseResp);
            }
        });
    }

    @Override
    public void onResponse(Object resp) {
        // Input that isn't a BaseResp returns here, before the release at the end.
        if (!(resp instanceof BaseResp)) {
            return;
        }
        BaseResp baseResp = (BaseResp) resp;
        // A response whose listener was already cleared (answered, failed or recycled) calls
        // nothing but still reaches the release below.
        if (resp instanceof SendAuth.Resp && loginListener != null) {
            OnLoginListener listener = loginListener;
            loginListener = null;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // On success the result carries LOGIN and the auth code from SendAuth.Resp.
                listener.onSuccess(new LoginResult(LOGIN, ((SendAuth.Resp) resp).code));
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel();
            } else {
                listener.onFailure(new SocialError(SocialError.CODE_SDK_ERROR, "微信登录失败 " + baseResp.errStr));
            }
        } else if (resp instanceof SendMessageToWX.Resp && shareListener != null) {
            OnShareListener listener = shareListener;
            shareListener = null;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                listener.onSuccess();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel();
            } else {
                listener.onFailure(new SocialError(SocialError.CODE_SDK_ERROR, "微信分享失败 " + baseResp.errStr));
            }
        }
        // Runs for every BaseResp, whether or not a listener matched it.
        PlatformManager.release(null);
    }

    @Override
    public void recycle() {
        loginListener = null;
        shareListener = null;
        api.detach();
    }

    /** member.wxapi.WXEntryActivity takes WeChat's answer as a payment's unless this is "0". */
    private static void markNotPay(Context context) {
        SharedPreferenceUtil.setStringDataIntoSP(context, "wx_callback", "is_pay", "0");
    }

    private void fail(final SocialError error) {
        // Takes and clears the listener before posting, so a later WeChat answer finds none. The
        // release happens at once on the calling thread; the callback runs later on the main
        // thread.
        final OnShareListener listener = shareListener;
        shareListener = null;
        PlatformManager.release(null);
        if (listener != null) {
            mainHandler.post(() -> listener.onFailure(error));
        }
    }

    /** The share object's picture, fetched when it is a url; null when it can't be read. */
    private static Bitmap bitmap(ShareObj obj) {
        // A network picture is fetched synchronously, so this must run off the main thread; a
        // failed fetch gives null.
        if (obj.isNetImage()) {
            byte[] bytes = StreamUtil.GetNetPicByte(obj.getThumbImagePath());
            return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // decodeFile gives null when the file is missing or isn't an image.
        return BitmapFactory.decodeFile(obj.getThumbImagePath());
    }

    /** The picture scaled down until its JPEG fits WeChat's limit; null when it can't be read. */
    private static byte[] thumb(ShareObj obj, int limit) {
        String path = obj.getThumbImagePath();
        if (path == null || path.isEmpty()) {
            return null;
        }
        Bitmap bitmap = bitmap(obj);
        if (bitmap == null) {
            return null;
        }
        int side = 300;
        byte[] out;
        // Each try sets the longer side to side and shrinks it by two thirds until the JPEG fits:
        // 300, 200, 133, 88, 58, 38, 25. The loop ends once side reaches 16, so at most seven
        // tries run.
        do {
            // Never enlarges: a 1200×800 picture at side 300 gets scale 0.25 and becomes 300×200,
            // while a 100×80 picture keeps scale 1 until side drops below 100.
            float scale = Math.min(1f, (float) side / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap small = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            small.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            out = stream.toByteArray();
            side = side * 2 / 3;
        } while (out.length > limit && side > 16);
        // If even the 25-pixel try is above the limit, that last result is returned as it is.
        return out;
    }
}
