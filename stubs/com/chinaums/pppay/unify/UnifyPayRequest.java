// Stand-in for the China UMS unified pay plugin (com.chinaums.pppay.unify), an outside payment
// service that is not available here. Written from the app's callers only.
package com.chinaums.pppay.unify;

/**
 * One pay request: the channel code (the app uses "04") and the server's prepared pay data.
 */
public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
