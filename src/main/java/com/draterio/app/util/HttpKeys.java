/*
 * Declares remote method names as string constants, grouped into nested static classes by feature:
 * search, favourites, hour delivery, goods, employee centre, template lookup, payment success,
 * scratch cards and community. There are no methods or state, only public static final strings.
 * Some values are short dotted keys in the xdl.app.* form and others are fully qualified
 * service.method names. The code here only declares them, so each string must match exactly what
 * the receiving side expects.
 */
package com.draterio.app.util;

/**
 * Outer holder only. Callers reach a key as HttpKeys.Group.field, for example
 * HttpKeys.search.hotSearchKeyword.
 */
public class HttpKeys {

    /*
     * 商品搜索
     * */
    public static class search {
        //搜索词条联想
        public static final String searchKeywordSuggest = "xdl.app.goods.style.keyword.suggest";
        //默认搜索词
        public static final String defaultSearchKeyword = "xdl.app.goods.style.keyword.def";
        //热搜词
        public static final String hotSearchKeyword = "xdl.app.goods.style.keyword.hot";
        //历史搜索
        public static final String isSearchKeyword = "xdl.app.goods.style.keyword.func";
    }

    /*
     * 收藏商品
     * */
    public static class goodsCollect {
        //收藏商品
        public static final String goCollectGoods = "xdl.goods.goodsCollect.save";
        //收藏商品列表
        public static final String goCollectGoodsList = "xdl.goods.goodsCollect.list";
    }

    /*
     * 小时达
     * */
    public static class HourArrived {
        //是否参与高频活动
        public static final String getHourArriveTag = "xdl.app.goods.style.rushStatus";
    }

    /*
     * 商品
     * */
    public static class Goods {
        //商品列表
        public static final String goodList = "com.gb.soa.omp.cgoods.api.service.searchstyle";
    }

    /*
    * 员工中心
    * */
    public static class Employee {
        public static final String index = "xdl.app.ds.summary";

        /**
         * Unlike the short xdl.app.* keys above it, this value is a full service class plus method
         * name. Callers must pass it unchanged.
         */
        public static final String task = "cn.exdl.order.service.DistributionService.distributTaskQuery";

        //获取二维码
        public static final String qrcode = "com.xdl.cn.service.StoreQrWebService.createDistributQrCode";
    }

    /*
    * 获取tmpl模版查询接口
    * */
    public static class TmplInstance {

        /**
         * The only key in this group. The name is a bare field called detail, so the enclosing
         * class name is what tells it apart at call sites.
         */
        public static final String detail  = "com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2";
    }
    /**
     * PaySuccessDialog
     */
    public static class PaySuccess {

        /** 支付成功后按板块获取抽奖活动 */
        public static final String getPlate = "com.xdl.cn.service.app.AppRaffleActivityService.selectActivitysByPlate";
        /** 支付成功获取彩蛋 */
        public static final String getEgg  = "com.xdl.cn.appservice.AppTaskService.collectUserOrderAmount";

    }
    /**
     * Both scratch-card keys point into the cn.exdl.activity service namespace, not the xdl.app
     * prefix used by most other groups.
     */
    public static class GuaGuaCard {

        /**
         * 支付成功获取刮刮卡
         */
        public static final String getPaySuccess = "cn.exdl.activity.service.ActivityService.queryGoodsNewestActivityInfo";
        /**
         * Has no comment of its own. What it does is known only from the service method name in
         * the string.
         */
        public static final String receiveAllScratchCard = "cn.exdl.activity.service.ActivityBoxGroupService.receiveAllScratchCard";

    }


    /**
     * 动态
     * */
    public static class CommunityMethod{
        //圈子加入
        public static final String toCircleJoin = "xdl.app.content.circle.join";
        //圈子退出
        public static final String toCircleQuit = "xdl.app.content.circle.quit";

        //取消用户关注
        public static final String cancelUserConcern = "xdl.app.usrConcern.cancel";
        //添加用户关注
        public static final String addUserConcern = "xdl.app.usrConcern.add";
        //添加/取消 点赞
        public static final String toSaveContentLike = "xdl.app.content.activityLike.save";
        //评论总数
        public static final String toCommentCount = "xdl.app.content.comment.count";
        //删除评论
        public static final String toDelComment = "xdl.app.content.comment.del";

    }
}
