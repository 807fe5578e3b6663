/*
 * Carries the floor's new item height in pixels, posted through EventBus.
 */
package com.draterio.app.home.floor.member;

/**
 * MemberFloor 测量出实际高度后通过 EventBus 发送
 */
public class HmMemberFloorHeightEvent {
    public int height;

    public HmMemberFloorHeightEvent(int height) {
        this.height = height;
    }
}
