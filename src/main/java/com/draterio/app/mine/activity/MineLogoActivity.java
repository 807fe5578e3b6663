/*
 * Shows an avatar full screen: the address from the intent's "param" extra is loaded into the
 * image view by MineUtils.setPic, and a tap anywhere on the frame finishes the screen.
 */
package com.draterio.app.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.mine.R;
import com.draterio.app.mine.utils.MineUtils;

/**
 * 查看头像: the member's avatar ("param" is its address; empty shows the default) full screen; a
 * tap closes it.
 */
public class MineLogoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_logo_activity);
        String logo = getIntent().getStringExtra("param");
        // Only a non-empty address is loaded; null or "" leaves whatever image the layout itself
        // provides.
        if (!TextUtils.isEmpty(logo)) {
            MineUtils.setPic(logo, (ImageView) findViewById(R.id.im_logo));
        }
        findViewById(R.id.fl_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
