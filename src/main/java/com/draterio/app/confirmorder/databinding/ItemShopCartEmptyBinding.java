/*
 * Binds the item_shop_cart_empty layout, whose only named child is the empty_view LinearLayout, to
 * typed fields. inflate inflates the layout and passes the root to bind, which checks that one
 * view and throws with its resource name if it is absent.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;

public final class ItemShopCartEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  private ItemShopCartEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopCartEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopCartEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only lends layout params, and addView attaches the root when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_cart_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopCartEmptyBinding bind(@NonNull View rootView) {
    // With only one lookup, no labeled block is needed, and the failure is raised inline.
    int id = R.id.empty_view;
    LinearLayout emptyView = rootView.findViewById(id);
    if (emptyView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout only after empty_view is found; a root of another class
    // throws ClassCastException here.
    return new ItemShopCartEmptyBinding((LinearLayout) rootView, emptyView);
  }
}
