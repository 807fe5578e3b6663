/*
 * Serves the chat and live module's CC actions by name and answers each call through
 * CC.sendCCResult with its call id. Actions that finish at once send their result and return
 * false. loginIM (when not yet logged in), loginOutIM and goLiveDetailActivity answer later from
 * an SDK or network callback and return true, which keeps the CC call open for that answer.
 * sInited is the only state kept here: initIM sets it and isIMinited reads it.
 */
package com.tencent.qcloud.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.im.activity.ChatActivity;
import com.tencent.qcloud.im.fragment.ConversationListFragment;
import com.tencent.qcloud.im.pop.GroupDetailBottomFragment;
import com.tencent.qcloud.im.tuikit.common.UIKitConstants;
import com.tencent.qcloud.im.utils.ChatMessageUtils;
import com.tencent.qcloud.live.activity.LiveHomeActivity;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.utils.LivePromUtil;
import com.tencent.qcloud.live.utils.ModelCallBack;

import java.io.File;

/**
 * The chat and live part's CC component "tencentIM": starting the IM and logging in and out of
 * it, a chat, the chats page, joining a shared group, the live home and a live room.
 */
public class TencentIMComponent implements IComponent {

    /**
     * Static, so the flag holds across component instances; the code shown only ever sets it to
     * true.
     */
    private static boolean sInited;

    @Override
    public String getName() {
        return "tencentIM";
    }

    @Override
    public boolean onCall(CC cc) {
        String action = cc.getActionName();
        Context context = cc.getContext();
        switch (action) {
            case "initIM":
                // A "context" param overrides the caller's context. With neither, initIM still
                // marks the IM started but sets no image folder.
                initIM(cc.getParamItem("context", context));
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            case "isIMinited":
                CC.sendCCResult(cc.getCallId(), sInited ? CCResult.success() : CCResult.error("IM not started"));
                return false;
            case "isIMLogin":
                // Any SDK status other than logged in counts as not logged in.
                CC.sendCCResult(cc.getCallId(), V2TIMManager.getInstance().getLoginStatus()
                        == V2TIMManager.V2TIM_STATUS_LOGINED ? CCResult.success() : CCResult.error("IM not logged in"));
                return false;
            case "loginIM":
                // Already logged in: LoginIM does nothing then, so the call is answered here.
                if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                    return false;
                }
                // Whenever LoginIM runs this callback, the login status is read again, so the
                // answer reflects the state at that moment; returning true keeps the call open
                // until then.
                ChatMessageUtils.LoginIM(cc.getParamItem("context", context), () -> {
                    CC.sendCCResult(cc.getCallId(), V2TIMManager.getInstance().getLoginStatus()
                            == V2TIMManager.V2TIM_STATUS_LOGINED ? CCResult.success() : CCResult.error("IM not logged in"));
                });
                return true;
            case "loginOutIM":
                // Answers from the SDK's logout callback and passes on the SDK's error text on
                // failure.
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        CC.sendCCResult(cc.getCallId(), CCResult.error(desc));
                    }
                });
                return true;
            case "gotoC2CChat":
                // Answers success whether or not a chat opened; an empty param opens nothing.
                gotoChat(context, cc.getParamItem("param"));
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            case "getConversationFragment":
                // A new chats fragment is made on each call and handed back under the "fragment"
                // key for the caller to attach.
                CC.sendCCResult(cc.getCallId(), CCResult.success("fragment", new ConversationListFragment()));
                return false;
            case "goLiveActivity":
                start(context, new Intent(context, LiveHomeActivity.class));
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            case "goLiveDetailActivity":
                // goLiveRoom answers from its network callback.
                goLiveRoom(cc);
                return true;
            case "openShareGroup":
                // openShareGroup sends its own result and returns false.
                return openShareGroup(cc);
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.error("unknown action " + action));
                return false;
        }
    }

    /**
     * Received chat pictures are kept under the app's files.
     */
    private static void initIM(Context context) {
        if (context != null) {
            // Creates im/image under the app's files folder and sets the SDK's picture download
            // folder to that path with a trailing separator.
            File dir = new File(context.getApplicationContext().getFilesDir(), "im/image");
            dir.mkdirs();
            UIKitConstants.IMAGE_DOWNLOAD_DIR = dir.getAbsolutePath() + File.separator;
        }
        sInited = true;
    }

    /**
     * param: the chat as ChatParamPojo JSON (peer, isGroup, shareData).
     */
    private static void gotoChat(Context context, String param) {
        // No param, no chat.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("INTENT_DATA", param);
        start(context, intent);
    }

    /**
     * "roomNo": the room opens once its details are in.
     */
    private static void goLiveRoom(CC cc) {
        String roomNo = cc.getParamItem("roomNo");
        Context context = cc.getContext();
        LivePromUtil.getLiveDetailInfo(roomNo, new ModelCallBack<LiveHomeItemBean>() {
            @Override
            public void onSuccess(LiveHomeItemBean data) {
                // A successful reply without details still opens the room, from a bean that holds
                // only the room number.
                if (data == null) {
                    data = new LiveHomeItemBean();
                    data.room_no = roomNo;
                }
                LivePromUtil.toLiveDetailActivity(context, data);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
            }

            @Override
            public void onFailed(String message) {
                CC.sendCCResult(cc.getCallId(), CCResult.error(message));
            }
        });
    }

    /**
     * "groupId" and "invitedId" (who shared it): the group's invitation (joining opens its chat).
     */
    private static boolean openShareGroup(CC cc) {
        Context context = cc.getContext();
        // The bottom sheet needs a fragment manager, so only a FragmentActivity caller can open
        // it; any other context gets an error.
        if (!(context instanceof FragmentActivity)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("an activity is needed"));
            return false;
        }
        String groupId = cc.getParamItem("groupId");
        new GroupDetailBottomFragment().showFragment(context, ((FragmentActivity) context).getSupportFragmentManager(),
                groupId, cc.getParamItem("invitedId"), () -> {
                    // the invitation opens the group's chat itself once joined
                });
        // Success means the invitation is shown, not that the user has joined.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

    private static void start(Context context, Intent intent) {
        // Starting from a non-activity context needs NEW_TASK, which Android requires outside an
        // activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
