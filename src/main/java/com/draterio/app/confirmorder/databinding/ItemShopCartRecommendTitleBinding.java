/*
 * Wraps the item_shop_cart_recommend_title layout, whose root RelativeLayout is the only view it
 * exposes. The inflate overloads inflate the layout, optionally attach it, and pass it to bind,
 * which looks up no child views.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;

public final class ItemShopCartRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemContainer;

  private ItemShopCartRecommendTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemContainer) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopCartRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopCartRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only lends layout params; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_cart_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopCartRecommendTitleBinding bind(@NonNull View rootView) {
    // The only check bind makes is on the argument itself, since there are no child IDs to verify.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and itemContainer end up as the same object; a root of another class fails here
    // with ClassCastException.
    RelativeLayout itemContainer = (RelativeLayout) rootView;

    return new ItemShopCartRecommendTitleBinding((RelativeLayout) rootView, itemContainer);
  }
}
