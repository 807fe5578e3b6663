/*
 * Gives typed access to the popup_shop_cart_give_away layout: a RoundLinearLayout root, an
 * ImageView and a RecyclerView. Callers either use the inflate overloads or bind an existing root,
 * and both paths end in bind. bind resolves iv_dismiss first and rv second and throws with the
 * resource name of whichever is missing first.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.confirmorder.R;

public final class PopupShopCartGiveAwayBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final RecyclerView rv;

  private PopupShopCartGiveAwayBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView ivDismiss, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShopCartGiveAwayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShopCartGiveAwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_shop_cart_give_away, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShopCartGiveAwayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_dismiss;
      ImageView ivDismiss = rootView.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      // Reached only if iv_dismiss was found. If both are absent, the message names iv_dismiss,
      // not rv.
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast here, so binding a view of another class throws ClassCastException once
      // both children are found.
      return new PopupShopCartGiveAwayBinding((RoundLinearLayout) rootView, ivDismiss, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
