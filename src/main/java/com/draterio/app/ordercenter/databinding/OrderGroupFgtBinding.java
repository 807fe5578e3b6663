/*
 * Binds the order_group_fgt layout: a FrameLayout root containing an ImageView, a RecyclerView, a
 * SmartRefreshLayout and a NeterrorLayout. bind resolves each of these before the private
 * constructor stores them. Either inflate overload ends in bind, so a layout lacking any of the
 * four ids fails with the same NullPointerException as a direct bind call.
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

public final class OrderGroupFgtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshView;

  /**
   * bind requires this id just like the platform views, so the layout cannot omit it even when no
   * error is shown.
   */
  @NonNull
  public final NeterrorLayout viError;

  private OrderGroupFgtBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLoading,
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
  public static OrderGroupFgtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderGroupFgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so LayoutInflater can build layout params for the FrameLayout root.
    // Attachment is left to the next lines, so bind receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.order_group_fgt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderGroupFgtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order iv_loading, recycler, refresh_view, vi_error. The first one that
    // returns null breaks out with id still naming it.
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

      // All four views are found before the root is cast to FrameLayout, so a missing id is
      // reported ahead of a wrong root type.
      return new OrderGroupFgtBinding((FrameLayout) rootView, ivLoading, recycler, refreshView,
          viError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
