/*
 * A debug-panel kit entry, category 0 and labelled test_trace, that opens EditTraceActivity on
 * click with nothing to set up at app init.
 */
package com.draterio.app.member.kit;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.draterio.app.member.R;
import com.draterio.app.member.activity.EditTraceActivity;

public class TraceKit extends AbstractKit {
	@Override
	public int getIcon() {
		return R.mipmap.ic_launcher;
	}

	@Override
	public int getName() {
		return R.string.test_trace;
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
		Intent intent = new Intent(context, EditTraceActivity.class);
		// This flag is needed because the click context may not be an activity, and starting an
		// activity from outside one requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
