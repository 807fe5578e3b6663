/*
 * Holds typed references to the views of the co_hour_goods_view layout, so callers reach each
 * child through a field instead of repeated id lookups. Either inflate overload creates the layout
 * and hands its root to bind. bind looks up every required child by id in a fixed order and passes
 * them all to the private constructor. bind can also be called directly on a view that is already
 * inflated. The root must be a RoundLinearLayout, and every field is final, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The constructor is
 * private, so instances come only from inflate or bind.
 */
public final class CoHourGoodsViewBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to RoundLinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView arriveType;

  @NonNull
  public final EditText editNum;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView imAdd;

  @NonNull
  public final ImageView ivGiftRight;

  @NonNull
  public final ImageView ivGoodsOut;

  @NonNull
  public final ImageView ivHourInfo;

  @NonNull
  public final ImageView ivHourShow;

  @NonNull
  public final ImageView ivHourTop;

  @NonNull
  public final LwImageView ivImg;

  @NonNull
  public final ImageView ivTgHour;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llAddLess;

  /**
   * Typed as RelativeLayout although the name starts with ll. bind assigns the lookup result to
   * this type, so the layout must declare a matching view under ll_gift_goods.
   */
  @NonNull
  public final RelativeLayout llGiftGoods;

  /**
   * Refers to the root itself rather than a child. bind assigns it from rootView with no id
   * lookup, so llLayout and getRoot() return the same object.
   */
  @NonNull
  public final RoundLinearLayout llLayout;

  @NonNull
  public final LinearLayout llLess;

  @NonNull
  public final LinearLayout llSkuLayout;

  @NonNull
  public final RoundTextView luckBagTip;

  @NonNull
  public final RelativeLayout rlGoodTitle;

  @NonNull
  public final RoundRelativeLayout rlGoods;

  @NonNull
  public final RoundRelativeLayout rlHour;

  @NonNull
  public final RoundRelativeLayout rlHourBottom;

  @NonNull
  public final RoundRelativeLayout rlHourChange;

  /**
   * Typed as LinearLayout despite the rl prefix; any other view class under rl_number fails the
   * cast in bind.
   */
  @NonNull
  public final LinearLayout rlNumber;

  @NonNull
  public final RelativeLayout rlOne;

  @NonNull
  public final RecyclerView rvGift;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final RecyclerView rvSku;

  @NonNull
  public final TextView tvArriveTime;

  @NonNull
  public final TextView tvCancelChangeHour;

  @NonNull
  public final TextView tvChangeHour;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundTextView tvNoCoupon;

  @NonNull
  public final RoundTextView tvNoIntegral;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field holds a real
   * view. The argument order must match the bind call exactly, because many parameters share a
   * type and a swapped pair would still compile.
   */
  private CoHourGoodsViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView arriveType, @NonNull EditText editNum, @NonNull FrameLayout flPic,
      @NonNull ImageView imAdd, @NonNull ImageView ivGiftRight, @NonNull ImageView ivGoodsOut,
      @NonNull ImageView ivHourInfo, @NonNull ImageView ivHourShow, @NonNull ImageView ivHourTop,
      @NonNull LwImageView ivImg, @NonNull ImageView ivTgHour, @NonNull LinearLayout llAdd,
      @NonNull LinearLayout llAddLess, @NonNull RelativeLayout llGiftGoods,
      @NonNull RoundLinearLayout llLayout, @NonNull LinearLayout llLess,
      @NonNull LinearLayout llSkuLayout, @NonNull RoundTextView luckBagTip,
      @NonNull RelativeLayout rlGoodTitle, @NonNull RoundRelativeLayout rlGoods,
      @NonNull RoundRelativeLayout rlHour, @NonNull RoundRelativeLayout rlHourBottom,
      @NonNull RoundRelativeLayout rlHourChange, @NonNull LinearLayout rlNumber,
      @NonNull RelativeLayout rlOne, @NonNull RecyclerView rvGift, @NonNull RecyclerView rvPic,
      @NonNull RecyclerView rvSku, @NonNull TextView tvArriveTime,
      @NonNull TextView tvCancelChangeHour, @NonNull TextView tvChangeHour,
      @NonNull TextView tvName, @NonNull RoundTextView tvNoCoupon,
      @NonNull RoundTextView tvNoIntegral, @NonNull TextView tvNum, @NonNull TextView tvNumber,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.arriveType = arriveType;
    this.editNum = editNum;
    this.flPic = flPic;
    this.imAdd = imAdd;
    this.ivGiftRight = ivGiftRight;
    this.ivGoodsOut = ivGoodsOut;
    this.ivHourInfo = ivHourInfo;
    this.ivHourShow = ivHourShow;
    this.ivHourTop = ivHourTop;
    this.ivImg = ivImg;
    this.ivTgHour = ivTgHour;
    this.llAdd = llAdd;
    this.llAddLess = llAddLess;
    this.llGiftGoods = llGiftGoods;
    this.llLayout = llLayout;
    this.llLess = llLess;
    this.llSkuLayout = llSkuLayout;
    this.luckBagTip = luckBagTip;
    this.rlGoodTitle = rlGoodTitle;
    this.rlGoods = rlGoods;
    this.rlHour = rlHour;
    this.rlHourBottom = rlHourBottom;
    this.rlHourChange = rlHourChange;
    this.rlNumber = rlNumber;
    this.rlOne = rlOne;
    this.rvGift = rvGift;
    this.rvPic = rvPic;
    this.rvSku = rvSku;
    this.tvArriveTime = tvArriveTime;
    this.tvCancelChangeHour = tvCancelChangeHour;
    this.tvChangeHour = tvChangeHour;
    this.tvName = tvName;
    this.tvNoCoupon = tvNoCoupon;
    this.tvNoIntegral = tvNoIntegral;
    this.tvNum = tvNum;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
  }

  /**
   * The return type is narrowed to RoundLinearLayout, so callers can use its methods without a
   * cast.
   */
  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root comes back unattached and no parent supplies its layout
   * params. Use the three-argument form when a container is known.
   */
  @NonNull
  public static CoHourGoodsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoHourGoodsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the inflated root rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.co_hour_goods_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required id. findViewById searches the root and its
   * descendants, so the ids may sit at any depth. The root must be a RoundLinearLayout, or the
   * casts throw ClassCastException.
   */
  @NonNull
  public static CoHourGoodsViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared throw below,
    // with id still naming the view that was not found. For example, if tv_num is absent, the 33
    // lookups before it succeed, id holds R.id.tv_num, and tv_number and tv_price are never
    // checked.
    missingId: {
      id = R.id.arrive_type;
      // The assignment narrows the generic findViewById result to TextView. A view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      TextView arriveType = rootView.findViewById(id);
      if (arriveType == null) {
        break missingId;
      }

      id = R.id.edit_num;
      EditText editNum = rootView.findViewById(id);
      if (editNum == null) {
        break missingId;
      }

      id = R.id.fl_pic;
      FrameLayout flPic = rootView.findViewById(id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.im_add;
      ImageView imAdd = rootView.findViewById(id);
      if (imAdd == null) {
        break missingId;
      }

      id = R.id.iv_gift_right;
      ImageView ivGiftRight = rootView.findViewById(id);
      if (ivGiftRight == null) {
        break missingId;
      }

      id = R.id.iv_goods_out;
      ImageView ivGoodsOut = rootView.findViewById(id);
      if (ivGoodsOut == null) {
        break missingId;
      }

      id = R.id.iv_hour_info;
      ImageView ivHourInfo = rootView.findViewById(id);
      if (ivHourInfo == null) {
        break missingId;
      }

      id = R.id.iv_hour_show;
      ImageView ivHourShow = rootView.findViewById(id);
      if (ivHourShow == null) {
        break missingId;
      }

      id = R.id.iv_hour_top;
      ImageView ivHourTop = rootView.findViewById(id);
      if (ivHourTop == null) {
        break missingId;
      }

      id = R.id.iv_img;
      // Requires the LwImageView class under iv_img; a plain ImageView there fails this cast.
      LwImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_tg_hour;
      ImageView ivTgHour = rootView.findViewById(id);
      if (ivTgHour == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_add_less;
      LinearLayout llAddLess = rootView.findViewById(id);
      if (llAddLess == null) {
        break missingId;
      }

      id = R.id.ll_gift_goods;
      RelativeLayout llGiftGoods = rootView.findViewById(id);
      if (llGiftGoods == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the root itself serves as llLayout. This
      // cast runs after the first 14 lookups, so a root of the wrong class fails here before the
      // remaining children are checked.
      RoundLinearLayout llLayout = (RoundLinearLayout) rootView;

      id = R.id.ll_less;
      LinearLayout llLess = rootView.findViewById(id);
      if (llLess == null) {
        break missingId;
      }

      id = R.id.ll_sku_layout;
      LinearLayout llSkuLayout = rootView.findViewById(id);
      if (llSkuLayout == null) {
        break missingId;
      }

      id = R.id.luck_bag_tip;
      RoundTextView luckBagTip = rootView.findViewById(id);
      if (luckBagTip == null) {
        break missingId;
      }

      id = R.id.rl_good_title;
      RelativeLayout rlGoodTitle = rootView.findViewById(id);
      if (rlGoodTitle == null) {
        break missingId;
      }

      id = R.id.rl_goods;
      RoundRelativeLayout rlGoods = rootView.findViewById(id);
      if (rlGoods == null) {
        break missingId;
      }

      id = R.id.rl_hour;
      RoundRelativeLayout rlHour = rootView.findViewById(id);
      if (rlHour == null) {
        break missingId;
      }

      id = R.id.rl_hour_bottom;
      RoundRelativeLayout rlHourBottom = rootView.findViewById(id);
      if (rlHourBottom == null) {
        break missingId;
      }

      id = R.id.rl_hour_change;
      RoundRelativeLayout rlHourChange = rootView.findViewById(id);
      if (rlHourChange == null) {
        break missingId;
      }

      id = R.id.rl_number;
      LinearLayout rlNumber = rootView.findViewById(id);
      if (rlNumber == null) {
        break missingId;
      }

      id = R.id.rl_one;
      RelativeLayout rlOne = rootView.findViewById(id);
      if (rlOne == null) {
        break missingId;
      }

      id = R.id.rv_gift;
      RecyclerView rvGift = rootView.findViewById(id);
      if (rvGift == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = rootView.findViewById(id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.rv_sku;
      RecyclerView rvSku = rootView.findViewById(id);
      if (rvSku == null) {
        break missingId;
      }

      id = R.id.tv_arrive_time;
      TextView tvArriveTime = rootView.findViewById(id);
      if (tvArriveTime == null) {
        break missingId;
      }

      id = R.id.tv_cancel_change_hour;
      TextView tvCancelChangeHour = rootView.findViewById(id);
      if (tvCancelChangeHour == null) {
        break missingId;
      }

      id = R.id.tv_change_hour;
      TextView tvChangeHour = rootView.findViewById(id);
      if (tvChangeHour == null) {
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

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeed. The root is cast again for the rootView
      // parameter and is the same object as llLayout.
      return new CoHourGoodsViewBinding((RoundLinearLayout) rootView, arriveType, editNum, flPic,
          imAdd, ivGiftRight, ivGoodsOut, ivHourInfo, ivHourShow, ivHourTop, ivImg, ivTgHour,
          llAdd, llAddLess, llGiftGoods, llLayout, llLess, llSkuLayout, luckBagTip, rlGoodTitle,
          rlGoods, rlHour, rlHourBottom, rlHourChange, rlNumber, rlOne, rvGift, rvPic, rvSku,
          tvArriveTime, tvCancelChangeHour, tvChangeHour, tvName, tvNoCoupon, tvNoIntegral, tvNum,
          tvNumber, tvPrice);
    }
    // id still holds the constant of the failed lookup, so getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails at binding time with a readable id, rather than
    // later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
