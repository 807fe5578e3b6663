/*
 * Binds the item_ordinary_shop_cart_gift layout, whose root is a RoundLinearLayout. inflate
 * creates the tree and bind wraps it. The root is stored twice, as rootView and as itemContainer,
 * so both refer to the same view. Only the remaining five children are found by id.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

public final class ItemOrdinaryShopCartGiftBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * Holds the same object that getRoot returns, since bind assigns the cast root to it rather than
   * searching for a child.
   */
  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final LwImageView ivGoods;

  @NonNull
  public final RoundTextView tvCount;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final RoundTextView tvSpec;

  /**
   * Private, so instances exist only through bind, which passes the root as both the first and
   * second arguments.
   */
  private ItemOrdinaryShopCartGiftBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout itemContainer, @NonNull LwImageView ivGoods,
      @NonNull RoundTextView tvCount, @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsPrice,
      @NonNull RoundTextView tvSpec) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivGoods = ivGoods;
    this.tvCount = tvCount;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvSpec = tvSpec;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrdinaryShopCartGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is created detached, and its root's layout_ attributes are
    // not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrdinaryShopCartGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the RoundLinearLayout root itself is returned. The optional
    // attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ordinary_shop_cart_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrdinaryShopCartGiftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root stands in for itemContainer without a lookup, so it can never trigger the
      // missing-view path. A root of any other class fails here with ClassCastException before any
      // id is checked.
      RoundLinearLayout itemContainer = (RoundLinearLayout) rootView;

      // id is first assigned here, and every break below comes after at least one assignment, so
      // id is always set when the throw runs.
      id = R.id.iv_goods;
      LwImageView ivGoods = rootView.findViewById(id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.tv_count;
      RoundTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = rootView.findViewById(id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tv_spec;
      RoundTextView tvSpec = rootView.findViewById(id);
      if (tvSpec == null) {
        break missingId;
      }

      // Both the rootView and itemContainer arguments receive the same cast root.
      return new ItemOrdinaryShopCartGiftBinding((RoundLinearLayout) rootView, itemContainer,
          ivGoods, tvCount, tvGoodsName, tvGoodsPrice, tvSpec);
    }
    // Converts the failing id to its resource name so the message identifies which of the five
    // child views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
