/*
 * Declares the string keys used by the webview code. Interface fields are implicitly public static
 * final, so every implementor and caller reads one fixed set of values.
 */
package com.draterio.app.webview.common;

public interface WebConstant {
    String KEY_START_WEB = "startWeb";
    String KEY_START_NORMAL_WEB = "startNormalWeb";
    String KEY_START_NO_REQUEST_WEB = "startNoRequestWeb";
    String KEY_START_GAME_WEB = "startGameWeb";
    String KEY_REGISTER_FUNCTION = "getRegisterFunction";
    String KEY_WEB_COMPONENT = "WebComponent";
    String PARAMS = "params";
    String KEY_PAGE_NAME = "pageName";
    String KEY_URL = "url";
    String KEY_TITLE = "title";
    String KEY_NO_TITLE = "noTitle";
}
