package cj.mobile.listener;

/**
 * The app-wide ad event listener the app may hand to CJMobileAd.setAppAdListener; it is kept in
 * Common.appClickListener. Nothing in this tree reports to it, so it declares no callbacks.
 */
public interface CJAppAdListener {
}
