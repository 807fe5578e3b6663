/*
 * Opens app screens and services by sending asynchronous calls through the CC component router,
 * each naming a component, an action and optional params, so no destination class is referenced
 * directly. Link-driven navigation passes through the startLinkType overloads, which fill missing
 * fields with empty strings and reach one switch that maps a link-type code to a helper. Many
 * helpers check MemberInfoUtil.isLogin first; when logged out they start loginComponent's
 * actionLoginForResult and repeat the jump from its main-thread callback on success. Synchronous
 * call() queries return values: H5 and app paths from the member component, IM status, a
 * bottom-sheet fragment.
 */
package com.draterio.app.lib.widget.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.CheckLoginCallback;
import com.draterio.app.lib.widget.bean.LinkData;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every helper can be called without an instance; the only mutable
 * shared state is boxUrl, and the H5 base URL is fetched anew from the member component on each
 * use rather than cached.
 */
public class LwJumpUtil {
    /**
     * Used as a substring test (startWebView variants), so "https" links satisfy it.
     */
    public static final String HTTP="http";
    /**
     * Base address of the new-box web page. Nothing in this class assigns it, so it holds whatever
     * another part of the program last stored. The JSONObject jumpNewBox overload reads it inside
     * its login callback, so a change made before the callback runs is picked up; the String
     * overload copies it before starting the login check.
     */
    public static String boxUrl="";
    //跳转首页-发布动态tab
    public static void startMainPageShow() {
        // Example: this sends param {"action":"show"} to the member component's gotoAction action.
        startMainPageAction("show");
    }

    //跳转首页-我的界面
    public static void startMainPageMine() {
        startMainPageAction("mine");
    }

