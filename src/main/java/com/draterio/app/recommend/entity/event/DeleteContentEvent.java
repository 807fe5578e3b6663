/*
 * Event with no fields; subscribers tell it apart by its class alone.
 */
package com.draterio.app.recommend.entity.event;

public class DeleteContentEvent extends BaseEvent {}
