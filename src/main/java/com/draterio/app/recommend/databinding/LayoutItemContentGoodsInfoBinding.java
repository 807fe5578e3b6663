/*
 * Binds the goods info item layout, holding its two buttons, goods image, name and price text, and
 * container as final fields. Both inflate overloads inflate layout_item_content_goods_info and
 * delegate to bind. bind searches five child IDs in order and uses the root itself as the
 * container. It throws on the first missing ID, and otherwise builds the holder.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class LayoutItemContentGoodsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundTextView btnBuy;

  @NonNull
  public final RoundTextView btnSend;

  /**
   * Refers to the root view itself, since bind assigns it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final RelativeLayout goodsInfoContainer;

  @NonNull
  public final LwImageView ivGoods;

  @NonNull
  public final TextView tvGoods;

  @NonNull
  public final TextView tvPrice;

  private LayoutItemContentGoodsInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundTextView btnBuy, @NonNull RoundTextView btnSend,
      @NonNull RelativeLayout goodsInfoContainer, @NonNull LwImageView ivGoods,
      @NonNull TextView tvGoods, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnSend = btnSend;
    this.goodsInfoContainer = goodsInfoContainer;
    this.ivGoods = ivGoods;
    this.tvGoods = tvGoods;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemContentGoodsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, leaving the caller to add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemContentGoodsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params, while the actual attach
    // is done explicitly below.
    View root = inflater.inflate(R.layout.layout_item_content_goods_info, parent, false);
    // A true flag with a null parent fails in addView, so a parent must be given whenever
    // attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemContentGoodsInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it names the first view findViewById
    // returned null for.
    int id;
    missingId: {
      id = R.id.btn_buy;
      RoundTextView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_send;
      RoundTextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      // Needs no lookup, so id still holds btn_send's ID. A root of another type throws a
      // ClassCastException here.
      RelativeLayout goodsInfoContainer = (RelativeLayout) rootView;

      id = R.id.iv_goods;
      LwImageView ivGoods = rootView.findViewById(id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.tv_goods;
      TextView tvGoods = rootView.findViewById(id);
      if (tvGoods == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new LayoutItemContentGoodsInfoBinding((RelativeLayout) rootView, btnBuy, btnSend,
          goodsInfoContainer, ivGoods, tvGoods, tvPrice);
    }
    // Resolves the ID to its resource name so the NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
