/*
 * Binds the views of the item_shop_cart_adapter layout to typed fields: a shop row with a
 * selection checkbox, two RecyclerViews and several text views. Both inflate overloads inflate the
 * layout without attaching it, optionally add it to the parent, and then hand it to bind. bind
 * resolves ten child views by ID in declaration order and fails fast on the first one missing,
 * naming it by resource name. It checks the root's own class only in the final cast.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;

public final class ItemShopCartAdapterBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to RoundLinearLayout only after every
   * lookup has succeeded.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RelativeLayout cbSelectContainer;

  @NonNull
  public final CheckBox cbShopSelect;

  /**
   * Declared as plain View, so bind accepts any view class found under line_out.
   */
  @NonNull
  public final View lineOut;

  @NonNull
  public final RelativeLayout rlOutGoods;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final RecyclerView rvOutGoods;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView tvDeleteOut;

  @NonNull
  public final TextView tvOutGoods;

  @NonNull
  public final RoundTextView tvShopTag;

  private ItemShopCartAdapterBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RelativeLayout cbSelectContainer, @NonNull CheckBox cbShopSelect,
      @NonNull View lineOut, @NonNull RelativeLayout rlOutGoods, @NonNull RecyclerView rvGoods,
      @NonNull RecyclerView rvOutGoods, @NonNull TextView shopName, @NonNull TextView tvDeleteOut,
      @NonNull TextView tvOutGoods, @NonNull RoundTextView tvShopTag) {
    this.rootView = rootView;
    this.cbSelectContainer = cbSelectContainer;
    this.cbShopSelect = cbShopSelect;
    this.lineOut = lineOut;
    this.rlOutGoods = rlOutGoods;
    this.rvGoods = rvGoods;
    this.rvOutGoods = rvOutGoods;
    this.shopName = shopName;
    this.tvDeleteOut = tvDeleteOut;
    this.tvOutGoods = tvOutGoods;
    this.tvShopTag = tvShopTag;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopCartAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopCartAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params; the actual attach happens
    // through addView below.
    View root = inflater.inflate(R.layout.item_shop_cart_adapter, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopCartAdapterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cb_select_container;
      // findViewById is generic, so each result is cast to the declared type; a view of another
      // class under the ID fails with ClassCastException rather than returning null.
      RelativeLayout cbSelectContainer = rootView.findViewById(id);
      if (cbSelectContainer == null) {
        break missingId;
      }

      id = R.id.cb_shop_select;
      CheckBox cbShopSelect = rootView.findViewById(id);
      if (cbShopSelect == null) {
        break missingId;
      }

      id = R.id.line_out;
      View lineOut = rootView.findViewById(id);
      if (lineOut == null) {
        break missingId;
      }

      id = R.id.rl_out_goods;
      RelativeLayout rlOutGoods = rootView.findViewById(id);
      if (rlOutGoods == null) {
        break missingId;
      }

      id = R.id.rv_goods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.rv_out_goods;
      RecyclerView rvOutGoods = rootView.findViewById(id);
      if (rvOutGoods == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tv_delete_out;
      TextView tvDeleteOut = rootView.findViewById(id);
      if (tvDeleteOut == null) {
        break missingId;
      }

      id = R.id.tv_out_goods;
      TextView tvOutGoods = rootView.findViewById(id);
      if (tvOutGoods == null) {
        break missingId;
      }

      id = R.id.tv_shop_tag;
      RoundTextView tvShopTag = rootView.findViewById(id);
      if (tvShopTag == null) {
        break missingId;
      }

      // The root cast happens here, after all ten lookups, so a root of another class gets
      // ClassCastException instead of the missing-view error.
      return new ItemShopCartAdapterBinding((RoundLinearLayout) rootView, cbSelectContainer,
          cbShopSelect, lineOut, rlOutGoods, rvGoods, rvOutGoods, shopName, tvDeleteOut,
          tvOutGoods, tvShopTag);
    }
    // If cb_select_container and cb_shop_select resolve but line_out does not, id is R.id.line_out
    // when the break lands here. getResourceName turns it into a name of the form
    // package:id/line_out for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
