/*
 * Sends signed API requests through the CC component named "network", choosing the endpoint,
 * headers and body for each call from its method name. Each query entry point gets its URL from
 * getString, its JSON header text from getKLCWHeader and its signed body from getKLCWParam.
 * getKLCWParam adds fixed fields and an optional version taken from v2Url, v3Url or v1Url, then
 * Base64-encodes and signs the JSON. Asynchronous calls deliver results on the main thread through
 * NetworkComponentCallback, which unwraps the "result" entry. The lookup sets are static and
 * filled once by static initializers that run in textual order.
 */
package com.draterio.app.lib.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.lib.network.util.CryptoUtil;
import com.draterio.app.lib.networkinterceptor.NetWorkTokenExpiredInterceptor;
import com.draterio.app.lib.networkinterceptor.NetworkGsonInterceptor;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: every member is static, and callers use the class methods directly with
 * a method name, a JSON parameter string and an HTTP type.
 */
public class NetworkHelper {

    /**
     * Used as the CC action name, so the network component reads it as the HTTP verb; the
     * synchronous queryKLCWApi sends only this value or HTTP_POST.
     */
    public static final String HTTP_GET = "get";
    /**
     * The synchronous queryKLCWApi falls back to this value when httpType is empty or null, so a
     * caller that passes nothing gets a POST.
     */
    public static final String HTTP_POST = "post";

    /**
     * Method names whose body gets "version" set to "2.0"; getKLCWParam checks this set before
     * v3Url and v1Url, so it wins if a name were in more than one.
     */
    private static final HashSet<String> v2Url = new HashSet<>();
    /**
     * Filled only by initNeedLogin and read only through needLogin(String); nothing else in this
     * class consults it when building a request.
     */
    private static final HashSet<String> needLogin = new HashSet<>();
    /**
     * Membership decides the endpoint: getString returns the new gateway URL for these names and
     * the app middleware URL for all others.
     */
    private static final HashSet<String> newGateway = new HashSet<>();

    static {
        // Runs when the class is first initialized, after the v2Url, needLogin and newGateway
        // field initializers above it, so both sets already exist when they are filled here.
        initNeedLogin();
        initGateWay();
    }

