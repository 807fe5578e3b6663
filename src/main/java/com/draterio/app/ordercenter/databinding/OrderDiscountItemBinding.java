/*
 * Binds the order_discount_item layout. bind looks up two RelativeLayouts and ten TextViews under
 * a LinearLayout root and hands them, with the root, to the private constructor. Both inflate
 * overloads end in bind, so creation either yields an object with all twelve views set or throws
 * an exception naming the first view not found.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderDiscountItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the rootView given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlCoupon;

  @NonNull
  public final RelativeLayout rlIntegral;

  @NonNull
  public final TextView tvActuallyPaid;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvCreateDtme;

  @NonNull
  public final TextView tvDamount;

  @NonNull
  public final TextView tvEmpeName;

  @NonNull
  public final TextView tvFamount;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvRetailPrice;

  /**
   * Parameter order matches both the field order and the argument list at the end of bind. Ten
   * parameters are TextViews, so swapping two of them compiles but binds text to the wrong view.
   */
  private OrderDiscountItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlCoupon, @NonNull RelativeLayout rlIntegral,
      @NonNull TextView tvActuallyPaid, @NonNull TextView tvCoupon, @NonNull TextView tvCouponName,
      @NonNull TextView tvCreateDtme, @NonNull TextView tvDamount, @NonNull TextView tvEmpeName,
      @NonNull TextView tvFamount, @NonNull TextView tvIntegral, @NonNull TextView tvQty,
      @NonNull TextView tvRetailPrice) {
    this.rootView = rootView;
    this.rlCoupon = rlCoupon;
    this.rlIntegral = rlIntegral;
    this.tvActuallyPaid = tvActuallyPaid;
    this.tvCoupon = tvCoupon;
    this.tvCouponName = tvCouponName;
    this.tvCreateDtme = tvCreateDtme;
    this.tvDamount = tvDamount;
    this.tvEmpeName = tvEmpeName;
    this.tvFamount = tvFamount;
    this.tvIntegral = tvIntegral;
    this.tvQty = tvQty;
    this.tvRetailPrice = tvRetailPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDiscountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, which bind expects. Attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_discount_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDiscountItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id names the first missing view and the later
    // lookups are skipped. For example, if tv_empe_name is absent, the seven views before it are
    // found, tv_famount through tv_retail_price are never looked up, and the message names
    // tv_empe_name.
    missingId: {
      id = R.id.rl_coupon;
      RelativeLayout rlCoupon = rootView.findViewById(id);
      if (rlCoupon == null) {
        break missingId;
      }

      id = R.id.rl_integral;
      RelativeLayout rlIntegral = rootView.findViewById(id);
      if (rlIntegral == null) {
        break missingId;
      }

      id = R.id.tv_actually_paid;
      TextView tvActuallyPaid = rootView.findViewById(id);
      if (tvActuallyPaid == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = rootView.findViewById(id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = rootView.findViewById(id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_create_dtme;
      TextView tvCreateDtme = rootView.findViewById(id);
      if (tvCreateDtme == null) {
        break missingId;
      }

      id = R.id.tv_damount;
      TextView tvDamount = rootView.findViewById(id);
      if (tvDamount == null) {
        break missingId;
      }

      id = R.id.tv_empe_name;
      TextView tvEmpeName = rootView.findViewById(id);
      if (tvEmpeName == null) {
        break missingId;
      }

      id = R.id.tv_famount;
      TextView tvFamount = rootView.findViewById(id);
      if (tvFamount == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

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

      // The cast happens only after all twelve lookups succeed. So a non-LinearLayout root that
      // has every ID throws ClassCastException rather than the missing-view exception.
      return new OrderDiscountItemBinding((LinearLayout) rootView, rlCoupon, rlIntegral,
          tvActuallyPaid, tvCoupon, tvCouponName, tvCreateDtme, tvDamount, tvEmpeName, tvFamount,
          tvIntegral, tvQty, tvRetailPrice);
    }
    // Reached only through a break. getResourceName turns id into package:type/entry text, which a
    // NullPointerException carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
