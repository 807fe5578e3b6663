/*
 * Binds the order_group_item layout, whose RelativeLayout root holds an image, a nested
 * RecyclerView, several text views and a second RelativeLayout. Unlike every other view here,
 * rlOrderView is not looked up: bind uses the root itself, so rlOrderView and getRoot return the
 * same object. As with the other ids, bind fails with a NullPointerException naming the first
 * missing one. The inflate overloads differ only in whether parent is used and attached.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imPic;

  @NonNull
  public final RelativeLayout rlGoods;

  /**
   * Same object as rootView, so changes made through either field, such as padding or a click
   * listener, apply to the whole item.
   */
  @NonNull
  public final RelativeLayout rlOrderView;

  /**
   * A RecyclerView nested inside the item. It needs its own adapter and layout manager, since this
   * binding only stores the reference.
   */
  @NonNull
  public final RecyclerView rvButton;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStyleName;

  private OrderGroupItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imPic,
      @NonNull RelativeLayout rlGoods, @NonNull RelativeLayout rlOrderView,
      @NonNull RecyclerView rvButton, @NonNull TextView tvDetail, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvStatus, @NonNull TextView tvStyleName) {
    this.rootView = rootView;
    this.imPic = imPic;
    this.rlGoods = rlGoods;
    this.rlOrderView = rlOrderView;
    this.rvButton = rvButton;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If used from a RecyclerView adapter, attachToParent must be false. The RecyclerView adds the
    // returned view itself, and a view that already has a parent cannot be added again.
    View root = inflater.inflate(R.layout.order_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderGroupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.im_pic;
      ImageView imPic = rootView.findViewById(id);
      if (imPic == null) {
        break missingId;
      }

      id = R.id.rl_goods;
      RelativeLayout rlGoods = rootView.findViewById(id);
      if (rlGoods == null) {
        break missingId;
      }

      // The root is cast directly instead of searched for, so no null check is needed. This cast
      // runs before the remaining lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even when a later id such as rv_button is also missing.
      RelativeLayout rlOrderView = (RelativeLayout) rootView;

      id = R.id.rv_button;
      RecyclerView rvButton = rootView.findViewById(id);
      if (rvButton == null) {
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

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_style_name;
      TextView tvStyleName = rootView.findViewById(id);
      if (tvStyleName == null) {
        break missingId;
      }

      // The root is cast again here. It is the same object already stored in rlOrderView, so both
      // fields refer to one view.
      return new OrderGroupItemBinding((RelativeLayout) rootView, imPic, rlGoods, rlOrderView,
          rvButton, tvDetail, tvName, tvPrice, tvStatus, tvStyleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