    /**
     * Adds every method name that must go to the new gateway; matching in getGateway is an exact,
     * case-sensitive string compare, so an entry must equal the caller's method name character for
     * character.
     */
    private static void initGateWay() {
        // This set is independent of the version sets: a name such as "gb.mall.order.settle" is
        // here and also in v2Url, so it goes to the new gateway URL and carries version "2.0".
        newGateway.add("xdl.app.pay.prepay");
        newGateway.add("xdl.app.agreement.checkAccept");
        newGateway.add("xdl.app.agreement.accept");
        newGateway.add("xdl.app.cmember.integral.appRemind");
        newGateway.add("xdl.app.notify.list");
        newGateway.add("xdl.app.ds.summary");
        newGateway.add("cn.exdl.order.service.DistributionService.distributTaskQuery");
        newGateway.add("xdl.app.ds.order.list");
        newGateway.add("xdl.app.ds.order.detail");
        newGateway.add("xdl.app.ds.withdraw.prepare");
        newGateway.add("xdl.app.ds.withdraw.precheck");
        newGateway.add("xdl.app.ds.withdraw.confirm");
        newGateway.add("xdl.app.ds.withdraw.list");
        newGateway.add("xdl.mall.cart.item.spec.get");
        newGateway.add("com.ykcloud.soa.omp.cgoods.api.service.GoodsExtendService.listRestricted");
        newGateway.add("xdl.app.content.search");
        newGateway.add("xdl.app.content.searchContent");
        newGateway.add("xdl.app.content.searchCircle");
        newGateway.add("xdl.app.content.searchTopic");
        newGateway.add("xdl.app.content.recommend");
        newGateway.add("xdl.app.goods.style.rushStatus");
        newGateway.add("xdl.settle.search.recent.stores.list");
        newGateway.add("xdl.app.goods.style.boxgroups");
        newGateway.add("xdl.cexport.md.sku.limitRuleList");
        newGateway.add("gb.mall.order.order.amount.settle");
        newGateway.add("gb.mall.order.settle");
        newGateway.add("gb.mall.order.order.now.buy");
        newGateway.add("xdl.app.order.settle.coupon.multiple.select");
        newGateway.add("xdl.raffle.web.appVoucher.receive");
        newGateway.add("xdl.app.order.package.query");
        //收藏商品
        newGateway.add("xdl.goods.goodsCollect.list");
        newGateway.add("xdl.goods.goodsCollect.save");
        newGateway.add("cn.exdl.promotion.service.PromotionGoodsService.listPromotionGoods");
        newGateway.add("com.gb.soa.omp.cgoods.api.service.searchstyle");
        newGateway.add("com.gb.soa.omp.cgoods.api.service.styledetailbystylenumid.get");
        newGateway.add("xdl.goods.goodsBarrage.list");
        newGateway.add("xdl.app.digitalAsset.userToken");
        newGateway.add("xdl.app.activity.giftCard.homeList");
        newGateway.add("xdl.app.activity.giftCard.confirm");
        newGateway.add("xdl.app.activity.giftCard.homeDetail");
        newGateway.add("xdl.app.activi.giftCard.giveLog.add");
        newGateway.add("xdl.app.activity.giftCard.giftUse");
        newGateway.add("xdl.app.activity.giftCard.selfUse");
        newGateway.add("xdl.app.activity.giftCard.payLog.list");
        newGateway.add("xdl.app.activity.giftCard.payLog.detail");
        newGateway.add("xdl.app.activity.giftCard.giveList");
        newGateway.add("xdl.app.activity.giftCard.myCards");
        //购物车
        newGateway.add("xdl.app.search.recent.stores.list.new");
        newGateway.add("xdl.app.search.default.store");
        newGateway.add("xdl.app.goods.item.inventory");
        newGateway.add("xdl.app.cart.list");
        newGateway.add("xdl.app.cart.add");
        newGateway.add("xdl.app.cart.del");
        newGateway.add("xdl.app.cart.changeQuantity");
        newGateway.add("xdl.app.cart.check");
        newGateway.add("xdl.app.cart.checkGroup");
        newGateway.add("xdl.app.cart.checkAll");
        newGateway.add("xdl.app.cart.total");
        // Also listed in v2Url, so a cart style search goes to the new gateway and its body
        // carries version "2.0".
        newGateway.add("xdl.app.goods.style.search");
        newGateway.add("xdl.app.cart.settleOrderMerge");
        newGateway.add("xdl.app.store.support.rush.check");
        newGateway.add("xdl.app.pay.prepayMerged");
        newGateway.add("xdl.app.pay.type.available");
        newGateway.add("xdl.order.shop.reach.config.query");
        //会员地址
        newGateway.add("xdl.app.member.adr.list");
        newGateway.add("xdl.app.member.adr.add");
        newGateway.add("xdl.app.member.adr.modify");
        newGateway.add("xdl.app.member.adr.detail");
        newGateway.add("xdl.app.member.adr.del");
        newGateway.add("xdl.app.member.adr.toggleDefault");
        newGateway.add("xdl.app.raffle.employeeShare.coupon.statistics");
        newGateway.add("xdl.app.raffle.employeeShare.coupon.list");
        newGateway.add("xdl.app.raffle.employeeShare.coupon.detail");
        newGateway.add("xdl.app.raffle.employeeShare.coupon.share");
        //兑换卷商品
        newGateway.add("com.xdl.cn.service.app.AppPointExchangeCouponService.list");
        newGateway.add("com.xdl.cn.service.app.AppPointExchangeCouponService.selectDetail");
        newGateway.add("xdl.app.order.pointOrder.confirm");
        //线下订单
        newGateway.add("cn.exdl.mobile.pos.service.SaleOrderService.queryUserPickUpOrderListForApp");
        newGateway.add("cn.exdl.mobile.pos.service.SaleOrderService.queryUserPickUpOrderDetailForApp");

        newGateway.add("com.xdl.cn.service.app.AppDlyTmplService.findFreightTemplateByShopId");

        newGateway.add("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement");

        newGateway.add("ykcloud.basicdata.item.tag.list.get");
        newGateway.add("com.gb.soa.omp.masterdata.api.service.EcSyscategoryCatService.get");
        newGateway.add("gb.member.new.integralat.point");

        newGateway.add("com.gb.soa.omp.cgoods.api.service.styledescbystylenumid.get");

        //搜索门店
        newGateway.add("com.xdl.cn.service.StoreService.searchStoreList");
        newGateway.add("com.raffle.getIntegralSelectSetting");

        //组件统计
        newGateway.add("com.xdl.cn.appservice.AppContentActivityService.saveActivityBrowse");
        newGateway.add("cn.exdl.order.service.AppEquityCardOrderService.getEquityCardReturnOrder");

        newGateway.add("com.xdl.cn.appservice.AppContentService.queryCircleByCode");
        newGateway.add("com.xdl.cn.appservice.AppCirCleService.queryCircleMasterApply");
        newGateway.add("com.xdl.cn.appservice.AppContentService.queryUsersByCircleCode");
        newGateway.add("com.xdl.cn.service.ContentServiceForApp.getContentByCircleNew");
        // Because matching is case-sensitive, this entry and the lower-case "appConcernService"
        // names further down are separate keys; each matches only its own spelling.
        newGateway.add("com.xdl.cn.appservice.AppConcernService.listConcernUser");
        newGateway.add("gb.member.new.basic.info.get");
        newGateway.add("gb.scrm.couponruleCard.getUserAvailableList");
        newGateway.add("ykcloud.member.generate.member.code");
        newGateway.add("gb.member.new.point.query");//积分查询
        newGateway.add("ykcloud.scrm.card.invalid.card.by.usr.num.id.get");
        newGateway.add("com.xdl.cn.service.app.AppPointExchangeCouponService.getOrderList");
        newGateway.add("com.xdl.cn.appservice.AppTopicVoteService.getHomeRecommendVote");
        newGateway.add("com.xdl.cn.appservice.AppIndexRankService.queryTopicReCommendRankInfo");
        newGateway.add("com.xdl.cn.appservice.AppIndexRankService.queryCirleReCommendRankInfo");
        newGateway.add("com.xdl.cn.appservice.AppTopicService.getTopic");
        newGateway.add("com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2");

        newGateway.add("com.gb.soa.omp.cdecorate.api.service.ecsysshop.getTmplInstanceList");
        newGateway.add("xdl.app.member.adr.hourSendList");

        //自提门店的收货地址
        newGateway.add("xdl.app.rush.receiver.address.save");
        newGateway.add("xdl.app.rush.last.receiver.address.get");
        //KOC活动
        newGateway.add("xdl.app.activity.koc.talentTag.query");
        newGateway.add("xdl.app.activity.koc.talentTag.save");
        newGateway.add("xdl.app.activity.koc.detail.query");
        newGateway.add("xdl.app.activity.koc.topic.query");
        newGateway.add("xdl.app.activity.koc.join");
        newGateway.add("xdl.app.activity.koc.talentTopic.material.query");
        newGateway.add("xdl.app.activity.koc.accountManage.info.query");
        newGateway.add("xdl.app.activity.koc.account.info.query");
        newGateway.add("xdl.app.activity.koc.account.manage");
        newGateway.add("xdl.app.activity.koc.talent.earnings.query");
        newGateway.add("com.xdl.cn.service.DictService.selectDictList");
        newGateway.add("xdl.app.activity.koc.first.check");
        newGateway.add("xdl.portal.activity.koc.user.query");
        newGateway.add("xdl.app.raffle.luckyBag.event.detail");
        newGateway.add("xdl.app.raffle.luckyBag.share.add");

        newGateway.add("com.xdl.cn.service.ContentServiceForApp.newIndexConcernContentPage");
        newGateway.add("xdl.app.user.personalized.recommend.update");
        newGateway.add("xdl.app.user.personalized.recommend.items");

        // 超级会员日抽奖
        newGateway.add("xdl.portal.activity.draw.activity.app.listByStatus");
        newGateway.add("xdl.portal.activity.draw.activity.app.detail");
        newGateway.add("xdl.portal.activity.draw.user.code.list");
        newGateway.add("xdl.portal.activity.draw.user.participate");
        newGateway.add("xdl.portal.activity.draw.store.list");
        newGateway.add("xdl.portal.activity.draw.user.subscribe");
        newGateway.add("xdl.portal.activity.draw.user.subscribe.query");
        newGateway.add("xdl.portal.activity.draw.extends.list");
        newGateway.add("xdl.app.activity.draw.bindIdNumber");
        newGateway.add("xdl.app.activity.draw.province.list.get");
        newGateway.add("xdl.app.activity.draw.city.list.get");
        //员工分销码
        newGateway.add("com.xdl.cn.service.StoreQrWebService.createDistributQrCode");
        newGateway.add("xdl.app.order.status.qty");//返回各种状态的数量
        //积分商城
        newGateway.add("xdl.app.pointExchange.list");
        newGateway.add("xdl.app.pointExchange.detail");
        newGateway.add("xdl.app.pointExchange.order.detail");
        newGateway.add("xdl.app.pointExchange.order.list");
        newGateway.add("xdl.raffle.web.appVoucher.receiveByCode");
        //内容中心
        newGateway.add("xdl.app.content.interestLabel.save");
        newGateway.add("xdl.app.content.interestLabel.listAll");
        newGateway.add("xdl.app.content.interestLabel.rank");
        newGateway.add("xdl.app.content.circle.listMaster");
        newGateway.add("xdl.app.content.circle.listJoin");
        newGateway.add("xdl.app.content.circle.detail");
        newGateway.add("xdl.app.content.circle.listContent");
        newGateway.add("xdl.app.content.circle.listContentSummary");
        newGateway.add("xdl.app.content.circle.listTopic");
        newGateway.add("xdl.app.content.topic.detail");
        newGateway.add("xdl.app.content.topic.listContent");
        newGateway.add("xdl.app.content.search.count.rank");
        newGateway.add("xdl.app.content.topic.count.rank");
        newGateway.add("xdl.app.content.related");
        newGateway.add("xdl.app.content.comment.list");
        newGateway.add("xdl.app.content.detail");
        newGateway.add("xdl.app.content.circle.listDiscover");
        newGateway.add("xdl.app.content.usrConcern.list");
        newGateway.add("xdl.app.content.usrConcern.listContent");
        newGateway.add("com.xdl.cn.service.ContentServiceForApp.getSelfReleaseContentByUserCode");
        newGateway.add("com.xdl.cn.service.ContentServiceForApp.getFriendPraiseContentByUserCode");
        newGateway.add("com.xdl.cn.service.ContentServiceForApp.getSelfPraiseContentByUserCode");
        newGateway.add("com.xdl.cn.appservice.AppPersonCenterTopicService.participateTopicByUserId");
        newGateway.add("com.xdl.cn.appservice.ContentServiceForApp.getContentDetail");
        newGateway.add("com.xdl.cn.appservice.AppHomeRecommendationService.findUserCountData");
        newGateway.add("com.xdl.cn.appservice.appConcernService.findFanCountByUserCode");
        newGateway.add("com.xdl.cn.appservice.appConcernService.findConcernCountByUserCode");
        newGateway.add("com.xdl.cn.appservice.appContentActivityService.findContentPraiseCountByUserCode");
        newGateway.add("com.xdl.cn.appservice.AppUsrConcernService.getUserConcernLists");
        newGateway.add("com.xdl.cn.appservice.AppUsrConcernService.searchConcernStatus");
        newGateway.add("com.xdl.cn.appservice.AppIndexRankService.findNewFanListInfo");
        newGateway.add("com.xdl.cn.appservice.AppContentService.searchUserInfo");
        //搜索内容
        newGateway.add("com.xdl.cn.appservice.AppContentService.searchByLikeWords");
        //音乐接口
        newGateway.add("com.xdl.cn.appservice.AppMusicService.selectMusics");

        newGateway.add("com.xdl.cn.service.StoreService.searchStoreListByLatAndLon");
        //营业员是否为分销员接口
        newGateway.add("cn.exdl.order.service.DistributEmployeeService.queryDistributByMobile");
        //小票
        newGateway.add("com.xdl.cn.service.OrderTicketService.findOrderTicketHeaderInfoList");
        newGateway.add("xdl.app.order.offline.detail");
        newGateway.add("com.xdl.mobile.pos.cancelTerminalSoTmlHdr");

        newGateway.add("xdl.app.pay.precheck");
        newGateway.add("xdl.app.usrConcern.add");
        newGateway.add("xdl.app.usrConcern.cancel");
        newGateway.add("xdl.app.content.circle.join");
        newGateway.add("xdl.app.content.circle.quit");
        newGateway.add("xdl.app.content.activityLike.save");
        newGateway.add("xdl.app.content.listUser");
        newGateway.add("xdl.app.content.comment.del");
        newGateway.add("xdl.app.content.comment.count");
        newGateway.add("xdl.app.content.comment.add");
        newGateway.add("com.xdl.cn.appservice.AppActivityInfoService.selectActivityInfo");
        newGateway.add("com.xdl.cn.appservice.AppTaskService.selectTaskRewardByCode");
        newGateway.add("xdl.cexport.md.dsEmployee.info");
        //内容中心首页活动搜索
        newGateway.add("com.xdl.cn.appservice.AppCirCleService.findhomeCircleList");
        newGateway.add("xdl.app.coupon.apply.item.query");
        newGateway.add("xdl.app.system.notice.getNotice");
        newGateway.add("cn.exdl.order.service.GoodsReturnService.cancelReturnGoodsProduce");
        newGateway.add("xdl.app.order.list");
        newGateway.add("xdl.app.order.detail");
        newGateway.add("cn.exdl.order.service.GoodsReturnService.submitReturnLogisticsInformation");
        newGateway.add("xdl.app.system.notice.setNotice");
        newGateway.add("xdl.app.content.video.recommend.list");
        newGateway.add("com.xdl.cn.appservice.AppTaskService.listUserTasks");
        newGateway.add("xdl.app.coupon.query.total");
        //获取任务奖励
        newGateway.add("xdl.app.appTask.receiveReward");
        newGateway.add("xdl.app.appTask.finishTask");
        newGateway.add("xdl.app.raffle.task.finish");
        newGateway.add("xdl.app.appTask.bindInvite");
        //消息中心
        {
            // The braces around this group only form a nested block in the method; these adds run
            // in sequence like every other line here.
            newGateway.add("com.xdl.cn.appservice.AppNotificationService.findNotificationCountByAcceptCode");
            newGateway.add("com.xdl.cn.appservice.AppNotificationService.updateLookStatusByTypeAndAcceptCode");
            newGateway.add("com.xdl.cn.appservice.AppNotificationService.findFanNotificationRecordByAcceptCode");
            newGateway.add("com.xdl.cn.appservice.AppNotificationService.findCommentNotificationRecordByAcceptCode");
            newGateway.add("com.xdl.cn.service.AppNotificationService.listSystemNoticeByUser");
            newGateway.add("ykcloud.md.shop.shopp.product.get");
        }
        newGateway.add("com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleActivityType");
        newGateway.add("xdl.app.raffle.task.barrage");
        newGateway.add("com.xdl.cn.service.app.AppRaffleApplyService.selectRaffleCountByUserCodeNew");
        newGateway.add("com.xdl.cn.service.app.AppRaffleActivityService.selectActivitysByPlate");
        newGateway.add("com.xdl.cn.service.app.AppRaffleActivityService.selectActivityByType");
        newGateway.add("com.xdl.cn.appservice.AppUserRoleService.getRolesByUserCode");
        newGateway.add("com.xdl.cn.appservice.AppEditionService.findNewEdition");
        newGateway.add("com.xdl.cn.service.app.AppEquityCardOrderService.generateActivationCode");
        //注销账户
        newGateway.add("gb.member.new.member.memberTouchQuery");
        newGateway.add("gb.member.contact.delete");
        //验证码登录
        newGateway.add("gb.member.new.sms.verify.code.get");
        //密码登录
        newGateway.add("gb.member.new.login.password.setting");
        newGateway.add("gb.member.new.password.login");
        //微信登录
        newGateway.add("member.new.login.by.weixin");
        newGateway.add("member.new.union.login.bind");
        //三方渠道登录
        newGateway.add("com.xdl.cn.service.UserChannelService.saveUserLoginInfo");
        //用户签名
        newGateway.add("com.xdl.cn.appservice.AppImService.getImUserSig");
        //签到接口
        newGateway.add("com.xdl.cn.appservice.AppTaskService.signIn");
        newGateway.add("com.xdl.cn.appservice.AppTaskService.getUserSignInSummary");
        newGateway.add("com.xdl.cn.appservice.AppTaskService.listSignInRules");
        //订单评价接口
        newGateway.add("order.new.goods.traderate.find");
        //获取热词
        newGateway.add("com.gb.soa.omp.cgoods.api.service.gethotwordbytype");
        newGateway.add("com.gb.soa.omp.cgoods.api.service.searchCatCount");
        newGateway.add("gb.scrm.mediacouponruleservice.cardmeidacouponruleget");
        newGateway.add("com.card.search.card.ticket.for.app");
        //我的订单
        newGateway.add("com.gb.soa.fullchannel.corder.api.service.OrderNewQueryService.queryStoreUsrOrderList");
        newGateway.add("gb.user.logout");

        newGateway.add("com.xdl.cn.service.app.AppRaffleApplyService.queryMemberInfoRenewalCard");
        newGateway.add("com.xdl.cn.service.CmsCardToYkProductService.rechargeRecordQuery");
        newGateway.add("gb.member.new.basic.info.modify");

        //激励入口
        {
            // As with the message-center group, these braces open a plain nested block and change
            // nothing about how the names are added.
            newGateway.add("xdl.app.activity.incentive.check");
            newGateway.add("xdl.app.activity.incentive.receive");
            newGateway.add("xdl.app.activity.incentive.dau");
            newGateway.add("xdl.app.order.express.query");
        }

        //搜索关键词
        newGateway.add("xdl.app.goods.style.keyword.def");
        newGateway.add("xdl.app.goods.style.keyword.hot");
        newGateway.add("xdl.app.goods.style.keyword.suggest");
        newGateway.add("xdl.app.goods.style.keyword.func");

        newGateway.add("xdl.app.raffle.task.prize.receive");
        newGateway.add("xdl.app.activity.incentive.bind.data");
        newGateway.add("xdl.app.activity.incentive.activity.scan");
        newGateway.add("xdl.app.activity.incentive.bind.scan");
        newGateway.add("xdl.app.pointExchange.getStoreList");
        //一键注册
        newGateway.add("xdl.app.member.oneclick");

        //获取区域列表
        newGateway.add("gb.baseinfo.cityarea.list.get");
        newGateway.add("gb.baseinfo.city.list.get");
        newGateway.add("gb.baseinfo.province.list.get");

        //月省钱卡入口
        newGateway.add("com.xdl.cn.service.AppPlayOrderService.getPlayCardSaveMoneyInfo");
        newGateway.add("com.xdl.cn.appservice.AppContentActivityService.getLikesByCode");
        newGateway.add("com.xdl.cn.appservice.AppActivityCommentService.listActivityComment");
        newGateway.add("com.xdl.cn.appservice.AppActivityGiftService.getActivityGiftGoodsByItemNumId");
        newGateway.add("com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment");
        newGateway.add("com.xdl.cn.appservice.AppTopicVoteService.listTopicVoteUser");
        newGateway.add("com.xdl.cn.appservice.AppTopicVoteService.getTopicVote");
        //轮盘抽奖
        newGateway.add("xdl.app.raffle.ticket.check");
        newGateway.add("xdl.app.raffle.ticket.draw");
        //查询优惠券
        newGateway.add("cn.exdl.order.service.CardInviolableService.queryCardInviolableCoupon");
        //合并下单
        newGateway.add("xdl.order.merge.submit");
        //手机验证登录
        newGateway.add("gb.member.new.mobile.and.verify.login");
        //快速注册登录
        newGateway.add("gb.member.new.regist.and.login");
        //qq登录
        newGateway.add("member.new.login.by.qq");
        //查询员工主页item分销价格
        newGateway.add("cn.exdl.order.service.EmployeeConsumerRelationService.queryDistriButDetail");
        newGateway.add("xdl.app.ds.getItemDistributionAmount");
        newGateway.add("xdl.app.ds.queryBrowseDetails");
        newGateway.add("xdl.app.raffle.task.item.activity");
        //限时秒杀
        newGateway.add("xdl.app.goods.style.seckills");
        //商品详情接口
        newGateway.add("xdl.app.goods.style.detail");
        //超级抽奖商品详情
        newGateway.add("xdl.activity.draw.goods.detail.get");
        newGateway.add("xdl.portal.activity.draw.activity.app.recommend");
        //内容中心小组相关的api
        newGateway.add("xdl.app.content.group.list");
        newGateway.add("xdl.app.content.group.join");
        // Stored exactly as written; a caller must pass this same spelling for the request to
        // reach the new gateway.
        newGateway.add("xdl.app.content.group.quite");
        newGateway.add("xdl.app.content.group.search");
        newGateway.add("xdl.app.content.group.share");
        newGateway.add("xdl.portal.appWaterfall.list");
        newGateway.add("com.xdl.cn.appservice.AppIndexRankService.queryJoinCircleByUserId");
        newGateway.add("com.xdl.cn.appservice.AppContentService.insertContent");
        newGateway.add("xdl.app.promotion.goods.get");
        newGateway.add("gb.member.new.sms.verify.code.newget");
        newGateway.add("gb.member.new.password.newlogin");

        // 直播相关
        newGateway.add("xdl.app.live.start");
        newGateway.add("xdl.app.live.list");
        newGateway.add("xdl.app.live.product.category");
        newGateway.add("xdl.app.live.product.list");

        newGateway.add("xdl.app.live.raffle.list");
        newGateway.add("xdl.app.live.coupon.list");

        newGateway.add("xdl.app.live.done");
        newGateway.add("xdl.app.live.user.join");
        newGateway.add("xdl.app.live.user.coupon.detail");
        newGateway.add("xdl.app.live.user.coupon.receive");
        newGateway.add("xdl.app.live.user.raffle.detail");
        newGateway.add("xdl.app.live.user.raffle.receive");
        newGateway.add("xdl.app.live.user.opt");
        newGateway.add("xdl.app.live.product.search");
        newGateway.add("xdl.app.live.user.list");
        newGateway.add("xdl.substance.web.liveRaffle.start");
        newGateway.add("xdl.app.live.detail");
        newGateway.add("xdl.app.live.status");

        //优惠券适用分类
        newGateway.add("xdl.app.coupon.apply.category.query");

        //热销榜
        newGateway.add("xdl.portal.goods.hotranking.appGoodHotRanking");
        //商品分类搜索
        newGateway.add("xdl.app.goods.style.category.search");

        //搜索商品相关
        newGateway.add("xdl.app.goods.style.related.search");
        newGateway.add("xdl.portal.freight.template.query");
        newGateway.add("xdl.app.ds.auth.sms");
        newGateway.add("xdl.app.ds.auth.real");
        newGateway.add("xdl.basicdata.bdShopTmplInstance.getTmplInstanceDetailsV3");

        newGateway.add("xdl.app.pointExchange.listCat");
        newGateway.add("xdl.app.ds.manual.list");
        newGateway.add("xdl.third.app.aiToy.execute");

        newGateway.add("xdl.app.goods.style.extend");
        //商品到货提醒
        newGateway.add("xdl.substance.app.restockRemin.get");
        newGateway.add("xdl.substance.app.restockRemin.add");
        newGateway.add("xdl.app.ccart.nationwide.config");
        newGateway.add("xdl.order.distribution.categoryQuery");
        newGateway.add("xdl.app.ds.employee.experience");
        newGateway.add("xdl.order.equitycard.list");
        newGateway.add("xdl.order.employeeConsumerRelationV2.getDistributionDeliveryType");
        newGateway.add("cn.exdl.order.service.EmployeeConsumerRelationService.addEmployeeConsumerRelations");

        //一番赏入口
        newGateway.add("xdl.app.ichiban.event.detail");
        //获取分类
        newGateway.add("xdl.lottery.category.get");
        //获取列表
        newGateway.add("xdl.app.ichiban.event.list");
        //获取赏品价格
        newGateway.add("xdl.app.ichiban.box.prices");
        //我的已选
        newGateway.add("xdl.app.ichiban.my.order.items");
        //详情的规则
        newGateway.add("xdl.app.ichiban.event.rules");
        //分类
        newGateway.add("xdl.app.ichiban.cat.list");
        //加入排队接口
        newGateway.add("xdl.app.ichiban.queue.join");
        //退出队列
        newGateway.add("xdl.app.ichiban.queue.quit");
        //分享接口
        newGateway.add("xdl.app.ichiban.share.add");
        //box集合
        newGateway.add("xdl.app.ichiban.box.list");
        //推荐标签
        newGateway.add("xdl.app.ichiban.box.tags");
        //前翻接口
        newGateway.add("xdl.app.ichiban.box.switch.prev");
        //后翻接口
        newGateway.add("xdl.app.ichiban.box.switch.next");
        //item详情
        newGateway.add("xdl.app.ichiban.item.detail");
        //排队状态
        newGateway.add("xdl.app.ichiban.my.status.queue");
        //确认抽赏
        newGateway.add("xdl.app.ichiban.queue.confirm");
        //限制提示
        newGateway.add("xdl.app.ichiban.my.status.limit");
        //已支付列表
        newGateway.add("xdl.app.ichiban.my.items.paid");
        //全部列表
        newGateway.add("xdl.app.ichiban.my.items");
        //全部商品的详情
        newGateway.add("xdl.app.ichiban.my.item.detail");
        //快递列表
        newGateway.add("xdl.app.ichiban.my.express.list");
        //实名认证查询
        newGateway.add("xdl.app.ichiban.my.realname.check");
        //队列获取实时
        newGateway.add("xdl.app.ichiban.queue.summary");
        //计算金额接口
        newGateway.add("xdl.app.cart.settle.amount");

        //发票服务
        newGateway.add("xdl.app.order.invoice.list");
        newGateway.add("xdl.app.order.invoice.selectAll");
        newGateway.add("xdl.app.order.invoice.history");
        newGateway.add("xdl.app.order.invoice.submit");
        newGateway.add("xdl.app.order.invoice.detail");
        // Adding the same name twice anywhere in this method is harmless, since HashSet keeps one
        // copy.
        newGateway.add("xdl.app.order.invoice.availableDays");


        // 会员相关入口接口
        newGateway.add("xdl.portal.member.config.bind");
        // The last entries added; anything not in this set by the end of initGateWay is sent to
        // the app middleware URL.
        newGateway.add("xdl.app.member.config.listAll");
        newGateway.add("xdl.app.member.benefit.listAll");
    }


