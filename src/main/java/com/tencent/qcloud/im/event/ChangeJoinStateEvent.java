package com.tencent.qcloud.im.event;

/**
 * The user left a group (group settings): the group list shows it as not joined.
 */
public class ChangeJoinStateEvent {
}
