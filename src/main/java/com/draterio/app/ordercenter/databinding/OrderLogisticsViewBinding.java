/*
 * Wraps the order_logistics_view tree: a LinearLayout root and seven child views, including two
 * RecyclerViews, as public final fields. inflate always inflates detached, optionally attaches and
 * delegates to bind. bind looks each child up by id in a fixed order and constructs the binding
 * only when all seven are present, so a returned instance never has a null field.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderLogisticsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id cv_status_view must be a LinearLayout, because bind assigns it to this type
   * and the assignment casts.
   */
  @NonNull
  public final LinearLayout cvStatusView;

  @NonNull
  public final FrameLayout flCopy;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * rvParcel and rvView are separate RecyclerViews under different ids; each one is set up on its
   * own by the caller.
   */
  @NonNull
  public final RecyclerView rvParcel;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvShipper;

  private OrderLogisticsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cvStatusView, @NonNull FrameLayout flCopy, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvParcel, @NonNull RecyclerView rvView, @NonNull TextView tvCode,
      @NonNull TextView tvShipper) {
    this.rootView = rootView;
    this.cvStatusView = cvStatusView;
    this.flCopy = flCopy;
    this.llTitle = llTitle;
    this.rvParcel = rvParcel;
    this.rvView = rvView;
    this.tvCode = tvCode;
    this.tvShipper = tvShipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLogisticsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLogisticsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent is still passed so the inflater can build layout params for
    // the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.order_logistics_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLogisticsViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Example: if fl_copy and tv_code are both missing, fl_copy is checked second and tv_code
    // sixth, so the message names fl_copy.
    missingId: {
      id = R.id.cv_status_view;
      LinearLayout cvStatusView = rootView.findViewById(id);
      if (cvStatusView == null) {
        break missingId;
      }

      id = R.id.fl_copy;
      FrameLayout flCopy = rootView.findViewById(id);
      if (flCopy == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_parcel;
      RecyclerView rvParcel = rootView.findViewById(id);
      if (rvParcel == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_shipper;
      TextView tvShipper = rootView.findViewById(id);
      if (tvShipper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new OrderLogisticsViewBinding((LinearLayout) rootView, cvStatusView, flCopy, llTitle,
          rvParcel, rvView, tvCode, tvShipper);
    }
    // getResourceName yields the full package:type/entry name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
