/*
 * Lists three kinds of link: an address, a mention, and SELF.
 */
package com.draterio.app.baseresource.view.exp.app;

public enum LinkType {
    /**
     * 地址类型
     */
    LINK_TYPE,
    /**
     * 提及
     */
    MENTION_TYPE,
    SELF
}
