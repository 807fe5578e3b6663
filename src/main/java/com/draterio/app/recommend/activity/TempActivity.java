/*
 * Shows no layout. On creation it asks the "member" component, through the CC component bus, to
 * run its "gotoMainActivity" action asynchronously. It finishes itself once the result is
 * delivered on the main thread, whatever that result holds.
 */
package com.draterio.app.recommend.activity;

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
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
