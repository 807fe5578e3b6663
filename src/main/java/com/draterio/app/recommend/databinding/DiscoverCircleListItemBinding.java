/*
 * Binds the discover_circle_list_item layout, whose root is a RoundLinearLayout, to eight typed
 * child views. inflate creates the tree without attaching it unless asked, then defers to bind.
 * bind checks each required ID in a fixed order and either returns a holder of final references or
 * throws. The holder stores references only and keeps no other state, so it stays valid for as
 * long as the inflated tree it was bound to.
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
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class DiscoverCircleListItemBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final LwImageView ivPic;

  @NonNull
  public final RoundRelativeLayout rlImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundTextView tvContainTopic;

  @NonNull
  public final TextView tvJoinCount;

  private DiscoverCircleListItemBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView add,
      @NonNull RoundLinearLayout itemContainer, @NonNull ImageView ivHot,
      @NonNull LwImageView ivPic, @NonNull RoundRelativeLayout rlImage, @NonNull TextView title,
      @NonNull RoundTextView tvContainTopic, @NonNull TextView tvJoinCount) {
    this.rootView = rootView;
    this.add = add;
    this.itemContainer = itemContainer;
    this.ivHot = ivHot;
    this.ivPic = ivPic;
    this.rlImage = rlImage;
    this.title = title;
    this.tvContainTopic = tvContainTopic;
    this.tvJoinCount = tvJoinCount;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverCircleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root gets no layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverCircleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_circle_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverCircleListItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, on a break, it still holds the ID that failed. For
    // example, if iv_hot is absent, add and item_container pass, id is left at R.id.iv_hot, and
    // the message names that resource.
    int id;
    missingId: {
      id = R.id.add;
      // findViewById searches the root and its descendants, and its typed result is an unchecked
      // cast. A view with this ID but another class therefore fails with ClassCastException at
      // this assignment, not at the null check.
      TextView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.item_container;
      RoundLinearLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = rootView.findViewById(id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      LwImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RoundRelativeLayout rlImage = rootView.findViewById(id);
      if (rlImage == null) {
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

      id = R.id.tv_join_count;
      TextView tvJoinCount = rootView.findViewById(id);
      if (tvJoinCount == null) {
        break missingId;
      }

      // The root itself is cast to RoundLinearLayout, so a tree with another root class throws
      // ClassCastException here, after all eight lookups have succeeded.
      return new DiscoverCircleListItemBinding((RoundLinearLayout) rootView, add, itemContainer,
          ivHot, ivPic, rlImage, title, tvContainTopic, tvJoinCount);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
