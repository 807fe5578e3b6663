/*
 * Wraps the order_logistics_item view tree: a RelativeLayout root and nine child views found by id
 * and exposed as public final fields. inflate always inflates detached, attaches only when asked
 * and passes the tree to bind. bind checks all nine lookups in a fixed order before it calls the
 * private constructor. A returned binding therefore has every field non-null; any missing id ends
 * in an exception instead.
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

public final class OrderLogisticsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so whatever view class carries id vi_bottom passes the lookup; only its
   * absence can fail.
   */
  @NonNull
  public final View viBottom;

  /**
   * Also plain View, for the same reason: bind checks only that vi_top exists, not its class.
   */
  @NonNull
  public final View viTop;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private OrderLogisticsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llLine, @NonNull LinearLayout llTime,
      @NonNull TextView tvDetail, @NonNull TextView tvMonth, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull View viBottom, @NonNull View viTop) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llLine = llLine;
    this.llTime = llTime;
    this.tvDetail = tvDetail;
    this.tvMonth = tvMonth;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viBottom = viBottom;
    this.viTop = viTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLogisticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLogisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent is still passed so the inflater can build layout params for
    // the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.order_logistics_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLogisticsItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Example: if only vi_top is missing, the eight earlier lookups succeed, id ends as vi_top and
    // the message names vi_top.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout llLine = rootView.findViewById(id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vi_bottom;
      View viBottom = rootView.findViewById(id);
      if (viBottom == null) {
        break missingId;
      }

      id = R.id.vi_top;
      View viTop = rootView.findViewById(id);
      if (viTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new OrderLogisticsItemBinding((RelativeLayout) rootView, llContent, llLine, llTime,
          tvDetail, tvMonth, tvName, tvTime, viBottom, viTop);
    }
    // getResourceName yields the full package:type/entry name, which names the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
