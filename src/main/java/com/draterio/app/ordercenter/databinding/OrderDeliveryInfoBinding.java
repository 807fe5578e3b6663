/*
 * Binds the order_delivery_info layout. bind finds twelve child views (two ImageViews, four
 * RelativeLayouts, six TextViews) under a LinearLayout root and passes them, with the root, to the
 * private constructor, which stores each in a final field. Both inflate overloads funnel into
 * bind, so a binding object only exists with every field filled.
 */
package com.draterio.app.ordercenter.databinding;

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

import com.draterio.app.ordercenter.R;

public final class OrderDeliveryInfoBinding implements ViewBinding {
  /**
   * Layout root. getRoot returns this same object, and all twelve lookups in bind search under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imExpressBack;

  @NonNull
  public final ImageView imNumberBack;

  @NonNull
  public final RelativeLayout rlAfter;

  @NonNull
  public final RelativeLayout rlLogistics;

  @NonNull
  public final RelativeLayout rlNumber;

  @NonNull
  public final RelativeLayout rlPrices;

  @NonNull
  public final TextView tvAfterName;

  @NonNull
  public final TextView tvExpress;

  @NonNull
  public final TextView tvLogistics;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberName;

  @NonNull
  public final TextView tvPrices;

  /**
   * Arguments come in the same order as the fields and as the lookups in bind. Several parameters
   * share a type, so swapping two of them in the call at the end of bind would still compile but
   * wire the wrong view.
   */
  private OrderDeliveryInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imExpressBack, @NonNull ImageView imNumberBack,
      @NonNull RelativeLayout rlAfter, @NonNull RelativeLayout rlLogistics,
      @NonNull RelativeLayout rlNumber, @NonNull RelativeLayout rlPrices,
      @NonNull TextView tvAfterName, @NonNull TextView tvExpress, @NonNull TextView tvLogistics,
      @NonNull TextView tvNumber, @NonNull TextView tvNumberName, @NonNull TextView tvPrices) {
    this.rootView = rootView;
    this.imExpressBack = imExpressBack;
    this.imNumberBack = imNumberBack;
    this.rlAfter = rlAfter;
    this.rlLogistics = rlLogistics;
    this.rlNumber = rlNumber;
    this.rlPrices = rlPrices;
    this.tvAfterName = tvAfterName;
    this.tvExpress = tvExpress;
    this.tvLogistics = tvLogistics;
    this.tvNumber = tvNumber;
    this.tvNumberName = tvNumberName;
    this.tvPrices = tvPrices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root rather than
    // parent, which bind needs. The addView below does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.order_delivery_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDeliveryInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first missing ID breaks out with id still set to it, and the
    // remaining lookups are skipped. For example, with rl_number absent, the two image views plus
    // rl_after and rl_logistics are found, the break leaves id equal to R.id.rl_number, and the
    // message names rl_number.
    missingId: {
      id = R.id.im_express_back;
      ImageView imExpressBack = rootView.findViewById(id);
      if (imExpressBack == null) {
        break missingId;
      }

      id = R.id.im_number_back;
      ImageView imNumberBack = rootView.findViewById(id);
      if (imNumberBack == null) {
        break missingId;
      }

      id = R.id.rl_after;
      RelativeLayout rlAfter = rootView.findViewById(id);
      if (rlAfter == null) {
        break missingId;
      }

      id = R.id.rl_logistics;
      RelativeLayout rlLogistics = rootView.findViewById(id);
      if (rlLogistics == null) {
        break missingId;
      }

      id = R.id.rl_number;
      RelativeLayout rlNumber = rootView.findViewById(id);
      if (rlNumber == null) {
        break missingId;
      }

      id = R.id.rl_prices;
      RelativeLayout rlPrices = rootView.findViewById(id);
      if (rlPrices == null) {
        break missingId;
      }

      id = R.id.tv_after_name;
      TextView tvAfterName = rootView.findViewById(id);
      if (tvAfterName == null) {
        break missingId;
      }

      id = R.id.tv_express;
      TextView tvExpress = rootView.findViewById(id);
      if (tvExpress == null) {
        break missingId;
      }

      id = R.id.tv_logistics;
      TextView tvLogistics = rootView.findViewById(id);
      if (tvLogistics == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_number_name;
      TextView tvNumberName = rootView.findViewById(id);
      if (tvNumberName == null) {
        break missingId;
      }

      id = R.id.tv_prices;
      TextView tvPrices = rootView.findViewById(id);
      if (tvPrices == null) {
        break missingId;
      }

      // The lookups do not check the root's type. A root that is not a LinearLayout throws
      // ClassCastException here, after all twelve views were found.
      return new OrderDeliveryInfoBinding((LinearLayout) rootView, imExpressBack, imNumberBack,
          rlAfter, rlLogistics, rlNumber, rlPrices, tvAfterName, tvExpress, tvLogistics, tvNumber,
          tvNumberName, tvPrices);
    }
    // getResourceName turns the numeric id into package:type/entry text for the message, which is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
