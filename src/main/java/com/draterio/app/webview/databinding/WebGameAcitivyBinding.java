/*
 * Wraps the web_game_acitivy layout, whose root is treated as a FrameLayout with no child views
 * bound, so the holder only exposes that root through getRoot.
 */
package com.draterio.app.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.webview.R;

public final class WebGameAcitivyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WebGameAcitivyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebGameAcitivyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebGameAcitivyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_game_acitivy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebGameAcitivyBinding bind(@NonNull View rootView) {
    // This explicit guard exists because a @NonNull annotation does not stop a null argument at
    // run time. With no child lookups, this check and the cast below are the only validation; a
    // root that is not a FrameLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WebGameAcitivyBinding((FrameLayout) rootView);
  }
}
