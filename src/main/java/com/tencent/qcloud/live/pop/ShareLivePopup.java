/*
 * Shows the main share sheet for a live room and sends each option to a different channel: a
 * mini-program card via ShareManager, an in-app share to a contact through LwShareUtil, a link
 * message through IWWAPI, a copied link, or the image card sheet ShareLiveBottomPopup. All options
 * use one landing URL, tarUrl, built in initView from the H5 base URL and the room number. The
 * mini-program, copy-link and image-card paths also post a custom JSON message of type 5 to the
 * room's IM group through sendCustomMessage. Options that hand off to another screen dismiss the
 * sheet, while copy link and the IWWAPI option leave it open.
 */
package com.tencent.qcloud.live.pop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.billy.cc.core.component.CC;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLivePopup extends BottomPopupView {
    private Context mContext;
    private Activity mActivity;
    private LiveHomeItemBean liveDto;
    /**
     * Assigned only in initView, so it is null until the popup has been created.
     */
    private String tarUrl;

    /**
     * liveDto must be non-null, because initView reads its room number as soon as the popup is
     * created.
     */
    public ShareLivePopup(Context context, Activity activity, LiveHomeItemBean liveDto) {
        super(context);
        this.mContext = context;
        this.liveDto = liveDto;
        this.mActivity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share_live;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Binds the views and builds tarUrl before any listener can run; appendQueryParameter encodes
     * room_no, so the URL is the H5 base plus "liveShare?room_no=" and the encoded room number.
     */
    private void initView(){
        final LinearLayout llWechat = findViewById(R.id.ll_wechat);
        final LinearLayout llSavaPic = findViewById(R.id.ll_sava_pic);
        final LinearLayout llLink = findViewById(R.id.ll_link);
        final LinearLayout llFriend = findViewById(R.id.ll_friend);
        final LinearLayout llWechatCompany = findViewById(R.id.ll_wechat_company);
        RoundTextView tvCancel = findViewById(R.id.tv_cancel);

        //生成链接
        tarUrl = Uri.parse(NetworkConfig.getH5Url() + "liveShare").buildUpon()
                .appendQueryParameter("room_no", liveDto.room_no).build().toString();


        llSavaPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new sheet is built with mContext and gets tarUrl as its QR content; its
                // callback posts the group message each time a share or save is tapped there, and
                // this sheet is dismissed after the new one is shown.
                new XPopup.Builder(mContext)
                        .enableDrag(false)
                        .asCustom(new ShareLiveBottomPopup(mContext, mActivity, tarUrl, liveDto, new ShareLiveBottomPopup.OnShareClickListener() {
                            @Override
                            public void onShare() {
                                sendCustomMessage(liveDto.extenal_group_id,"1",5
                                        ,"分享直播");
                            }
                        }))
                        .show();
                dismiss();
            }
        });

        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payload carries the room and streamer fields under fixed keys; a
                // JSONException skips the share, but the sheet is still dismissed below.
                JSONObject jsonParams = new JSONObject();
                try{
                    jsonParams.put("messageType","share");
                    jsonParams.put("linkValue",liveDto.room_no);
                    jsonParams.put("linkType","12");
                    jsonParams.put("liveUserCode",liveDto.streamer_usr_num_id);
                    jsonParams.put("liveUserName",liveDto.streamer_name);
                    jsonParams.put("liveUserLogo",liveDto.streamer_avatar);
                    jsonParams.put("liveTitle",liveDto.room_name);
                    jsonParams.put("liveCoverUrl",liveDto.share_pic);
                    jsonParams.put("liveGroupId",liveDto.extenal_group_id);
                    jsonParams.put("livePlayUrl",liveDto.streaming_url);

                    ShareEntity entity = new ShareEntity("直播", "", "");
                    // This goes through LwShareUtil.startShareKyPsn, not the static method of the
                    // same name in this class.
                    LwShareUtil.startShareKyPsn(getContext(), jsonParams.toString(), entity);

                }catch (JSONException e){
                    e.printStackTrace();
                }
                dismiss();
            }
        });

        //企业微信
        llWechatCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The install check comes first, so no link is built when the app is missing; the
                // sheet stays open either way.
                IWWAPI iwwapi = WWAPIFactory.createWWAPI(getContext());
                if (!iwwapi.isWWAppInstalled()) {
                    BLToast.showToast(getContext(), "未安装企业微信");
                    return;
                }

                WWMediaLink link = new WWMediaLink();

                link.webpageUrl = tarUrl;
                link.thumbUrl = liveDto.share_pic;
                link.title = liveDto.room_name;
                link.description = liveDto.room_sub_name;
                link.appPkg = getContext().getPackageName();
                link.appName = "示例应用";
                link.appId = "YOUR_WW_APP_ID";
                link.agentId = "YOUR_WW_AGENT_ID";

                iwwapi.sendMessage(link);
            }
        });

        llLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copied text is tarUrl itself, the same URL used by every other option, and
                // the group message is sent on each copy.
                ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setPrimaryClip(ClipData.newPlainText("simple text copy", tarUrl));
                BLToast.showToast(mContext, "复制成功");
                sendCustomMessage(liveDto.extenal_group_id,"1",5
                        ,"分享直播");
            }
        });

        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwShareParamInfo paramInfo = new LwShareParamInfo();
                paramInfo.mTitle = liveDto.room_name;
                paramInfo.mDetail = liveDto.room_sub_name;
                paramInfo.mImagePath = liveDto.share_pic;
                paramInfo.mTargetUrl = tarUrl;
                paramInfo.mCatTarget = "1";
                paramInfo.mLlKy = true;
                // Only title, detail, image path, target URL and path are passed into
                // buildAppletsObj, and type 51 is given both here and to shareWithObject.
                ShareObj shareObj = ShareObj.buildAppletsObj(paramInfo.mTitle, paramInfo.mDetail,
                        paramInfo.mImagePath, paramInfo.mTargetUrl, paramInfo.path,
                        NetworkConfig.getMiniProgramType(), 51);
                // The cast requires the popup to have been built with an Activity context; any
                // other Context throws ClassCastException.
                shareWithObject((Activity) mContext, 51, shareObj);
                sendCustomMessage(liveDto.extenal_group_id,"1",5
                        ,"分享直播");
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * The listener hands the ShareObj back unchanged from onPrepareInBackground, shows a toast on
     * success, and does nothing on start or cancel.
     */
    public static void shareWithObject(final Activity activity, int type, ShareObj shareObj) {
        ShareManager.share(activity, type, shareObj, new OnShareListener() {
            @Override
            public ShareObj onPrepareInBackground(int target, ShareObj obj) throws Exception {
                return obj;
            }

            @Override
            public void onStart(int target, ShareObj obj) {

            }

            @Override
            public void onSuccess() {
                BLToast.showToast(activity, "分享成功");

            }

            @Override
            public void onFailure(SocialError e) {
                // A failure whose message contains this text returns without a toast; every other
                // failure shows the generic failure toast.
                if (e.getErrorMsg().contains("文件不存在")) {
                    return;
                }
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * An empty param returns without navigating; otherwise the passed entity's channel is
     * overwritten, then the "message" component's "gotoContractGiftGiving" action is called
     * asynchronously with both values.
     */
    public static void startShareKyPsn(Context context,String param, ShareEntity shareEntity) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        shareEntity.channel = "酷友";
        CC.obtainBuilder("message")
                .setContext(context)
                .setActionName("gotoContractGiftGiving")
                .addParam("param",param)
                .addParam("share", shareEntity)
                .build().callAsync();
    }

    /**
     * Builds JSON such as {"type":5,"value":"1","content":"分享直播"} and posts it to the group; an
     * empty value drops the "value" key, and the outcome is only logged.
     */
    public void sendCustomMessage(String groupId,String value,int type,String content){
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("type", type);
            if (!TextUtils.isEmpty(value)) {
                jsonObject.addProperty("value", value);
            }
            jsonObject.addProperty("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String messageObject = jsonObject.toString();
        Log.e("ShareLog","messageObject===="+new Gson().toJson(jsonObject));

        // The JSON text is sent as bytes in the platform default charset, at normal priority.
        V2TIMManager.getInstance().sendGroupCustomMessage(messageObject.getBytes(), groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.e("ShareLog","sendGroupCustomMessage onSuccess");

            }

            @Override
            public void onError(int code, String desc) {
                Log.e("ShareLog","sendGroupCustomMessage onError "+desc);

            }
        });
    }
}