    /**
     * Holds three names; this method also appears in newGateway, showing that the login set and
     * the gateway set are kept apart and each check is made on its own.
     */
    private static void initNeedLogin() {
        needLogin.add("gb.mall.cart.item.qty.get");
        // This name is in newGateway as well, so it goes to the new gateway URL whether or not a
        // caller checks needLogin.
        needLogin.add("com.xdl.cn.appservice.AppConcernService.listConcernUser");
        needLogin.add("com.xdl.cn.appservice.AppIndexRankService.queryJoinCircleByUserId");
    }

    /**
     * 判断新的接口地址
     * @param method
     * @return
     */
    public static boolean getGateway(String method){
        // Exact HashSet lookup; a null method gives false because HashSet allows a null lookup, so
        // a null name routes to the app middleware URL.
        return newGateway.contains(method);
    }

    /**
     * Reads versionName from the package manager for this app's own package; on any failure it
     * prints the stack trace and returns null, which getKLCWHeader then places under "version".
     */
    private static String getCurrentVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * wrapper
     *
     * @param method   http 请求接口方法名，例如  order.new.usr.order.list.query
     * @param params   http 请求参数，默认 json string
     * @param httpType http 请求类型：get 或 post
     * @return wrapper result
     */
    public static String queryKLCWApi(String method, String params, String httpType) {
        // The type maps to exactly two actions: null, "" or "post" gives post, and any other text,
        // such as "GET" in upper case or "put", gives get.
        CC.Builder cb = NetworkHelper.getAppKLCWBuilder(method, params,
                TextUtils.isEmpty(httpType) || HTTP_POST.equals(httpType) ? HTTP_POST : HTTP_GET);
        // call() runs the CC request synchronously, so this method blocks its thread until the
        // network component answers or the 30-second timeout set in getAppKLCWBuilder passes.
        CCResult result = cb.build().call();
        if (null == result) {
            return null;
        }

        // Neither success nor the result code is checked here, so any result that carries data is
        // returned as text; a missing result or missing data both give null.
        if (null == result.getData()) {
            return null;
        }

        return result.getData().toString();
    }

