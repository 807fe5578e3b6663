/*
 * Inflates the order_store_info_view layout and binds its RecyclerView and NeterrorLayout beneath
 * a LinearLayout root. bind checks rv_view then vi_error, returning the holder only if both exist
 * and otherwise throwing with the missing id.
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

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.ordercenter.R;

public final class OrderStoreInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final NeterrorLayout viError;

  private OrderStoreInfoViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvView,
      @NonNull NeterrorLayout viError) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.viError = viError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStoreInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStoreInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind; addView then attaches
    // it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.order_store_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStoreInfoViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.vi_error;
      // The NeterrorLayout type comes from the declared variable, so a view with this id of
      // another class fails with ClassCastException.
      NeterrorLayout viError = rootView.findViewById(id);
      if (viError == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires a LinearLayout at the top of
      // the layout.
      return new OrderStoreInfoViewBinding((LinearLayout) rootView, rvView, viError);
    }
    // id is R.id.rv_view if the list is absent, otherwise R.id.vi_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
