/*
 * Binds the search_result_topic_item layout to a holder with typed fields for its views. It uses
 * the same ids, types and lookup order as SearchResultCollectTopicBinding, but inflates a
 * different layout. inflate creates the root and calls bind; bind checks seven children and builds
 * the holder. The root RoundRelativeLayout is stored both as the private root and as the public
 * itemContainer.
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

public final class SearchResultTopicItemBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  /**
   * Refers to the same object as the root returned by getRoot, not to a child found by id.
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

  private SearchResultTopicItemBinding(@NonNull RoundRelativeLayout rootView,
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
  public static SearchResultTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; adding it happens below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.search_result_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultTopicItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block as soon as one lookup returns null, skipping the constructor. id
    // then holds that lookup's id. For example, if iv_pic and rll_cover are found but
    // topic_content is missing, the message names topic_content.
    missingId: {
      // Taken by cast before any id is assigned, so a root that is not a RoundRelativeLayout
      // throws ClassCastException rather than reaching the missing-view path.
      RoundRelativeLayout itemContainer = (RoundRelativeLayout) rootView;

      id = R.id.iv_pic;
      // The generic findViewById result is cast to LwImageView at this assignment, so a view of
      // another class under this id throws ClassCastException.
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

      return new SearchResultTopicItemBinding((RoundRelativeLayout) rootView, itemContainer, ivPic,
          rllCover, topicContent, topicTitle, tvCountTime, tvDiscussionCount, tvFromCircle);
    }
    // getResourceName maps the failing id to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
