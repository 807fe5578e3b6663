/*
 * Has no fields or methods, so only its class distinguishes an instance.
 */
package com.draterio.app.recommend.entity;

public class RmImMsgEvent {
}
