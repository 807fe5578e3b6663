/*
 * Marker event with no fields; GoodsBannerFloor posts it on EventBus when its close icon is
 * tapped.
 */
package com.draterio.app.goodsdetails.event;

public class CloseLiveGoodDetailEvent { // 关闭从直播间跳出来的界面
}
