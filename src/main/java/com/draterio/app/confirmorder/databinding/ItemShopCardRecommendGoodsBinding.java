/*
 * Binds the views of the item_shop_card_recommend_goods layout to typed fields, so callers reach
 * them without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up eight child views by ID in a fixed order and stops at the first one that is absent, throwing
 * with that ID's resource name. The root is kept twice, as rootView and as itemContainer.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

public final class ItemShopCardRecommendGoodsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as itemContainer.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView ivAddCart;

  @NonNull
  public final LwImageView ivGoods;

  @NonNull
  public final ImageView ivLimit;

  @NonNull
  public final ImageView ivSoldOut;

  /**
   * Not found by an ID lookup: bind casts the root itself into this field.
   */
  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvMktPrice;

  @NonNull
  public final RoundTextView tvPromotion;

  private ItemShopCardRecommendGoodsBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView ivAddCart, @NonNull LwImageView ivGoods, @NonNull ImageView ivLimit,
      @NonNull ImageView ivSoldOut, @NonNull RoundLinearLayout itemContainer,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvGoodsName,
      @NonNull TextView tvMktPrice, @NonNull RoundTextView tvPromotion) {
    this.rootView = rootView;
    this.ivAddCart = ivAddCart;
    this.ivGoods = ivGoods;
    this.ivLimit = ivLimit;
    this.ivSoldOut = ivSoldOut;
    this.itemContainer = itemContainer;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvGoodsName = tvGoodsName;
    this.tvMktPrice = tvMktPrice;
    this.tvPromotion = tvPromotion;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopCardRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopCardRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params; attaching is
    // done by addView below when asked. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_shop_card_recommend_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopCardRecommendGoodsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // A root that is not a RoundLinearLayout fails here with ClassCastException before any
      // lookup runs.
      RoundLinearLayout itemContainer = (RoundLinearLayout) rootView;

      id = R.id.iv_add_cart;
      TextView ivAddCart = rootView.findViewById(id);
      if (ivAddCart == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      LwImageView ivGoods = rootView.findViewById(id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.iv_limit;
      ImageView ivLimit = rootView.findViewById(id);
      if (ivLimit == null) {
        break missingId;
      }

      id = R.id.iv_sold_out;
      ImageView ivSoldOut = rootView.findViewById(id);
      if (ivSoldOut == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = rootView.findViewById(id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_mkt_price;
      TextView tvMktPrice = rootView.findViewById(id);
      if (tvMktPrice == null) {
        break missingId;
      }

      id = R.id.tv_promotion;
      RoundTextView tvPromotion = rootView.findViewById(id);
      if (tvPromotion == null) {
        break missingId;
      }

      // All eight lookups succeeded, so every field holds a non-null view as its annotation
      // promises.
      return new ItemShopCardRecommendGoodsBinding((RoundLinearLayout) rootView, ivAddCart, ivGoods,
          ivLimit, ivSoldOut, itemContainer, tvCurrentPrice, tvGoodsName, tvMktPrice, tvPromotion);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null. For
    // example, if iv_add_cart and iv_goods are found but iv_limit is not, id is R.id.iv_limit and
    // the message ends in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
