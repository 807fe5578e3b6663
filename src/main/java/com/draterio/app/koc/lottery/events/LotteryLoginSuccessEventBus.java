package com.draterio.app.koc.lottery.events;

/**
 * 登录成功
 */
public class LotteryLoginSuccessEventBus {

}
