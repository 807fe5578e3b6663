/*
 * Gives typed access to the views of the co_open_card_item layout, whose root is a
 * RoundLinearLayout that also serves as the llLayout field. inflate creates the tree and calls
 * bind. bind fetches eight children by id in order, throws at the first one that is absent, and
 * otherwise builds the binding with every field set.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.confirmorder.R;

public final class CoOpenCardItemBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView cardAgree;

  @NonNull
  public final TextView couponInfo;

  /**
   * im_select and iv_select are separate ids, each looked up and required on its own, so this
   * field is distinct from ivSelect.
   */
  @NonNull
  public final ImageView imSelect;

  @NonNull
  public final ImageView ivSelect;

  /**
   * The same object as the root. bind fills it from rootView rather than by id, so getRoot() and
   * llLayout are interchangeable.
   */
  @NonNull
  public final RoundLinearLayout llLayout;

  @NonNull
  public final RecyclerView rvCoupon;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvService;

  private CoOpenCardItemBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView cardAgree,
      @NonNull TextView couponInfo, @NonNull ImageView imSelect, @NonNull ImageView ivSelect,
      @NonNull RoundLinearLayout llLayout, @NonNull RecyclerView rvCoupon,
      @NonNull TextView tvDays, @NonNull TextView tvPrice, @NonNull TextView tvService) {
    this.rootView = rootView;
    this.cardAgree = cardAgree;
    this.couponInfo = couponInfo;
    this.imSelect = imSelect;
    this.ivSelect = ivSelect;
    this.llLayout = llLayout;
    this.rvCoupon = rvCoupon;
    this.tvDays = tvDays;
    this.tvPrice = tvPrice;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoOpenCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoOpenCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.co_open_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoOpenCardItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_agree;
      TextView cardAgree = rootView.findViewById(id);
      if (cardAgree == null) {
        break missingId;
      }

      id = R.id.coupon_info;
      TextView couponInfo = rootView.findViewById(id);
      if (couponInfo == null) {
        break missingId;
      }

      id = R.id.im_select;
      ImageView imSelect = rootView.findViewById(id);
      if (imSelect == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      // No id check applies to llLayout. The cast runs after the four lookups above, so a root of
      // the wrong class raises ClassCastException only once those children have been found.
      RoundLinearLayout llLayout = (RoundLinearLayout) rootView;

      id = R.id.rv_coupon;
      RecyclerView rvCoupon = rootView.findViewById(id);
      if (rvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; rootView and llLayout receive the
      // same reference.
      return new CoOpenCardItemBinding((RoundLinearLayout) rootView, cardAgree, couponInfo, imSelect,
          ivSelect, llLayout, rvCoupon, tvDays, tvPrice, tvService);
    }
    // If tv_days is absent, the five lookups before it succeed, id holds R.id.tv_days, and that
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
