/*
 * Binds the item_hor_topic_in_circle layout, a RelativeLayout root with twelve required children.
 * These are image views (one an LwImageView), nested RelativeLayouts including a
 * RoundRelativeLayout, and TextViews, two of which are RoundTextViews. Both inflate overloads end
 * in bind, which searches the tree for each id in a fixed order and builds the binding only if all
 * twelve are found. Any absent id ends the search and is reported by resource name in a
 * NullPointerException, so no field of a returned binding is null.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ItemHorTopicInCircleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMoreBg;

  @NonNull
  public final LwImageView ivTopic;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RoundRelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundTextView tvJoin;

  @NonNull
  public final RoundTextView tvOrder;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvTopicCount;

  /**
   * Each argument is stored as given; the constructor is private, so only bind can create a
   * binding, after all its checks.
   */
  private ItemHorTopicInCircleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivMoreBg, @NonNull LwImageView ivTopic,
      @NonNull RelativeLayout rlContent, @NonNull RoundRelativeLayout rlHead,
      @NonNull RelativeLayout rlMore, @NonNull TextView title, @NonNull RoundTextView tvJoin,
      @NonNull RoundTextView tvOrder, @NonNull TextView tvRank, @NonNull TextView tvShowMore,
      @NonNull TextView tvTopicCount) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivMoreBg = ivMoreBg;
    this.ivTopic = ivTopic;
    this.rlContent = rlContent;
    this.rlHead = rlHead;
    this.rlMore = rlMore;
    this.title = title;
    this.tvJoin = tvJoin;
    this.tvOrder = tvOrder;
    this.tvRank = tvRank;
    this.tvShowMore = tvShowMore;
    this.tvTopicCount = tvTopicCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorTopicInCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the combination in which the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorTopicInCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is this layout's root. With attachToParent true the view
    // is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_hor_topic_in_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorTopicInCircleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches rootView and its descendants. The order fixes which id is named on
      // failure: with rl_head and tv_rank both missing, the exception names rl_head.
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_more_bg;
      ImageView ivMoreBg = rootView.findViewById(id);
      if (ivMoreBg == null) {
        break missingId;
      }

      id = R.id.iv_topic;
      LwImageView ivTopic = rootView.findViewById(id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_head;
      // Requires the view with id rl_head to be a RoundRelativeLayout; another class fails with
      // ClassCastException, not the missing-view exception.
      RoundRelativeLayout rlHead = rootView.findViewById(id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = rootView.findViewById(id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_join;
      RoundTextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_order;
      RoundTextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_show_more;
      TextView tvShowMore = rootView.findViewById(id);
      if (tvShowMore == null) {
        break missingId;
      }

      id = R.id.tv_topic_count;
      TextView tvTopicCount = rootView.findViewById(id);
      if (tvTopicCount == null) {
        break missingId;
      }

      // The root cast happens last, after all twelve lookups; a root of another class throws
      // ClassCastException here.
      return new ItemHorTopicInCircleBinding((RelativeLayout) rootView, ivBg, ivMoreBg, ivTopic,
          rlContent, rlHead, rlMore, title, tvJoin, tvOrder, tvRank, tvShowMore, tvTopicCount);
    }
    // Only reached through a break, so id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
