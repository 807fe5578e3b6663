/*
 * Binds the root and two text views of the item_shop_cart_failed_title layout to typed fields. The
 * inflate overloads inflate without attaching, optionally add the root to the parent, and delegate
 * to bind. bind treats the root itself as itemContainer, then resolves tv_empty and tv_good_count
 * in that order, throwing with the resource name of the first one missing.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.confirmorder.R;

public final class ItemShopCartFailedTitleBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final RoundRelativeLayout itemContainer;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvGoodCount;

  private ItemShopCartFailedTitleBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull RoundRelativeLayout itemContainer, @NonNull TextView tvEmpty,
      @NonNull TextView tvGoodCount) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.tvEmpty = tvEmpty;
    this.tvGoodCount = tvGoodCount;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopCartFailedTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopCartFailedTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_shop_cart_failed_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopCartFailedTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong class fails with
      // ClassCastException even if both text views exist.
      RoundRelativeLayout itemContainer = (RoundRelativeLayout) rootView;

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_good_count;
      TextView tvGoodCount = rootView.findViewById(id);
      if (tvGoodCount == null) {
        break missingId;
      }

      return new ItemShopCartFailedTitleBinding((RoundRelativeLayout) rootView, itemContainer,
          tvEmpty, tvGoodCount);
    }
    // id is the ID of the lookup that returned null: R.id.tv_empty if the first lookup fails,
    // R.id.tv_good_count if only the second does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
