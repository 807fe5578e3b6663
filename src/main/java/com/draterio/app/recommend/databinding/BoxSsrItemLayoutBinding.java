/*
 * Wraps one inflated box_ssr_item_layout tree and exposes its image, its two text views and its
 * round container as typed fields, so callers can skip repeated view searches. Both inflate
 * methods build the tree and hand it to bind. bind looks up each child once by ID and fails fast
 * if one is absent. The root view is also the rlBox field.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class BoxSsrItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final LwImageView ivBox;

  @NonNull
  public final RoundLinearLayout rlBox;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTitle;

  private BoxSsrItemLayoutBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LwImageView ivBox, @NonNull RoundLinearLayout rlBox, @NonNull TextView tvMoney,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBox = ivBox;
    this.rlBox = rlBox;
    this.tvMoney = tvMoney;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxSsrItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxSsrItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. The parent must be non-null whenever attachToParent is true,
    // or addView below throws.
    View root = inflater.inflate(R.layout.box_ssr_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxSsrItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_box;
      LwImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
        break missingId;
      }

      // rlBox is the root itself rather than a child, so it needs no lookup or null check. A root
      // of any other type fails this cast with ClassCastException.
      RoundLinearLayout rlBox = (RoundLinearLayout) rootView;

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BoxSsrItemLayoutBinding((RoundLinearLayout) rootView, ivBox, rlBox, tvMoney,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