    /**
     * Wraps the tab name into a one-field JSON object and sends it as a string param.
     * JSONObject.put throws only for a null key, so the catch just logs; had it fired, an empty
     * object "{}" would still be sent. Example: "mine" gives param {"action":"mine"}.
     */
    public static void startMainPageAction(String tabName) {
        JSONObject jo_param = new JSONObject();
        try {
            jo_param.put("action", tabName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("member")
                .setActionName("gotoAction")
                .addParam("param", jo_param.toString())
                .build()
                .callAsync();
    }

    //跳转消息中心
    public static void startMessageHome() {
        // Unlike most calls here no context is set on the builder, so the message component
        // receives none from this helper.
        CC.obtainBuilder("message")
                .setActionName("gotoMessageActivity")
                .build()
                .callAsync();
    }

    //跳转首页action-tabPostion
    public static void startMainPageAction(String tabName, int tabPosition) {
        // Same as the single-argument form but adds tabPosition as a JSON number. Example:
        // ("show", 2) sends {"action":"show","tabPosition":2} as a string to member/gotoAction.
        JSONObject jo_param = new JSONObject();
        try {
            jo_param.put("action", tabName);
            jo_param.put("tabPosition", tabPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("member")
                .setActionName("gotoAction")
                .addParam("param", jo_param.toString())
                .build()
                .callAsync();
    }

    //跳转抽奖中心
    public static void startRaffleActivity(String tableName) {
        // The tab name is stored under the key "action". Callers in this class pass "raffle",
        // giving {"action":"raffle"}. No context is set, so the raffle component opens without one
        // from this helper.
        JSONObject jo_param = new JSONObject();
        try {
            jo_param.put("action", tableName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("raffleComponent")
                .setActionName("getRaffleActivity")
                .addParam("param", jo_param.toString())
                .build()
                .callAsync();
    }

    //签到领积分
    public static void onCollarIntegral(Context ctx, String bean) {
        // An empty or null bean ends the call with nothing shown; otherwise the string goes
        // unchanged as param to the integral dialog.
        if (TextUtils.isEmpty(bean)){
            return;
        }
        CC.obtainBuilder("integralComponent")
                .setActionName("integralDialog")
                .setContext(ctx)
                .addParam("param", bean)
                .build()
                .callAsync();
    }

    /**
     * A link with no mini program: the value is the target and the url.
     */
    public static void startLinkType(Context ctx, String link_type, String link_value) {
        // Example: startLinkType(ctx, "2", "123") runs the six-argument form with target "123",
        // url "123", and empty appId and link_way, so the goods detail opens for "123".
        startLinkType(ctx, link_type, link_value, link_value, "", "");
    }

    /**
     * Keeps target and URL apart, which matters for type "106": that branch reads link_url while
     * most others read link_target.
     */
    public static void startLinkType(Context ctx, String link_type, String link_target, String link_url) {
        startLinkType(ctx, link_type, link_target, link_url, "", "");
    }

    /**
     * appId and link_way are read only by type "19"; every other branch ignores them.
     */
    public static void startLinkType(Context ctx, String link_type, String link_value, String app_id,String link_way) {
        startLinkType(ctx, link_type, link_value, link_value, app_id,link_way);
    }

    /**
     * Each null or empty LinkData field becomes "", so the dispatcher never receives null from
     * this path. linkData itself must not be null. An empty linktype makes the dispatcher return
     * at once.
     */
    public static void startLinkType(Context ctx, LinkData linkData) {
        String linkType = !TextUtils.isEmpty(linkData.linktype) ? linkData.linktype : "";
        String linkTarget = !TextUtils.isEmpty(linkData.linktarget) ? linkData.linktarget : "";
        String linkUrl = !TextUtils.isEmpty(linkData.linkurl) ? linkData.linkurl : "";
        String appId = !TextUtils.isEmpty(linkData.app_id) ? linkData.app_id : "";
        String link_way = !TextUtils.isEmpty(linkData.link_way) ? linkData.link_way : "";
        startLinkType(ctx, linkType, linkTarget, linkUrl, appId,link_way);
    }

    /**
     * 跳转链接
     *
     * @param link_type   类型
     * @param link_target 目标参数
     */
    public static void startLinkType(Context ctx, String link_type, String link_target
            , String link_url, String appId, String link_way) {
        //类型为空，直接return
        if (TextUtils.isEmpty(link_type))
            return;

        // Codes are compared as strings, so "01" does not match "1". A code with no case falls out
        // of the switch and nothing happens, with no message. Several pairs share behaviour: "8"
        // and "20", "6" and "-7", "117" and "1020", "124" and "1001", "104" and "112".
        switch (link_type) {
            case "1"://类型跳转商品分类
                startOnlineMallCateId(ctx, link_target);
                break;
            case "2"://类型跳转商品详情
                startGoodsDetailInfo(ctx, link_target);
                break;
            case "3"://类型跳转特色详情
                startFeaturedInfo(ctx, link_target);
                break;
            case "4"://类型跳转免费领盒页面
                LwBoxOrderUtil.startBoxProductAvy(ctx);
                break;
            case "5"://类型跳转心情详情
                openCommunityContent(ctx, link_target);
                break;
            case "6"://类型跳转本地h5
                // isH5Link makes a synchronous member call to get the H5 base. A target containing
                // that base opens with the noTitle flag; anything else opens without it. Both
                // paths still require "http" in the target, so a bare path does nothing.
                // link_target must be non-null, since isH5Link calls contains on it.
                if (isH5Link(link_target))
                    startWebView(ctx, link_target);
                else
                    startWebViewLocal(ctx, link_target);
                break;
            case "7"://类型跳转限时秒杀
                LwSpikeUtil.openSpikeHome(ctx, link_target);
                break;
            case "8"://类型跳转积分商城
                // When logged out, the Login variant starts login-for-result and opens the
                // integral mall only if login succeeds; a cancelled login ends the jump silently.
                if (!MemberInfoUtil.isLogin())
                    openIntegralMallHomeLogin(ctx);
                else
                    openIntegralMallHome(ctx);
                break;
            case "10"://类型跳转优惠券
                if (!MemberInfoUtil.isLogin())
                    startVouchersCouponLogin(ctx);
                else
                    startVouchersCouponAvy(ctx);
                break;
            case "15"://送礼榜
                startGiftRank(ctx);
                break;
            case "101"://类型跳转抽奖日历界面
                startRaffleCalendar(ctx);
                break;
            case "103"://vip抽奖
                openVipLotteryAvy(ctx);
                break;
            case "102"://类型跳转免费请秒杀
                startFreePanicBuy(ctx);
                break;
            case "104"://类型跳转新盒子
            // 104 and 112 share the new-box jump after a login check. link_target becomes the box
            // URL and falls back to boxUrl when not on the app's own H5 host.
            case "112":
                // link_target is captured by the anonymous callback, which needs it to be
                // effectively final; the parameter is never reassigned, so this compiles.
                MemberInfoUtil.checkLogin(ctx, new CheckLoginCallback() {
                    @Override
                    public void callback() {
                        jumpNewBox(ctx, link_target);
                    }
                });
                break;
            case "105"://类型跳转免费领盒抽奖单个商品
                // Logged in, the single-product page opens directly; otherwise the Login variant
                // receives the same target and handles login first.
                if (!MemberInfoUtil.isLogin())
                    LwBoxOrderUtil.startSingleProductAvyLogin(ctx, link_target);
                else
                    LwBoxOrderUtil.startSingleProductAvy(ctx, link_target);
                break;
            case "106"://盲盒详情
                // Reads link_url, not link_target. Logged in, an empty third argument is passed;
                // logged out, only the URL goes to the Login variant.
                if (!MemberInfoUtil.isLogin())
                    LwBlindBoxUtil.startBoxDetailActivityLogin(ctx, link_url);
                else
                    LwBlindBoxUtil.startBoxDetailActivity(ctx, link_url, "");
                break;
            case "17"://类型跳转免费领盒产品抽奖
                if (!MemberInfoUtil.isLogin())
                    LwBoxOrderUtil.startCouponAvyLogin(ctx);
                else
                    LwBoxOrderUtil.startCouponAvy(ctx, "2");
                break;
            case "18"://跳转店铺中心
                openStoreInfoActivity(ctx);
                break;
            case "19"://跳转微信小程序
                // When appId is empty the literal fallback id is used. For the path, link_way wins
                // when present, otherwise link_target. Example: appId "", link_way "", target
                // "pages/a" gives the fallback id with path "pages/a". The call inside is
                // synchronous.
                LwJumpUtil.startWechatProgram(ctx, !TextUtils.isEmpty(appId) ? appId
                        : "WECHAT_MINI_PROGRAM_ID", !TextUtils.isEmpty(link_way) ? link_way : link_target);
                break;
            case "20"://跳转积分商城
                if (!MemberInfoUtil.isLogin())
                    openIntegralMallHomeLogin(ctx);
                else
                    openIntegralMallHome(ctx);
                break;
            case "21"://跳转积分商品详情
                if (!MemberInfoUtil.isLogin())
                    openIntegralGoodsDetailLogin(ctx, link_target);
                else
                    openIntegralGoodsDetail(ctx, link_target);
                break;
            case "22"://类型跳转全部圈子
                startAllCircleActivity(ctx);
                break;
            case "23"://类型跳转IP抽奖
                // The IP lottery receives the code under "code", not "param"; an empty target is
                // passed as is.
                CC.obtainBuilder("raffleComponent")
                        .setContext(ctx)
                        .setActionName("openIpLottery")
                        .addParam("code", link_target)
                        .build()
                        .callAsync();
                break;
            case "24"://类型跳转用户信息
                startUserInfo(ctx, link_target);
                break;
            case "-14"://类型跳转圈子详情
                startCircleInfo(ctx, link_target, "");
                break;
            case "-7"://类型跳转h5
                if (isH5Link(link_target))
                    startWebView(ctx, link_target);
                else
                    startWebViewLocal(ctx, link_target);
                break;
            case "-8"://类型跳转动态话题详情
                startTopicActivity(ctx, link_target, "", true);
                break;
            case "-9"://类型跳转抽奖中心
                if (!MemberInfoUtil.isLogin())
                    startRaffleHomeLogin(ctx);
                else
                    startRaffleActivity("raffle");
                break;
            case "-10"://类型跳转礼物中心
                startGiftHomeActivity(ctx);
                break;
            case "-11"://类型跳转积分中心
                if (!MemberInfoUtil.isLogin())
                    startIntegralInfoLogin(ctx);
                else
                    startIntegralInfo(ctx);
                break;
            case "-12"://类型福利
                if (!MemberInfoUtil.isLogin())
                    startWelfareBuyLogin(ctx);
                else
                    startWelfareBuy(ctx);
                break;
            case "-13"://类型9cool
                if (!MemberInfoUtil.isLogin())
                    openNineCardViewLogin(ctx);
                else
                    openNineCardView(ctx);
                break;
            case "111"://抽卡
                gotoDrawCard(ctx, link_target);
                break;
            case "113"://开卡首单
                // An empty activity code shows a toast and stops; return and break have the same
                // effect here, since nothing follows the switch.
                if (TextUtils.isEmpty(link_target)) {
                    BLToast.showToast(ctx, "活动异常");
                    return;
                }
                CC.obtainBuilder("group")
                        .setContext(ctx)
                        .setActionName("giftCardHome")
                        .addParam("activityCode", link_target)
                        .build()
                        .callAsync();
                break;
            case "114"://拼团
                // Unlike "113", there is no empty-code check: an empty link_target is still sent
                // as activityCode.
                CC.obtainBuilder("group")
                        .setContext(ctx)
                        .setActionName("groupHome")
                        .addParam("activityCode", link_target)
                        .build()
                        .callAsync();
                break;
            case "115"://RefillCard
                jumpRefillCardHome(ctx);
                break;
            case "116"://KOC活动
                jumpKocActivity(ctx);
                break;
            case "1020"://限量购首页
                // "1020" and "117" both open the limited-purchase home; neither passes
                // link_target.
                jumpLimitedHomeActivity(ctx);
                break;
            case "117"://限量
                jumpLimitedHomeActivity(ctx);
                break;
            case "118"://直购
                startOnlineMall(ctx);
                break;
            case "119"://话题投票
                startVoteTopicAvy(ctx, link_target, "", false);
                break;
            case "120"://游戏盒子
                // jumpGameBox runs its own checkLogin around the web call, so the game page sits
                // behind two nested login checks.
                MemberInfoUtil.checkLogin(ctx, new CheckLoginCallback() {
                    @Override
                    public void callback() {
                        jumpGameBox(ctx, link_target);
                    }
                });
                break;
            case "121"://直播
                jumpLiveHomeActivity(ctx);
                break;
            case "122"://直播详情
                jumpLiveDetailActivity(ctx, link_target);
                break;
            case "123"://跳转玩具机
                startToyManager(ctx);
                break;
            case "124"://跳转员工首页
                // Logged in, goPage still wraps the call in checkLogin; logged out,
                // login-for-result runs first and goPage is called on success, so the employee
                // home opens only after a successful login.
                if (MemberInfoUtil.isLogin())
                    goPage(ctx, "employeeComponent", "employeeHome");
                else {
                    CC.obtainBuilder("loginComponent")
                            .setContext(ctx)
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess())
                                        goPage(ctx, "employeeComponent", "employeeHome");
                                }
                            });
                }
                break;
            case "127":
                jumpLotteryDetail(ctx, link_target);
                break;
            case "1003":
                // A non-employee gets nothing, with no message. isEmployee is checked at dispatch
                // time, before any login.
                if (MemberInfoUtil.isEmployee())
                    goPage(ctx, "employeeComponent", "employeeInCome");
                break;
            case "1002":
                if (MemberInfoUtil.isEmployee())
                    goPage(ctx, "employeeComponent", "employeeTask");
                break;
            case "1001":
                if (MemberInfoUtil.isLogin())
                    goPage(ctx, "employeeComponent", "employeeHome");
                else {
                    CC.obtainBuilder("loginComponent")
                            .setContext(ctx)
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess())
                                        goPage(ctx, "employeeComponent", "employeeHome");
                                }
                            });
                }
                break;
            case "125":
                // The lucky-bag activity opens without a login check in this helper.
                jumpLuckBagActivity(ctx, link_target);
                break;
            case "126":
                jumpLotteryHome(ctx);
                break;
        }
    }

    /**
     * 是否可以跳转的
     *
     * @param link_type 类型
     * @param link_url  参数
     */
    public static boolean canStartLinkType(String link_type, String link_url) {
        //类型为空，直接return
        if (TextUtils.isEmpty(link_type))
            return false;

        // Predicts whether startLinkType would have something to open. Types that need a parameter
        // are allowed only with a non-empty link_url; "4" and "-10" are always refused; every
        // other code, including ones the dispatcher lacks, is allowed. Example: ("2", "") gives
        // false, ("15", "") gives true, ("-10", "x") gives false.
        switch (link_type) {
            case "6": //类型跳转本地h5
            case "-7": //类型跳转h5
            case "21": //类型跳转积分商品详情
            case "23": //类型跳转IP抽奖
            case "106": //盲盒详情
            case "-8": //类型跳转动态话题详情
            case "2": //类型跳转商品详情
            case "5": //类型跳转心情详情
            case "1": //类型跳转商品分类
            case "3": //类型跳转特色详情
            case "24": //类型跳转用户信息
            case "113": //开卡首单
            case "114": //拼团
            case "119": //话题投票
            case "-14": //类型跳转圈子详情
                return !TextUtils.isEmpty(link_url);
            case "4": //类型跳转免费领盒页面
            case "-10": //类型跳转礼物中心
                return false;
            default:
                return true;
        }
    }

    /**
     * Opens the gift-card home with no activityCode, whereas type "113" always sends one.
     */
    private static void goGiftCardHome(Context ctx) {
        CC.obtainBuilder("group")
                .setContext(ctx)
                .setActionName("giftCardHome")
                .build()
                .callAsync();
    }

    /**
     * The component call is built only inside the checkLogin callback, so it never runs unless
     * that callback fires. compentName and actionName are captured by the anonymous class, which
     * needs them to be effectively final.
     */
    private static void goPage(Context ctx, String compentName, String actionName) {
        MemberInfoUtil.checkLogin(ctx, new CheckLoginCallback() {
            @Override
            public void callback() {
                CC.obtainBuilder(compentName)
                        .setActionName(actionName)
                        .setContext(ctx)
                        .build()
                        .callAsync();
            }
        });
    }

    //跳转到微信小程序
    private static void startWechatProgram(Context ctx, String id, String path) {
        // A null id aborts, but an empty id does not; a null path is sent as "". This uses call(),
        // not callAsync(), so the caller waits for the component's result.
        if (id == null) return;
        CC.obtainBuilder("sociasdk")
                .setActionName("goWechatProgram")
                .setContext(ctx)
                .addParam("id", id)
                .addParam("path", path == null ? "" : path)
                .build()
                .call();
    }

    //跳转直播详情
    public static void jumpLiveDetailActivity(Context ctx, String roomNo) {
        // Logs the room number at error level under the tag jumpLog on every call, logged in or
        // not.
        Log.e("jumpLog","jumpLiveDetailActivity roomNo="+roomNo);
        if (!MemberInfoUtil.isLogin()) {
            // Logged out, the live room opens only from the login-for-result callback and only on
            // success; logged in, the same call runs directly.
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                CC.obtainBuilder("tencentIM")
                                        .setContext(ctx)
                                        .setActionName("goLiveDetailActivity")
                                        .addParam("roomNo", roomNo)
                                        .build()
                                        .callAsync();
                            }
                        }
                    });
        } else {
            CC.obtainBuilder("tencentIM")
                    .setContext(ctx)
                    .setActionName("goLiveDetailActivity")
                    .addParam("roomNo", roomNo)
                    .build()
                    .callAsync();
        }
    }

    //跳转直播
    public static void jumpLiveHomeActivity(Context ctx) {
        CC.obtainBuilder("tencentIM")
                .setContext(ctx)
                .setActionName("goLiveActivity")
                .build()
                .callAsync();
    }

    //跳转礼物分享群聊
    public static void jumpShareGroupBottom(Context ctx, String groupId, String invitedId) {
        // Both ids are passed unchecked; null or empty values reach the IM component as given.
        CC.obtainBuilder("tencentIM")
                .setContext(ctx)
                .setActionName("openShareGroup")
                .addParam("groupId", groupId)
                .addParam("invitedId", invitedId)
                .build()
                .callAsync();
    }

    //信息跳转
    public static void jumpMessageHome(Context ctx, String fragmentType) {
        // fragmentType is forwarded as is and tells the message home which fragment to show.
        CC.obtainBuilder("message")
                .setContext(ctx)
                .setActionName("gotoMsgHomeAvy")
                .addParam("fragmentType", fragmentType)
                .build()
                .callAsync();
    }

    //积分跳转
    public static void onFollowFriendsIntegral(Context ctx, String param) {

    }

    //发布得积分
    public static void onPublishIntegral(Context ctx) {

    }

    //转发得积分
    public static void onCircleIntegral(Context ctx, String target_code) {

    }

    //分享得积分
    public static void onRecommendIntegral(Context ctx) {

    }

    //跳转商家优惠券首页
    public static void jumpKocActivity(Context ctx) {
        if (!MemberInfoUtil.isLogin()) {
            // The KOC entry opens only after a successful login; a failed or cancelled login
            // leaves the user where they were.
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                CC.obtainBuilder("kocComponent")
                                        .setContext(ctx)
                                        .setActionName("koc_enter")
                                        .build()
                                        .callAsync();
                            }
                        }
                    });
        } else {
            CC.obtainBuilder("kocComponent")
                    .setContext(ctx)
                    .setActionName("koc_enter")
                    .build()
                    .callAsync();
        }
    }

    //跳转限量购首页
    public static void jumpLimitedHomeActivity(Context ctx) {
        if (!MemberInfoUtil.isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                // On success the limited-purchase home opens through kocComponent,
                                // the same component as the KOC entry but with the action
                                // limited_enter.
                                CC.obtainBuilder("kocComponent")
                                        .setContext(ctx)
                                        .setActionName("limited_enter")
                                        .build()
                                        .callAsync();
                            }
                        }
                    });
        } else {
            CC.obtainBuilder("kocComponent")
                    .setContext(ctx)
                    .setActionName("limited_enter")
                    .build()
                    .callAsync();
        }
    }

    //跳转限量购详情
    public static void jumpLimitedDetailActivity(Context ctx, String code) {
        if (!MemberInfoUtil.isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                // The activity code is captured and sent after login exactly as in
                                // the logged-in branch.
                                CC.obtainBuilder("kocComponent")
                                        .setContext(ctx)
                                        .setActionName("limited_detail")
                                        .addParam("activityCode", code)
                                        .build()
                                        .callAsync();
                            }
                        }
                    });
        } else {
            CC.obtainBuilder("kocComponent")
                    .setContext(ctx)
                    .setActionName("limited_detail")
                    .addParam("activityCode", code)
                    .build()
                    .callAsync();
        }
    }

    //跳转私聊消息
    public static void startMessageActivity(Context ctx, String peer) {
        // Wraps the peer as {"peer": peer} and hands it to gotoMessage, which may stop early to
        // start login, IM init or IM login, so one call may not open the chat.
        try {
            JSONObject jo = new JSONObject();
            jo.put("peer", peer);
            gotoMessage(ctx, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转抽奖首页
     */
    public static void jumpLotteryHome(Context context) {
        CC.obtainBuilder("kocComponent")
                .setContext(context)
                .setActionName("lottery")
                .build()
                .callAsync();
    }

    /**
     * 跳转抽奖详情
     */
    public static void jumpLotteryDetail(Context context, String activityCode) {
        CC.obtainBuilder("kocComponent")
                .setContext(context)
                .setActionName("lotteryDetail")
                .addParam("activityCode", activityCode)
                .build()
                .callAsync();
    }

    /**
     * 底部商品详情 fragment
     */
    public static BottomSheetDialogFragment getBottomGoodDetailFragment(Context context, String params) {
        // Synchronous: it returns only after the goods component answers. The fragment comes from
        // the data item "fragment"; a failed result, a missing item or an object of another type
        // gives null, since the cast failure is caught and logged. Callers must handle null.
        CCResult result = CC.obtainBuilder("GoodsComponent")
                .setContext(context)
                .setActionName("bottomGoodInfo")
                .addParam("params", params)
                .build()
                .call();
        if(result != null && result.isSuccess()) {
            try {
                return (BottomSheetDialogFragment) result.getDataItem("fragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //跳转福袋活动
    public static void jumpLuckBagActivity(Context ctx, String code) {
        // No login check or empty-code check; the code goes as activityCode.
        CC.obtainBuilder("kocComponent")
                .setContext(ctx)
                .setActionName("luck_bag")
                .addParam("activityCode", code)
                .build()
                .callAsync();
    }

    //跳转员工推荐弹框
    public static void jumpEmpRecommendPop(Context ctx) {
        CC.obtainBuilder("employeeComponent")
                .setContext(ctx)
                .setActionName("employeeRecommend")
                .build()
                .callAsync();
    }

    //跳转员工首页
    public static void jumpEmployeeHome(Context ctx) {
        CC.obtainBuilder("employeeComponent")
                .setContext(ctx)
                .setActionName("employeeHome")
                .build()
                .callAsync();
    }

    //跳转上传兑换码
    public static void jumpExCodeHome(Context ctx) {
        CC.obtainBuilder("employeeComponent")
                .setContext(ctx)
                .setActionName("exCode")
                .build()
                .callAsync();
    }

    //跳转会员卡弹框
    public static void jumpCardPop(Context ctx) {
        CC.obtainBuilder("storeInfoComponent")
                .setActionName("cardOpenPoop")
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转会员卡弹框
    public static void jumpCardPop(Context ctx, String param) {
        // Same action as the single-argument form, with an extra param string.
        CC.obtainBuilder("storeInfoComponent")
                .setActionName("cardOpenPoop")
                .addParam("param", param)
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转充值卡首页
    public static void jumpRefillCardHome(Context ctx) {
        CC.obtainBuilder("group")
                .setActionName("RefillCard")
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转验券首页
    public static void jumpScanGiftHome(Context ctx, String shop_data) {
        CC.obtainBuilder("employeeComponent")
                .setContext(ctx)
                .setActionName("scanGift")
                .addParam("param", shop_data)
                .build()
                .callAsync();
    }

    //跳转推广关联首页
    public static void jumpScanPromotionHome(Context ctx, String shop_data) {
        CC.obtainBuilder("employeeComponent")
                .setContext(ctx)
                .setActionName("promotion")
                .addParam("param", shop_data)
                .build()
                .callAsync();
    }

    //跳转新增地址
    public static void jumpAddAddress(Context ctx) {
        CC.obtainBuilder("addressComponent")
                .setContext(ctx)
                .setActionName("addAddress")
                .build()
                .callAsync();
    }

    //跳转选择店铺
    public static void jumpSelctShopActivity(Context ctx, String selectStore, String item_num_id, String shop_type) {
        // Also sends the boolean result=true alongside the three store-selection strings.
        CC.obtainBuilder("storeInfoComponent")
                .setContext(ctx)
                .setActionName("storeSelectActivity")
                .addParam("selectStore", selectStore)
                .addParam("item_num_id", item_num_id)
                .addParam("shop_type", shop_type)
                .addParam("result", true)
                .build()
                .callAsync();
    }

    //跳转盒子拼团
    public static void jumpBoxGroup(Context ctx, String roomNo) {
        // Builds {"token": member token, "path": "box", "link": roomNo}. jumpNewBox then embeds
        // this object's text in the page URL after a login check.
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", MemberInfoUtil.getMemberToken());
            jo.put("path", "box");
            jo.put("link", roomNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpNewBox(ctx, jo);
    }

    //跳转新盒子订单列表
    public static void jumpNewOrderBox(CC cc) {
        // Takes the context from the incoming CC call, so it can run inside a component action;
        // path "orderList" selects the order list.
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", MemberInfoUtil.getMemberToken());
            jo.put("path", "orderList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpNewBox(cc.getContext(), jo);

    }

    //跳转游戏盒子
    public static void jumpGameBox(Context ctx, String bean) {
        // The time suffix is fixed here, at call time, not when login completes. "&t=" is appended
        // whatever bean contains. Example: bean "g?id=1" becomes "g?id=1&t=" followed by the
        // current time value from DateUtil. A null bean would give the text "null&t=...".
        String url =bean+ "&t=" + DateUtil.getCurrentTimeInLong();

        MemberInfoUtil.checkLogin(ctx, new CheckLoginCallback() {
            @Override
            public void callback() {
                CC.obtainBuilder("WebComponent")
                        .setActionName("startGameWeb")
                        .addParam("url", url)
                        .setContext(ctx)
                        .build()
                        .callAsync();
            }
        });
    }

    /**
     * Sends only the token, so the page gets no path field and opens at its default.
     */
    public static void jumpNewBox(Context ctx) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpNewBox(ctx, jo);
    }

    //跳转新盒子
    public static void jumpNewBox(Context ctx, JSONObject jo_params) {
        // The URL is built inside the callback, so the token and boxUrl are those current when
        // login completes. The JSON text is concatenated without URL encoding. Example:
        // {"token":"abc"} gives boxUrl + ?params={"token":"abc"}. The newBox flag is set on every
        // call.
        MemberInfoUtil.checkLogin(ctx, new CheckLoginCallback() {
            @Override
            public void callback() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("url", boxUrl + "?params=" + jo_params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CC.obtainBuilder("WebComponent")
                        .setActionName("startWeb")
                        .addParam("param", jo)
                        .addParam("newBox", true)
                        .setContext(ctx)
                        .build()
                        .callAsync();
            }
        });
    }


    //跳转新盒子
    public static void jumpNewBox(Context ctx, String url) {
        // Only the token goes into params, captured before the login check, so a token issued
        // during that login is not in this object.
        JSONObject jo_params = new JSONObject();
        try {
            jo_params.put("token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty url, or one that does not start with the app's own H5 host, falls back to
        // boxUrl, so the member's token is sent to no other host.
        if (TextUtils.isEmpty(url)) {
            url = boxUrl;
        } else if (!url.startsWith(NetworkConfig.getH5Url())) {
            url = boxUrl;
        }
        // url is reassigned above, so it is not effectively final and cannot be captured by the
        // anonymous class; finalUrl holds the chosen value for it.
        String finalUrl = url;
        MemberInfoUtil.checkLogin(ctx, new CheckLoginCallback() {
            @Override
            public void callback() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("url", finalUrl + "?params=" + jo_params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CC.obtainBuilder("WebComponent")
                        .setActionName("startWeb")
                        .addParam("param", jo)
                        .addParam("newBox", true)
                        .setContext(ctx)
                        .build()
                        .callAsync();
            }
        });
    }

    //绑定销售员
    public static void bindSales(Context ctx) {
        // No params; the goods component's bindSales action decides what to bind.
        CC.obtainBuilder("GoodsComponent")
                .setContext(ctx)
                .setActionName("bindSales")
                .build()
                .callAsync();
    }

    //绑定邀请订单
    public static void bindInviteOrder(Context ctx, String code, String inviteId) {
        // The action name is spelled bing_order_invite, and the ids go as tid and usr_num_id.
        CC.obtainBuilder("member")
                .setContext(ctx)
                .setActionName("bing_order_invite")
                .addParam("tid", code)
                .addParam("usr_num_id", inviteId)
                .build()
                .callAsync();
    }

    //跳转投票话题
    public static void startVoteTopicAvy(Context ctx, String topicId, String topicTitle, boolean backCircle) {
        // Same call as startTopicActivity but adds topicType "1" to mark a vote topic. Example:
        // type "119" passes an empty title and showCircle false.
        CC.obtainBuilder("showComponent")
                .setContext(ctx)
                .setActionName("gotoTopicHome")
                .addParam("topicCode", topicId)
                .addParam("topicTitle", topicTitle)
                .addParam("showCircle", backCircle)
                .addParam("topicType","1")
                .build()
                .callAsync();
    }

    //跳转动态话题详情
    public static void startTopicActivity(Context ctx, String topicId, String topicTitle, boolean backCircle) {
        CC.obtainBuilder("showComponent")
                .setContext(ctx)
                .setActionName("gotoTopicHome")
                .addParam("topicCode", topicId)
                .addParam("topicTitle", topicTitle)
                .addParam("showCircle", backCircle)
                .build()
                .callAsync();
    }

    //跳转订单门店信息
    public static void startStoreDetailActivity(Context ctx, String orderNumId) {
        CC.obtainBuilder("OrderCenterComponent")
                .setActionName("StoreInfo")
                .addParam("order_num_id", orderNumId)
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //登录后跳转订单门店信息
    public static void startStoreDetailForLoginActivity(Context ctx, String code) {
        // Logged out, the store detail opens only after a successful login. The code is sent as
        // order_num_id.
        if (!MemberInfoUtil.isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                startStoreDetailActivity(ctx, code);
                            }
                        }
                    });
        } else
            startStoreDetailActivity(ctx, code);
    }

    //跳转扫码
    public static void startScannActivity(Context ctx) {
        // Opens the scanning screen with no params; any scan result goes back through the zxing
        // component, not this helper.
        CC.obtainBuilder("zxing")
                .setContext(ctx)
                .setActionName("gotoScanningActivity")
                .build()
                .callAsync();
    }

    //登录后跳转确认订单
    public static void startConfirmOrderLogin(Context ctx, String param) {
        // Logged out, login runs first and startConfirmOrder runs on success; it still drops an
        // empty param.
        if (!MemberInfoUtil.isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                startConfirmOrder(ctx, param);
                            }
                        }
                    });
        } else
            startConfirmOrder(ctx, param);
    }

    //登录后跳转底部确认订单
    public static void startBottomConfirmOrderLogin(Context ctx, String param) {
        if (!MemberInfoUtil.isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                startBottomConfirmOrder(ctx, param);
                            }
                        }
                    });
        } else
            startBottomConfirmOrder(ctx, param);
    }

    //登录后跳转购物车
    public static void startAppShopLogin(Context ctx) {
        if (!MemberInfoUtil.isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                startAppShop(ctx);
                            }
                        }
                    });
        } else
            startAppShop(ctx);
    }

    //跳转购物车
    public static void startAppShop(Context ctx) {
        CC.obtainBuilder("confirmOrder")
                .setActionName("shoppingCartActivity")
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //登录后跳转h5购物车
    public static void startH5ShopLogin(Context ctx) {
        if (!MemberInfoUtil.isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                // The cart URL is the H5 base plus "shop_car". If getH5Url returns
                                // null the text becomes "nullshop_car", which lacks "http", so
                                // startWebView does nothing.
                                startWebView(ctx, LwJumpUtil.getH5Url() + "shop_car");
                            }
                        }
                    });
        } else
            startWebView(ctx, LwJumpUtil.getH5Url() + "shop_car");
    }

    //跳转确认订单
    public static void startConfirmOrder(Context ctx, String param) {
        // Empty or null param stops here, so an empty order never reaches the confirm screen.
        if (TextUtils.isEmpty(param)){
            return;
        }
        CC.obtainBuilder("confirmOrder")
                .setActionName("confirmOrderActivity")
                .setContext(ctx)
                .addParam("param", param)
                .build()
                .callAsync();
    }

    //跳转确认订单
    public static void startBottomConfirmOrder(Context ctx, String param) {
        if (TextUtils.isEmpty(param)){
            return;
        }
        CC.obtainBuilder("confirmOrder")
                .setActionName("ConfirmOrderBottomFragment")
                .setContext(ctx)
                .addParam("param", param)
                .build()
                .callAsync();
    }

    //跳转积分下单页面
    public static void startIntegralConfirmOrder(Context ctx, String param) {
        if (TextUtils.isEmpty(param)){
            return;
        }
        CC.obtainBuilder("confirmOrder")
                .setActionName("integralConfirmOrderActivity")
                .setContext(ctx)
                .addParam("param", param)
                .build()
                .callAsync();
    }

    //跳转支付结果
    public static void startPayOrderResultActivity(Context ctx, String orderId, int result_type, String activation_code) {
        if (TextUtils.isEmpty(orderId)){
            return;
        }
        // result_type is sent as a string, e.g. 3 becomes "3". mPayType is "cardOrder" here and
        // "ordinaryOrder" in the two-argument form; the activation code goes unchecked.
        CC.obtainBuilder("confirmOrder")
                .setActionName("payResult")
                .setContext(ctx)
                .addParam("order_id", orderId)
                .addParam("result_type", String.valueOf(result_type))
                .addParam("mPayType", "cardOrder")
                .addParam("mActivationCode", activation_code)
                .build()
                .callAsync();
    }

    //跳转支付结果
    public static void startPayOrderResultActivity(Context ctx, String orderId) {
        // An empty order id stops the call; only the id and mPayType "ordinaryOrder" are sent.
        if (TextUtils.isEmpty(orderId)){
            return;
        }
        CC.obtainBuilder("confirmOrder")
                .setActionName("payResult")
                .setContext(ctx)
                .addParam("order_id", orderId)
                .addParam("mPayType", "ordinaryOrder")
                .build()
                .callAsync();
    }

    //跳转优惠券-全部优惠券
    public static void startCouponActivity(Context ctx) {
        // Passes "2", the same value as link type "17" when logged in.
        LwBoxOrderUtil.startCouponAvy(ctx, "2");
    }

    //跳转优惠卷领取
    public static void startVouchersCouponAvy(Context ctx) {
        CC.obtainBuilder("couponComponent")
                .setContext(ctx)
                .setActionName("vouchers")
                .build()
                .callAsync();
    }


    //登录后跳转优惠卷领取
    public static void startVouchersCouponLogin(Context ctx) {
        // Always asks for login without checking isLogin; the dispatcher calls it only when logged
        // out. The coupon page opens only on success.
        CC.obtainBuilder("loginComponent")
                .setContext(ctx)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            startVouchersCouponAvy(ctx);
                        }
                    }
                });
    }

    //跳转直购
    public static void startOnlineMall(Context ctx) {
        CC.obtainBuilder("OnlineMallComponent")
                .setContext(ctx)
                .setActionName("OnlineMallInfo")
                .build()
                .callAsync();
    }

    //跳转直购礼物
    public static void startOnlineMallGift(Context ctx) {
        CC.obtainBuilder("OnlineMallComponent")
                .setContext(ctx)
                .setActionName("OnlineMallGiftInfo")
                .build()
                .callAsync();
    }

    //跳转拍摄发布
    public static void startPublishActivity(Context ctx, String code) {
        // code is sent as the param "type" to the shooting screen.
        CC.obtainBuilder("shortVideoComponent")
                .setContext(ctx)
                .setActionName("enterShooting")
                .addParam("type", code)
                .build()
                .callAsync();
    }

    //跳转物流信息
    public static void startLogisticsInfo(Context ctx, String orderNo) {
        CC.obtainBuilder("OrderCenterComponent")
                .setContext(ctx)
                .setActionName("openLogistics")
                .addParam("param", orderNo)
                .build()
                .callAsync();
    }

    //跳转商品详情
    public static void openGoodsDetail(Context ctx, String param) {
        if (TextUtils.isEmpty(param)){
            return;
        }
        // Sends the string under "params" (plural). openGoodsBottomDetail sends under "param" to
        // the bottomGoodInfo action, while getBottomGoodDetailFragment uses "params" for that same
        // action.
        CC.obtainBuilder("GoodsComponent")
                .setContext(ctx)
                .setActionName("goodsInfo")
                .addParam("params", param)
                .build()
                .callAsync();
    }

    //跳转底部商品详情
    public static void openGoodsBottomDetail(Context ctx, String param) {
        if (TextUtils.isEmpty(param)){
            return;
        }
        CC.obtainBuilder("GoodsComponent")
                .setContext(ctx)
                .setActionName("bottomGoodInfo")
                .addParam("param", param)
                .build()
                .callAsync();
    }

    //跳转商品评价
    public static void openGoodsDetailComment(Context ctx, String param) {
        if (TextUtils.isEmpty(param)){
            return;
        }
        CC.obtainBuilder("GoodsComponent")
                .setContext(ctx)
                .setActionName("praise")
                .addParam("params", param)
                .build()
                .callAsync();
    }

    //店铺中心
    public static void openStoreInfoActivity(Context ctx) {
        CC.obtainBuilder("storeInfoComponent")
                .setContext(ctx)
                .setActionName("storeInfoActivity")
                .build()
                .callAsync();
    }

    //跳转商品详情
    public static void startGoodsDetailInfo(Context ctx, String bean) {
        if (TextUtils.isEmpty(bean)){
            return;
        }
        // Wraps the style id as JSON. Example: "123" gives {"styleNumId":"123"}; openGoodsDetail
        // then sends that as params.
        JSONObject jo = new JSONObject();
        try {
            jo.put("styleNumId", bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openGoodsDetail(ctx, jo.toString());
    }

    //跳转特色详情
    public static void startFeaturedInfo(Context ctx, String bean) {
        if (TextUtils.isEmpty(bean)){
            return;
        }
        // The featured id goes unwrapped as param, unlike goods detail, which wraps its id in
        // JSON.
        CC.obtainBuilder("homeComponent")
                .setContext(ctx)
                .setActionName("homeFeaturedInfo")
                .addParam("param", bean)
                .build()
                .callAsync();
    }

    //跳转提醒详情
    public static void startGiftReminderDetail(Context ctx, String remind_gift_code) {
        if (TextUtils.isEmpty(remind_gift_code)){
            return;
        }
        CC.obtainBuilder("giftComponent")
                .setContext(ctx)
                .setActionName("EnterRemindDetail")
                .addParam("remind_gift_code",remind_gift_code)
                .build()
                .callAsync();
    }

    //跳转福利价商品详情
    public static void startGoodsDetailInfo(Context ctx, String bean, String price) {
        // No empty check here. A null bean or price drops that key, since JSONObject.put with a
        // null value removes the mapping. Example: ("123", "9.9") gives
        // {"styleNumId":"123","mType":"welfare","mMemberPrice":"9.9"}.
        JSONObject jo = new JSONObject();
        try {
            jo.put("styleNumId", bean);
            jo.put("mType", "welfare");
            jo.put("mMemberPrice", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openGoodsDetail(ctx, jo.toString());
    }

    //跳转搜索
    public static void startSearchView(Context ctx, String param) {
        // Defaults source to "", so the search screen gets both params on every call.
        startSearchView(ctx, param, "");
    }

    public static void startSearchView(Context ctx, String param, String source) {
        CC.obtainBuilder("OnlineMallComponent")
                .setContext(ctx)
                .setActionName("OnSearchView")
                .addParam("param", param)
                .addParam("source", source)
                .build()
                .callAsync();
    }


    //跳转商品分类
    public static void startOnlineMallCateId(Context ctx, String bean) {
        // An empty category id stops the call; otherwise it goes as param to OnGoodsListResult.
        if (TextUtils.isEmpty(bean)){
            return;
        }
        CC.obtainBuilder("OnlineMallComponent")
                .setContext(ctx)
                .setActionName("OnGoodsListResult")
                .addParam("param", bean)
                .build()
                .callAsync();
    }

    //订单中心
    public static void startOrderCenter(Context ctx) {
        CC.obtainBuilder("OrderCenterComponent")
                .setContext(ctx)
                .setActionName("OrderCenter")
                .build()
                .callAsync();
    }

    //跳转积分商城
    public static void openIntegralMallHomeLogin(Context mContext) {
        // Always asks for login first; callers check isLogin themselves before choosing this one.
        CC.obtainBuilder("loginComponent")
                .setContext(mContext)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            openIntegralMallHome(mContext);
                        }
                    }
                });
    }

    //跳转积分商城
    public static void openIntegralMallHome(Context mContext) {
        CC.obtainBuilder("integralComponent")
                .setContext(mContext)
                .setActionName("integralMallHome")
                .build()
                .callAsync();
    }

    //跳转积分商品详情
    public static void openIntegralGoodsDetailLogin(Context mContext, String ticket_code) {
        // On success this calls openIntegralGoodsDetail, which checks isLogin again and opens the
        // detail directly.
        CC.obtainBuilder("loginComponent")
                .setContext(mContext)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            openIntegralGoodsDetail(mContext, ticket_code);
                        }
                    }
                });
    }

    //跳转VIP抽奖
    public static void openVipLotteryAvy(Context mContext) {
        CC.obtainBuilder("raffleComponent")
                .setContext(mContext)
                .setActionName("openVipLottery")
                .build()
                .callAsync();
    }
    //跳转积分商品详情
    public static void openIntegralGoodsDetail(Context mContext, String ticket_code) {
        // Checks login itself, so callers may use it without a prior check; when logged out it
        // repeats the login-for-result pattern with the same ticket code.
        if (MemberInfoUtil.isLogin())
            CC.obtainBuilder("integralComponent")
                    .setContext(mContext)
                    .setActionName("integralExchangeDetail")
                    .addParam("param", ticket_code)
                    .build()
                    .callAsync();
        else
            CC.obtainBuilder("loginComponent")
                    .setContext(mContext)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                CC.obtainBuilder("integralComponent")
                                        .setContext(mContext)
                                        .setActionName("integralExchangeDetail")
                                        .addParam("param", ticket_code)
                                        .build()
                                        .callAsync();
                            }
                        }
                    });
    }


    //跳转订单中心
    public static void startOrderCenter(Context ctx, String type, String positions) {
        // type goes as tabPosition and positions as pos, both strings, to the same OrderCenter
        // action as the other overloads.
        CC.obtainBuilder("OrderCenterComponent")
                .setContext(ctx)
                .setActionName("OrderCenter")
                .addParam("tabPosition", type)
                .addParam("pos", positions)
                .build()
                .callAsync();
    }

    //跳转订单中心
    public static void startOrderCenter(Context ctx, String param) {
        CC.obtainBuilder("OrderCenterComponent")
                .setContext(ctx)
                .setActionName("OrderCenter")
                .addParam("pos", param)
                .build()
                .callAsync();
    }

    //跳转订单中心-售后
    public static void startOrderAfterSale(Context ctx) {
        CC.obtainBuilder("OrderCenterComponent")
                .setContext(ctx)
                .setActionName("AfterSale")
                .build()
                .callAsync();
    }

    //跳转订单详情
    public static void startOrderDetail(Context ctx, String orderId) {
        // An empty order id stops the call; otherwise the id goes unchanged as param.
        if (TextUtils.isEmpty(orderId)){
            return;
        }
        CC.obtainBuilder("OrderCenterComponent")
                .setContext(ctx)
                .setActionName("OrderDetail")
                .addParam("param", orderId)
                .build()
                .callAsync();
    }

    //跳转动态详情
    public static void openCommunityContent(Context ctx, String contentCode) {
        // No empty check: an empty or null content code goes to the show component as given.
        CC.obtainBuilder("showComponent")
                .setActionName("startCommunityContent")
                .addParam("contentCode", contentCode)
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转动态-圈子页面
    public static void startAllCircleActivityLogin(Context ctx) {
        // Always asks for login; the circle list opens only from the success callback.
        CC.obtainBuilder("loginComponent")
                .setContext(ctx)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            startAllCircleActivity(ctx);
                        }
                    }
                });
    }

    //跳转圈子主页
    public static void startCircleInfo(Context ctx, String circleCode, String circleTitle) {
        CC.obtainBuilder("showComponent")
                .setActionName("gotoCircleHome")
                .setContext(ctx)
                .addParam("circleCode", circleCode)
                .addParam("circleTitle", circleTitle)
                .build()
                .callAsync();
    }
    //跳转圈子主页
    public static void startCircleInfo(Context ctx, String circleCode, String circleTitle,String tabPostion) {
        // Same as the three-argument form plus tabPosition, passed as a string.
        CC.obtainBuilder("showComponent")
                .setActionName("gotoCircleHome")
                .setContext(ctx)
                .addParam("circleCode", circleCode)
                .addParam("circleTitle", circleTitle)
                .addParam("tabPosition", tabPostion)
                .build()
                .callAsync();
    }

    //跳转动态-圈子页面
    public static void startAllCircleActivity(Context ctx) {
        CC.obtainBuilder("showComponent")
                .setActionName("gotoCircleList")
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转设置
    public static void startSettingActivity(Context ctx) {
        CC.obtainBuilder("settingComponent")
                .setContext(ctx)
                .setActionName("gotoSettingActivity")
                .build()
                .callAsync();
    }

    //跳转动态-我的圈子页面
    public static void startMyCircleActivity(Context ctx) {
        CC.obtainBuilder("showComponent")
                .setActionName("gotoMyCircleList")
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转搜索好友
    public static void startSearchFriendAvg(Context ctx) {
        CC.obtainBuilder("message")
                .setContext(ctx)
                .setActionName("gotoSearchFriendAvg")
                .build()
                .callAsync();
    }


    //跳转发现好友
    public static void startFriendDiscoverAvg(Context ctx, int type) {
        // The int type is sent as the param "position".
        CC.obtainBuilder("message")
                .setContext(ctx)
                .setActionName("gotoFriendForDiscover")
                .addParam("position", type)
                .build()
                .callAsync();
    }


    //跳转心情列表
    public static void startRecommendActivity(Context ctx) {
        CC.obtainBuilder("showComponent")
                .setContext(ctx)
                .setActionName("getRecommendActivity")
                .build()
                .callAsync();
    }

    //跳转h5 首页
    public static void startWebView(Context ctx, String bean) {
        if (TextUtils.isEmpty(bean))
            return;
        if (!bean.contains(HTTP))
            return;

        startWebView(ctx, bean, "noTitle","");
    }

    //跳转h5 首页
    public static void startNormalWebView(Context ctx, String bean) {
        // Neither checks for "http" nor builds JSON: the raw string goes as param to
        // startNormalWeb.
        if (TextUtils.isEmpty(bean))
            return ;
        CC.obtainBuilder("WebComponent")
                .setActionName("startNormalWeb")
                .addParam("param", bean)
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转h5 首页 添加参数pageName
    public static void startWebView(Context ctx, String bean, String pageName) {
        if (TextUtils.isEmpty(bean))
            return;
        if (!bean.contains(HTTP))
            return;
        // Same checks as the two-argument form; pageName is added to the JSON only when non-empty.
        startWebView(ctx, bean, "noTitle",pageName);
    }

    //跳转本地h5 首页
    public static void startWebViewLocal(Context ctx, String bean) {
        // Passes an empty noTitle, so the key is left out and the page keeps its title bar setting
        // from the web component's default.
        if (TextUtils.isEmpty(bean))
            return ;
        if (!bean.contains(HTTP))
            return ;

        startWebView(ctx, bean, "", "");
    }

    //跳转本地h5 首页 添加参数pageName标题
    public static void startWebViewLocal(Context ctx, String bean, String pageName) {
        if (TextUtils.isEmpty(bean))
            return ;
        if (!bean.contains(HTTP))
            return ;

        startWebView(ctx, bean, "", pageName);
    }

    //跳转本地h5平台不传值
    public static void startNoRequestWebView(Context ctx, String bean) {
        // Skips the "http" check and always sets noTitle; the param is a JSONObject, not its text.
        if (TextUtils.isEmpty(bean))
            return;
        JSONObject jo_params = new JSONObject();
        try {
            jo_params.put("url", bean);
            jo_params.put("noTitle", "noTitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("WebComponent")
                .setActionName("startNoRequestWeb")
                .addParam("param", jo_params)
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转h5 首页
    public static void startWebView(Context ctx, String url,String noTitle,String pageName) {
        // Builds the param object from the URL and adds noTitle and pageName only when non-empty.
        // Example: (url, "noTitle", "") gives {"url":url,"noTitle":"noTitle"}. No "http" check
        // here, so callers that need one make it before calling.
        if (TextUtils.isEmpty(url))
            return;
        JSONObject jo_params = new JSONObject();
        try {
            jo_params.put("url", url);
            if (!TextUtils.isEmpty(noTitle))
                jo_params.put("noTitle", noTitle);
            if (!TextUtils.isEmpty(pageName))
                jo_params.put("pageName", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("WebComponent")
                .setActionName("startWeb")
                .addParam("param", jo_params)
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转h5 首页
    public static void startWebViewTitle(Context ctx, String url, String title) {
        // Like the four-argument form but sends title instead of noTitle or pageName; an empty
        // title is left out.
        if (TextUtils.isEmpty(url))
            return;
        JSONObject jo_params = new JSONObject();
        try {
            jo_params.put("url", url);
            if (!TextUtils.isEmpty(title))
                jo_params.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("WebComponent")
                .setActionName("startWeb")
                .addParam("param", jo_params)
                .setContext(ctx)
                .build()
                .callAsync();
    }


    //获取h5地址
    public static String getH5Url() {
        // May return null when the member component fails. Cases "6" and "-7" check it through
        // isH5Link.
        return getCustomAction("getH5Path", "H5Url");
    }

    /**
     * Uses contains, not a prefix test, so the H5 base may appear anywhere in the link. Returns
     * false when the member component fails. link must be non-null, since contains is called on
     * it.
     */
    private static boolean isH5Link(String link) {
        String h5Url = getH5Url();
        return h5Url != null && link.contains(h5Url);
    }

    //获取app地址
    public static String getAppUrl() {
        // Returns null when the member component reports failure.
        return getCustomAction("getAppPath", "AppUrl");
    }

    //获取版本名
    public static String getVersionName() {
        return getCustomAction("getVersionName", "version");
    }

    //获取设备id
    public static String getDeviceId() {
        return getCustomAction("getDeviceId", "deviceId");
    }

    //获取渠道号
    public static String getChannelNo() {
        return getCustomAction("getChannelNo", "channelNo");
    }

    //调用member组件获取对应字段，失败返回null
    public static String getCustomAction(String actionName, String key) {
        // Each call makes a fresh synchronous call to the member component, so it blocks until an
        // answer comes and caches nothing. On success the data item under key is cast to String; a
        // non-string value would throw ClassCastException, and a missing one gives null.
        CCResult result = CC.obtainBuilder("member")
                .setActionName(actionName)
                .build()
                .call();
        if (result.isSuccess())
            return (String) result.getDataItem(key);
        return null;
    }

    //打开分享弹框
    public static void startShareDialog(Context ctx, String title, String detail, String image, String url) {
        // Copies the four strings into a share info object, sets mLlKy to true, and passes no
        // callback, so nothing is told when the dialog closes.
        LwShareParamInfo shareParamInfo = new LwShareParamInfo();
        shareParamInfo.mTitle = title;
        shareParamInfo.mDetail = detail;
        shareParamInfo.mImagePath = image;
        shareParamInfo.mTargetUrl = url;
        shareParamInfo.mLlKy = true;
        startShareDialog(ctx, shareParamInfo, null);
    }

    //打开分享弹框
    public static void startShareDialog(Context ctx, LwShareParamInfo param, IComponentCallback callback) {
        // Any empty field ends the call without showing anything or invoking the callback. Gson
        // turns the object's fields into JSON text, sent as param; the callback, possibly null,
        // receives the result on the main thread.
        if (TextUtils.isEmpty(param.mTitle))
            return;
        if (TextUtils.isEmpty(param.mDetail))
            return;
        if (TextUtils.isEmpty(param.mImagePath))
            return;
        if (TextUtils.isEmpty(param.mTargetUrl))
            return;
        String json = new Gson().toJson(param);
        CC.obtainBuilder("sociasdk")
                .setContext(ctx)
                .setActionName("openShareDialog")
                .addParam("param", json)
                .build()
                .callAsyncCallbackOnMainThread(callback);
    }

    //保存图片到你本地
    public static String saveImageToGallery(Bitmap bmp) {
        // 文件夹名
        String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "share";
        // The folder is a "share" directory directly under external storage. mkdir creates only
        // that last level, and its result is ignored; if the folder cannot be made, opening the
        // stream fails and null is returned.
        File file = new File(appDir);
        if (!file.exists()) {
            file.mkdir();
        }
        // 文件名
        String fileName = System.currentTimeMillis() + ".jpg";
        // The name is the current time in milliseconds plus ".jpg", so two saves in the same
        // millisecond would write the same file.
        File file2 = new File(file, fileName);

        // try-with-resources closes the stream whether or not compress succeeds. JPEG quality 60
        // on a 0 to 100 scale trades size for detail.
        try (FileOutputStream fos = new FileOutputStream(file2)) {
            // 通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // On an IOException no file may exist, so null is returned.
            e.printStackTrace();
            return null;
        }
        // Returns the absolute path of the written file, joined with "/", which is File.separator
        // on Android.
        return appDir + "/" + fileName;
    }


    //跳转消息详情
    public static void gotoC2CChat(Context ctx, String bean) {
        // Opens the chat directly, with none of gotoMessage's login or IM checks; the peer is
        // wrapped as {"peer": bean} and the application context goes as the extra param "context".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("peer", bean);
            CC.obtainBuilder("tencentIM")
                    .setContext(ctx)
                    .addParam("context", ctx.getApplicationContext())
                    .setActionName("gotoC2CChat")
                    .addParam("param", jsonObject.toString())
                    .build()
                    .callAsync();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //直接登陆IM
    public static void loginIM(Context ctx) {
        // The application context serves both as the call context and as the "context" param, so
        // the IM login holds no activity reference.
        CC.obtainBuilder("tencentIM")
                .setContext(ctx.getApplicationContext())
                .setActionName("loginIM")
                .addParam("context", ctx.getApplicationContext())
                .build()
                .callAsync();
    }

    //跳转消息详情
    public static void gotoMessage(Context ctx, String bean) {
        // Runs through a fixed order: member login, then IM init, then IM login, then the chat.
        // When a step is missing it starts that step and returns, so the chat opens only on a
        // later call. Logged out, actionLogin opens the login page with no callback, so the chat
        // is not reopened after login. initIM is synchronous; loginIM is not.
        boolean isLogin = MemberInfoUtil.isLogin();
        if (!isLogin) {
            startLogin(ctx);//跳转登录页面
        } else {
            boolean isInited = isIMinited();
            if (!isInited) {
                initIM(ctx);
                return;
            } else {
                boolean isIMLogin = isIMLogin();
                if (!isIMLogin) {
                    loginIM(ctx);
                    return;
                }
            }
            CC.obtainBuilder("tencentIM")
                    .setContext(ctx)
                    .addParam("context", ctx.getApplicationContext())
                    .setActionName("gotoC2CChat")
                    .addParam("param", bean)
                    .build()
                    .callAsync();
        }
    }

    //打开抽卡
    public static void gotoDrawCard(Context ctx, String activityCode) {
        // Logged out, the draw-card page opens only after a successful login; either way
        // gotoDrawCardChecked does the final call.
        if (!MemberInfoUtil.isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                gotoDrawCardChecked(ctx, activityCode);
                            }
                        }
                    });
        } else {
            gotoDrawCardChecked(ctx, activityCode);
        }
    }

    public static void gotoDrawCardChecked(Context ctx, String activityCode) {
        // Opens the card detail without any login check; gotoDrawCard is the gated entry.
        CC.obtainBuilder("drawCardComponent")
                .setContext(ctx)
                .setActionName("drawCardDetail")
                .addParam("param", activityCode)
                .build()
                .callAsync();
    }

    //跳转抽卡商品列表
    public static void gotoDrawCardGoodList(Context ctx, String activityCode) {
        CC.obtainBuilder("drawCardComponent")
                .setContext(ctx)
                .setActionName("drawCardList")
                .addParam("param", activityCode)
                .build()
                .callAsync();
    }

    //判断IM是否已经初始化
    public static boolean isIMinited() {
        // Synchronous; a successful result means IM is initialised and any failure is read as not
        // initialised, so a component error also gives false.
        CCResult result = CC.obtainBuilder("tencentIM")
                .setActionName("isIMinited")
                .build()
                .call();
        return result.isSuccess();
    }

    //直接iM
    public static void initIM(Context ctx) {
        CC.obtainBuilder("tencentIM")
                .setContext(ctx.getApplicationContext())
                .setActionName("initIM")
                .addParam("context", ctx.getApplicationContext())
                .build()
                .call();
    }

    //判断IM是否已经登录
    public static boolean isIMLogin() {
        // Same rule as isIMinited: only a successful result counts as logged in.
        CCResult result = CC.obtainBuilder("tencentIM")
                .setActionName("isIMLogin")
                .build()
                .call();
        return result.isSuccess();
    }

    //去登录页面
    public static void startLogin(Context ctx) {
        // Uses actionLogin rather than actionLoginForResult, so no callback follows and the caller
        // cannot resume after login.
        CC.obtainBuilder("loginComponent")
                .setContext(ctx)
                .setActionName("actionLogin")
                .build()
                .callAsync();
    }

    //保存登录用户信息
    public static void saveLoginMemberInfo(Context ctx, String result) {
        // An empty login result stops here; otherwise the string goes as data to saveMemberInfo.
        if (TextUtils.isEmpty(result)){
            return;
        }
        CC.obtainBuilder("loginComponent")
                .setContext(ctx)
                .addParam("data", result)
                .setActionName("saveMemberInfo")
                .build()
                .callAsync();
    }

    //跳转礼物中心
    public static void startGiftHomeActivity(Context ctx) {
        CC.obtainBuilder("giftComponent")
                .setContext(ctx)
                .setActionName("giftHomeActivity")
                .build()
                .callAsync();
    }
 //跳转送礼榜
    public static void startGiftRank(Context ctx) {
        CC.obtainBuilder("giftComponent")
                .setContext(ctx)
                .setActionName("EnterGiftOrder")
                .build()
                .callAsync();
    }

    //跳转编辑页面
    public static void startEditMemberInfo(Context ctx) {
        CC.obtainBuilder("mineComponent")
                .setContext(ctx)
                .setActionName("editPersonalInfo")
                .build()
                .callAsync();
    }

    //跳转好友个人主页
    public static void startUserInfo(Context ctx, String bean) {
        // Wraps the user id as {"userId": bean}; no empty check, and a null bean leaves the key
        // out.
        JSONObject jo_params = new JSONObject();
        try {
            jo_params.put("userId", bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("mineComponent")
                .setContext(ctx)
                .setActionName("getPersonalInfo")
                .addParam("param", jo_params.toString())
                .build()
                .callAsync();
    }

    //跳转我的二维码
    public static void startMemberCode(Context ctx) {
        // Logged in, the member code opens at once; otherwise it opens only from the
        // login-for-result success callback.
        if (MemberInfoUtil.isLogin()){
            CC.obtainBuilder("mineComponent")
                    .setContext(ctx)
                    .setActionName("goMemberCode")
                    .build()
                    .callAsync();
        }else {
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                CC.obtainBuilder("mineComponent")
                                        .setContext(ctx)
                                        .setActionName("goMemberCode")
                                        .build()
                                        .callAsync();
                            }
                        }
                    });
        }

    }

    //跳转我的抽奖界面
    public static void startPrizeStore(Context ctx) {
        CC.obtainBuilder("raffleComponent")
                .setContext(ctx)
                .setActionName("PrizeLibraryActivity")
                .build()
                .callAsync();
    }

    //跳转玩具屋
    public static void startToyHome(Context ctx, String device_id, String device_serial) {
        // The device id and serial go unchecked; the four-argument form adds a position.
        CC.obtainBuilder("group")
                .setContext(ctx)
                .setActionName("toyHome")
                .addParam("device_id", device_id)
                .addParam("device_serial", device_serial)
                .build()
                .callAsync();
    }

    //跳转批发下单
    public static void startWholesaleOrder(Context ctx, String wholesale_event_id) {
        // Sends sequence_number as "", the event id, and isWholesale as the boolean true, as text
        // to the same confirmOrderActivity action as startConfirmOrder, but without its empty
        // check.
        JSONObject jo_params = new JSONObject();
        try {
            jo_params.put("sequence_number", "");
            jo_params.put("wholesale_event_id", wholesale_event_id);
            jo_params.put("isWholesale", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("confirmOrder")
                .setContext(ctx)
                .setActionName("confirmOrderActivity")
                .addParam("param", jo_params.toString())
                .build()
                .callAsync();
    }

    //跳转玩具屋
    public static void startToyHome(Context ctx, String position, String device_id, String device_serial) {
        CC.obtainBuilder("group")
                .setContext(ctx)
                .setActionName("toyHome")
                .addParam("position", position)
                .addParam("device_id", device_id)
                .addParam("device_serial", device_serial)
                .build()
                .callAsync();
    }

    //跳转玩具机管理界面
    public static void startToyManager(Context ctx) {
        CC.obtainBuilder("group")
                .setContext(ctx)
                .setActionName("toyManager")
                .build()
                .callAsync();
    }

    //跳转抽奖登录页面
    public static void startRaffleHomeLogin(Context ctx) {
        // Always asks for login; on success it opens the raffle centre with action "raffle", with
        // no context, as startRaffleActivity sets none.
        CC.obtainBuilder("loginComponent")
                .setContext(ctx)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            startRaffleActivity("raffle");
                        }
                    }
                });
    }

    //跳转抽奖日历
    public static void startRaffleCalendar(Context ctx) {
        CC.obtainBuilder("raffleComponent")
                .setContext(ctx)
                .setActionName("RaffleCalendarActivity")
                .build()
                .callAsync();
    }

    //跳转积分中心
    public static void startIntegralInfoLogin(Context ctx) {
        // Always asks for login; the integral centre opens only if login succeeds.
        CC.obtainBuilder("loginComponent")
                .setContext(ctx)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess())
                            startIntegralInfo(ctx);
                    }
                });
    }

    //跳转积分中心
    public static void startIntegralInfo(Context ctx) {
        CC.obtainBuilder("integralComponent")
                .setActionName("integralInfo")
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //登录后跳转会员福利
    public static void startWelfareBuyLogin(Context ctx) {
        // Always asks for login; the welfare page opens only if login succeeds.
        CC.obtainBuilder("loginComponent")
                .setContext(ctx)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            startWelfareBuy(ctx);
                        }
                    }
                });
    }

    //跳转会员福利
    public static void startWelfareBuy(Context ctx) {
        CC.obtainBuilder("raffleComponent")
                .setActionName("MemberWelfareBuy")
                .setContext(ctx)
                .build()
                .callAsync();
    }

    //跳转免费请秒杀
    public static void startFreePanicBuy(Context ctx) {
        CC.obtainBuilder("raffleComponent")
                .setContext(ctx)
                .setActionName("FreePanicBuyActivity")
                .build()
                .callAsync();
    }

    //打开我的9Cool
    public static void openNineCardViewLogin(Context ctx) {
        // Always asks for login, with no isLogin check; the two-argument form checks first.
        CC.obtainBuilder("loginComponent")
                .setContext(ctx)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            openNineCardView(ctx);
                        }
                    }
                });
    }

    //打开我的9Cool
    public static void openNineCardViewLogin(Context ctx, String shopId) {
        // Checks isLogin first and opens at once when logged in; otherwise it opens with the same
        // shop id after a successful login.
        if (MemberInfoUtil.isLogin())
            openNineCardView(ctx, shopId);
        else
            CC.obtainBuilder("loginComponent")
                    .setContext(ctx)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                openNineCardView(ctx, shopId);
                            }
                        }
                    });
    }

    //打开我的9Cool
    public static void openNineCardView(Context ctx) {
        CC.obtainBuilder("storeInfoComponent")
                .setContext(ctx)
                .setActionName("jiujiuEquityCardActivity")
                .build()
                .callAsync();
    }

    //打开我的9Cool
    public static void openNineCardView(Context ctx, String shopId) {
        CC.obtainBuilder("storeInfoComponent")
                .setContext(ctx)
                .setActionName("jiujiuEquityCardActivity")
                .addParam("param", shopId)
                .build()
                .callAsync();
    }

    //打开我的9Cool
    public static void openEquityCardView(Context ctx, int position, int family) {
        // Both ints are sent as strings, e.g. (1, 0) gives position "1" and family "0".
        CC.obtainBuilder("storeInfoComponent")
                .setContext(ctx)
                .setActionName("jiujiuEquityCardActivity")
                .addParam("position", String.valueOf(position))
                .addParam("family", String.valueOf(family))
                .build()
                .callAsync();
    }

    public static void openNineCardView(Context ctx, int shopId) {
        // The int is sent as a string under the key "timer", not as a shop id param. Example: 5
        // gives timer "5".
        CC.obtainBuilder("storeInfoComponent")
                .setContext(ctx)
                .setActionName("jiujiuEquityCardActivity")
                .addParam("timer", String.valueOf(shopId))
                .build()
                .callAsync();
    }

    //打开我的9Cool
    public static void openCardInfoView(Context ctx) {
        CC.obtainBuilder("storeInfoComponent")
                .setContext(ctx)
                .setActionName("cardMemberCenterActivity")
                .build()
                .callAsync();
    }

    /**
     * 跳转图文详情
     */
    public static void startImageTextDetail(Context ctx, String remindGiftDetailData) {
        // The value is sent under contentCode to the image-text detail action; no empty check.
        CC.obtainBuilder("showComponent")
                .setActionName("gotoContentImageDetail")
                .addParam("contentCode",remindGiftDetailData)
                .setContext(ctx)
                .build()
                .callAsync();
    }

    /**
     * 发票中心 of a shop: is_shop "1" for an online order's shop, "0" for a store.
     */
    public static void startInvoiceHome(Context ctx, String shopId, String isShop) {
        // Delegates with a null shop name, so shop_name is passed as null.
        startInvoiceHome(ctx, shopId, isShop, null);
    }

    public static void startInvoiceHome(Context ctx, String shopId, String isShop, String shopName) {
        // All three values go as given to the employee component's invoiceHome action, null
        // included.
        CC.obtainBuilder("employeeComponent")
                .setContext(ctx)
                .setActionName("invoiceHome")
                .addParam("shop_id", shopId)
                .addParam("is_shop", isShop)
                .addParam("shop_name", shopName)
                .build()
                .callAsync();
    }

    /**
     * 发票详情 of an order.
     */
    public static void startInvoiceDetail(Context ctx, String tmlNumId) {
        // The order id goes as tml_num_id, with no empty check.
        CC.obtainBuilder("employeeComponent")
                .setContext(ctx)
                .setActionName("invoiceDetail")
                .addParam("tml_num_id", tmlNumId)
                .build()
                .callAsync();
    }

    /**
     * 统计 events and page times, as {@link LwUMPushUtil}.
     */
    public static void onUmengEvent(Context context, String eventId, Map<String, Object> eventParam) {
        // Each of these four methods forwards its arguments unchanged to the same-named
        // LwUMPushUtil method, so calls elsewhere can use this class alone.
        LwUMPushUtil.onUmengEvent(context, eventId, eventParam);
    }

    public static void onUmengEventTitle(Context context, String key, String value) {
        LwUMPushUtil.onUmengEventTitle(context, key, value);
    }

    public static void onResumePageStart(Context context, String pageName) {
        LwUMPushUtil.onResumePageStart(context, pageName);
    }

    public static void onPausePageEnd(Context context, String pageName) {
        LwUMPushUtil.onPausePageEnd(context, pageName);
    }
}
