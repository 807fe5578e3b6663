/*
 * Holds the views of the product container layout, inflated from
 * layout_content_product_expend_container, as final fields. Both inflate overloads inflate that
 * resource and delegate to bind. bind treats the root itself as the gift container, then finds the
 * eight remaining children by ID in order. It builds the holder only if every child is found;
 * otherwise it throws with the resource name of the first absent ID.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class LayoutContentProductExpendContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root, since bind assigns it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final RelativeLayout giftContainer;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView productCancel;

  @NonNull
  public final ImageView productMallCart;

  @NonNull
  public final TextView productSendFriend;

  @NonNull
  public final TextView productSendSelf;

  @NonNull
  public final TextView productWish;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvProductPrice;

  private LayoutContentProductExpendContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout giftContainer, @NonNull ImageView ivProduct,
      @NonNull ImageView productCancel, @NonNull ImageView productMallCart,
      @NonNull TextView productSendFriend, @NonNull TextView productSendSelf,
      @NonNull TextView productWish, @NonNull TextView tvProduct,
      @NonNull TextView tvProductPrice) {
    this.rootView = rootView;
    this.giftContainer = giftContainer;
    this.ivProduct = ivProduct;
    this.productCancel = productCancel;
    this.productMallCart = productMallCart;
    this.productSendFriend = productSendFriend;
    this.productSendSelf = productSendSelf;
    this.productWish = productWish;
    this.tvProduct = tvProduct;
    this.tvProductPrice = tvProductPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentProductExpendContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root carries no parent-derived layout params and
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentProductExpendContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_content_product_expend_container, parent, false);
    // A true flag with a null parent fails inside addView, so callers must supply a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentProductExpendContainerBinding bind(@NonNull View rootView) {
    // Records each ID just before it is searched, which lets the code after the labeled block
    // report exactly which view was not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with a
      // ClassCastException before id is ever set.
      RelativeLayout giftContainer = (RelativeLayout) rootView;

      id = R.id.iv_product;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.product_cancel;
      ImageView productCancel = rootView.findViewById(id);
      if (productCancel == null) {
        break missingId;
      }

      id = R.id.product_mall_cart;
      ImageView productMallCart = rootView.findViewById(id);
      if (productMallCart == null) {
        break missingId;
      }

      id = R.id.product_send_friend;
      TextView productSendFriend = rootView.findViewById(id);
      if (productSendFriend == null) {
        break missingId;
      }

      id = R.id.product_send_self;
      TextView productSendSelf = rootView.findViewById(id);
      if (productSendSelf == null) {
        break missingId;
      }

      id = R.id.product_wish;
      TextView productWish = rootView.findViewById(id);
      if (productWish == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = rootView.findViewById(id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is cast again for the private root
      // field.
      return new LayoutContentProductExpendContainerBinding((RelativeLayout) rootView,
          giftContainer, ivProduct, productCancel, productMallCart, productSendFriend,
          productSendSelf, productWish, tvProduct, tvProductPrice);
    }
    // Resolves the numeric ID to its resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
