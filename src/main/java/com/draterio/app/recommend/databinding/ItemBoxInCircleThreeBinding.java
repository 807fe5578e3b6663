/*
 * Binds the item_box_in_circle_three layout to a holder of typed, final view references rooted at
 * a RoundLinearLayout. Both inflate overloads inflate the layout and route it through bind. bind
 * searches the tree for each required child in turn and stops at the first one that is missing.
 * Only a complete set of views reaches the private constructor, so every field of a returned
 * binding is non-null.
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

public final class ItemBoxInCircleThreeBinding implements ViewBinding {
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

  private ItemBoxInCircleThreeBinding(@NonNull RoundLinearLayout rootView,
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
  public static ItemBoxInCircleThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxInCircleThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView lets the parent supply layout parameters without
    // forcing attachment; a null parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.item_box_in_circle_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxInCircleThreeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it pointing at the view that was not
    // found; later lookups are skipped.
    missingId: {
      id = R.id.iv_box;
      LwImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
        break missingId;
      }
      // rlBox is not searched for: it is the root cast to RoundLinearLayout, the same object that
      // getRoot returns.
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

      return new ItemBoxInCircleThreeBinding((RoundLinearLayout) rootView, ivBox, rlBox, tvMoney,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception names the full resource name of the first missing view, so a layout and
    // binding that disagree fail at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
