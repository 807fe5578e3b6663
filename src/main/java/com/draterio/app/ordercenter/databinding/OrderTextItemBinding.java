/*
 * Wraps the order_text_item layout, whose root is itself a TextView. The binding holds one view
 * under two names: getRoot and tvStatus return the same object. Both inflate overloads end in
 * bind.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderTextItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvStatus;

  private OrderTextItemBinding(@NonNull TextView rootView, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTextItemBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with a message naming the argument, before the
    // cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done; the root is cast directly, so a root that is not a TextView throws
    // ClassCastException.
    TextView tvStatus = (TextView) rootView;

    return new OrderTextItemBinding((TextView) rootView, tvStatus);
  }
}
