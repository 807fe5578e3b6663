/*
 * Binds the fragment_bottom_product layout, rooted in a RelativeLayout, to eleven typed child
 * views. inflate creates the tree, optionally attaches it, and then calls bind, the single place
 * every view is resolved and checked. Binding either returns a holder with all eleven references
 * set or throws. Code using the fields therefore never needs null checks.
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

public final class FragmentBottomProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buyAchieve;

  @NonNull
  public final LinearLayout contentActionContainer;

  @NonNull
  public final TextView emptyStore;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RelativeLayout productContainer;

  @NonNull
  public final ImageView productIv;

  @NonNull
  public final TextView productMallCart;

  @NonNull
  public final TextView productNameTv;

  @NonNull
  public final TextView productPriceTv;

  @NonNull
  public final TextView productSendSelf;

  @NonNull
  public final LinearLayout wishActionContainer;

  /**
   * Takes views already resolved and performs no lookups or checks of its own, since bind has done
   * them beforehand.
   */
  private FragmentBottomProductBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buyAchieve, @NonNull LinearLayout contentActionContainer,
      @NonNull TextView emptyStore, @NonNull ImageView ivCancel,
      @NonNull RelativeLayout productContainer, @NonNull ImageView productIv,
      @NonNull TextView productMallCart, @NonNull TextView productNameTv,
      @NonNull TextView productPriceTv, @NonNull TextView productSendSelf,
      @NonNull LinearLayout wishActionContainer) {
    this.rootView = rootView;
    this.buyAchieve = buyAchieve;
    this.contentActionContainer = contentActionContainer;
    this.emptyStore = emptyStore;
    this.ivCancel = ivCancel;
    this.productContainer = productContainer;
    this.productIv = productIv;
    this.productMallCart = productMallCart;
    this.productNameTv = productNameTv;
    this.productPriceTv = productPriceTv;
    this.productSendSelf = productSendSelf;
    this.wishActionContainer = wishActionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type rather than View, so callers can use it as that layout
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentBottomProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params. The root is attached below, and only when
    // attachToParent is true, so true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_bottom_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomProductBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups follow, each setting id first. A break from any of them skips the constructor
    // and lands on the shared throw, with id naming the view that failed.
    missingId: {
      id = R.id.buy_achieve;
      TextView buyAchieve = rootView.findViewById(id);
      if (buyAchieve == null) {
        break missingId;
      }

      id = R.id.content_action_container;
      LinearLayout contentActionContainer = rootView.findViewById(id);
      if (contentActionContainer == null) {
        break missingId;
      }

      id = R.id.empty_store;
      TextView emptyStore = rootView.findViewById(id);
      if (emptyStore == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.product_container;
      RelativeLayout productContainer = rootView.findViewById(id);
      if (productContainer == null) {
        break missingId;
      }

      id = R.id.product_iv;
      ImageView productIv = rootView.findViewById(id);
      if (productIv == null) {
        break missingId;
      }

      id = R.id.product_mall_cart;
      TextView productMallCart = rootView.findViewById(id);
      if (productMallCart == null) {
        break missingId;
      }

      id = R.id.product_name_tv;
      TextView productNameTv = rootView.findViewById(id);
      if (productNameTv == null) {
        break missingId;
      }

      id = R.id.product_price_tv;
      TextView productPriceTv = rootView.findViewById(id);
      if (productPriceTv == null) {
        break missingId;
      }

      id = R.id.product_send_self;
      TextView productSendSelf = rootView.findViewById(id);
      if (productSendSelf == null) {
        break missingId;
      }

      id = R.id.wish_action_container;
      LinearLayout wishActionContainer = rootView.findViewById(id);
      if (wishActionContainer == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout. Any other class
      // fails with ClassCastException here, after all lookups have passed.
      return new FragmentBottomProductBinding((RelativeLayout) rootView, buyAchieve,
          contentActionContainer, emptyStore, ivCancel, productContainer, productIv,
          productMallCart, productNameTv, productPriceTv, productSendSelf, wishActionContainer);
    }
    // For instance, if product_price_tv is absent, the eight lookups before it succeed, id stays
    // R.id.product_price_tv, and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
