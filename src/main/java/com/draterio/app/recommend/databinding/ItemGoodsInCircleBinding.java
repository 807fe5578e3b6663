/*
 * Binds the item_goods_in_circle layout, whose root is a RoundRelativeLayout holding a cart icon,
 * an LwImageView, two TextViews and a plain View. inflate hands the created view to bind, which
 * finds each child by id and stops at the first absent one, throwing NullPointerException with its
 * resource name. rlGoods is not looked up: it is the root cast to RoundRelativeLayout, so it and
 * getRoot return the same object.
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

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ItemGoodsInCircleBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView goodCart;

  @NonNull
  public final LwImageView ivBox;

  @NonNull
  public final RoundRelativeLayout rlGoods;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so a view of any class with id view_line satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private ItemGoodsInCircleBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView goodCart, @NonNull LwImageView ivBox,
      @NonNull RoundRelativeLayout rlGoods, @NonNull TextView tvMoney, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.goodCart = goodCart;
    this.ivBox = ivBox;
    this.rlGoods = rlGoods;
    this.tvMoney = tvMoney;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsInCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsInCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_goods_in_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsInCircleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.good_cart;
      ImageView goodCart = rootView.findViewById(id);
      if (goodCart == null) {
        break missingId;
      }

      id = R.id.iv_box;
      LwImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
        break missingId;
      }

      // Uses the root directly, so this step can never take the missing-id exit. A root that is
      // not a RoundRelativeLayout throws ClassCastException instead.
      RoundRelativeLayout rlGoods = (RoundRelativeLayout) rootView;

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

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemGoodsInCircleBinding((RoundRelativeLayout) rootView, goodCart, ivBox,
          rlGoods, tvMoney, tvTitle, viewLine);
    }
    // id holds the last id assigned before the break; for example, it is tv_title if tv_money was
    // found but tv_title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
