/*
 * Binds the item_topic_in_circle_second layout: a RelativeLayout root containing a
 * RoundRelativeLayout found by the rl_topic id, an LwImageView and three TextViews. inflate builds
 * the tree and calls bind. bind checks iv_topic, rl_topic, tv_content_count, tv_discussion_count
 * and tv_topic_title in order, and throws with the resource name of the first missing one. Here
 * rlTopic is a child of the root, whereas ItemTopicInCircleSingleBinding uses its root for that
 * field.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ItemTopicInCircleSecondBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LwImageView ivTopic;

  /**
   * Found by id as a child view, so it is never the same object as rootView.
   */
  @NonNull
  public final RoundRelativeLayout rlTopic;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvDiscussionCount;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Private; instances exist only after bind has found every child.
   */
  private ItemTopicInCircleSecondBinding(@NonNull RelativeLayout rootView,
      @NonNull LwImageView ivTopic, @NonNull RoundRelativeLayout rlTopic,
      @NonNull TextView tvContentCount, @NonNull TextView tvDiscussionCount,
      @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.ivTopic = ivTopic;
    this.rlTopic = rlTopic;
    this.tvContentCount = tvContentCount;
    this.tvDiscussionCount = tvDiscussionCount;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicInCircleSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicInCircleSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this returns the layout root. Attaching is left to the next
    // lines, which need a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.item_topic_in_circle_second, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemTopicInCircleSecondBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out skips the return and reaches the throw, with id holding the failing lookup.
    missingId: {
      id = R.id.iv_topic;
      LwImageView ivTopic = rootView.findViewById(id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.rl_topic;
      // The generic findViewById result is assigned as RoundRelativeLayout, so a view of another
      // class with this id throws ClassCastException rather than breaking out.
      RoundRelativeLayout rlTopic = rootView.findViewById(id);
      if (rlTopic == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = rootView.findViewById(id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_discussion_count;
      TextView tvDiscussionCount = rootView.findViewById(id);
      if (tvDiscussionCount == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = rootView.findViewById(id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root class fails here with
      // ClassCastException.
      return new ItemTopicInCircleSecondBinding((RelativeLayout) rootView, ivTopic, rlTopic,
          tvContentCount, tvDiscussionCount, tvTopicTitle);
    }
    // If iv_topic exists but rl_topic does not, id is R.id.rl_topic, and the three text views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
