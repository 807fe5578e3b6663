/*
 * Callback contract whose two methods receive a URL and return a boolean.
 */
package com.draterio.app.web.bljsbridge;

public interface OnUrlChangeListener {

    boolean onChangeUrl(String url);
    boolean onPageStarted(String url);
}
