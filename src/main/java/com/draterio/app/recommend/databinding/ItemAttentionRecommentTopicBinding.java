/*
 * Holds the views of item_attention_recomment_topic: a LinearLayout root plus five required
 * children resolved by id into public final fields. Callers either inflate a fresh tree through
 * one of the two inflate overloads or call bind on a view they inflated themselves. In both cases
 * the object is built only after all five lookups succeed.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

/**
 * 推荐话题
 */
public final class ItemAttentionRecommentTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View intervalLine;

  @NonNull
  public final RoundRelativeLayout itemContainer;

  @NonNull
  public final LwImageView ivTopic;

  @NonNull
  public final TextView joinTopic;

  @NonNull
  public final TextView tvTopicName;

  /**
   * Reached only from bind, after each argument has passed its null check.
   */
  private ItemAttentionRecommentTopicBinding(@NonNull LinearLayout rootView,
      @NonNull View intervalLine, @NonNull RoundRelativeLayout itemContainer,
      @NonNull LwImageView ivTopic, @NonNull TextView joinTopic, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.intervalLine = intervalLine;
    this.itemContainer = itemContainer;
    this.ivTopic = ivTopic;
    this.joinTopic = joinTopic;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttentionRecommentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root comes back unattached, and its layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionRecommentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The root is added with addView instead,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_attention_recomment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionRecommentTopicBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the missing view's id. getResourceName then
    // turns that id into the name shown in the NullPointerException.
    missingId: {
      id = R.id.interval_line;
      View intervalLine = rootView.findViewById(id);
      if (intervalLine == null) {
        break missingId;
      }

      id = R.id.item_container;
      RoundRelativeLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_topic;
      LwImageView ivTopic = rootView.findViewById(id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.join_topic;
      TextView joinTopic = rootView.findViewById(id);
      if (joinTopic == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new ItemAttentionRecommentTopicBinding((LinearLayout) rootView, intervalLine,
          itemContainer, ivTopic, joinTopic, tvTopicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
