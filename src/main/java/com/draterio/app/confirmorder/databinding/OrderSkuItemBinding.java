/*
 * Binds the root and four child views of the order_sku_item layout to typed fields. The inflate
 * overloads inflate without attaching, optionally add the root to the parent, and delegate to
 * bind. bind resolves gs_img and ll_sku, takes the root itself as rlSku, then resolves
 * tv_out_stock and tv_title, throwing with the resource name of the first child missing.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

public final class OrderSkuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LwImageView gsImg;

  @NonNull
  public final RoundLinearLayout llSku;

  /**
   * Same object as rootView, filled by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout rlSku;

  @NonNull
  public final RoundTextView tvOutStock;

  @NonNull
  public final RoundTextView tvTitle;

  private OrderSkuItemBinding(@NonNull RelativeLayout rootView, @NonNull LwImageView gsImg,
      @NonNull RoundLinearLayout llSku, @NonNull RelativeLayout rlSku,
      @NonNull RoundTextView tvOutStock, @NonNull RoundTextView tvTitle) {
    this.rootView = rootView;
    this.gsImg = gsImg;
    this.llSku = llSku;
    this.rlSku = rlSku;
    this.tvOutStock = tvOutStock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSkuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSkuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only lends layout params; attaching through addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.order_sku_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSkuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.gs_img;
      LwImageView gsImg = rootView.findViewById(id);
      if (gsImg == null) {
        break missingId;
      }

      id = R.id.ll_sku;
      RoundLinearLayout llSku = rootView.findViewById(id);
      if (llSku == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a RelativeLayout fails here with
      // ClassCastException, but only after gs_img and ll_sku have been found, so a missing one of
      // those is reported first.
      RelativeLayout rlSku = (RelativeLayout) rootView;

      id = R.id.tv_out_stock;
      RoundTextView tvOutStock = rootView.findViewById(id);
      if (tvOutStock == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RoundTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new OrderSkuItemBinding((RelativeLayout) rootView, gsImg, llSku, rlSku, tvOutStock,
          tvTitle);
    }
    // If gs_img and ll_sku resolve and tv_out_stock is missing, id is R.id.tv_out_stock here; the
    // rlSku cast never changes id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
