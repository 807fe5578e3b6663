/*
 * Declares a click callback contract: lifecycle notifications, a finish call with a success flag,
 * and a boolean-returning handleClick that takes the click URL and an IOfferClickHandler.
 */
package cj.mobile.adky.ad;

import cj.mobile.adky.sdk.api.IOfferClickHandler;

public interface ClickCallback {
    void onStart();

    void onFinish(boolean clickSuccess);

    boolean handleClick(String clickUrl, IOfferClickHandler handler2);

    void onCancel();

    void onTimeout();
}
