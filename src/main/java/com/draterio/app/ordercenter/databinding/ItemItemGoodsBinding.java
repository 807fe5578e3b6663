/*
 * Holds one inflated item_item_goods view tree, with final references to an ImageView and three
 * TextViews in a ConstraintLayout root. inflate builds the tree and hands its root to bind. bind
 * checks four ids in a fixed order and throws on the first one that is missing. Because the
 * constructor is private, every binding of this type comes through bind.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class ItemItemGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpec;

  private ItemItemGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGood,
      @NonNull TextView tvCount, @NonNull TextView tvName, @NonNull TextView tvSpec) {
    this.rootView = rootView;
    this.ivGood = ivGood;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvSpec = tvSpec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.item_item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemGoodsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.iv_good;
      // The search covers rootView and all its descendants. The implicit cast to ImageView throws
      // ClassCastException if the view with this id is another kind.
      ImageView ivGood = rootView.findViewById(id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_spec;
      TextView tvSpec = rootView.findViewById(id);
      if (tvSpec == null) {
        break missingId;
      }

      // Three arguments share the TextView type, so their order here decides which field gets
      // which view.
      return new ItemItemGoodsBinding((ConstraintLayout) rootView, ivGood, tvCount, tvName, tvSpec);
    }
    // Example: if iv_good, tv_count and tv_name are found but tv_spec is not, id holds
    // R.id.tv_spec, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
