/*
 * Inflates or wraps the rm_topic_type tree, whose root must be a FrameLayout, and keeps its four
 * TextViews. bind looks them up in field order: tv_discuss, tv_like, tv_release, tv_share. The
 * holder is built only when all four are found. Otherwise a NullPointerException names the first
 * id that is absent.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class RmTopicTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDiscuss;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvRelease;

  @NonNull
  public final TextView tvShare;

  private RmTopicTypeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDiscuss,
      @NonNull TextView tvLike, @NonNull TextView tvRelease, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvDiscuss = tvDiscuss;
    this.tvLike = tvLike;
    this.tvRelease = tvRelease;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmTopicTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout parameters. Attaching is a separate addView call,
   * which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static RmTopicTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rm_topic_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmTopicTypeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before it tests for null, so the break always leaves id pointing at
    // the missing view. Example: a layout that lacks tv_like and tv_share reports only tv_like,
    // because the check stops at the first miss.
    missingId: {
      id = R.id.tv_discuss;
      TextView tvDiscuss = rootView.findViewById(id);
      if (tvDiscuss == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_release;
      TextView tvRelease = rootView.findViewById(id);
      if (tvRelease == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four views are found. A different root type
      // throws ClassCastException here rather than the missing-view error.
      return new RmTopicTypeBinding((FrameLayout) rootView, tvDiscuss, tvLike, tvRelease, tvShare);
    }
    // The numeric id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