    /**
     * The key NetworkComponentCallback reads from the response data; its value, which may be an
     * array, object or string, is what callers receive as T.
     */
    private static final String RESULT_KEY = "result";
    /**
     * Sent as the "retry" parameter by the two 30-second builders; the overload that takes a
     * timeout passes 3 instead.
     */
    private static int RETRY_NUM = 1;

    /**
     * Returns the builder before build() so the synchronous caller can build and call it; unlike
     * the callback overloads it adds only the token-expired interceptor and no Gson interceptor.
     */
    private static CC.Builder getAppKLCWBuilder(String method, String params, String httpType) {
        // Endpoint choice made from the method name: a newGateway member gets getNewGateWay(), any
        // other name gets getAppMwUrl().
        String url = getString(method, NetworkConfig.getAppMwUrl(), NetworkConfig.getNewGateWay());

        // "network" names the CC component that runs the request; the timeout of 30 * 1000 is
        // 30000 milliseconds, and the url, headers and data parameter names are what that
        // component reads.
        return CC.obtainBuilder("network")
                .setActionName(httpType)
                .setTimeout(30 * 1000)
                .addParam("retry", RETRY_NUM)
                .addParam("url", url)
                .addParam("headers",getKLCWHeader(params))
                .addParam("data", getKLCWParam(method, params))
                .addInterceptor(new NetWorkTokenExpiredInterceptor());
    }

