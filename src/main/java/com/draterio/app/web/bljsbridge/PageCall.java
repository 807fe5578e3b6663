/*
 * Callback contract with two void methods, each receiving a page URL.
 */
package com.draterio.app.web.bljsbridge;

public interface PageCall {
    void onPageStarted(String url);
    void onPageFinished(String url);
}
