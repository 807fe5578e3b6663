package com.draterio.app.storeinfo.event;

/**
 * 购卡
 */
public class GoBuyCardEvent {
}