    /**
     * 返回值 包含 result 结果可能为 JsonArray/JsonObject/String
     *
     * @param method
     * @param params
     * @param type
     * @param callback
     * @param <T>
     * @return taskId
     */
    public static <T> String queryEmpty(String method, String params, String type,
                                        NetworkCallback<T> callback) {

        // Sends action "empty" with no url, headers or data parameters, passing the result through
        // the Gson interceptor and then the same main-thread callback wrapper as the other async
        // calls.
        CC taskBuilder = CC.obtainBuilder("network")
                .setActionName("empty")
                .addInterceptor(new NetworkGsonInterceptor(callback))
                .build();
        // callAsyncCallbackOnMainThread returns at once with the call id, which the caller can
        // keep as the task id; the wrapper's onResult runs later on the main thread.
        return taskBuilder.callAsyncCallbackOnMainThread(new NetworkComponentCallback<>(callback));
    }


    /**
     * Differs from the other callback overload in three ways: the timeout comes from the caller,
     * retry is fixed at 3, and the method name is also passed as its own "method" parameter.
     */
    public static <T> String queryKLCWApi(String method, String params, String type,
                                          long timeout, NetworkCallback<T> callback) {
        // The same URL choice as the other entry points, made before the body is built, so routing
        // depends only on the method name and not on params.
        String url = getString(method, NetworkConfig.getAppMwUrl(), NetworkConfig.getNewGateWay());
        // The token-expired interceptor is added before the Gson interceptor; CC interceptors run
        // in the order added, so a token check happens before the Gson step.
        CC taskBuilder = CC.obtainBuilder("network")
                .setActionName(type)
                .setTimeout(timeout)
                .addParam("retry", 3)
                .addParam("method", method)
                .addParam("url", url)
                .addParam("data", getKLCWParam(method, params))
                .addParam("headers",getKLCWHeader(params))
                .addInterceptor(new NetWorkTokenExpiredInterceptor())
                .addInterceptor(new NetworkGsonInterceptor(callback))
                .build();
        return taskBuilder.callAsyncCallbackOnMainThread(new NetworkComponentCallback<>(callback));
    }

    /**
     * Picks between two URLs by gateway membership: for "xdl.app.cart.list" it returns newUrl, for
     * a name not in newGateway such as "order.new.usr.order.list.query" it returns appUrl.
     */
    private static String getString(String method,String appUrl,String newUrl){
        return getGateway(method)?newUrl:appUrl;
    }

