/*
 * Field-less event under BaseEvent; receivers act on its type alone.
 */
package com.draterio.app.recommend.entity.event;

public class RefreshEvent extends BaseEvent {}
