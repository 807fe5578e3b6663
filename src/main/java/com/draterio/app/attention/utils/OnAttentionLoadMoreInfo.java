/*
 * Callback for loading more attention results, reporting either a result or a failure message.
 */
package com.draterio.app.attention.utils;

import com.draterio.app.attention.bean.AttentionResultInfo;

public interface OnAttentionLoadMoreInfo {
	void onSuccess(AttentionResultInfo attentionResult);
	void onFailed(String msg);
}
