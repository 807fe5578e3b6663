package com.tencent.qcloud.im.event;

/**
 * The open chat's history was cleared (group settings): its list empties.
 */
public class ClearMessageListEvent {
}
