/*
 * A debug-panel kit entry that starts TestActivity when clicked, showing the launcher icon and the
 * test name; unlike the sibling kits it leaves getCategory to the base class.
 */
package com.draterio.app.member.kit;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.draterio.app.member.R;
import com.draterio.app.member.activity.TestActivity;

public class TestKit extends AbstractKit {
  @Override
  public int getIcon() {
    return R.mipmap.ic_launcher;
  }

  @Override
  public int getName() {
    return R.string.test;
  }

  @Override
  public void onAppInit(Context context) {

  }

  @Override
  public void onClick(Context context) {
    Intent intent = new Intent(context, TestActivity.class);
    // The new-task flag lets startActivity work when the kit passes a non-activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
