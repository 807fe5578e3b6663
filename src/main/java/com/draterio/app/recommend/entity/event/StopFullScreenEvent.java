package com.draterio.app.recommend.entity.event;

/**
 * 停止全屏 eventBus
 */
public class StopFullScreenEvent extends BaseEvent {}
