package com.draterio.app.recommend.event;

/**
 * 圈子首页 点击进入内容页事件传递
 *
 */
public class CircleHomeGoContentEvent {
}
