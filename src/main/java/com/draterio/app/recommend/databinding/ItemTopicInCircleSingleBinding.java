/*
 * Binds the item_topic_in_circle_single layout, whose root is a RoundRelativeLayout that also
 * fills the rlTopic field. inflate creates the tree and calls bind. bind finds iv_topic and the
 * three text views in order, takes rlTopic from the root without a lookup, and throws with the
 * resource name of the first child it cannot find. The resulting object keeps these references for
 * its whole lifetime.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ItemTopicInCircleSingleBinding implements ViewBinding {
  /**
   * The same object as rlTopic, since bind passes the root cast in both positions.
   */
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final LwImageView ivTopic;

  /**
   * Not found by id: bind fills it from the root view itself.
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
   * Private; only bind creates instances, after every lookup has succeeded.
   */
  private ItemTopicInCircleSingleBinding(@NonNull RoundRelativeLayout rootView,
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
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicInCircleSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicInCircleSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item root. If attachToParent is true, parent must be
    // non-null for addView.
    View view = inflater.inflate(R.layout.item_topic_in_circle_single, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemTopicInCircleSingleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and jumps to the throw, with id set to the lookup that returned
    // null.
    missingId: {
      id = R.id.iv_topic;
      LwImageView ivTopic = rootView.findViewById(id);
      if (ivTopic == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a RoundRelativeLayout throws
      // ClassCastException after iv_topic has been checked and before the text views are.
      RoundRelativeLayout rlTopic = (RoundRelativeLayout) rootView;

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

      // Reached only when iv_topic and all three text views were found.
      return new ItemTopicInCircleSingleBinding((RoundRelativeLayout) rootView, ivTopic, rlTopic,
          tvContentCount, tvDiscussionCount, tvTopicTitle);
    }
    // rl_topic is never looked up, so it cannot appear in this message. The possible ids are
    // iv_topic and the three text view ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
