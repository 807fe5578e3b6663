/*
 * Wraps an inflated order_list_fragment view tree, exposing its FrameLayout root and four child
 * views as public final fields. Callers either inflate the layout with inflate, which always ends
 * in bind, or hand an existing tree to bind directly. bind resolves each child by id and either
 * returns a fully populated instance or throws, so a binding that was returned never holds a null
 * view.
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

public final class OrderListFragmentBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to FrameLayout; getRoot returns it unchanged.
   */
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

  private OrderListFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLoading,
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
  public static OrderListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent is still passed so the inflater can build layout params for
    // the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.order_list_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.iv_loading;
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
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.vi_error;
      NeterrorLayout viError = rootView.findViewById(id);
      if (viError == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after all four
      // children were found.
      return new OrderListFragmentBinding((FrameLayout) rootView, ivLoading, recycler, refreshView,
          viError);
    }
    // getResourceName yields the full package:type/entry name, so the message names the exact view
    // id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
