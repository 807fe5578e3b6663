/*
 * Supplies the web layer with its native bridge functions. onBind creates one new instance of each
 * of 49 IFunction classes and appends them, in the order written, to a list the caller owns. Every
 * append goes through the private helper addFunction. The class keeps no state of its own, so each
 * call adds a fresh set of objects. Nothing checks what the list already holds, so binding the
 * same list twice leaves every function in it twice.
 */
package com.draterio.app.member.web.register;

import com.draterio.app.member.web.AppAddaddressFunction;
import com.draterio.app.member.web.AppAliPayPlayFunction;
import com.draterio.app.member.web.AppBackGiftHomeFunction;
import com.draterio.app.member.web.AppBackOrderListFunction;
import com.draterio.app.member.web.AppCardRecommendFunction;
import com.draterio.app.member.web.AppCheckNotifyFunction;
import com.draterio.app.member.web.AppCircleFunction;
import com.draterio.app.member.web.AppCouponListFunction;
import com.draterio.app.member.web.AppCustomerPageFunction;
import com.draterio.app.member.web.AppDeviceNumberFunction;
import com.draterio.app.member.web.AppDownloadImgFunction;
import com.draterio.app.member.web.AppEnterPublishFunction;
import com.draterio.app.member.web.AppFetchUserInfoFunction;
import com.draterio.app.member.web.AppFriendViewFunction;
import com.draterio.app.member.web.AppFriendsShareFunction;
import com.draterio.app.member.web.AppGoodsDetailFunction;
import com.draterio.app.member.web.AppGoodsListFunction;
import com.draterio.app.member.web.AppGreetingCardFunction;
import com.draterio.app.member.web.AppGroingFunction;
import com.draterio.app.member.web.AppIntegralFunction;
import com.draterio.app.member.web.AppJumpContentDetailFunction;
import com.draterio.app.member.web.AppLogisticsDetailFunction;
import com.draterio.app.member.web.AppLotteryFunction;
import com.draterio.app.member.web.AppMainPageFunction;
import com.draterio.app.member.web.AppMakeIntegralFunction;
import com.draterio.app.member.web.AppNativeBackFunction;
import com.draterio.app.member.web.AppNavigationStyleFunction;
import com.draterio.app.member.web.AppNotifySettingFunction;
import com.draterio.app.member.web.AppOnlineMallFunction;
import com.draterio.app.member.web.AppOpenPublishContentFunction;
import com.draterio.app.member.web.AppOrderListFunction;
import com.draterio.app.member.web.AppPersonalInfoFunction;
import com.draterio.app.member.web.AppPlayVideoFunction;
import com.draterio.app.member.web.AppRaffleStoreFunction;
import com.draterio.app.member.web.AppResourceFunction;
import com.draterio.app.member.web.AppSearchViewFunction;
import com.draterio.app.member.web.AppSelectAddressFunction;
import com.draterio.app.member.web.AppShareFunction;
import com.draterio.app.member.web.AppStartLoginFunction;
import com.draterio.app.member.web.AppStartWebViewFunction;
import com.draterio.app.member.web.AppTaskListJumpFunction;
import com.draterio.app.member.web.AppTellPhoneFunction;
import com.draterio.app.member.web.AppTopicFunction;
import com.draterio.app.member.web.AppUploadGreetingCardFunction;
import com.draterio.app.member.web.AppUserInfoFunction;
import com.draterio.app.member.web.AppWebBackFunction;
import com.draterio.app.member.web.AppWebviewRequestPermissionFunction;
import com.draterio.app.member.web.AppWxAppletsFunction;
import com.draterio.app.member.web.AppWxPlayFunction;
import com.draterio.app.web.function.IFunction;
import com.draterio.app.web.function.IFunctionRegisterManager;

import java.util.List;

/**
 * Has no fields and no constructor logic, so any number of instances behave the same; all of the
 * work happens in onBind.
 */
