package com.draterio.app.member;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.allevia.socialsdk.SocialComponent;
import com.billy.cc.core.component.CC;
import com.draterio.app.home.HmComponent;
import com.draterio.app.attention.AttentionComponent;
import com.draterio.app.circle.CircleComponent;
import com.draterio.app.fan.FanComponent;
import com.draterio.app.lib.network.NetworkComponent;
import com.draterio.app.lib.widget.component.ComponentManager;
import com.draterio.app.lib.widget.component.IComponentInit;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.zxing.ZxingComponent;
import com.draterio.app.member.env.EnvUtil;
import com.draterio.app.member.utils.AppViewUtils;
import com.draterio.app.push.UmengPushComponent;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.onlinemall.OnlineMallComponent;
import com.draterio.app.message.IMMessageComponent;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.im.TencentIMComponent;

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
     * Where SplashActivity keeps that the user accepted the agreement; the SDKs start only after.
     */
    public static final String SP_APP_ENTER = "app_enter";
    public static final String KEY_AGREEMENT_ACCEPTED = "agreement_accepted";

    /**
     * The environment the app ships with (member.env: PrdEnv's key).
     */
    private static final String ENV_TYPE = "prd";

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayMap<String, String> urls = EnvUtil.getArrayMaps();
        // the backend picked in the member's switch (CC member settingNetWork) wins
        String envType = TextUtils.isEmpty(AppViewUtils.getNetWorkType(this)) ? ENV_TYPE : AppViewUtils.getNetWorkType(this);
        NetworkConfig.preInit(this, envType, urls);
        NetworkConfig.init(this, envType, urls);
        MMKV.initialize(this);
        registerComponents();
        if (SharedPreferenceUtil.getBooleanValueFromSP(this, SP_APP_ENTER, KEY_AGREEMENT_ACCEPTED, false)) {
            initSdk();
        }
    }

    /**
     * Components are reached by name through CC; each part's components are registered here.
     */
    private void registerComponents() {
        CC.init(this);
        // base
        CC.registerComponent(new NetworkComponent());
        CC.registerComponent(new ZxingComponent());
        // push
        CC.registerComponent(new UmengPushComponent());
        // socialsdk
        CC.registerComponent(new SocialComponent());
        // address
        CC.registerComponent(new com.draterio.app.address.AddressComponent());
        // mine (with login and setting)
        CC.registerComponent(new com.draterio.app.mine.MineComponent());
        CC.registerComponent(new com.draterio.app.login.LoginComponent());
        CC.registerComponent(new com.draterio.app.setting.SettingComponent());
        // home
        CC.registerComponent(new HmComponent());
        // onlinemall (with spike and salesrank)
        CC.registerComponent(new OnlineMallComponent());
        CC.registerComponent(new com.draterio.app.spike.SalesRankComponent());
        CC.registerComponent(new com.draterio.app.salesrank.SalesRankComponent());
        // message, attention, fan, circle
        CC.registerComponent(new IMMessageComponent());
        CC.registerComponent(new AttentionComponent());
        CC.registerComponent(new FanComponent());
        CC.registerComponent(new CircleComponent());
        // qcloud (chat and live)
        CC.registerComponent(new TencentIMComponent());
        // recommend (community)
        CC.registerComponent(new com.draterio.app.recommend.ShowComponent());
        // svideo (publishing)
        CC.registerComponent(new com.aliyun.svideo.base.ShortVideoComponent());
        // goodsdetails, storeinfo
        CC.registerComponent(new com.draterio.app.goodsdetails.GoodsComponent());
        CC.registerComponent(new com.draterio.app.storeinfo.StoreInfoComponent());
        // member
        CC.registerComponent(new MemberComponent());
        // confirmorder (cart, checkout, pay)
        CC.registerComponent(new com.draterio.app.confirmorder.ConfirmOrderComponent());
        // ordercenter (boxorder's screens open through mineComponent)
        CC.registerComponent(new com.draterio.app.ordercenter.OrderCenterComponent());
        // webview
        CC.registerComponent(new com.draterio.app.webview.WebComponent());
        // giftcard (with group, refillcard, toy), gift, coupon, drawcard
        CC.registerComponent(new com.draterio.app.giftcard.GiftCardComponent());
        CC.registerComponent(new com.draterio.app.gift.GiftComponent());
        CC.registerComponent(new com.draterio.app.coupon.CouponComponent());
        CC.registerComponent(new com.draterio.app.drawcard.DrawcardComponent());
        // koc (KOC talent, limited draw, ichiban, luck bag)
        CC.registerComponent(new com.draterio.app.koc.KocComponent());
        // employee (recommender / staff)
        CC.registerComponent(new com.draterio.app.employee.EmployeeComponent());
        // integral, raffle (blindbox has no component)
        CC.registerComponent(new com.draterio.app.integral.IntegralComponent());
        CC.registerComponent(new com.draterio.app.raffle.RaffleComponent());
    }

    /**
     * Runs each part's init hook (ComponentManager: short video, share, push) once.
     */
    public void initSdk() {
        isInitSdk = true;
        for (IComponentInit init : ComponentManager.getApplication()) {
            init.onInit(this);
        }
        // address: the map search and location SDKs refuse to start until the app passes on the
        // privacy consent the user gave
        com.amap.api.services.core.ServiceSettings.updatePrivacyShow(this, true, true);
        com.amap.api.services.core.ServiceSettings.updatePrivacyAgree(this, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(this, true, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(this, true);
    }
}
