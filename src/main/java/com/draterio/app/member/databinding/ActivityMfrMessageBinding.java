/*
 * Typed access to the activity_mfr_message layout, which has no child views with IDs. inflate
 * builds the tree and bind only checks the root and wraps it.
 */
package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.member.R;

public final class ActivityMfrMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMfrMessageBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMfrMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMfrMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.activity_mfr_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMfrMessageBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure checked; it throws before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RelativeLayout, or the cast fails.
    return new ActivityMfrMessageBinding((RelativeLayout) rootView);
  }
}
