/*
 * Wraps the topic_comment_empty_container layout, whose only referenced view is its LinearLayout
 * root. bind performs no id lookups, so it cannot fail for a missing child; it only rejects a null
 * root or one of another class.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class TopicCommentEmptyContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; both names point at the root.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  private TopicCommentEmptyContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyContainer) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicCommentEmptyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicCommentEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topic_comment_empty_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicCommentEmptyContainerBinding bind(@NonNull View rootView) {
    // Without this check the cast would accept null and the binding would hold a null root; with
    // no lookups there is no resource id to put in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout emptyContainer = (LinearLayout) rootView;

    return new TopicCommentEmptyContainerBinding((LinearLayout) rootView, emptyContainer);
  }
}
