package com.draterio.app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.webview.common.WebConstant;

/**
 * CC component "WebComponent": opens the web pages. startWeb and startNoRequestWeb take the page's
 * params (url, noTitle, pageName, title) as "param" and open them in WithoutWebActivity (startWeb
 * may add "newBox" for the box page's own top bar); startNormalWeb opens the url in "param" in the
 * plain MineWebviewActivity; startGameWeb opens the game page at "url" in WebGameActivity.
 */
public class WebComponent implements IComponent {

    @Override
    public String getName() {
        return WebConstant.KEY_WEB_COMPONENT;
    }

    @Override
    public boolean onCall(CC cc) {
        Context context = cc.getContext();
        boolean opened;
        switch (cc.getActionName()) {
            case WebConstant.KEY_START_WEB:
                opened = WithoutWebActivity.startAct(context, String.valueOf(cc.getParamItem("param", "")),
                        cc.getParamItem("newBox", false));
                break;
            case WebConstant.KEY_START_NO_REQUEST_WEB:
                opened = WithoutWebActivity.startAct(context, String.valueOf(cc.getParamItem("param", "")), false);
                break;
            case WebConstant.KEY_START_NORMAL_WEB:
                opened = startNormalWeb(context, cc.getParamItem("param"));
                break;
            case WebConstant.KEY_START_GAME_WEB:
                opened = WebGameActivity.startAct(context, cc.getParamItem("url"));
                break;
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.error("unsupported action: " + cc.getActionName()));
                return false;
        }
        CC.sendCCResult(cc.getCallId(), opened ? CCResult.success() : CCResult.error("no url"));
        return false;
    }

    /**
     * MineWebviewActivity reads the url itself from its "params" extra.
     */
    private static boolean startNormalWeb(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(context, MineWebviewActivity.class);
        intent.putExtra(WebConstant.PARAMS, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
