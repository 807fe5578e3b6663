/*
 * Binds the root and three child views of the open_card_coupon_item layout to typed fields.
 * inflate inflates the layout detached, optionally adds it to the parent, and calls bind. bind
 * resolves iv_online, tv_content and tv_price in that order and throws with the resource name of
 * the first one missing.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;

public final class OpenCardCouponItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPrice;

  private OpenCardCouponItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOnline,
      @NonNull TextView tvContent, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivOnline = ivOnline;
    this.tvContent = tvContent;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenCardCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenCardCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; an attach request with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.open_card_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenCardCouponItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_online;
      ImageView ivOnline = rootView.findViewById(id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a wrong root class surfaces as
      // ClassCastException rather than as a missing view.
      return new OpenCardCouponItemBinding((RelativeLayout) rootView, ivOnline, tvContent, tvPrice);
    }
    // id still holds the failing lookup's ID; for example, it is R.id.tv_content when iv_online
    // resolves but tv_content does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
