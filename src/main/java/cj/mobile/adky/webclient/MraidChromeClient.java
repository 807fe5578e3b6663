/*
 * A Chrome client that turns JavaScript prompt calls from an MRAID page into native commands.
 * onJsPrompt accepts a prompt only when the view has a SignalCommunication and the prompt's
 * default value matches one of the first four WebViewUtils.promptSchemes. It then parses the
 * message as a URI and rejects hosts outside supportedCommands by calling back into the page's
 * mraidbridge. Other hosts are dispatched as open, close, unload, useCustomClose or expand to the
 * view's MraidJsObject. Handled prompts are confirmed with an empty string and return true; all
 * others return false for default handling.
 */
package cj.mobile.adky.webclient;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cj.mobile.adky.jsbridge.WebViewUtils;
import cj.mobile.adky.listener.MraidActionListener;
import cj.mobile.adky.sdk.basead.express.web.BaseWebView;
import cj.mobile.adky.sdk.basead.mraid.MraidBaseWebView;
import cj.mobile.adky.webview.ProgressListener;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

public final class MraidChromeClient extends WebChromeClient {

	public final MraidBaseWebView webView;
	public ProgressListener progressListener;

	public MraidChromeClient(MraidBaseWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String s, String s1, String s4, JsPromptResult promptResult) {
		// Without a SignalCommunication, no prompt is intercepted and the method returns false.
		SignalCommunication simpleWebView = webView.getSignalCommunication();
		if (simpleWebView != null) {
			if (s4 != null) {
				String[] schemes = WebViewUtils.promptSchemes;
				int i = 0;
				// Only the first four entries are compared; s4 is the prompt's default value,
				// which carries the scheme tag.
				for (int length = 4; i < length; i++) {
					if (schemes[i].equals(s4)) {
						if ("wv_hybrid:".equals(s4)) {
							String[] matched = WebViewUtils.promptSchemes;
						} else if ("mraid:".equals(s4)) {
							String[] matched = WebViewUtils.promptSchemes;
						} else if ("ssp:".equals(s4)) {
							String[] matched = WebViewUtils.promptSchemes;
						} else if ("mvb_hybrid:".equals(s4)) {
							String[] matched = WebViewUtils.promptSchemes;
						}

						// An empty message is still confirmed and consumed, just without running
						// any command.
						if (!TextUtils.isEmpty(s1)) {
							int commandIndex = -1;
							MraidCommand command;
							if (s1 != null) {
								command = new MraidCommand();
								Uri uri = Uri.parse(s1);
								String scheme = uri.getScheme();
								if (!TextUtils.isEmpty(scheme) && scheme.contains("mraid")) {
									String host = uri.getHost();
									command.name = host;
									BaseWebView bridgeView;
									// An unsupported host is rejected only when the bridge view
									// exists; otherwise the branch below parses its parameters
									// like a supported command.
									if (!simpleWebView.supportedCommands.contains(host) && (bridgeView = simpleWebView.webView) != null) {
										// 不支持的命令：先结束调用，再通知页面错误
										String encodedHost;
										try {
											encodedHost = URLEncoder.encode(host, "UTF-8");
										} catch (Throwable e) {
											encodedHost = host;
										}
										// nativeCallComplete is sent before fireErrorEvent, so the
										// page's pending call is finished before the error is
										// reported; if encoding fails, the raw host is used.
										String completeJs = String.format("javascript:window.mraidbridge.nativeCallComplete('%s');",
												encodedHost);
										try {
											bridgeView.loadUrl(completeJs);
										} catch (Throwable e) {
											e.printStackTrace();
										}
										BaseWebView errorView = simpleWebView.webView;
										String message = "Specified command is not implemented";
										try {
											message = URLEncoder.encode("Specified command is not implemented", "UTF-8");
											host = URLEncoder.encode(host, "UTF-8");
										} catch (Throwable e) {
										}
										String errorJs = String.format("javascript:window.mraidbridge.fireErrorEvent('%1s', '%2s');",
												message, host);
										if (errorView != null) {
											try {
												errorView.loadUrl(errorJs);
											} catch (Throwable e) {
												e.printStackTrace();
											}
										}
										// Clearing the command stops an unsupported host from
										// being dispatched.
										command = null;
									} else {
										// 取出 query 中全部参数名
										String encodedQuery = uri.getEncodedQuery();
										Set<String> names;
										if (encodedQuery == null) {
											names = Collections.emptySet();
										} else {
											Set<String> collected = new LinkedHashSet<>();
											int start = 0;
											do {
												int end = encodedQuery.indexOf('&', start);
												if (end == -1) {
													end = encodedQuery.length();
												}
												int separator = encodedQuery.indexOf('=', start);
												// A piece with no '=' before the next '&' is used
												// whole as a name.
												if (separator > end || separator == -1) {
													separator = end;
												}
												collected.add(Uri.decode(encodedQuery.substring(start, separator)));
												start = end + 1;
											} while (start < encodedQuery.length());
											names = Collections.unmodifiableSet(collected);
										}
										try {
											JSONObject object = new JSONObject();
											for (String name : names) {
												// For a repeated name, getQueryParameter returns its
												// first value, so "a=1&a=2" stores "1".
												object.put(name, uri.getQueryParameter(name));
											}
											command.params = object.toString();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} else {
									command = null;
								}
							} else {
								command = null;
							}

							if (command != null) {
								// Commands are dispatched only when the view's JS object is an
								// MraidJsObject, and any exception the handlers throw is
								// swallowed.
								Object objectCallBack = simpleWebView.webView.getJsObject(null);
								if (objectCallBack != null) {
									try {
										if (objectCallBack instanceof MraidJsObject) {
											String objectCommand = command.name;
											// The hashCode switch is confirmed with equals and
											// maps names to indices: open 0, close 1, unload 2,
											// useCustomClose 3, expand 4; any other name stays at
											// -1 and does nothing.
											switch (objectCommand.hashCode()) {
												case -1289167206:
													if (objectCommand.equals("expand")) {
														commandIndex = 4;
													}
													break;
												case -840442113:
													if (objectCommand.equals("unload")) {
														commandIndex = 2;
													}
													break;
												case 3417674:
													if (objectCommand.equals("open")) {
														commandIndex = 0;
													}
													break;
												case 94756344:
													if (objectCommand.equals("close")) {
														commandIndex = 1;
													}
													break;
												case 1614272768:
													if (objectCommand.equals("useCustomClose")) {
														commandIndex = 3;
													}
													break;
												default:
													break;
											}
											MraidJsObject callback = (MraidJsObject) objectCallBack;
											if (commandIndex == 0) {
												// open, useCustomClose and expand receive the params
												// JSON, or "{}" when no params were parsed.
												callback.open(!TextUtils.isEmpty(command.params) ? command.params : "{}");
											} else if (commandIndex == 1) {
												TextUtils.isEmpty(command.params);
												BaseWebView bridgeView = callback.webView;
												String closeName = "close";
												try {
													closeName = URLEncoder.encode("close", "UTF-8");
												} catch (Throwable e) {
												}
												// close and unload finish the page's call through
												// nativeCallComplete before they notify the action
												// listener.
												String completeJs = String.format("javascript:window.mraidbridge.nativeCallComplete('%s');",
														closeName);
												if (bridgeView != null) {
													try {
														bridgeView.loadUrl(completeJs);
													} catch (Throwable e) {
														e.printStackTrace();
													}
												}
												MraidActionListener actionListener = callback.listener;
												if (actionListener != null) {
													actionListener.close();
												}
											} else if (commandIndex == 2) {
												TextUtils.isEmpty(command.params);
												BaseWebView bridgeView = callback.webView;
												String unloadName = "unload";
												try {
													unloadName = URLEncoder.encode("unload", "UTF-8");
												} catch (Throwable e) {
												}
												String completeJs = String.format("javascript:window.mraidbridge.nativeCallComplete('%s');",
														unloadName);
												if (bridgeView != null) {
													try {
														bridgeView.loadUrl(completeJs);
													} catch (Throwable e) {
														e.printStackTrace();
													}
												}
												MraidActionListener actionListener = callback.listener;
												if (actionListener != null) {
													actionListener.unload();
												}
											} else if (commandIndex == 3) {
												callback.useCustomClose(!TextUtils.isEmpty(command.params) ? command.params : "{}");
											} else if (commandIndex == 4) {
												callback.expand(!TextUtils.isEmpty(command.params) ? command.params : "{}");
											}
										}
									} catch (Throwable throwable) {
									}
								}
							}
						}

						// Confirming with an empty string ends the prompt on the page side, and
						// returning true stops WebView from handling it further.
						promptResult.confirm("");
						return true;
					}
				}
			}
		}
		// Reached when there is no SignalCommunication, s4 is null, or no scheme matched.
		return false;
	}

	@Override
	public final void onProgressChanged(WebView webview, int progress) {
		// VdsAgent start and end calls bracket the default progress handling.
		VdsAgent.onProgressChangedStart(webview, progress);
		super.onProgressChanged(webview, progress);
		ProgressListener listener = progressListener;
		if (listener != null) {
			listener.getClass();
		}
		VdsAgent.onProgressChangedEnd(webview, progress);
	}
}
