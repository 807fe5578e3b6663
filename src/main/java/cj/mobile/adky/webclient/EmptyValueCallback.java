package cj.mobile.adky.webclient;

import android.webkit.ValueCallback;

/**
 * WebView.evaluateJavascript(String, ValueCallback<String>) 所需的回调的空实现。
 * 注入 JS 后页面的返回值不需要处理，因此 onReceiveValue 方法体为空。
 */
public final class EmptyValueCallback implements ValueCallback {

	@Override
	public final void onReceiveValue(Object res) {
		String value = (String) res;
	}
}
