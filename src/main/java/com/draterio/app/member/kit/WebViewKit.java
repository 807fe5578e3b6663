/*
 * A debug-panel kit entry, category 0 and labelled test_web, that opens EditUrlActivity on click.
 * Like the other launcher kits, it adds the new-task flag so that a non-activity context can start
 * it.
 */
package com.draterio.app.member.kit;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.draterio.app.member.R;
import com.draterio.app.member.activity.EditUrlActivity;

/**
 * 更改h5 URL
 */
public class WebViewKit extends AbstractKit {
	@Override
	public int getIcon() {
		return R.mipmap.ic_launcher;
	}

	@Override
	public int getName() {
		return R.string.test_web;
	}

	@Override
	public int getCategory() {
		return 0;
	}

	@Override
	public void onAppInit(Context context) {

	}

	@Override
	public void onClick(Context context) {
		Intent intent = new Intent(context, EditUrlActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
