/*
 * Carries no data; an instance conveys nothing beyond its class.
 */
package com.draterio.app.recommend.entity;

public class RmMsgGoneEvent {
}
