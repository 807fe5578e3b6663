package com.draterio.app.storeinfo.event;

/**
 * 去抽奖
 */
public class GoRaffleEvent {
}
