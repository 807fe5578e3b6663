/*
 * Binds the co_pic_item layout, rooted in a FrameLayout, to typed fields for its five child views.
 * The inflate overloads build the tree and pass it to bind, which looks up each child by id and
 * throws on the first one absent; bind can also wrap a tree inflated elsewhere. Each instance
 * holds only references set once at construction.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

public final class CoPicItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LwImageView imPic;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView picOut;

  @NonNull
  public final RoundTextView tvNoCoupon;

  @NonNull
  public final RoundTextView tvNoIntegral;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private CoPicItemBinding(@NonNull FrameLayout rootView, @NonNull LwImageView imPic,
      @NonNull ImageView ivGift, @NonNull ImageView picOut, @NonNull RoundTextView tvNoCoupon,
      @NonNull RoundTextView tvNoIntegral) {
    this.rootView = rootView;
    this.imPic = imPic;
    this.ivGift = ivGift;
    this.picOut = picOut;
    this.tvNoCoupon = tvNoCoupon;
    this.tvNoIntegral = tvNoIntegral;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoPicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes resolve to that parent's parameter
    // type; attaching is done below by hand, and attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.co_pic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPicItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any break leaves this block for the throw below, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.im_pic;
      LwImageView imPic = (LwImageView) rootView.findViewById(id);
      if (imPic == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = (ImageView) rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.pic_out;
      ImageView picOut = (ImageView) rootView.findViewById(id);
      if (picOut == null) {
        break missingId;
      }

      id = R.id.tv_no_coupon;
      RoundTextView tvNoCoupon = (RoundTextView) rootView.findViewById(id);
      if (tvNoCoupon == null) {
        break missingId;
      }

      id = R.id.tv_no_integral;
      RoundTextView tvNoIntegral = (RoundTextView) rootView.findViewById(id);
      if (tvNoIntegral == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a FrameLayout.
      return new CoPicItemBinding((FrameLayout) rootView, imPic, ivGift, picOut, tvNoCoupon,
          tvNoIntegral);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
