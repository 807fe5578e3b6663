/*
 * CC component named "storeInfoComponent" that maps action names to screen jumps or a card popup.
 * Four actions return true and leave the result to be sent later; four others send success at once
 * and fall through to return false.
 */
package com.draterio.app.storeinfo;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.storeinfo.ui.activity.GoodsStoreActivity;
import com.draterio.app.storeinfo.utils.JumpUtils;

///
//Description：门店信息模块的 组件
//
public class StoreInfoComponent implements IComponent {

    @Override
    public String getName() {
        return "storeInfoComponent";
    }

    @Override
    public boolean onCall(CC cc) {

        final String actionName = cc.getActionName();
        //层级的跳转 key值
        if(TextUtils.equals("storeInfoActivity",actionName)){ //门店信息
            JumpUtils.toStoreInfoActivity(cc);
            // Returning true tells CC that the result is delivered later, so the call stays open
            // until a result for this call id is sent.
            return true;
        }else if(TextUtils.equals("goodStoreInfoActivity",actionName)){ //商品点击配置门店信息
            JumpUtils.toGoodStoreInfoActivity(cc);
            return true;
        }else if(TextUtils.equals("storeSelectActivity",actionName)){ //门店列表的跳转
            JumpUtils.toStoreSelectActivity(cc);
            return true;
        }else if (TextUtils.equals("jiujiuEquityCardActivity",actionName)){
            JumpUtils.toEquityCardActivity(cc);  //玖玖权益卡页面
            return true;
        }else if (TextUtils.equals("cardMemberCenterActivity",actionName)){  //卡中心跳转
            JumpUtils.toCardMemberCenterActivity(cc.getContext());
            // The result is sent here directly, so this branch falls through to the false return.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if (TextUtils.equals("cardOpenPoop",actionName)){  //开通界面
            String plus_id = null;
            // plus_id stays null when the param is absent or empty; a non-empty value is passed on
            // to openCardPop.
            if(!TextUtils.isEmpty((CharSequence) cc.getParamItem("param"))){
                plus_id= (String)cc.getParamItem("param");
            }
            JumpUtils.openCardPop(cc.getContext(),plus_id);  //开通卡
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if (TextUtils.equals("plusCardExchangeAvy",actionName)){
            JumpUtils.toPlusCardActivity(cc);  //plus 急速兑换定向领取
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if(TextUtils.equals("scanGoods",actionName)){
            // The scan param is passed without a check, so it may be null.
            GoodsStoreActivity.go(cc.getContext(), (String) cc.getParamItem("scan"));
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        // The other actions and unknown names return false, meaning no result is sent later.
        return false;
    }
}
