package com.draterio.app.blindbox.events;

/***
 * 关闭动画
 */
public class ActivityBackEvent {
}