    /**
     * 返回值 包含 result 结果可能为 JsonObject/String
     *
     * @param method
     * @param params
     * @param type
     * @param callback
     * @param <T>
     * @return taskId
     */
    public static <T> String queryKLCWApi(String method, String params, String type,
                                          NetworkCallback<T> callback) {
        // URL, data and headers are worked out while the builder is assembled, so the signature's
        // timestamp is taken at call time, not when the request finally runs.
        String url = getString(method, NetworkConfig.getAppMwUrl(), NetworkConfig.getNewGateWay());
        CC taskBuilder = CC.obtainBuilder("network")
                .setActionName(type)
                .setTimeout(30 * 1000)
                .addParam("retry", RETRY_NUM)
                .addParam("url", url)
                .addParam("data", getKLCWParam(method, params))
                .addParam("headers",getKLCWHeader(params))
                .addInterceptor(new NetWorkTokenExpiredInterceptor())
                .addInterceptor(new NetworkGsonInterceptor(callback))
                .build();
        return taskBuilder.callAsyncCallbackOnMainThread(new NetworkComponentCallback<>(callback));
    }

    /**
     * Returns the header map as JSON text; params is parsed here independently of getKLCWParam, so
     * the "_sc" key is still present when read here even though the body later drops it.
     */
    private static String getKLCWHeader(String params){
        JSONObject header=new JSONObject();
        try {
            // Empty or null params skip the scene lookup and go straight to the fixed headers.
            if(!TextUtils.isEmpty(params)){
                // If params is not valid JSON this throws before any header is added, the outer
                // catch prints the trace, and the method returns "{}", an object with no headers
                // at all.
                JSONObject result=new JSONObject(params);
                if(result.has("_sc")){
                    Log.e("licc","X-Scene="+result.getString("_sc"));
                    // Copies the caller's "_sc" value into the X-Scene header; getString turns a
                    // non-string value into its text form, so a number such as 5 becomes "5".
                    header.put("X-Scene",result.getString("_sc"));
                }
            }
            // The fixed headers are added after the scene lookup, so they are present whenever
            // params parses or is empty.
            header.put("Content-type","application/x-www-form-urlencoded");
            header.put("chnflg","Android");
            header.put("X-Device-Number",LwJumpUtil.getDeviceId());
            header.put("X-Version-Number",LwJumpUtil.getVersionName());
            // The token header is added only when a token is present, so a logged-out user sends
            // no X-Member-Token key rather than an empty one.
            if(!TextUtils.isEmpty(MemberInfoUtil.getMemberToken())){
                header.put("X-Member-Token",MemberInfoUtil.getMemberToken());
            }
            // When getCurrentVersionName returns null, JSONObject.put with a null value leaves no
            // "version" key, so this header is simply absent.
            header.put("version",getCurrentVersionName(CC.getApplication()));

        } catch (Exception e) {
            // Any failure here is only printed; the method still returns whatever headers were
            // added before the exception.
            e.printStackTrace();
        }
        // The headers travel as one JSON string parameter, and the network component reads them
        // from there.
        return header.toString();
    }

    /**
     * Plain exact membership test against the three names from initNeedLogin; an unknown or null
     * name gives false.
     */
    public static boolean needLogin(String method) {
        return needLogin.contains(method);
    }

    /**
     * Adapts a CC component callback to the caller's NetworkCallback, turning each CC result into
     * exactly one onSuccess or onFailed call followed by onFinally.
     */
    private static class NetworkComponentCallback<T> implements IComponentCallback {
        /**
         * May be null; onResult then returns without calling anything, so a caller can fire a
         * request and ignore its outcome.
         */
        NetworkCallback<T> callback;

