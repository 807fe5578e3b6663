/*
 * Hosts the vote option editor and hands all its work to VoteOptManagerUi. On creation it sets the
 * layout and builds the manager with the JSON from the "param" extra. Permission answers, gallery
 * and camera results, back presses and destruction are forwarded to the manager. LwUMPushUtil is
 * called at start, resume and pause for page tracking.
 */
package com.draterio.app.circle.topic.option;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.circle.R;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class VoteOptionsActivity extends AppCompatActivity {

    private VoteOptManagerUi mManagerUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the manager is built, because its constructor looks up
        // views by id.
        setContentView(R.layout.cl_vote_opt_avy);
        LwUMPushUtil.onAppStart(this);
        initManagerUi();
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

    private void initManagerUi() {
        mManagerUi = new VoteOptManagerUi(this);
        // bindView parses this string into the vote being edited.
        mManagerUi.bindView(getIntentParams());

        CircleUtil.setStatusBar(this);
    }

    private String getIntentParams() {
        return getIntent().getStringExtra("param");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(mManagerUi != null){
            mManagerUi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery picker result: only its first selected path is used.
        if (requestCode == CircleUtil.CIRCLE_STORAGE_CODE && resultCode == RESULT_OK) {
            // Matisse returns the list of chosen paths from the picker intent.
            List<String> mPicPath = Matisse.obtainPathResult(data);
            if(mManagerUi == null || mPicPath ==null) return;
            mManagerUi.bindStoragePath(mPicPath.get(0));
        } else if (requestCode == CircleUtil.CIRCLE_CAMERA_CODE && resultCode == RESULT_OK) {
            // The camera capture started by the manager.
            mManagerUi.bindCameraPath();
        }
    }

    @Override
    protected void onDestroy() {
        // The manager sends the vote back to its caller during teardown.
        super.onDestroy();
        if(mManagerUi != null){
            mManagerUi.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the current vote is then offered back
        // to the caller.
        super.onBackPressed();
        if(mManagerUi != null){
            mManagerUi.onSetResult();
        }
    }
}
