/*
 * Subclass of BaseChatInfo that adds no fields or methods of its own.
 */
package com.tencent.qcloud.im.tuikit.business.chat.c2c.model;

import com.tencent.qcloud.im.tuikit.business.chat.model.BaseChatInfo;

public class C2CChatInfo extends BaseChatInfo {
}
