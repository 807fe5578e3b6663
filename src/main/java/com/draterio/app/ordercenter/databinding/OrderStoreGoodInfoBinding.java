/*
 * Inflates the order_store_good_info layout under a LinearLayout root and keeps references to its
 * seven TextViews. Callers reach bind through either inflate overload; bind checks the ids in
 * alphabetical order and throws a NullPointerException naming the first absent one, so no
 * partially filled binding is returned.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderStoreGoodInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvItemId;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvRetailPrice;

  @NonNull
  public final TextView tvTradeAmount;

  @NonNull
  public final TextView tvTradePrice;

  /**
   * Every argument has been null-checked by bind before this constructor runs.
   */
  private OrderStoreGoodInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDiscount,
      @NonNull TextView tvItemId, @NonNull TextView tvItemName, @NonNull TextView tvQty,
      @NonNull TextView tvRetailPrice, @NonNull TextView tvTradeAmount,
      @NonNull TextView tvTradePrice) {
    this.rootView = rootView;
    this.tvDiscount = tvDiscount;
    this.tvItemId = tvItemId;
    this.tvItemName = tvItemName;
    this.tvQty = tvQty;
    this.tvRetailPrice = tvRetailPrice;
    this.tvTradeAmount = tvTradeAmount;
    this.tvTradePrice = tvTradePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStoreGoodInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStoreGoodInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind; the parent only lends layout params
    // until it is added below, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.order_store_good_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStoreGoodInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_item_id;
      TextView tvItemId = rootView.findViewById(id);
      if (tvItemId == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      // Example: if the layout lacks tv_qty, the three earlier lookups succeed, id is left holding
      // R.id.tv_qty, and the break jumps straight to the throw.
      id = R.id.tv_qty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_retail_price;
      TextView tvRetailPrice = rootView.findViewById(id);
      if (tvRetailPrice == null) {
        break missingId;
      }

      id = R.id.tv_trade_amount;
      TextView tvTradeAmount = rootView.findViewById(id);
      if (tvTradeAmount == null) {
        break missingId;
      }

      id = R.id.tv_trade_price;
      TextView tvTradePrice = rootView.findViewById(id);
      if (tvTradePrice == null) {
        break missingId;
      }

      // The cast requires the top element of the layout to be a LinearLayout.
      return new OrderStoreGoodInfoBinding((LinearLayout) rootView, tvDiscount, tvItemId,
          tvItemName, tvQty, tvRetailPrice, tvTradeAmount, tvTradePrice);
    }
    // getResourceName yields the package:type/entry form, so the tv_qty example reports a name
    // ending in id/tv_qty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
