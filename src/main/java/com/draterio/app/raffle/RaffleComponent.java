/*
 * Makes the raffle screens available to other modules as a named component. onCall matches each
 * call's action name and then does one of these: builds the main raffle fragment, starts an
 * activity, opens a screen through JumpUtils, posts a refresh event, or shows the zero-lottery
 * dialog. Most branches answer with CC.sendCCResult, and an unknown action gets an error result.
 * The dialog path moves onto the main thread through the shared Handler. When the user taps the
 * item, it may record a click trace and then follows the item's link.
 */
package com.draterio.app.raffle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.fragment.event.RfLotteryHomeEvent;
import com.draterio.app.raffle.fragment.main.RfMainFgt;
import com.draterio.app.raffle.home.bean.RaffleResourceDetail;
import com.draterio.app.raffle.utils.JumpUtils;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.util.track.BaseTraceModel;
import com.draterio.app.util.track.TraceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：抽奖购组件(暴露信息)
 */
public class RaffleComponent implements IComponent {

    /**
     * Bound to the main looper, so the dialog can be shown from onCall whatever thread delivers
     * the call.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getName() {
        return "raffleComponent";
    }

    @Override
    public boolean onCall(CC cc) {

        // Matching is exact and case-sensitive through TextUtils.equals. A null action name falls
        // through to the error branch.
        String actionName = cc.getActionName();

        if (TextUtils.equals("getRaffleFragment", actionName)) {

            openTypeRfMain(cc);
            // Only the fragment and activity actions return true. Every other branch returns false
            // at the end.
            return true;
        } else if (TextUtils.equals("getRaffleActivity", actionName)) {

            openTypeRfMainActivity(cc);
            return true;
        } else if (TextUtils.equals("raffleHomeActivity", actionName)) {
            JumpUtils.startRaffleHome(cc);
            // 发送调用结果
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if(TextUtils.equals("FreePanicBuyActivity", actionName)){
            JumpUtils.startFreePanicBuy(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if(TextUtils.equals("RaffleCalendarActivity", actionName)){
            JumpUtils.startRaffleCalendar(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if(TextUtils.equals("MemberWelfareBuy", actionName)){
            JumpUtils.startMemberWelfareBuy(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if(TextUtils.equals("PrizeLibraryActivity", actionName)){
            JumpUtils.startPrizeLibrary(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals("LotteryHomeRefresh", actionName)) {
            // Posts an RfLotteryHomeEvent on the default EventBus for subscribers. This branch
            // sends no CCResult itself.
            EventBus.getDefault().post(new RfLotteryHomeEvent());
        } else if (TextUtils.equals("openVipLottery", actionName)){
            JumpUtils.startVipLotteryAvy(cc);
        } else if (TextUtils.equals("openIpLottery",actionName)){
            JumpUtils.startIpLotteryAvy(cc);
        } else if (TextUtils.equals("openZeroLottery",actionName)){
            // The dialog needs an Activity context. Other contexts skip it but still receive a
            // success result.
            if(cc.getContext() instanceof Activity){
                showDialog(cc.getContext(),cc);
            }
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {

            // 发送调用结果
            CC.sendCCResult(cc.getCallId(), CCResult.error("actionName not specified"));
        }

        return false;
    }

    private void openTypeRfMain(CC cc) {

        String param = (String) cc.getParamItem("param");

        // The "param" item goes to the fragment unchanged and may be null. The instance is
        // returned to the caller under the "fragment" key.
        RfMainFgt mainFgt = RfMainFgt.newInstance(param);

        // 发送调用结果
        CC.sendCCResult(cc.getCallId(),
            CCResult.success("fragment", mainFgt));
    }

    private void openTypeRfMainActivity(CC cc) {

        String param = (String) cc.getParamItem("param");

        Intent qrIntent = new Intent(cc.getContext(), RaffleMianActivity.class);

        // NEW_TASK lets the start succeed when the calling context is not an Activity.
        qrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        qrIntent.putExtra("param", param);

        cc.getContext().startActivity(qrIntent);

        // 发送调用结果
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void showDialog(final Context context,CC cc){
        final String param = (String) cc.getParamItem("param");
        final String isHome = (String) cc.getParamItem("isHome");
        // With no param there is no dialog content, so nothing is shown. onCall still sends
        // success afterwards.
        if(TextUtils.isEmpty(param)){
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RfDlgUtil.showZeroLotteryDlg(context, param, new RfDlgUtil.IRfDlgRst() {
                    @Override
                    public void onClickTag(Object obj,String note) {
                        // isHome arrives as a string. Only the exact value "true" turns on the
                        // click trace.
                        onTagClick(TextUtils.equals(isHome,"true"),obj,context);
                    }
                });
            }
        });
    }

    private void onTagClick(boolean b,Object obj,Context context) {
        // The clicked item is cast to RaffleResourceDetail. Its detail type and url decide where
        // the jump goes.
        RaffleResourceDetail item = (RaffleResourceDetail) obj;
        if(b){
            BaseTraceModel.Jsclick jsclick=new BaseTraceModel.Jsclick();
            jsclick.flowArea_var="弹窗";
            jsclick.position_var="首页弹窗";
            jsclick.flowName_var=item.advertisement_detail_img_url;
            TraceUtil.jsClick(jsclick);
        }
        LwJumpUtil.startLinkType(context, item.advertisement_detail_type, item.advertisement_detail_url, "", "");
    }
}
