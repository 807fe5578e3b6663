/*
 * Wraps the order_mark_item tree, whose root is the only view it exposes. bind does no id lookups,
 * so it cannot fail for a missing child, and it stores the same root object in both rootView and
 * viMark.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderMarkItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viMark;

  private OrderMarkItemBinding(@NonNull View rootView, @NonNull View viMark) {
    this.rootView = rootView;
    this.viMark = viMark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderMarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderMarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_mark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderMarkItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root: the layout's root view is itself the mark view.
    View viMark = rootView;
    return new OrderMarkItemBinding(rootView, viMark);
  }
}
