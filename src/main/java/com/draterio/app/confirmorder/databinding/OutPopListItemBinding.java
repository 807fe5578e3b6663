/*
 * Binds the out_pop_list_item layout to typed view fields. Both inflate methods build the view
 * tree and pass its root to bind, which looks up each child by id and creates an instance only
 * when every child is found. The root itself also serves as rlGoods, so getRoot() and rlGoods
 * return the same LwRelativeLayout. An instance holds nothing but these final view references,
 * fixed at construction.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.lib.widget.view.LwRelativeLayout;

public final class OutPopListItemBinding implements ViewBinding {
  @NonNull
  private final LwRelativeLayout rootView;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivGoodsOut;

  @NonNull
  public final LwImageView ivImg;

  /**
   * This is the same object as rootView: bind assigns the cast root here instead of searching for
   * a child with this id.
   */
  @NonNull
  public final LwRelativeLayout rlGoods;

  @NonNull
  public final RelativeLayout rlOne;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundTextView tvNoCoupon;

  @NonNull
  public final RoundTextView tvNoIntegral;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  private OutPopListItemBinding(@NonNull LwRelativeLayout rootView, @NonNull FrameLayout flPic,
      @NonNull ImageView ivGift, @NonNull ImageView ivGoodsOut, @NonNull LwImageView ivImg,
      @NonNull LwRelativeLayout rlGoods, @NonNull RelativeLayout rlOne, @NonNull TextView tvName,
      @NonNull RoundTextView tvNoCoupon, @NonNull RoundTextView tvNoIntegral,
      @NonNull TextView tvNum, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.flPic = flPic;
    this.ivGift = ivGift;
    this.ivGoodsOut = ivGoodsOut;
    this.ivImg = ivImg;
    this.rlGoods = rlGoods;
    this.rlOne = rlOne;
    this.tvName = tvName;
    this.tvNoCoupon = tvNoCoupon;
    this.tvNoIntegral = tvNoIntegral;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LwRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutPopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // caller sets them or attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutPopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, so it returns the layout's own root
    // rather than parent, and bind receives the right view. Parent still supplies layout params.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.out_pop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutPopListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // This is a labeled block. Each failed lookup breaks out of it with id still holding the id it
    // searched for, so the lookups run in a fixed order and the first missing view is the one
    // reported.
    missingId: {
      id = R.id.fl_pic;
      FrameLayout flPic = rootView.findViewById(id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_goods_out;
      ImageView ivGoodsOut = rootView.findViewById(id);
      if (ivGoodsOut == null) {
        break missingId;
      }

      id = R.id.iv_img;
      LwImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      // There is no lookup here because the root is rlGoods. The cast throws ClassCastException if
      // the view passed in is not an LwRelativeLayout.
      LwRelativeLayout rlGoods = (LwRelativeLayout) rootView;

      id = R.id.rl_one;
      RelativeLayout rlOne = rootView.findViewById(id);
      if (rlOne == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_coupon;
      RoundTextView tvNoCoupon = rootView.findViewById(id);
      if (tvNoCoupon == null) {
        break missingId;
      }

      id = R.id.tv_no_integral;
      RoundTextView tvNoIntegral = rootView.findViewById(id);
      if (tvNoIntegral == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as the root and once through rlGoods.
      return new OutPopListItemBinding((LwRelativeLayout) rootView, flPic, ivGift, ivGoodsOut,
          ivImg, rlGoods, rlOne, tvName, tvNoCoupon, tvNoIntegral, tvNum, tvPrice);
    }
    // This line is reached only by a break. getResourceName turns the numeric id into its resource
    // name, so a missing tv_num gives a message ending in id/tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind ends in an unchecked exception, so a partly bound instance is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
