package com.allevia.socialsdk.uikit;

import android.app.Activity;
import android.os.Bundle;

import com.allevia.socialsdk.manager.PlatformManager;

/**
 * A see-through activity a login asked with a plain context runs from: it runs the waiting
 * action of its KEY_ACTION_TYPE and closes; the answer reaches the platform's callback activity.
 */
public class ActionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformManager.action(this, getIntent().getIntExtra(PlatformManager.KEY_ACTION_TYPE, -1));
        finish();
        overridePendingTransition(0, 0);
    }
}
