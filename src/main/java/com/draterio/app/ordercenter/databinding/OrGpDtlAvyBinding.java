/*
 * Holds one inflated or_gp_dtl_avy view tree, with a RelativeLayout root and a final reference to
 * the single RecyclerView inside it. inflate builds the tree and passes its root to bind. bind
 * looks up rv_order_view and throws if it is absent.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrGpDtlAvyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvOrderView;

  private OrGpDtlAvyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvOrderView) {
    this.rootView = rootView;
    this.rvOrderView = rvOrderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrGpDtlAvyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrGpDtlAvyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only in the addView below, so attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.or_gp_dtl_avy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrGpDtlAvyBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.rv_order_view;
      // With a single lookup, the labeled block only separates the success return from the shared
      // error path used when rv_order_view is missing.
      RecyclerView rvOrderView = rootView.findViewById(id);
      if (rvOrderView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed to bind is a RelativeLayout.
      return new OrGpDtlAvyBinding((RelativeLayout) rootView, rvOrderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
