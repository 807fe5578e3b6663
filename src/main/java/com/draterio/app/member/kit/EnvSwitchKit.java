/*
 * A debug-panel kit entry whose click asks the "member" component, through CC, to run its
 * "settingNetWork" action with the clicked context. It shows the launcher icon and the env_switch
 * name, reports category 0 and does nothing on app init.
 */
package com.draterio.app.member.kit;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.draterio.app.member.R;

public class EnvSwitchKit extends AbstractKit {
  @Override
  public int getIcon() {
    return R.mipmap.ic_launcher;
  }

  @Override
  public int getName() {
    return R.string.env_switch;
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
    CC.obtainBuilder("member")
        .setContext(context)
        .setActionName("settingNetWork")
        .build()
        .call();
  }
}
