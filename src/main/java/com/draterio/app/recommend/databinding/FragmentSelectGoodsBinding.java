/*
 * Gives typed, final references to the ten views of the fragment_select_goods layout, whose root
 * is a RoundRelativeLayout. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up each view in field order, throws on the first absent one, and otherwise
 * calls the private constructor. A built instance therefore holds only non-null views, and getRoot
 * returns the same root, typed as RoundRelativeLayout.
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

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class FragmentSelectGoodsBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView actionDismiss;

  @NonNull
  public final RoundTextView btnCommit;

  @NonNull
  public final RelativeLayout goodsContainer;

  @NonNull
  public final ImageView imAdd;

  @NonNull
  public final LwImageView ivGoods;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llLess;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  private FragmentSelectGoodsBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView actionDismiss, @NonNull RoundTextView btnCommit,
      @NonNull RelativeLayout goodsContainer, @NonNull ImageView imAdd,
      @NonNull LwImageView ivGoods, @NonNull LinearLayout llAdd, @NonNull LinearLayout llLess,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.actionDismiss = actionDismiss;
    this.btnCommit = btnCommit;
    this.goodsContainer = goodsContainer;
    this.imAdd = imAdd;
    this.ivGoods = ivGoods;
    this.llAdd = llAdd;
    this.llLess = llLess;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only builds layout params. addView below does the
    // attaching and fails with a NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_select_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectGoodsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // For example, if only tv_number is absent, the eight lookups before it succeed, id is left at
    // tv_number when the block is left, and tv_price is never checked.
    missingId: {
      id = R.id.action_dismiss;
      ImageView actionDismiss = rootView.findViewById(id);
      if (actionDismiss == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      // The generic lookup is checked against RoundTextView at this assignment, so a view of
      // another class under btn_commit throws ClassCastException.
      RoundTextView btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.goods_container;
      RelativeLayout goodsContainer = rootView.findViewById(id);
      if (goodsContainer == null) {
        break missingId;
      }

      id = R.id.im_add;
      ImageView imAdd = rootView.findViewById(id);
      if (imAdd == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      LwImageView ivGoods = rootView.findViewById(id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_less;
      LinearLayout llLess = rootView.findViewById(id);
      if (llLess == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundRelativeLayout, so binding a root of another class
      // throws ClassCastException.
      return new FragmentSelectGoodsBinding((RoundRelativeLayout) rootView, actionDismiss,
          btnCommit, goodsContainer, imAdd, ivGoods, llAdd, llLess, tvName, tvNumber, tvPrice);
    }
    // The resource name, not the bare integer id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
