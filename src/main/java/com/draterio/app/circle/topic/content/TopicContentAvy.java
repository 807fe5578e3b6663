/*
 * Starts the PreLoader group for the "param" extra, then hands its key and the same param to
 * TopContentMagUi, which owns the screen. The activity only forwards events to that class:
 * permission results, a picture picked from the gallery (the first of Matisse's paths) or taken
 * with the camera, and onDestroy. Resume and pause are reported to LwUMPushUtil with an empty page
 * name, and the status bar is set after the UI is bound.
 */
package com.draterio.app.circle.topic.content;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.circle.R;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * 内容话题: creates a content topic, or edits one when "param" carries its topic_code.
 */
public class TopicContentAvy extends AppCompatActivity {

    private TopContentMagUi mManagerUi;
    private int mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load is started before setContentView and before the UI class listens on mKey.
        mKey = TopContentMagUi.preLoad(getIntentParams());
        setContentView(R.layout.cl_top_content_avy);
        LwUMPushUtil.onAppStart(this);
        mManagerUi = new TopContentMagUi(this, mKey);
        mManagerUi.bindView(getIntentParams());
        CircleUtil.setStatusBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private String getIntentParams() {
        return getIntent().getStringExtra("param");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mManagerUi != null) {
            mManagerUi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked path is used; a cancelled pick or an empty list does nothing.
        if (requestCode == CircleUtil.CIRCLE_STORAGE_CODE && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (mManagerUi != null && paths != null && !paths.isEmpty()) {
                mManagerUi.bindStoragePath(paths.get(0));
            }
        } else if (requestCode == CircleUtil.CIRCLE_CAMERA_CODE && resultCode == RESULT_OK && mManagerUi != null) {
            mManagerUi.bindCameraPath();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mManagerUi != null) {
            mManagerUi.onDestroy();
        }
    }
}
