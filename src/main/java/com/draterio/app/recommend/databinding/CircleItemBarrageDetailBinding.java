/*
 * Wraps one circle_item_barrage_detail tree, exposing its header image, its name text and the
 * rounded root. The root is published twice, as getRoot and as itemContainer. The inflate
 * overloads build the tree and then call bind, which checks the two child IDs before constructing
 * the binding.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CircleItemBarrageDetailBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final LwImageView ivHeader;

  @NonNull
  public final TextView tvName;

  private CircleItemBarrageDetailBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout itemContainer, @NonNull LwImageView ivHeader,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivHeader = ivHeader;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleItemBarrageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemBarrageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.circle_item_barrage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemBarrageDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // itemContainer is the root itself, so it needs no lookup and id is not yet set. This cast
      // runs before any child check, so a root that is not a RoundLinearLayout throws
      // ClassCastException before a missing child could be reported.
      RoundLinearLayout itemContainer = (RoundLinearLayout) rootView;

      id = R.id.iv_header;
      LwImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when both children were found. An instance built here carries the same object
      // in rootView and itemContainer.
      return new CircleItemBarrageDetailBinding((RoundLinearLayout) rootView, itemContainer,
          ivHeader, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
