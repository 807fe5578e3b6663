/*
 * Binds the item_box_in_circle_second layout to a holder of typed, final view references whose
 * root is a RoundLinearLayout. Both inflate overloads create the view tree and hand it to bind.
 * bind looks up the required children in a fixed order and stops at the first one that is absent.
 * The private constructor runs only after every lookup succeeds, so a returned binding never holds
 * a missing view.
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

public final class ItemBoxInCircleSecondBinding implements ViewBinding {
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

  private ItemBoxInCircleSecondBinding(@NonNull RoundLinearLayout rootView,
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
  public static ItemBoxInCircleSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxInCircleSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView lets the parent supply layout
    // parameters while attachment stays optional; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_box_in_circle_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxInCircleSecondBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so leaving this block early leaves id set to
    // the first view that was not found, and the lines after the block report that ID.
    missingId: {
      id = R.id.iv_box;
      LwImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
        break missingId;
      }
      // rlBox is the root cast to RoundLinearLayout, not a child lookup, so rlBox and getRoot
      // refer to one object.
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

      return new ItemBoxInCircleSecondBinding((RoundLinearLayout) rootView, ivBox, rlBox, tvMoney, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing ID; when all views are present
    // this line is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
