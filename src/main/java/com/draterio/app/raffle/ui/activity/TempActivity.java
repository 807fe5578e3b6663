/*
 * Starts the gotoMainActivity action of the "member" component through CC. It closes itself when
 * the result arrives on the main thread, whether the call succeeded or not, so it only passes
 * control on and shows nothing of its own.
 */
package com.draterio.app.raffle.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;

public class TempActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CC.obtainBuilder("member").setContext(this)
                .setActionName("gotoMainActivity")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        TempActivity.this.finish();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
