/*
 * Inflates the order_store_title_view layout under a FrameLayout root and keeps references to
 * three ImageViews and four TextViews. Either inflate overload ends in bind, which checks the
 * seven ids in order and throws naming the first one absent, so a returned binding holds no null
 * field.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderStoreTitleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imCode;

  @NonNull
  public final ImageView imDiy;

  @NonNull
  public final ImageView imRetreat;

  @NonNull
  public final TextView tvConsumerName;

  @NonNull
  public final TextView tvNumId;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvTypeNum;

  /**
   * Private; only bind constructs it, after all seven lookups have passed.
   */
  private OrderStoreTitleViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imCode,
      @NonNull ImageView imDiy, @NonNull ImageView imRetreat, @NonNull TextView tvConsumerName,
      @NonNull TextView tvNumId, @NonNull TextView tvStoreName, @NonNull TextView tvTypeNum) {
    this.rootView = rootView;
    this.imCode = imCode;
    this.imDiy = imDiy;
    this.imRetreat = imRetreat;
    this.tvConsumerName = tvConsumerName;
    this.tvNumId = tvNumId;
    this.tvStoreName = tvStoreName;
    this.tvTypeNum = tvTypeNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStoreTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStoreTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root instead of parent; addView
    // then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.order_store_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStoreTitleViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.im_code;
      // findViewById searches the root and all descendants, so each view may sit at any depth in
      // the layout.
      ImageView imCode = rootView.findViewById(id);
      if (imCode == null) {
        break missingId;
      }

      id = R.id.im_diy;
      ImageView imDiy = rootView.findViewById(id);
      if (imDiy == null) {
        break missingId;
      }

      id = R.id.im_retreat;
      ImageView imRetreat = rootView.findViewById(id);
      if (imRetreat == null) {
        break missingId;
      }

      id = R.id.tv_consumer_name;
      TextView tvConsumerName = rootView.findViewById(id);
      if (tvConsumerName == null) {
        break missingId;
      }

      // Example: with im_code, im_diy, im_retreat and tv_consumer_name present but tv_num_id
      // absent, id keeps R.id.tv_num_id and the break skips to the throw.
      id = R.id.tv_num_id;
      TextView tvNumId = rootView.findViewById(id);
      if (tvNumId == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = rootView.findViewById(id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_type_num;
      TextView tvTypeNum = rootView.findViewById(id);
      if (tvTypeNum == null) {
        break missingId;
      }

      // The cast requires a FrameLayout at the top of the layout.
      return new OrderStoreTitleViewBinding((FrameLayout) rootView, imCode, imDiy, imRetreat,
          tvConsumerName, tvNumId, tvStoreName, tvTypeNum);
    }
    // getResourceName turns the id into its package:type/entry name, so that example reports a
    // name ending in id/tv_num_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
