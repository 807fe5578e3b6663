/*
 * Binds a tree inflated from the loading_alert layout, a RelativeLayout root holding one
 * CircleProgressView. inflate builds the tree and passes it to bind, which looks up the progress
 * view by id and throws a NullPointerException naming it if it is absent.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;
import com.white.progressview.CircleProgressView;

public final class LoadingAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressView progress;

  private LoadingAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressView progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false so root is the inflated layout; the addView below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingAlertBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.progress;
      CircleProgressView progress = (CircleProgressView) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only after progress is found, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error.
      return new LoadingAlertBinding((RelativeLayout) rootView, progress);
    }
    // progress is the only lookup, so a missing view always reports its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
