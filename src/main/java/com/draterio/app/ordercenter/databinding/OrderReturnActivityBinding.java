/*
 * Inflates the order_return_activity layout and exposes its LinearLayout root plus the
 * RecyclerView with id rv_order_view. Both inflate overloads delegate to bind, which either
 * returns the holder or throws a NullPointerException naming the missing id.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderReturnActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOrderView;

  private OrderReturnActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOrderView) {
    this.rootView = rootView;
    this.rvOrderView = rvOrderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderReturnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderReturnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; the
    // parent, if given, only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.order_return_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderReturnActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.rv_order_view;
      RecyclerView rvOrderView = rootView.findViewById(id);
      if (rvOrderView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout and throws ClassCastException
      // otherwise.
      return new OrderReturnActivityBinding((LinearLayout) rootView, rvOrderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
