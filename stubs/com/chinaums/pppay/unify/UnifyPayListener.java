// Stand-in for the China UMS unified pay plugin (com.chinaums.pppay.unify), an outside payment
// service that is not available here. Written from the app's callers only.
package com.chinaums.pppay.unify;

/**
 * Receives the one result of a pay request: a result code ("0000" is paid) and a text.
 */
public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
