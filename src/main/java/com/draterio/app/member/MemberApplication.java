package com.draterio.app.member;

import android.app.Application;
import android.util.ArrayMap;

import com.allevia.socialsdk.SocialComponent;
import com.billy.cc.core.component.CC;
import com.draterio.app.home.HmComponent;
import com.draterio.app.attention.AttentionComponent;
import com.draterio.app.circle.CircleComponent;
import com.draterio.app.fan.FanComponent;
import com.draterio.app.lib.network.NetworkComponent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.zxing.ZxingComponent;
import com.draterio.app.member.env.EnvUtil;
import com.draterio.app.onlinemall.OnlineMallComponent;
import com.draterio.app.message.IMMessageComponent;
import com.tencent.mmkv.MMKV;

/**
 * The app's Application: registers the parts' components and starts the SDKs once the user has
 * accepted the agreement (SplashActivity asks on the first start; MainActivity calls initSdk when
 * it has not run yet).
 */
public class MemberApplication extends Application {

    /**
     * True once initSdk has run.
     */
    public boolean isInitSdk;

    /**
     * The environment the app ships with (member.env: PrdEnv's key).
     */
    private static final String ENV_TYPE = "prd";

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayMap<String, String> urls = EnvUtil.getArrayMaps();
        NetworkConfig.preInit(this, ENV_TYPE, urls);
        NetworkConfig.init(this, ENV_TYPE, urls);
        MMKV.initialize(this);
        registerComponents();
    }

    /**
     * Components are reached by name through CC; each part's components are registered here.
     */
    private void registerComponents() {
        CC.init(this);
        // base
        CC.registerComponent(new NetworkComponent());
        CC.registerComponent(new ZxingComponent());
        // socialsdk
        CC.registerComponent(new SocialComponent());
        // address
        CC.registerComponent(new com.draterio.app.address.AddressComponent());
        // mine
        CC.registerComponent(new com.draterio.app.mine.MineComponent());
        // home
        CC.registerComponent(new HmComponent());
        // onlinemall (with spike and salesrank)
        CC.registerComponent(new OnlineMallComponent());
        CC.registerComponent(new com.draterio.app.spike.SalesRankComponent());
        CC.registerComponent(new com.draterio.app.salesrank.SalesRankComponent());
        // attention, fan, circle
        // message, attention, fan, circle
        CC.registerComponent(new IMMessageComponent());
        CC.registerComponent(new AttentionComponent());
        CC.registerComponent(new FanComponent());
        CC.registerComponent(new CircleComponent());
    }

    public void initSdk() {
        isInitSdk = true;
    }
}
