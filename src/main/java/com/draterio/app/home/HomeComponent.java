/*
 * CC component named homeComponent that handles calls by action name. getHomeFragment replies with
 * a new HomeFragment built from HomeParams of type HomeTag, serialized to JSON. homeFeaturedInfo
 * opens the featured screen and then reports success. Any other action reports an error.
 */
package com.draterio.app.home;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HomeParams;
import com.draterio.app.home.fragment.HomeFragment;
import com.draterio.app.home.util.HomeUtil;

public class HomeComponent implements IComponent {
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName ();
        //首页
        if (TextUtils.equals (actionName, "getHomeFragment")) {
            HomeParams params = new HomeParams ();
            params.mType = "HomeTag";

            CC.sendCCResult (
                    cc.getCallId (),
                    CCResult.success ("fragment", HomeFragment.newInstance (new Gson ().toJson (params)))
            );

            // Only this branch returns true. The other two fall through to return false, even
            // though each has already sent its result.
            return true;
        } else if (TextUtils.equals (actionName, "homeFeaturedInfo")) { //精选首页
            HomeUtil.openFeaturedInfo (cc);

            CC.sendCCResult (cc.getCallId (), CCResult.success ());
        } else {
            CC.sendCCResult (cc.getCallId (), CCResult.error ("actionName not specified"));
        }
        return false;
    }

    @Override
    public String getName() {
        return "homeComponent";
    }
}
