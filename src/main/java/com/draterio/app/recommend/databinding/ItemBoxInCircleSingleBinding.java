/*
 * Binds the item_box_in_circle_single layout, whose root is a RoundRelativeLayout, to a holder of
 * typed, final view references. Both inflate overloads create the view tree from that layout and
 * pass it to bind. bind checks the required children one at a time, in a fixed order, and throws
 * as soon as one is absent. The private constructor is reached only when every child was found, so
 * callers can use each field without a null check.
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
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ItemBoxInCircleSingleBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final LwImageView ivBox;

  @NonNull
  public final RoundRelativeLayout rlBox;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTitle;

  private ItemBoxInCircleSingleBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull LwImageView ivBox, @NonNull RoundRelativeLayout rlBox, @NonNull TextView tvMoney,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBox = ivBox;
    this.rlBox = rlBox;
    this.tvMoney = tvMoney;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxInCircleSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxInCircleSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides how the root's layout parameters are built here; attachment is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_box_in_circle_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxInCircleSingleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor; id still holds the ID of the
    // lookup that failed, which the throw below names.
    missingId: {
      id = R.id.iv_box;
      LwImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
        break missingId;
      }
      // rlBox is the root itself cast to RoundRelativeLayout, so it is the same object that
      // getRoot returns; a root of another type fails with ClassCastException.
      RoundRelativeLayout rlBox = (RoundRelativeLayout) rootView;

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

      return new ItemBoxInCircleSingleBinding((RoundRelativeLayout) rootView, ivBox, rlBox, tvMoney,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tv_money is absent, id is R.id.tv_money when the break happens, the message
    // names it, and tv_title is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
