/*
 * Gives typed access to the nineteen child views of one circle_home_all_topic tree under a
 * FrameLayout root. These are three image views, ten text views, and six containers made of
 * rounded and plain layouts. Twelve IDs form four triples of unsuffixed, _one and _two variants
 * (image, topic title, content count, discussion count), and two more form an _one/_two pair of
 * rounded backgrounds. The inflate overloads create the tree and pass it to bind, which resolves
 * every ID in a fixed order before constructing the binding. The first absent ID stops the whole
 * bind with a NullPointerException that names it.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CircleHomeAllTopicBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, whose return type is narrowed to FrameLayout
   * so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LwImageView ivTopic;

  @NonNull
  public final LwImageView ivTopicOne;

  @NonNull
  public final LwImageView ivTopicTwo;

  @NonNull
  public final RoundLinearLayout llSecondTopic;

  @NonNull
  public final RelativeLayout rlShowAll;

  @NonNull
  public final RoundRelativeLayout rlSingleTopic;

  @NonNull
  public final RoundRelativeLayout rlTopicBgOne;

  @NonNull
  public final RoundRelativeLayout rlTopicBgTwo;

  @NonNull
  public final RoundLinearLayout rllCircleTopic;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvContentCountOne;

  @NonNull
  public final TextView tvContentCountTwo;

  @NonNull
  public final TextView tvDiscussionCount;

  @NonNull
  public final TextView tvDiscussionCountOne;

  @NonNull
  public final TextView tvDiscussionCountTwo;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final TextView tvTopicTitle;

  @NonNull
  public final TextView tvTopicTitleOne;

  @NonNull
  public final TextView tvTopicTitleTwo;

  /**
   * Receives views already resolved by bind. Because the constructor is private and bind is its
   * only caller, every instance has passed all nineteen missing-ID checks.
   */
  private CircleHomeAllTopicBinding(@NonNull FrameLayout rootView, @NonNull LwImageView ivTopic,
      @NonNull LwImageView ivTopicOne, @NonNull LwImageView ivTopicTwo,
      @NonNull RoundLinearLayout llSecondTopic, @NonNull RelativeLayout rlShowAll,
      @NonNull RoundRelativeLayout rlSingleTopic, @NonNull RoundRelativeLayout rlTopicBgOne,
      @NonNull RoundRelativeLayout rlTopicBgTwo, @NonNull RoundLinearLayout rllCircleTopic,
      @NonNull TextView tvContentCount, @NonNull TextView tvContentCountOne,
      @NonNull TextView tvContentCountTwo, @NonNull TextView tvDiscussionCount,
      @NonNull TextView tvDiscussionCountOne, @NonNull TextView tvDiscussionCountTwo,
      @NonNull TextView tvShowAll, @NonNull TextView tvTopicTitle,
      @NonNull TextView tvTopicTitleOne, @NonNull TextView tvTopicTitleTwo) {
    this.rootView = rootView;
    this.ivTopic = ivTopic;
    this.ivTopicOne = ivTopicOne;
    this.ivTopicTwo = ivTopicTwo;
    this.llSecondTopic = llSecondTopic;
    this.rlShowAll = rlShowAll;
    this.rlSingleTopic = rlSingleTopic;
    this.rlTopicBgOne = rlTopicBgOne;
    this.rlTopicBgTwo = rlTopicBgTwo;
    this.rllCircleTopic = rllCircleTopic;
    this.tvContentCount = tvContentCount;
    this.tvContentCountOne = tvContentCountOne;
    this.tvContentCountTwo = tvContentCountTwo;
    this.tvDiscussionCount = tvDiscussionCount;
    this.tvDiscussionCountOne = tvDiscussionCountOne;
    this.tvDiscussionCountTwo = tvDiscussionCountTwo;
    this.tvShowAll = tvShowAll;
    this.tvTopicTitle = tvTopicTitle;
    this.tvTopicTitleOne = tvTopicTitleOne;
    this.tvTopicTitleTwo = tvTopicTitleTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, which is the view to add to a parent or use
    // as content.
    return rootView;
  }

  @NonNull
  public static CircleHomeAllTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleHomeAllTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the view is not attached by the inflater.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.circle_home_all_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleHomeAllTopicBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a check fails and the block is left, id
      // still holds exactly the ID that was not found. Lookups follow the alphabetical order of
      // the IDs.
      id = R.id.iv_topic;
      // findViewById is generic, so the cast to each declared type happens at the assignment. A
      // view of an unrelated type under this ID would throw ClassCastException here instead of
      // being reported as missing.
      LwImageView ivTopic = rootView.findViewById(id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.iv_topic_one;
      LwImageView ivTopicOne = rootView.findViewById(id);
      if (ivTopicOne == null) {
        break missingId;
      }

      id = R.id.iv_topic_two;
      LwImageView ivTopicTwo = rootView.findViewById(id);
      if (ivTopicTwo == null) {
        break missingId;
      }

      id = R.id.ll_second_topic;
      RoundLinearLayout llSecondTopic = rootView.findViewById(id);
      if (llSecondTopic == null) {
        break missingId;
      }

      id = R.id.rl_show_all;
      RelativeLayout rlShowAll = rootView.findViewById(id);
      if (rlShowAll == null) {
        break missingId;
      }

      id = R.id.rl_single_topic;
      RoundRelativeLayout rlSingleTopic = rootView.findViewById(id);
      if (rlSingleTopic == null) {
        break missingId;
      }

      id = R.id.rl_topic_bg_one;
      RoundRelativeLayout rlTopicBgOne = rootView.findViewById(id);
      if (rlTopicBgOne == null) {
        break missingId;
      }

      id = R.id.rl_topic_bg_two;
      RoundRelativeLayout rlTopicBgTwo = rootView.findViewById(id);
      if (rlTopicBgTwo == null) {
        break missingId;
      }

      id = R.id.rll_circle_topic;
      RoundLinearLayout rllCircleTopic = rootView.findViewById(id);
      if (rllCircleTopic == null) {
        break missingId;
      }

      // The text views come grouped by kind, and each group runs unsuffixed, _one, _two: content
      // count, then discussion count, then tv_show_all, then topic title.
      id = R.id.tv_content_count;
      TextView tvContentCount = rootView.findViewById(id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_content_count_one;
      TextView tvContentCountOne = rootView.findViewById(id);
      if (tvContentCountOne == null) {
        break missingId;
      }

      id = R.id.tv_content_count_two;
      TextView tvContentCountTwo = rootView.findViewById(id);
      if (tvContentCountTwo == null) {
        break missingId;
      }

      id = R.id.tv_discussion_count;
      TextView tvDiscussionCount = rootView.findViewById(id);
      if (tvDiscussionCount == null) {
        break missingId;
      }

      id = R.id.tv_discussion_count_one;
      TextView tvDiscussionCountOne = rootView.findViewById(id);
      if (tvDiscussionCountOne == null) {
        break missingId;
      }

      id = R.id.tv_discussion_count_two;
      TextView tvDiscussionCountTwo = rootView.findViewById(id);
      if (tvDiscussionCountTwo == null) {
        break missingId;
      }

      id = R.id.tv_show_all;
      TextView tvShowAll = rootView.findViewById(id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = rootView.findViewById(id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_title_one;
      TextView tvTopicTitleOne = rootView.findViewById(id);
      if (tvTopicTitleOne == null) {
        break missingId;
      }

      id = R.id.tv_topic_title_two;
      TextView tvTopicTitleTwo = rootView.findViewById(id);
      if (tvTopicTitleTwo == null) {
        break missingId;
      }

      // This line is reached only when all nineteen lookups returned non-null. The root is cast to
      // FrameLayout last, so a layout with another root type fails here with ClassCastException
      // after its children were all found.
      return new CircleHomeAllTopicBinding((FrameLayout) rootView, ivTopic, ivTopicOne, ivTopicTwo,
          llSecondTopic, rlShowAll, rlSingleTopic, rlTopicBgOne, rlTopicBgTwo, rllCircleTopic,
          tvContentCount, tvContentCountOne, tvContentCountTwo, tvDiscussionCount,
          tvDiscussionCountOne, tvDiscussionCountTwo, tvShowAll, tvTopicTitle, tvTopicTitleOne,
          tvTopicTitleTwo);
    }
    // Worked example: if every earlier lookup succeeds but tv_show_all is absent, id holds
    // R.id.tv_show_all. getResourceName returns its full name in package:id/tv_show_all form, and
    // the message is the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
