package com.draterio.app.recommend.entity.event;

/**
 * 基础数据传递 eventBus
 */
public class BaseEvent {}
