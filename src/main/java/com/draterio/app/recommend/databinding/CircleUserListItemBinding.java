/*
 * Binds the circle_user_list_item layout, whose root is a FrameLayout, to typed fields for its
 * five looked-up children plus the root. inflate creates the tree and calls bind, which finds each
 * child by ID in a fixed order. bind throws naming the first missing child and otherwise stores
 * them all through the private constructor. itemContainer and the value from getRoot are the same
 * FrameLayout.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class CircleUserListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvCircleOwner;

  @NonNull
  public final ImageView userLabel;

  @NonNull
  public final TextView userName;

  private CircleUserListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView add,
      @NonNull FrameLayout itemContainer, @NonNull ImageView ivPic,
      @NonNull TextView tvCircleOwner, @NonNull ImageView userLabel, @NonNull TextView userName) {
    this.rootView = rootView;
    this.add = add;
    this.itemContainer = itemContainer;
    this.ivPic = ivPic;
    this.tvCircleOwner = tvCircleOwner;
    this.userLabel = userLabel;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens separately, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.circle_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleUserListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add;
      TextView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      // Obtained by casting the root, not by ID, so it can never be reported missing. A root that
      // is not a FrameLayout throws ClassCastException here, after the add lookup has already
      // succeeded.
      FrameLayout itemContainer = (FrameLayout) rootView;

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_circle_owner;
      TextView tvCircleOwner = rootView.findViewById(id);
      if (tvCircleOwner == null) {
        break missingId;
      }

      id = R.id.user_label;
      ImageView userLabel = rootView.findViewById(id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // rootView and itemContainer refer to one object, so a change to visibility or padding made
      // through either field affects the same view.
      return new CircleUserListItemBinding((FrameLayout) rootView, add, itemContainer, ivPic,
          tvCircleOwner, userLabel, userName);
    }
    // id still holds the last ID tried, so the message names the first child in check order that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
