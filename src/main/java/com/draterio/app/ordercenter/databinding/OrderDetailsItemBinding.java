/*
 * Binds the order_details_item layout. bind finds a RelativeLayout, three TextViews and one plain
 * View by ID under a RelativeLayout root, and the private constructor stores them with the root in
 * final fields. inflate creates the tree and goes through the same bind, so a lookup failure
 * surfaces as an exception on either path.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderDetailsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutInvoice;

  @NonNull
  public final TextView tvInvoice;

  @NonNull
  public final TextView tvPayChange;

  @NonNull
  public final TextView tvPayName;

  /**
   * Typed as View, so any widget with the view_line ID satisfies the lookup, and no narrower cast
   * is made.
   */
  @NonNull
  public final View viewLine;

  private OrderDetailsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutInvoice, @NonNull TextView tvInvoice,
      @NonNull TextView tvPayChange, @NonNull TextView tvPayName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.layoutInvoice = layoutInvoice;
    this.tvInvoice = tvInvoice;
    this.tvPayChange = tvPayChange;
    this.tvPayName = tvPayName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false. parent only supplies layout
    // params here and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.order_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being looked up, so a break leaves it on the first one missing. For
    // example, with tv_pay_change absent, layout_invoice and tv_invoice are found, tv_pay_name and
    // view_line are never looked up, and the message names tv_pay_change.
    missingId: {
      id = R.id.layout_invoice;
      RelativeLayout layoutInvoice = rootView.findViewById(id);
      if (layoutInvoice == null) {
        break missingId;
      }

      id = R.id.tv_invoice;
      TextView tvInvoice = rootView.findViewById(id);
      if (tvInvoice == null) {
        break missingId;
      }

      id = R.id.tv_pay_change;
      TextView tvPayChange = rootView.findViewById(id);
      if (tvPayChange == null) {
        break missingId;
      }

      id = R.id.tv_pay_name;
      TextView tvPayName = rootView.findViewById(id);
      if (tvPayName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException
      // here.
      return new OrderDetailsItemBinding((RelativeLayout) rootView, layoutInvoice, tvInvoice,
          tvPayChange, tvPayName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
