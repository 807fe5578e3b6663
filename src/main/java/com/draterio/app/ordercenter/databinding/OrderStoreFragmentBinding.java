/*
 * Inflates the order_store_fragment layout, a FrameLayout holding a loading image, a RecyclerView,
 * a SmartRefreshLayout and a NeterrorLayout, and keeps typed references to all four. inflate leads
 * into bind, which looks them up in a fixed order and throws on the first one missing, so a
 * returned binding has every field set.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.ordercenter.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class OrderStoreFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final NeterrorLayout viError;

  /**
   * Private; bind is the only caller, passing views it has already null-checked.
   */
  private OrderStoreFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLoading,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refreshView,
      @NonNull NeterrorLayout viError) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.recycler = recycler;
    this.refreshView = refreshView;
    this.viError = viError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent; attaching
    // afterwards with addView requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.order_store_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStoreFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.iv_loading;
      // findViewById searches the root and all its descendants, so these views are found however
      // deeply the layout nests them.
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      // The SmartRefreshLayout type comes from the declared variable, so a view with this id of
      // another class fails with ClassCastException.
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.vi_error;
      NeterrorLayout viError = rootView.findViewById(id);
      if (viError == null) {
        break missingId;
      }

      return new OrderStoreFragmentBinding((FrameLayout) rootView, ivLoading, recycler,
          refreshView, viError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
