/*
 * Constant interface holding fully qualified service method names as strings, one for each
 * draw-card request: goods lists, current activity info, scratch-card claiming, user prop info,
 * card drawing, box collection, barrage list and limited goods.
 */
package com.draterio.app.drawcard.constant;

public interface DrawCardMethod {

    String DRAW_CARD_GOOD_LIST_METHOD = "cn.exdl.activity.service.ActivityService.getGoodsListByActivity";
    String DRAW_CARD_INFO_METHOD = "com.xdl.cn.service.ActivityServiceForApp.getCurrentActivityInfo";
    String COLLECT_GOODS_GET_CARD_METHOD = "cn.exdl.activity.service.ActivityBoxGroupService.receiveScratchCard";
    String DRAW_CARD_LUCKY_METHOD = "com.xdl.cn.service.ActivityServiceForApp.getUserActivityPropInfo";
    String DRAW_CARD_METHOD = "cn.exdl.activity.service.ScratchLuckyService.createScratchLuckyRecord";
    String DRAW_CARD_GOODS_LIST_METHOD = "cn.exdl.activity.service.ActivityBoxGroupService.findBoxCollectAllInfoNew";
    String DRAW_TOTAL_GOODS_LIST_METHOD = "cn.exdl.activity.service.ActivityGoodsCollectService.collectActivityGoodsDataNew";
    String DRAW_CARD_BARRAGE_LIST_METHOD = "com.xdl.cn.service.ActivityServiceForApp.getActivityRaffleBarrageList";
    /**
     * Ends in the same method name as DRAW_CARD_GOOD_LIST_METHOD but names a different class, so
     * the two are not interchangeable.
     */
    String LIMIT_GOODS_LIST_METHOD = "com.xdl.cn.service.ActivityServiceForApp.getGoodsListByActivity";
}
