/*
 * Binds the item_sold_out_shop_cart layout, a cart row with a goods image, a name, a cause text
 * and a selection image, to typed fields. Both inflate overloads inflate without attaching, add
 * the root to the parent when asked, and then call bind. bind resolves seven child views by ID in
 * a fixed order, stops at the first absent one and throws naming it, and casts the root to
 * LinearLayout only after all seven are found.
 */
package com.draterio.app.confirmorder.databinding;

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

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

public final class ItemSoldOutShopCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cbSelect;

  @NonNull
  public final RelativeLayout cbSelectContainer;

  /**
   * Typed as plain View, so any view class under driver_view is accepted.
   */
  @NonNull
  public final View driverView;

  /**
   * Found by ID under the root, unlike rootView, which is the LinearLayout root itself.
   */
  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final LwImageView ivGoods;

  @NonNull
  public final TextView tvCause;

  @NonNull
  public final TextView tvGoodsName;

  private ItemSoldOutShopCartBinding(@NonNull LinearLayout rootView, @NonNull ImageView cbSelect,
      @NonNull RelativeLayout cbSelectContainer, @NonNull View driverView,
      @NonNull RoundLinearLayout itemContainer, @NonNull LwImageView ivGoods,
      @NonNull TextView tvCause, @NonNull TextView tvGoodsName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.cbSelectContainer = cbSelectContainer;
    this.driverView = driverView;
    this.itemContainer = itemContainer;
    this.ivGoods = ivGoods;
    this.tvCause = tvCause;
    this.tvGoodsName = tvGoodsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoldOutShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoldOutShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sold_out_shop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoldOutShopCartBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cb_select;
      ImageView cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.cb_select_container;
      RelativeLayout cbSelectContainer = rootView.findViewById(id);
      if (cbSelectContainer == null) {
        break missingId;
      }

      id = R.id.driver_view;
      View driverView = rootView.findViewById(id);
      if (driverView == null) {
        break missingId;
      }

      id = R.id.item_container;
      RoundLinearLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      LwImageView ivGoods = rootView.findViewById(id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.tv_cause;
      TextView tvCause = rootView.findViewById(id);
      if (tvCause == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      // Every lookup succeeded; the root cast here throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemSoldOutShopCartBinding((LinearLayout) rootView, cbSelect, cbSelectContainer,
          driverView, itemContainer, ivGoods, tvCause, tvGoodsName);
    }
    // If the first four lookups succeed and iv_goods is missing, id is R.id.iv_goods here, and the
    // message carries its resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
