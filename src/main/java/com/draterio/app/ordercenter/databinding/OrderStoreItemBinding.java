/*
 * Inflates the order_store_item layout, a RelativeLayout row, and keeps references to its name
 * container, four TextViews and a plain View. The root fills both rootView and rlStoreItem. bind
 * looks up ll_name first, reuses the root, then checks the remaining ids and throws naming the
 * first missing one.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderStoreItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llName;

  /**
   * Same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout rlStoreItem;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final View viLine;

  private OrderStoreItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llName,
      @NonNull RelativeLayout rlStoreItem, @NonNull TextView tvDate, @NonNull TextView tvDetail,
      @NonNull TextView tvName, @NonNull TextView tvReturn, @NonNull View viLine) {
    this.rootView = rootView;
    this.llName = llName;
    this.rlStoreItem = rlStoreItem;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
    this.tvReturn = tvReturn;
    this.viLine = viLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row's own root for bind; addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.order_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStoreItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.ll_name;
      LinearLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      // Taken from the root, so no null check applies; because this cast follows the ll_name
      // lookup, a layout missing ll_name reports that id before any ClassCastException for a
      // non-RelativeLayout root.
      RelativeLayout rlStoreItem = (RelativeLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = rootView.findViewById(id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.vi_line;
      // Typed only as View, so any view class with this id is accepted.
      View viLine = rootView.findViewById(id);
      if (viLine == null) {
        break missingId;
      }

      return new OrderStoreItemBinding((RelativeLayout) rootView, llName, rlStoreItem, tvDate,
          tvDetail, tvName, tvReturn, viLine);
    }
    // Only reached through break; id holds the failed lookup, for example R.id.tv_return if the
    // four earlier lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
