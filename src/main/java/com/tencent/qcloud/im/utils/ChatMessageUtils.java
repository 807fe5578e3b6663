/*
 * Static helpers for the chat screens. They convert V2TIM SDK messages into MessageInfo rows for
 * display, log the current member into IM, build quoted member-name strings for group tips, open
 * ChatActivity, and produce QR code bitmaps. Message conversion picks a sender label, maps the
 * element type to a MessageInfo type plus preview text in extra, then applies revoke or send
 * status. The QR path encodes text into a BitMatrix, can crop it to its dark region with
 * deleteWhite, and paints it into a bitmap with bitMatrix2Bitmap. The class holds no state of its
 * own, and the member helpers read the current member id from MemberInfoUtil on each call.
 */
package com.tencent.qcloud.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.Callback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.activity.ChatActivity;
import com.tencent.qcloud.im.selfbusiness.TmJumpUtils;
import com.tencent.qcloud.im.selfbusiness.entity.ChatParamPojo;
import com.tencent.qcloud.im.selfbusiness.entity.ChatShareParam;
import com.tencent.qcloud.im.selfbusiness.entity.UserInfo;
import com.tencent.qcloud.im.tuikit.TUIKit;
import com.tencent.qcloud.im.tuikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.im.tuikit.common.BackgroundTasks;
import com.tencent.qcloud.im.tuikit.common.UIKitConstants;
import com.tencent.qcloud.im.tuikit.common.utils.ImageUtil;
import com.tencent.qcloud.im.uipjo.utils.SimpleHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageUtils {

    /**
     * Copies every share field into a Gson JsonObject under a fixed key, so these spellings
     * (including topic_type, resource_type and item_num_id) are what receivers must parse. A null
     * String field is stored as JSON null rather than being dropped.
     */
    public static JsonObject getShareData(ChatShareParam pojo){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType",pojo.messageType);
        jsonObject.addProperty("type",pojo.type);
        jsonObject.addProperty("title",pojo.title);
        jsonObject.addProperty("summary",pojo.summary);
        jsonObject.addProperty("targetType",pojo.targetType);
        jsonObject.addProperty("thumbImage",pojo.thumbImage);
        jsonObject.addProperty("targetUrl",pojo.targetUrl);
        jsonObject.addProperty("nickName",pojo.nickName);
        jsonObject.addProperty("userLogo",pojo.userLogo);
        jsonObject.addProperty("userId",pojo.userId);
        jsonObject.addProperty("price",pojo.price);
        jsonObject.addProperty("fansCount",pojo.fansCount);
        jsonObject.addProperty("concernCount",pojo.concernCount);
        jsonObject.addProperty("linkValue",pojo.linkValue);
        jsonObject.addProperty("linkType",pojo.linkType);
        jsonObject.addProperty("topic_type",pojo.topic_type);
        jsonObject.addProperty("subTitle",pojo.subTitle);
        jsonObject.addProperty("resource_type",pojo.resource_type);
        jsonObject.addProperty("shareUserId",pojo.shareUserId);
        jsonObject.addProperty("item_num_id",pojo.item_num_id);
        jsonObject.addProperty("liveUserCode",pojo.liveUserCode);
        jsonObject.addProperty("liveUserName",pojo.liveUserName);
        jsonObject.addProperty("liveUserLogo",pojo.liveUserLogo);
        jsonObject.addProperty("liveTitle",pojo.liveTitle);
        jsonObject.addProperty("liveCoverUrl",pojo.liveCoverUrl);
        jsonObject.addProperty("liveGroupId",pojo.liveGroupId);
        jsonObject.addProperty("livePlayUrl",pojo.livePlayUrl);
        return jsonObject;
    }

    /**
     * 将IM的消息msg转换为本地MessageInfo
     */
    public static List<MessageInfo> TIMMessage2MessageInfo(List<V2TIMMessage> msg, boolean isGroup) {
        // Null or empty input yields null rather than an empty list, so callers must check for
        // null.
        if (msg == null || msg.size() == 0) {
            return null;
        }

        List<MessageInfo> infos = new ArrayList<>();


        // Walks the list from the end, so the result is reversed: input [m1, m2, m3] gives [m3,
        // m2, m1]. A message whose id is null becomes a null entry, because the single-message
        // overload returns null for it.
        for (int i = msg.size() - 1; i >= 0; i--) {
            // 转换MessageInfo
            infos.add(TIMMessage2MessageInfo(msg.get(i), isGroup));
        }
        return infos;
    }

    /**
     * 将IM的消息msg转换为本地MessageInfo
     */
    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage msg, boolean isGroup) {
        // A missing message or message id returns null, and every later step relies on a non-null
        // id.
        if (msg == null || msg.getMsgID() == null) {
            return null;
        }

        String sender = msg.getSender();

        MessageInfo info = new MessageInfo();
        info.setTIMMessage(msg);
        info.setGroup(isGroup);
        info.setMsgId(msg.getMsgID());
        // Sender label precedence: in groups it is the group name card, then the nickname, then
        // the user id; in one-to-one chats it is the nickname, then the user id. TextUtils.isEmpty
        // treats an empty string like null, so it falls through to the next choice.
        if (isGroup) {
            if (!TextUtils.isEmpty(msg.getNameCard())) {
                info.setFromUser(msg.getNameCard());
            } else if (!TextUtils.isEmpty(msg.getNickName())) {
                info.setFromUser(msg.getNickName());
            } else {
                info.setFromUser(msg.getUserID());
            }
        } else {
            if (!TextUtils.isEmpty(msg.getNickName())) {
                info.setFromUser(msg.getNickName());
            } else {
                info.setFromUser(msg.getUserID());
            }
        }

        // Scales the SDK timestamp by 1000, so a value of 5 is stored as 5000 (seconds to
        // milliseconds).
        info.setMsgTime(msg.getTimestamp() * 1000);
        info.setPeer(msg.getMsgID());
        info.setSelf(msg.isSelf());

        // Custom elements carry a JSON payload whose "type" selects the handling. Only "share" and
        // "giftRemind" are recognised, and any other type leaves msgType unchanged.
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            try {
                String customStr = new String(msg.getCustomElem().getData());
                JSONObject jsonObject = new JSONObject(customStr);
                // getString throws JSONException when "type" is absent. The catch below swallows
                // it, and the placeholder extra is then applied.
                String type = jsonObject.getString("type");
                if (TextUtils.equals("share", type)){
                    // optJSONObject returns null when "data" is missing or is not an object.
                    // In that case the data is treated as empty.
                    String customData = jsonObject.optJSONObject("data") == null ? "" : jsonObject.optJSONObject("data").toString();
                    String shareContent = "";
                    if (!TextUtils.isEmpty(customData)) {
                        // Parses the "data" object as ChatShareParam, and only its title is used
                        // afterwards.
                        ChatShareParam shareParam = new Gson().fromJson(customData, ChatShareParam.class);
                        shareContent = shareParam.title;
                        // A share message gets the custom type only when its data is non-empty. Otherwise
                        // it keeps its default type and only receives the fallback extra.
                        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                        // A title such as "Sale" gives the preview "[分享]Sale". An empty or missing
                        // title gives "自定义消息" instead.
                        if (!TextUtils.isEmpty(shareContent)){
                            info.setExtra("[分享]" +shareContent);
                        } else {
                            info.setExtra("自定义消息");
                        }
                    }
                } else if (TextUtils.equals("giftRemind", type)){
                    // When "data" is missing or not an object, the fixed "送礼提醒" text is used.
                    // Otherwise its title string is used, and optString yields an empty string
                    // when that key is absent.
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // This 130 is overwritten by the custom type set below, so gift reminders end up with
                    // the same type as shares.
                    info.setMsgType(130);
                    if (dataObject != null) {
                        info.setExtra(dataObject.optString("title"));
                    }else {
                        info.setExtra("送礼提醒");
                    }
                    info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any custom message still without extra gets this bracketed placeholder, so custom
            // rows always have preview text. This covers an unknown type, a parse failure, and a
            // share with empty data.
            if (info.getExtra() == null) info.setExtra("[自定义消息]");
        } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            int typeTips = msg.getGroupTipsElem().getType();
            // Group tips only get their type here, and extra is left unset.
            info.setMsgType(MessageInfo.MSG_TYPE_GROUP_TIPS);
        } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(msg.getTextElem().getText());
        } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            String path = msg.getImageElem().getPath();
            // For own messages that have a local path, the local source file is used and measured
            // with ImageUtil. Received messages, and own ones without a path, take their size from
            // the thumbnail entry in the SDK image list.
            if (info.isSelf() && !TextUtils.isEmpty(path)) {
                info.setDataPath(path);
                int[] imgSize = ImageUtil.getImageSize(path);
                info.setImgWithd(imgSize[0]);
                info.setImgHeight(imgSize[1]);
            } else {
                List<V2TIMImageElem.V2TIMImage> imgList = msg.getImageElem().getImageList();
                String uuid = null;
                // If the list holds more than one thumbnail entry, the last one wins for uuid,
                // size and path.
                for (int j = 0; j < imgList.size(); j++) {
                    V2TIMImageElem.V2TIMImage img = imgList.get(j);
                    if (img.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                        uuid = img.getUUID();
                        String imagePath = UIKitConstants.IMAGE_DOWNLOAD_DIR + uuid;

                        info.setImgWithd(img.getWidth());
                        info.setImgHeight(img.getHeight());
                        // The data path is set only when the thumbnail already exists in
                        // IMAGE_DOWNLOAD_DIR under its uuid. Otherwise dataPath stays unset while
                        // width and height are still filled.
                        if (new File(imagePath).exists()) {
                            info.setDataPath(imagePath);
                        }
                    }
                }
            }
            // Every image message gets the same preview text, whichever branch filled its data.
            info.setExtra("[图片]");
        }
        // Revocation is checked first and applies to messages in both directions. Send statuses
        // are mapped only for own messages, so received messages keep MessageInfo's default
        // status.
        if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            info.setMsgType(MessageInfo.MSG_STATUS_REVOKE);
            info.setStatus(MessageInfo.MSG_STATUS_REVOKE);
        } else if (msg.isSelf()) {
            if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            } else if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                info.setStatus(MessageInfo.MSG_STATUS_SENDING);
            } else if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
            } else if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                info.setStatus(MessageInfo.MSG_STATUS_DELETE);
            }
        }
        return info;
    }

    /**
     * Requires an app member login first: without one it opens the login page and returns. The IM
     * login runs only when the SDK reports the logged-out state; in any other state nothing
     * happens and callback is not invoked.
     */
    public static void LoginIM(Context context, Callback callback){
        if (!MemberInfoUtil.isLogin()){
            TmJumpUtils.goLogin(context);
            return ;
        }
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT)
            SimpleHelper.getUserSig(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(final String sdkSig) {
                    V2TIMManager.getInstance().login(MemberInfoUtil.getMemberUsrNumId(), sdkSig,  new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            // The follow-up work is posted through BackgroundTasks, so the profile
                            // update, cache write and callback all run on the UI thread.
                            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TmJumpUtils.modifySelfProfile(MemberInfoUtil.getMemberInfo(context)) ;
                                    //设置当前登录ID
                                    UserInfo.getInstance().setAccount(MemberInfoUtil.getMemberUsrNumId());
                                    // Account and password are both set to the member number id
                                    // before the user info is written to the cache.
                                    UserInfo.getInstance().setPassword(MemberInfoUtil.getMemberUsrNumId());
                                    //存储用户登录信息到本地
                                    UserInfo.getInstance().writeToCache(TUIKit.getAppContext());
                                    callback.callback();
                                }
                            });
                        }

                        @Override
                        public void onError(final int code, final String desc) {
                        }
                    });
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
    }

    /**
     * Returns "您" when the member is the current user. Otherwise it returns the nickname, falling
     * back to the user id when the nickname is empty.
     */
    public static String getOpMemberName(V2TIMGroupMemberInfo info){
        String name = "";
        if (TextUtils.equals(info.getUserID(), MemberInfoUtil.getMemberUsrNumId())){
            name = "您";
        } else {
            name = TextUtils.isEmpty(info.getNickName()) ? info.getUserID() : info.getNickName();
        }
        return name;
    }

    /**
     * 拼接群成员昵称（带引号），自己显示为“您”
     **/
    public static String getTipsNickName(List<V2TIMGroupMemberInfo> memberList) {
        if (memberList == null){
            return "";
        }
        if (memberList.size() == 0) return "";
        // This initial value is always replaced below: a single member is handled by the size-1
        // branch, and two or more by the loop.
        String nickName = "\"您\"";
        if (memberList.size() == 1) {
            if (TextUtils.equals(memberList.get(0).getUserID(), MemberInfoUtil.getMemberUsrNumId())){
                nickName = "\"您\"";
            } else {
                nickName = "\"" + (TextUtils.isEmpty(memberList.get(0).getNickName()) ? memberList.get(0).getUserID() : memberList.get(0).getNickName()) + "\"";
            }
        } else {
            nickName = "";
            // Quotes each name and joins them with a full-width comma, with no trailing separator.
            // For members (self, nickname N1) the result is "您"，"N1".
            for (int i = 0; i < memberList.size(); i++) {
                if (TextUtils.equals(memberList.get(i).getUserID(), MemberInfoUtil.getMemberUsrNumId())) {
                    nickName += "\"您\"";
                } else {
                    nickName += "\"" + (TextUtils.isEmpty(memberList.get(i).getNickName()) ? memberList.get(i).getUserID() : memberList.get(i).getNickName()) + "\"";
                }
                if (i != memberList.size() - 1) {
                    nickName += "，";
                }
            }

        }
        return nickName;
    }

    /**
     * Passes the target as a ChatParamPojo serialised to JSON under the INTENT_DATA extra, so
     * ChatActivity must read that key and parse the same shape.
     */
    public static void jumpChatActivity(Context context, String targetId, boolean isGroup){
        Intent intent = new Intent(context, ChatActivity.class);
        ChatParamPojo chatParamPojo = new ChatParamPojo();
        chatParamPojo.peer = targetId;
        chatParamPojo.isGroup = isGroup;
        intent.putExtra("INTENT_DATA", new Gson().toJson(chatParamPojo));
        context.startActivity(intent);
    }

    /**
     * Writes the int in ByteBuffer's default big-endian order, so 258 becomes {0, 0, 1, 2}. flip
     * does not change the backing array that array() returns.
     */
    public static byte[] intToByteArray(int i){
        ByteBuffer byteBuffer = ByteBuffer.allocate(4) ;
        byteBuffer.putInt(i) ;
        byteBuffer.flip();
        return byteBuffer.array() ;
    }

    //生成二维码
    public static Bitmap createQRCode(String str, int width, int height, boolean isDelete)
    {
        try
        {
            // Encodes the text as UTF-8 at error-correction level H, the highest level, which
            // makes the modules denser.
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // With isDelete set, the blank margin around the symbol is cropped away. The bitmap
            // size then follows the symbol's extent rather than the requested width and height.
            if (isDelete){
                return bitMatrix2Bitmap(deleteWhite(matrix));
            }
            return bitMatrix2Bitmap(matrix);
        }
        catch (Exception e)
        {
            // Any encoding failure, such as an empty input string, is logged and returns null.
            e.printStackTrace();
        }
        return null;
    }

    private static BitMatrix deleteWhite(BitMatrix matrix)
    {
        // The rectangle is {left, top, width, height}; width and height already include both edge
        // modules. With rec = {10, 10, 180, 180}, a 180×180 matrix is copied from offset (10, 10).
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];

        // A new BitMatrix starts with every bit clear, so the clear() call leaves it unchanged.
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++)
        {
            for (int j = 0; j < resHeight; j++)
            {
                // Each source bit is shifted by the rectangle's left and top offsets. The loops
                // are bounded by the rectangle's width and height, so reads stay inside the
                // enclosing region.
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix)
    {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Pixels are stored row by row at index i + j*w, so with w = 3 the pixel at column 1, row
        // 2 lands at index 7.
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++)
        {
            for (int j = 0; j < h; j++)
            {
                int color = Color.WHITE;
                if (matrix.get(i, j)){
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }

        // RGB_565 has no alpha channel, which suffices for pure black and white pixels.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    //调整手机屏幕亮度
    public static void setWindowBrightness(Context context, int brightness) {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        // Brightness on a 0–255 scale is mapped to the window's 0–1 value, so 128 gives about
        // 0.502, and only this window is affected.
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255f;
        window.setAttributes(lp);
    }
}
