/*
 * Binds the detail-content goods layout, keeping its buttons, goods image and text views, info
 * container and close image as final fields. Both inflate overloads inflate
 * layout_detail_content_goods and delegate to bind. bind looks up eight children by ID in sequence
 * and uses the root itself as the first goods info container. It returns a holder only when every
 * lookup succeeds; otherwise it reports the first missing ID.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class LayoutDetailContentGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundTextView btnSend;

  @NonNull
  public final RoundTextView firstBtnBuy;

  /**
   * Refers to the root view itself, not to a nested child, because bind fills it by casting the
   * root.
   */
  @NonNull
  public final RelativeLayout firstGoodsInfoContainer;

  @NonNull
  public final LwImageView firstIvGoods;

  @NonNull
  public final TextView firstTvGoods;

  @NonNull
  public final TextView firstTvPrice;

  @NonNull
  public final RelativeLayout gsLayoutInfo;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivGsClose;

  private LayoutDetailContentGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundTextView btnSend, @NonNull RoundTextView firstBtnBuy,
      @NonNull RelativeLayout firstGoodsInfoContainer, @NonNull LwImageView firstIvGoods,
      @NonNull TextView firstTvGoods, @NonNull TextView firstTvPrice,
      @NonNull RelativeLayout gsLayoutInfo, @NonNull ImageView ivGif,
      @NonNull ImageView ivGsClose) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.firstBtnBuy = firstBtnBuy;
    this.firstGoodsInfoContainer = firstGoodsInfoContainer;
    this.firstIvGoods = firstIvGoods;
    this.firstTvGoods = firstTvGoods;
    this.firstTvPrice = firstTvPrice;
    this.gsLayoutInfo = gsLayoutInfo;
    this.ivGif = ivGif;
    this.ivGsClose = ivGsClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailContentGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent, so the caller must add the root to a hierarchy and
    // the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailContentGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater derive layout params for it, while attachToRoot false
    // defers the actual attachment to the check below.
    View root = inflater.inflate(R.layout.layout_detail_content_goods, parent, false);
    // The parent must be non-null whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailContentGoodsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a break leaves it pointing at the first absent
    // view. For example, if first_btn_buy is missing, the remaining six IDs are never searched.
    int id;
    missingId: {
      id = R.id.btn_send;
      RoundTextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.first_btn_buy;
      RoundTextView firstBtnBuy = rootView.findViewById(id);
      if (firstBtnBuy == null) {
        break missingId;
      }

      // Needs no lookup, so id still holds first_btn_buy's ID. A root that is not a RelativeLayout
      // raises a ClassCastException at this point.
      RelativeLayout firstGoodsInfoContainer = (RelativeLayout) rootView;

      id = R.id.first_iv_goods;
      LwImageView firstIvGoods = rootView.findViewById(id);
      if (firstIvGoods == null) {
        break missingId;
      }

      id = R.id.first_tv_goods;
      TextView firstTvGoods = rootView.findViewById(id);
      if (firstTvGoods == null) {
        break missingId;
      }

      id = R.id.first_tv_price;
      TextView firstTvPrice = rootView.findViewById(id);
      if (firstTvPrice == null) {
        break missingId;
      }

      id = R.id.gs_layout_info;
      RelativeLayout gsLayoutInfo = rootView.findViewById(id);
      if (gsLayoutInfo == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = rootView.findViewById(id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.iv_gs_close;
      ImageView ivGsClose = rootView.findViewById(id);
      if (ivGsClose == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new LayoutDetailContentGoodsBinding((RelativeLayout) rootView, btnSend, firstBtnBuy,
          firstGoodsInfoContainer, firstIvGoods, firstTvGoods, firstTvPrice, gsLayoutInfo, ivGif,
          ivGsClose);
    }
    // Resolves the numeric ID to its full resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