        /**
         * Stores the callback only; one wrapper instance is built for each request by the query
         * methods.
         */
        NetworkComponentCallback(NetworkCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(CC cc, CCResult result) {
            // Returning here skips the finally block below as well, since the try has not been
            // entered yet, so no onFinally runs for a null callback.
            if (null == callback) {
                return;
            }
            try {
                // Success requires both the CC success flag and code 0; a successful transport
                // with any other code goes to onFailed.
                if (result.isSuccess() && result.getCode() == 0) {
                    // Assumes success data is a JSON object; if it is null the has() call below
                    // throws, the exception is printed, and only onFinally runs.
                    JSONObject json = result.getData();
                    Object data = null;
                    // Without a "result" key, data stays null and onSuccess still runs with null,
                    // so callers must handle a null payload on success.
                    if (json.has(RESULT_KEY)) {
                        try {
                            // opt returns whatever the key holds, such as a JSONArray, JSONObject
                            // or String; the cast to T is unchecked, so a type mismatch shows up
                            // only where the caller uses the value.
                            data = json.opt(RESULT_KEY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The same result object is handed over with the payload, so callers can still
                    // read codes or messages from it.
                    callback.onSuccess(result, (T) data);
                } else {
                    // Both a failed CC call and a non-zero code end here with the raw result and
                    // no payload.
                    callback.onFailed(result);
                }
            } catch (Exception e) {
                // Exceptions thrown inside onSuccess or onFailed are caught and printed here, so
                // they never reach the CC framework.
                e.printStackTrace();
            } finally {
                // Runs after success, failure or a caught exception, so onFinally is called once
                // for every result, even when result itself is null and isSuccess threw.
                callback.onFinally(result);
            }
        }
    }

    /**
     * Builds the signed envelope: it parses params, adds the fixed fields and any version,
     * Base64-encodes the JSON and signs it with appKey, the timestamp and the method name.
     */
    private static JSONObject getKLCWParam(String method, String params) {
        String appKey = "";
        JSONObject jb;
        try {
            // Null or empty params start from an empty object, so a call with no arguments still
            // carries the fixed fields and a signature over them.
            if (TextUtils.isEmpty(params)) {
                jb = new JSONObject();
            } else {
                jb = new JSONObject(params);
            }
            // Read once and reused for the tenant, data_sign and appKey choices below.
            String envType = NetworkConfig.getNetworkEnvType();

            // _sc 已放入请求头，从参数中移除
            if (jb.has("_sc")) {
                // Removing it here does not affect the header, because getKLCWHeader parses its
                // own copy of the original params string.
                jb.remove("_sc");
            }

            // Whatever envType holds, tenant_num_id ends up as "8"; a caller-supplied
            // tenant_num_id is overwritten by this put.
            if (TextUtils.equals("prd", envType)) {
                jb.put("tenant_num_id", "8");
            } else {
                jb.put("tenant_num_id", "8");
            }

            // As with the tenant, both branches give the same data_sign, so it is "0" in every
            // environment.
            if (TextUtils.equals("prd", envType)) {
                /**
                 * 0 代表数据真实。
                 */
                jb.put("data_sign", "0");
            } else {
                /**
                 * 0 代表数据真实。
                 */
                jb.put("data_sign", "0");
            }


            // Production uses "8000", the test environment "8100", envType "pre" "8000"; any other
            // non-production environment leaves appKey as initialized, and that value is still
            // signed and sent.
            if (!NetworkConfig.isPrd()) {
                if (NetworkConfig.isTest()) {
                    // The test check comes before the "pre" compare, so an environment that
                    // reports both as true gets "8100".
                    appKey = "8100";    //测试环境
                } else if (TextUtils.equals("pre", envType)) {
                    appKey = "8000";    //预发布环境
                }
            } else {
                appKey = "8000";    //正式环境
            }

            /**
             * 移动APP使用平台 2-app
             */
            jb.put("use_platform", "2");
            /**
             * 销售渠道ID:99
             */
            jb.put("channel_num_id", "99");
            // 按接口追加 version

            if (needAddVersion2(method)) {
                // First match wins in the order v2, v3, v1; for a method in none of them any
                // "version" key the caller put in params is left as sent.
                jb.put("version", "2.0");
            }else if(needAddVersion3(method)){
                jb.put("version", "3.0");
            } else if (needAddVersion1_0(method)) {
                jb.put("version", "1.0");
            }

            // The serialized JSON replaces the caller's string, so every field added above is
            // inside the Base64 payload and the signature.
            params = jb.toString();
        } catch (JSONException e) {
            // A parse failure lands here before params is reassigned and before appKey is chosen,
            // so the caller's raw text, for example "abc", is encoded and signed with appKey still
            // at its initial value.
            e.printStackTrace();
        }
        // Taken once, so the same timestamp is used in the signature and in the envelope and the
        // two always match.
        String timeStr = getTimeStr();
        // NO_WRAP keeps the output on one line and NO_PADDING drops trailing '=', so the JSON "{}"
        // encodes as "e30" instead of "e30="; getBytes uses the platform default charset.
        String params64 = Base64.encodeToString(params.getBytes(), Base64.DEFAULT | Base64.NO_WRAP | Base64.NO_PADDING);
        // The signed text joins the encoded payload, appKey, timestamp and method in that fixed
        // order; changing any of them or their order changes the sign.
        String sign = CryptoUtil.EncryptionByMD5(params64 + appKey + timeStr + method);
        // The envelope sent as the "data" parameter; the original JSON travels only inside
        // "params" in Base64 form.
        JSONObject object = new JSONObject();
        try {
            // put only fails on a null key or invalid number here, so in practice all five entries
            // are present; any failure is printed and a partial object is returned.
            object.put("app_key", appKey);
            object.put("method", method);
            object.put("sign", sign);
            object.put("params", params64);
            object.put("timestamp", timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }



    //三跳添加version=2.0的接口
    static {
        // This name is also in newGateway, so its requests go to the new gateway URL with version
        // "2.0" in the body.
        v2Url.add("com.gb.soa.fullchannel.corder.api.service.OrderNewQueryService.queryStoreUsrOrderList");
        v2Url.add("order.new.logisticsinfo.by.tmlnumid.get");
        v2Url.add("cn.exdl.order.service.EquityCardOrderService.listEquityCardOrder");
        v2Url.add("com.xdl.cn.service.app.AppEquityCardOrderService.getEquityCardReturnOrder");
        v2Url.add("com.gb.soa.omp.cgoods.service.findStyleByRelate");
        v2Url.add("goods.style.index.build");
        v2Url.add("cn.exdl.order.service.RefundCardOrderService.queryCompleteNiceCardOrder");
        v2Url.add("com.gb.soa.omp.masterdata.service.timeliness.getgroup");
        v2Url.add("cn.exdl.order.service.OrderNewQueryService.getOrderQty");
        v2Url.add("ykcloud.order.new.high.danger.tml.list.get");
        v2Url.add("gb.order.dtl.integral.get");
        v2Url.add("yiako.basicdata.syslogistics.ship.timeliness.get");
        v2Url.add("order.new.tml.history.list.get");
        v2Url.add("order.new.usr.order.qty.get");
        v2Url.add("cn.exdl.order.service.ScmAccInvOwnStkService.LoadStock");
        v2Url.add("com.gb.soa.omp.masterdata.ecsyslogisticsservice.getlogisticstimeliness");
        v2Url.add("order.new.usr.order.list.query");
        v2Url.add("com.gb.soa.omp.cgoods.api.service.recommendstyle.add");
        v2Url.add("com.gb.soa.fullchannel.corder.api.service.OrderNewQueryService.getVerificationCode");
        v2Url.add("cn.exdl.box.service.BarrageService.list");
        v2Url.add("yiako.goods.es.compensation.job.sync");
        v2Url.add("ykcloud.order.new.order.count.for.online.get_todel");
        v2Url.add("com.gb.soa.omp.cgoods.api.service.getItemAvailableQty");
        v2Url.add("cn.exdl.order.service.AppEquityCardOrderService.getEquityCardReturnOrder");
        v2Url.add("gb.mall.cart.item.clear");
        v2Url.add("cn.exdl.order.service.XdlUserOrderService.submit");
        v2Url.add("goods.all.style.index.init");
        v2Url.add("gb.order.qty.get");
        v2Url.add("order.new.logisticsinfo.by.tml.and.package.id.get");
        v2Url.add("yiako.order.new.order.list.for.scrm.get");
        v2Url.add("cn.exdl.box.service.BoxUserQueueService.queryBoxQueue");
        v2Url.add("com.xdl.cn.service.app.AppEquityCardOrderService.listByUser");
        v2Url.add("com.xdl.cn.service.app.AppRaffleCouponService.insertUserCoupon");
        v2Url.add("ykcloud.order.new.order.list.for.online.get_todel");
        v2Url.add("ykcloud.order.new.refund.express.info.get");
        v2Url.add("com.gb.soa.omp.masterdata.ecsyslogisticsservice.addlogisticstimeliness");
        v2Url.add("ykcloud.order.new.order.ticket.print");
        v2Url.add("gb.mall.order.submit");
        v2Url.add("order.new.tml.info.for.worklist.get");
        v2Url.add("gb.mall.cart.item.get");
        v2Url.add("yiako.masterdata.default.logistics.ship.timeliness.set");
        v2Url.add("order.new.interface.logistics.push.get");
        v2Url.add("com.gb.soa.omp.cgoods.api.service.gethotwordbytype");
        v2Url.add("xdl.app.order.offline.detail");//线下订单详情
        v2Url.add("gb.order.hdr.integral.get");
        v2Url.add("gb.mall.order.settle");
        v2Url.add("gb.mall.cart.item.add");
        v2Url.add("yiako.masterdata.default.freight.template.set");
        v2Url.add("com.gb.soa.omp.masterdata.service.logistics.ship.timeliness.addorupdate");
        v2Url.add("cn.exdl.order.service.OrderService.createEquityCardOrder");
        v2Url.add("com.xdl.cn.service.CouponServiceForApp.receiveCoupon");
        v2Url.add("ykcloud.cart.group.buy.order.settle");
        v2Url.add("gb.mall.into.favorite.move");
        v2Url.add("cn.exdl.box.service.BoxUserQueueService.joinBoxQueue");
        v2Url.add("gb.mall.cart.item.again.buy");
        v2Url.add("order.new.usr.order.detail.get");
        v2Url.add("com.gb.soa.omp.cgoods.api.service.styledescbystylenumid.get"); //款号描述
        v2Url.add("com.xdl.cn.service.app.AppEquityCardOrderService.getDtlByActivationCode");//根据核销码查询明细
        v2Url.add("gb.mall.cart.item.new.get");  //查询mall购物车中商品
        v2Url.add("com.xdl.cn.service.ActivityServiceForApp.collectActivityGoodsData");
        v2Url.add("ykcloud.order.new.order.for.online.export");//订单导出
        v2Url.add("com.gb.soa.omp.cgoods.api.service.browsinghistory.get");//款号浏览历时记录查询
        v2Url.add("gb.mall.order.order.amount.settle");//预估金额接口
        v2Url.add("cn.exdl.order.service.ScmAccInvOwnStkService.syncStockCover");
        v2Url.add("cn.exdl.order.service.OrderService.updateAddress");
        v2Url.add("cn.exdl.order.service.OrderLogisticsService.getLogisticsInfoForAppByTmlNumId");


        v2Url.add("gb.cgoods.style.everyoneStyle");
        v2Url.add("com.gb.soa.omp.cgoods.api.service.queryItemListInventory");
        v2Url.add("com.gb.soa.omp.cgoods.api.service.recommendstyle.get");
        v2Url.add("ykcloud.pay.info.valid");
        v2Url.add("cn.exdl.order.service.GoodsReturnService.submitReturnLogisticsInformation");
        v2Url.add("com.xdl.cn.service.app.AppEquityCardOrderService.generateActivationCode");
        v2Url.add("com.xdl.cn.service.CouponServiceForApp.newRegisterForCoupons");
        v2Url.add("goods.cat.style.index.init");
        v2Url.add("cn.exdl.box.service.BoxOrderService.confirmAndShip");
        v2Url.add("com.gb.soa.omp.cgoods.api.service.browsinghistory.add");
        v2Url.add("cn.exdl.order.service.GoodsReturnService.cancelReturnGoodsProduce");
        v2Url.add("com.gb.soa.omp.masterdata.service.timeliness.update");
        v2Url.add("com.ykcloud.soa.mall.ccart.api.service.CartMallSubmitService.buyBlindBoxOrderNow");
        v2Url.add("cn.exdl.box.service.BoxOrderService.getFreight");
        v2Url.add("com.xdl.cn.service.CouponServiceForApp.getCoupon");
        v2Url.add("cn.exdl.order.service.GoodsReturnService.generateChargeback");

        v2Url.add("com.gb.soa.omp.masterdata.ecsyslogisticsservice.deletelogisticstimeliness");
        v2Url.add("goods.shop.style.index.init");
        v2Url.add("ykcloud.order.new.gift.item.info.get");//赠品详情
        v2Url.add("com.gb.soa.omp.masterdata.ecsyslogisticsservice.updatelogisticstimeliness");
        v2Url.add("gb.mall.all.cart.item.delete");//批量删除购物车数据
        v2Url.add("cn.exdl.order.service.OrderNewMaintanceService.updateOrderStatusForConfirmReceiveGoods"); //修改订单状态为确认收货并完成
        v2Url.add("ykcloud.order.new.order.list.for.online.get");
        v2Url.add("com.ykcloud.soa.mall.ccart.api.service.CartMallSubmitService.submitBlindBoxOrder"); //提交盲盒订单接口
        v2Url.add("com.gb.soa.omp.cgoods.api.service.searchstyle");
        v2Url.add("com.xdl.cn.service.app.AppRaffleCouponService.selectCouponsByUser");
        v2Url.add("gb.mall.order.order.now.buy");//立即购买
        v2Url.add("gb.order.logisticsinfo.for.thirdparty.get");
        v2Url.add("gb.mall.cart.item.edit");
        v2Url.add("goods.batch.build.style.index");
        v2Url.add("com.gb.soa.omp.cgoods.api.service.searchCatCount");
        v2Url.add("gb.mall.cart.item.delete");
        v2Url.add("com.xdl.cn.service.CouponServiceForApp.useActivationCode");


        v2Url.add("cn.exdl.order.service.ScmAccInvOwnStkService.syncStockIncrease");
        v2Url.add("cn.exdl.box.service.BoxUserQueueService.cancelBoxQueue");
        v2Url.add("com.xdl.cn.service.CouponServiceForApp.listActivityCoupon");//优惠卷列表
        v2Url.add("goods.cat.count.index.init");//商品数量
        v2Url.add("gb.mall.cart.item.qty.get");//查询商品数量
        v2Url.add("cn.exdl.order.service.impl.OrderService.createEquityCardOrder");
        v2Url.add("cn.exdl.box.service.BoxUserQueueService.queryBoxQueueByUser");
        v2Url.add("ykcloud.mall.order.now.buy");
        v2Url.add("gb.mall.all.cart.item.choose");
        v2Url.add("cn.exdl.box.service.BoxOrderService.list");//获取盲盒订单列表
        v2Url.add("cn.exdl.box.service.BoxOrderService.submitFreightOrder");
        v2Url.add("ykcloud.order.new.order.count.for.online.get");
        v2Url.add("goods.all.cat.index.init");//商品列表
        v2Url.add("com.ykcloud.soa.omp.basicdata.api.service.BdEcSysLogisticsService.getTemplateIdByShopId");
        v2Url.add("goods.usr.browsing.history.by.usr.num.id.del");
        v2Url.add("gb.mall.cart.item.sysnDB");
        v2Url.add("order.new.rider.position.get");
        v2Url.add("goods.sync.all.by.style.num.id");
        v2Url.add("yiako.goods.style.for.optional.search");
        v2Url.add("cn.exdl.order.service.OrderNewMaintanceService.updateOrderStatusForConfirmReceiveGoodsJob");
        v2Url.add("com.gb.soa.omp.masterdata.service.timeliness.delete");
        v2Url.add("com.xdl.cn.service.app.AppRaffleCouponService.insertUserRenewalCardCoupon");
        v2Url.add("com.gb.soa.omp.cgoods.api.service.styledetailbystylenumid.get");
        v2Url.add("com.xdl.cn.service.CouponServiceForApp.getCouponGetByCidDevice");
        v2Url.add("com.ykcloud.soa.omp.cgoods.api.service.GoodsExtendService.listRestricted");
        // Also in newGateway, so the cart style search gets both the new gateway URL and version
        // "2.0".
        v2Url.add("xdl.app.goods.style.search");
    }

    // 三跳添加version=3.0的接口
    private static final HashSet<String> v3Url = new HashSet<>();
    static {
        // This set is created by its field initializer just before this block runs, because static
        // initializers run in textual order.
        v3Url.add("xdl.app.order.list");
        v3Url.add("xdl.app.order.detail");
        // Also in newGateway, so the merged order submit goes to the new gateway and carries
        // version "3.0".
        v3Url.add("xdl.order.merge.submit");
        v3Url.add("cn.exdl.mobile.pos.service.SaleOrderService.queryUserPickUpOrderListForApp");
        v3Url.add("cn.exdl.order.service.GoodsReturnService.cancelUnpayAppOrder");
    }


    // 三跳添加 version=1.0 的接口
    private static final HashSet<String> v1Url = new HashSet<>();
    static {
        // Checked last in getKLCWParam, so these names get "1.0" only when they are in neither
        // v2Url nor v3Url.
        v1Url.add("xdl.backend.order.list");
        v1Url.add("xdl.app.pay.precheck");
        // Also in newGateway, so the prepay call goes to the new gateway URL and its body carries
        // version "1.0".
        v1Url.add("xdl.app.pay.prepay");
        v1Url.add("xdl.app.order.comment.save");
    }

    /**
     * Exact, case-sensitive lookup; getKLCWParam calls this first, so its answer overrides the
     * other two checks.
     */
    public static boolean needAddVersion2(String method) {
        return v2Url.contains(method);
    }

    /**
     * Consulted only when needAddVersion2 is false; a name in v3Url gets "3.0".
     */
    public static boolean needAddVersion3(String method) {
        return v3Url.contains(method);
    }

    /**
     * The last of the three checks; when all three return false no version key is added by
     * getKLCWParam.
     */
    public static boolean needAddVersion1_0(String method) {
        return v1Url.contains(method);
    }

    /**
     * Gives the current device-local time as year, month, day, 24-hour hour, minute and second
     * with no separators, 14 characters in all; a new formatter is made on each call because
     * SimpleDateFormat instances are not thread-safe and async queries may run on different
     * threads.
     */
    public static String getTimeStr() {
        Date date = new Date();
        // Locale.CHINA sets the locale used for formatting only; the time zone is still the device
        // default.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return sd.format(date);
    }
}
