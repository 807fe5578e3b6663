package com.draterio.app.blindbox.events;

/***
 * 更新地址信息
 */
public class UpdateAddressInfoEvent {
}