public class FunctionRegisterManager implements IFunctionRegisterManager{
    /**
     * Only appends: it neither clears nor reads what the list already holds, so earlier entries
     * stay ahead of these. A null list fails with a NullPointerException on the first add, and an
     * unmodifiable list throws UnsupportedOperationException before anything is added. The calls
     * run one after another, so an exception from one function's constructor stops registration
     * there and leaves only the entries before it in the list.
     */
    @Override
    public void onBind(List<IFunction> functions) {
        // 获取用户信息
        addFunction(functions, new AppUserInfoFunction());
        // 跳转登录
        addFunction(functions, new AppStartLoginFunction());
        // webView返回
        addFunction(functions, new AppWebBackFunction());
        // 跳转原生页面
        addFunction(functions, new AppNativeBackFunction());
        // 跳转APP首页
        addFunction(functions, new AppMainPageFunction());
        // 跳转订单列表页面
        addFunction(functions, new AppOrderListFunction());
        // 跳转订单列表页（离开）
        addFunction(functions, new AppBackOrderListFunction());
        // 拨打电话
        addFunction(functions, new AppTellPhoneFunction());
        // 跳转商品详情页面
        addFunction(functions, new AppGoodsDetailFunction());
        // 跳转WebView
        addFunction(functions, new AppStartWebViewFunction());
        // 微信支付
        addFunction(functions, new AppWxPlayFunction());
        // 支付宝支付
        addFunction(functions, new AppAliPayPlayFunction());
        // 微信分享
        addFunction(functions, new AppFriendsShareFunction());
        // 跳转到OnLine商城
        addFunction(functions, new AppOnlineMallFunction());
        // 跳转到商品列表页
        addFunction(functions, new AppGoodsListFunction());
        // 拉起app系统分享
        addFunction(functions, new AppShareFunction());
        // 获取设备编码androidId
        addFunction(functions, new AppDeviceNumberFunction());
        // 跳转到优惠券列表
        addFunction(functions, new AppCouponListFunction());
        // 跳转资讯详情
        addFunction(functions, new AppJumpContentDetailFunction());
        // 跳转内容中心列表
        addFunction(functions, new AppOpenPublishContentFunction());
        // 跳转朋友圈详情页
        addFunction(functions, new AppFriendViewFunction());
        // 打开搜索原生界面
        addFunction(functions, new AppSearchViewFunction());
        // 打开物流详情界面
        addFunction(functions, new AppLogisticsDetailFunction());
        //返回礼物主页
        addFunction(functions, new AppBackGiftHomeFunction());
        //打开抽奖商店界面
        addFunction(functions, new AppRaffleStoreFunction());
        //打开赚取积分界面
        addFunction(functions, new AppMakeIntegralFunction());
        //打开贺卡相关界面
        addFunction(functions, new AppGreetingCardFunction());
        //上传贺卡
        addFunction(functions, new AppUploadGreetingCardFunction());
        //卡片推荐
        addFunction(functions, new AppCardRecommendFunction());

        //换一换风格
        addFunction(functions, new AppNavigationStyleFunction());
        //播放视频
        addFunction(functions, new AppPlayVideoFunction());
        //微信小程序
        addFunction(functions, new AppWxAppletsFunction());
        //个人信息页面
        addFunction(functions, new AppPersonalInfoFunction());
        //我的资源页面
        addFunction(functions, new AppResourceFunction());
        //话题
        addFunction(functions, new AppTopicFunction());
        //朋友圈
        addFunction(functions, new AppCircleFunction());
        //积分历史
        addFunction(functions, new AppIntegralFunction());
        //抽奖界面
        addFunction(functions, new AppLotteryFunction());

        //h5打开原生推文界面
        addFunction(functions, new AppEnterPublishFunction());

        //跳转选择地址页面
        addFunction(functions, new AppSelectAddressFunction());

        //检查通知
        addFunction(functions, new AppCheckNotifyFunction());

        //通知设置
        addFunction(functions, new AppNotifySettingFunction());
        //从任务栏进入不同版块界面
        addFunction(functions, new AppTaskListJumpFunction());
        //webview 是否具有电话，定位权限
        addFunction(functions, new AppWebviewRequestPermissionFunction());

        //获取用户个人信息
        addFunction(functions, new AppFetchUserInfoFunction());
        //客服界面
        addFunction(functions, new AppCustomerPageFunction());
        //地址添加
        addFunction(functions, new AppAddaddressFunction());
        //成长值
        addFunction(functions, new AppGroingFunction());
        //保存图片
        addFunction(functions, new AppDownloadImgFunction());
    }

    /**
     * Every registration passes through here, so a check or a log for each entry can be placed
     * once here instead of beside each call in onBind.
     */
    private void addFunction(List<IFunction> functions, IFunction function) {
        // List.add appends at the end, so the final order of the list follows the order of the
        // calls in onBind.
        functions.add(function);
    }

}
