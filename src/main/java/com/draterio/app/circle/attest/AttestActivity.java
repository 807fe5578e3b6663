/*
 * Hosts the circle attestation screen and hands its UI and logic to AttestManagerUi, which is
 * created and bound in onCreate after the layout is set. The activity passes permission results,
 * picked-image and camera results, and onDestroy on to that manager. It also reports app start,
 * page resume and page pause to LwUMPushUtil.
 */
package com.draterio.app.circle.attest;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.circle.R;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * 圈子认证界面
 */
public class AttestActivity extends AppCompatActivity {

  private AttestManagerUi mManagerUi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cl_attest_avy);
    LwUMPushUtil.onAppStart(this);
    initManagerUi();
  }

  @Override
  protected void onResume(){
    super.onResume();
    LwUMPushUtil.onResumePageStart(this,"");
  }

  @Override
  protected void onPause(){
    super.onPause();
    LwUMPushUtil.onPausePageEnd(this,"");
  }

  /**
   * 初始化控制类
   */
  private void initManagerUi(){
    // Created after setContentView, so the layout is in place when bindView runs; the status bar
    // is styled afterwards.
    mManagerUi = new AttestManagerUi(this);
    mManagerUi.bindView();
    CircleUtil.setStatusBar(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
    super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    if(mManagerUi != null){
      // Permission results are passed on so the manager can continue the request it started.
      mManagerUi.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == CircleUtil.CIRCLE_STORAGE_CODE
            && resultCode == RESULT_OK) {
      // Matisse turns the returned intent into the chosen file paths; only the first path is
      // passed on.
      List<String> list = Matisse.obtainPathResult(data);

      if(mManagerUi != null && list != null){
        mManagerUi.bindStoragePath(list.get(0));
      }

    }else if(requestCode == CircleUtil.CIRCLE_CAMERA_CODE
            && resultCode == RESULT_OK){
      // Camera results pass no path from data; bindCameraPath takes no argument.
      mManagerUi.bindCameraPath();
    }

  }

  @Override
  protected void onDestroy(){
    super.onDestroy();
    if(mManagerUi != null){
      mManagerUi.onDestroy();
    }
  }
}
