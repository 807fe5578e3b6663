/*
 * Binds the order_detail_raffle layout, which has no child views to look up by ID, so the binding
 * holds only its FrameLayout root.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderDetailRaffleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private OrderDetailRaffleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailRaffleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back rather than parent. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.order_detail_raffle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailRaffleBinding bind(@NonNull View rootView) {
    // This null check is the only validation the root gets. With no child lookups, any non-null
    // FrameLayout is accepted, and any other view type throws ClassCastException on the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OrderDetailRaffleBinding((FrameLayout) rootView);
  }
}
