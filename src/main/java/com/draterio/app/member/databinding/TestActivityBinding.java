/*
 * Binds test_activity, a LinearLayout root holding three buttons that callers reach as public
 * final fields. An inflate overload builds the tree and hands its root to bind. bind checks each
 * button id in turn and throws a NullPointerException naming the first one that is absent.
 */
package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.member.R;

public final class TestActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button noJiaoben;

  @NonNull
  public final Button testGroup;

  /**
   * Typed as Button, so the view with id tv_test2 must be a Button or a subclass; otherwise bind
   * throws ClassCastException.
   */
  @NonNull
  public final Button tvTest2;

  private TestActivityBinding(@NonNull LinearLayout rootView, @NonNull Button noJiaoben,
      @NonNull Button testGroup, @NonNull Button tvTest2) {
    this.rootView = rootView;
    this.noJiaoben = noJiaoben;
    this.testGroup = testGroup;
    this.tvTest2 = tvTest2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and attached only by the addView below. The
    // one-argument overload passes null and false, so it returns a detached tree.
    View root = inflater.inflate(R.layout.test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    missingId: {
      id = R.id.no_jiaoben;
      Button noJiaoben = rootView.findViewById(id);
      if (noJiaoben == null) {
        break missingId;
      }

      id = R.id.test_group;
      Button testGroup = rootView.findViewById(id);
      if (testGroup == null) {
        break missingId;
      }

      id = R.id.tv_test2;
      Button tvTest2 = rootView.findViewById(id);
      if (tvTest2 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new TestActivityBinding((LinearLayout) rootView, noJiaoben, testGroup, tvTest2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
