/*
 * Wraps one circle_home_title tree whose RelativeLayout root holds three image views, two text
 * views, a LinearLayout and a nested RelativeLayout, each exposed as a public final field. Callers
 * either inflate the layout through an inflate overload or pass an existing root to bind. Both
 * paths end in bind, which resolves the seven IDs in order and builds the binding only if all are
 * present.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class CircleHomeTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView group;

  @NonNull
  public final ImageView ivCircleSetting;

  @NonNull
  public final LinearLayout rightGroup;

  @NonNull
  public final TextView titleAttention;

  @NonNull
  public final RelativeLayout titleTransContainer;

  @NonNull
  public final TextView topTitle;

  private CircleHomeTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionBack,
      @NonNull ImageView group, @NonNull ImageView ivCircleSetting,
      @NonNull LinearLayout rightGroup, @NonNull TextView titleAttention,
      @NonNull RelativeLayout titleTransContainer, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.group = group;
    this.ivCircleSetting = ivCircleSetting;
    this.rightGroup = rightGroup;
    this.titleAttention = titleAttention;
    this.titleTransContainer = titleTransContainer;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.circle_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleHomeTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup searches rootView and everything under it and returns the first match. Views
      // may therefore sit at any depth, but a duplicated ID resolves to whichever one is found
      // first.
      id = R.id.action_back;
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.group;
      ImageView group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_circle_setting;
      ImageView ivCircleSetting = rootView.findViewById(id);
      if (ivCircleSetting == null) {
        break missingId;
      }

      id = R.id.right_group;
      LinearLayout rightGroup = rootView.findViewById(id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.title_attention;
      TextView titleAttention = rootView.findViewById(id);
      if (titleAttention == null) {
        break missingId;
      }

      id = R.id.title_trans_container;
      RelativeLayout titleTransContainer = rootView.findViewById(id);
      if (titleTransContainer == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven children are found. Unlike the
      // root, titleTransContainer is located by its own ID.
      return new CircleHomeTitleBinding((RelativeLayout) rootView, actionBack, group,
          ivCircleSetting, rightGroup, titleAttention, titleTransContainer, topTitle);
    }
    // For example, if action_back and group exist but iv_circle_setting does not, the block exits
    // with id equal to R.id.iv_circle_setting, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
