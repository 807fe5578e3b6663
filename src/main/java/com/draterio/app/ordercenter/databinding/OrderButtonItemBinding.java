/*
 * Binds the order_button_item layout: a RelativeLayout root that also serves as llOrderTypeView,
 * plus a RecyclerView found under rv_button. Only one id is looked up, so bind either returns a
 * binding holding both views or throws naming rv_button.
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

public final class OrderButtonItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root; bind assigns it by casting rootView rather than by looking up an id.
   */
  @NonNull
  public final RelativeLayout llOrderTypeView;

  @NonNull
  public final RecyclerView rvButton;

  private OrderButtonItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llOrderTypeView, @NonNull RecyclerView rvButton) {
    this.rootView = rootView;
    this.llOrderTypeView = llOrderTypeView;
    this.rvButton = rvButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent because of the addView call.
   */
  @NonNull
  public static OrderButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderButtonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before rv_button is searched.
      RelativeLayout llOrderTypeView = (RelativeLayout) rootView;

      id = R.id.rv_button;
      RecyclerView rvButton = rootView.findViewById(id);
      if (rvButton == null) {
        break missingId;
      }

      return new OrderButtonItemBinding((RelativeLayout) rootView, llOrderTypeView, rvButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
