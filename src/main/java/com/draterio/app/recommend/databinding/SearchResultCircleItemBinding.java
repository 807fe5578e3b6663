/*
 * Inflates or wraps the search_result_circle_item layout and holds typed references to its views,
 * so callers never look them up by id. Both inflate overloads end in bind, which checks that every
 * required child exists before the constructor stores them in final fields. The root
 * RoundLinearLayout is stored twice: as the private root returned by getRoot and as the public
 * itemContainer.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class SearchResultCircleItemBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final ImageView ivCommunityShow;

  @NonNull
  public final LwImageView ivPic;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundTextView tvContainTopic;

  /**
   * Only bind calls this, so every instance holds views that were already checked to be non-null.
   */
  private SearchResultCircleItemBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView add,
      @NonNull TextView content, @NonNull RoundLinearLayout itemContainer,
      @NonNull ImageView ivCommunityShow, @NonNull LwImageView ivPic, @NonNull TextView title,
      @NonNull RoundTextView tvContainTopic) {
    this.rootView = rootView;
    this.add = add;
    this.content = content;
    this.itemContainer = itemContainer;
    this.ivCommunityShow = ivCommunityShow;
    this.ivPic = ivPic;
    this.title = title;
    this.tvContainTopic = tvContainTopic;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container to build LayoutParams from, so the layout_
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutParams fit the parent, and adding is
    // done separately below; a true attachToParent requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.search_result_circle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultCircleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before the null check, so a break always reports the first
    // missing view. For example, if add and content are found but iv_community_show is absent, the
    // message names iv_community_show.
    missingId: {
      id = R.id.add;
      TextView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root itself is the container, so no lookup or null check applies; a root that is not a
      // RoundLinearLayout throws ClassCastException here instead of the missing-view error.
      RoundLinearLayout itemContainer = (RoundLinearLayout) rootView;

      id = R.id.iv_community_show;
      ImageView ivCommunityShow = rootView.findViewById(id);
      if (ivCommunityShow == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      LwImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_contain_topic;
      RoundTextView tvContainTopic = rootView.findViewById(id);
      if (tvContainTopic == null) {
        break missingId;
      }

      return new SearchResultCircleItemBinding((RoundLinearLayout) rootView, add, content,
          itemContainer, ivCommunityShow, ivPic, title, tvContainTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
