/*
 * Opens no layout of its own. On creation it asks the component named member, through CC, to run
 * its gotoMainActivity action, and it finishes itself once that asynchronous call reports a result
 * on the main thread.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;

public class TempActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CC.obtainBuilder("member")
                .setContext(this)
                .setActionName("gotoMainActivity")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // Runs for success and failure alike, since the result is not checked.
                        TempActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
