/*
 * Wraps the activity_simple_video layout in typed fields for a back image and an IjkVideoView from
 * the video player library. bind resolves actionBack and then ijkVideo under the layout's root. It
 * throws a NullPointerException carrying the resource name of the first id it cannot find.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.draterio.app.recommend.R;

public final class ActivitySimpleVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final IjkVideoView ijkVideo;

  private ActivitySimpleVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBack, @NonNull IjkVideoView ijkVideo) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.ijkVideo = ijkVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The root is attached afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_simple_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.ijk_video;
      // The found view is assigned to an IjkVideoView variable. A view with this id but another
      // class therefore fails with ClassCastException instead of reaching the null check.
      IjkVideoView ijkVideo = rootView.findViewById(id);
      if (ijkVideo == null) {
        break missingId;
      }

      // Reached after both lookups succeed. No player setup happens here; the binding only holds
      // the references.
      return new ActivitySimpleVideoBinding((RelativeLayout) rootView, actionBack, ijkVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
