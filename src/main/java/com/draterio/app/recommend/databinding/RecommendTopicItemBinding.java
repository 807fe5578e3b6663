/*
 * Gives typed access to the views of the recommend_topic_item layout, so callers use fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind casts the root and finds each required child by ID in a fixed order. It returns a
 * binding with every field set, or throws a NullPointerException naming the first ID it could not
 * find. The root is reachable both through getRoot and through itemContainer, which hold the same
 * object.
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
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class RecommendTopicItemBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  /**
   * Not looked up as a child: bind assigns the root itself here, so this and getRoot return the
   * same RoundRelativeLayout.
   */
  @NonNull
  public final RoundRelativeLayout itemContainer;

  @NonNull
  public final LwImageView ivPic;

  @NonNull
  public final RoundRelativeLayout rllCover;

  @NonNull
  public final TextView topicContent;

  @NonNull
  public final TextView topicTitle;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView tvDiscussionCount;

  @NonNull
  public final RoundTextView tvFromCircle;

  /**
   * Private, so instances come only from bind, after every reference has been found and checked
   * for null.
   */
  private RecommendTopicItemBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull RoundRelativeLayout itemContainer, @NonNull LwImageView ivPic,
      @NonNull RoundRelativeLayout rllCover, @NonNull TextView topicContent,
      @NonNull TextView topicTitle, @NonNull TextView tvCountTime,
      @NonNull TextView tvDiscussionCount, @NonNull RoundTextView tvFromCircle) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivPic = ivPic;
    this.rllCover = rllCover;
    this.topicContent = topicContent;
    this.topicTitle = topicTitle;
    this.tvCountTime = tvCountTime;
    this.tvDiscussionCount = tvDiscussionCount;
    this.tvFromCircle = tvFromCircle;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so the
    // caller supplies params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so bind receives the inflated root rather than the
    // parent, while a non-null parent still supplies layout params. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recommend_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendTopicItemBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // before any child is checked.
    RoundRelativeLayout itemContainer = (RoundRelativeLayout) rootView;

    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_pic;
      LwImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.rll_cover;
      RoundRelativeLayout rllCover = rootView.findViewById(id);
      if (rllCover == null) {
        break missingId;
      }

      id = R.id.topic_content;
      TextView topicContent = rootView.findViewById(id);
      if (topicContent == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextView topicTitle = rootView.findViewById(id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.tv_count_time;
      TextView tvCountTime = rootView.findViewById(id);
      if (tvCountTime == null) {
        break missingId;
      }

      id = R.id.tv_discussion_count;
      TextView tvDiscussionCount = rootView.findViewById(id);
      if (tvDiscussionCount == null) {
        break missingId;
      }

      id = R.id.tv_from_circle;
      RoundTextView tvFromCircle = rootView.findViewById(id);
      if (tvFromCircle == null) {
        break missingId;
      }

      return new RecommendTopicItemBinding((RoundRelativeLayout) rootView, itemContainer, ivPic,
          rllCover, topicContent, topicTitle, tvCountTime, tvDiscussionCount, tvFromCircle);
    }
    // id still holds the last ID tried, which is the missing one. getResourceName gives its full
    // package:type/name form, so the message ends with something like id/tv_from_circle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
