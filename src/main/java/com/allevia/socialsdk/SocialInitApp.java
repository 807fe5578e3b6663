package com.allevia.socialsdk;

import android.app.Application;

import com.draterio.app.lib.widget.component.IComponentInit;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Share and login start-up (ComponentManager runs it once the user has accepted the agreement):
 * registers the app with WeChat, so WeChat answers to member.wxapi.WXEntryActivity.
 */
public class SocialInitApp implements IComponentInit {

    /** The app id and mini program id the rest of the app sends with its WeChat requests. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    @Override
    public void onInit(Application application) {
        WXAPIFactory.createWXAPI(application, WX_APP_ID, true).registerApp(WX_APP_ID);
    }
}
