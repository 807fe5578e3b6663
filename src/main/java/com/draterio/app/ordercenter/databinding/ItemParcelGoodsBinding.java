/*
 * Holds one inflated item_parcel_goods view tree, with a RelativeLayout root and final references
 * to two child views. inflate builds the tree and passes its root to bind. bind looks up
 * good_count and then goods_pic, and throws on the first one it cannot find.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;

public final class ItemParcelGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundTextView goodCount;

  @NonNull
  public final LwImageView goodsPic;

  private ItemParcelGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundTextView goodCount, @NonNull LwImageView goodsPic) {
    this.rootView = rootView;
    this.goodCount = goodCount;
    this.goodsPic = goodsPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParcelGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParcelGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the addView below is the only attach
    // step.
    View root = inflater.inflate(R.layout.item_parcel_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParcelGoodsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.good_count;
      // The found view is cast to RoundTextView on assignment, so a view of another class under
      // this id throws ClassCastException.
      RoundTextView goodCount = rootView.findViewById(id);
      if (goodCount == null) {
        break missingId;
      }

      id = R.id.goods_pic;
      LwImageView goodsPic = rootView.findViewById(id);
      if (goodsPic == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed to bind is a RelativeLayout.
      return new ItemParcelGoodsBinding((RelativeLayout) rootView, goodCount, goodsPic);
    }
    // Example: if good_count is present but goods_pic is not, id holds R.id.goods_pic, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
