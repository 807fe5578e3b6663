/*
 * Empty marker interface for web view listeners; it declares no methods.
 */
package cj.mobile.adky.webview;

public interface WebViewListener {
}
