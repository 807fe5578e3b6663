/*
 * Binds the 36 id-bearing views of the order_title_info layout, under a RelativeLayout root, to
 * final fields so callers reach them without their own lookups. The views are layouts, images, a
 * countdown view, RoundTextViews and plain TextViews. Both inflate overloads funnel into bind,
 * which looks up every id in a fixed order and stops at the first one missing. A binding is
 * therefore only constructed once all 36 views exist, so every public field is non-null for the
 * binding's whole life.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.ordercenter.R;

public final class OrderTitleInfoBinding implements ViewBinding {
  /**
   * The layout root, typed RelativeLayout because bind casts to it. getRoot returns it for callers
   * that attach or set the content view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clZitiCode;

  @NonNull
  public final CountdownView cvCountdown;

  @NonNull
  public final ImageView imAddress;

  @NonNull
  public final ImageView imCar;

  @NonNull
  public final ImageView imShipBack;

  @NonNull
  public final ImageView ivGiftDown;

  @NonNull
  public final ImageView ivGiftRefund;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ConstraintLayout llZitiContent;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlGiftDownLayout;

  @NonNull
  public final RelativeLayout rlGiftRefund;

  @NonNull
  public final RelativeLayout rlSendStatus;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvChangeCount;

  /**
   * Typed RoundTextView rather than TextView, so the view with id tv_change_shop must be of that
   * class or the lookup assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundTextView tvChangeShop;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvGiftDown;

  @NonNull
  public final TextView tvGiftRefund;

  @NonNull
  public final TextView tvGiftRefundMoney;

  @NonNull
  public final TextView tvMap;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final RoundTextView tvService;

  @NonNull
  public final TextView tvShip;

  @NonNull
  public final TextView tvStatusInfo;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeVale;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvZitiAddress;

  @NonNull
  public final TextView tvZitiAddressTitle;

  @NonNull
  public final TextView tvZitiCode;

  @NonNull
  public final TextView tvZitiCodeState;

  /**
   * Private, so bind is the only way to get an instance. Nineteen arguments are plain TextView, so
   * swapping two of them in the call from bind would still compile but wire the wrong views;
   * argument order must match the parameter list exactly.
   */
  private OrderTitleInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clZitiCode, @NonNull CountdownView cvCountdown,
      @NonNull ImageView imAddress, @NonNull ImageView imCar, @NonNull ImageView imShipBack,
      @NonNull ImageView ivGiftDown, @NonNull ImageView ivGiftRefund, @NonNull ImageView ivQr,
      @NonNull LinearLayout llContent, @NonNull ConstraintLayout llZitiContent,
      @NonNull RelativeLayout rlAddress, @NonNull RelativeLayout rlGiftDownLayout,
      @NonNull RelativeLayout rlGiftRefund, @NonNull RelativeLayout rlSendStatus,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvAddress, @NonNull TextView tvChangeCount,
      @NonNull RoundTextView tvChangeShop, @NonNull TextView tvData, @NonNull TextView tvGiftDown,
      @NonNull TextView tvGiftRefund, @NonNull TextView tvGiftRefundMoney, @NonNull TextView tvMap,
      @NonNull TextView tvName, @NonNull TextView tvOrderStatus, @NonNull TextView tvPhone,
      @NonNull RoundTextView tvService, @NonNull TextView tvShip, @NonNull TextView tvStatusInfo,
      @NonNull TextView tvTime, @NonNull TextView tvTimeVale, @NonNull TextView tvTip,
      @NonNull TextView tvZitiAddress, @NonNull TextView tvZitiAddressTitle,
      @NonNull TextView tvZitiCode, @NonNull TextView tvZitiCodeState) {
    this.rootView = rootView;
    this.clZitiCode = clZitiCode;
    this.cvCountdown = cvCountdown;
    this.imAddress = imAddress;
    this.imCar = imCar;
    this.imShipBack = imShipBack;
    this.ivGiftDown = ivGiftDown;
    this.ivGiftRefund = ivGiftRefund;
    this.ivQr = ivQr;
    this.llContent = llContent;
    this.llZitiContent = llZitiContent;
    this.rlAddress = rlAddress;
    this.rlGiftDownLayout = rlGiftDownLayout;
    this.rlGiftRefund = rlGiftRefund;
    this.rlSendStatus = rlSendStatus;
    this.rlTitle = rlTitle;
    this.tvAddress = tvAddress;
    this.tvChangeCount = tvChangeCount;
    this.tvChangeShop = tvChangeShop;
    this.tvData = tvData;
    this.tvGiftDown = tvGiftDown;
    this.tvGiftRefund = tvGiftRefund;
    this.tvGiftRefundMoney = tvGiftRefundMoney;
    this.tvMap = tvMap;
    this.tvName = tvName;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPhone = tvPhone;
    this.tvService = tvService;
    this.tvShip = tvShip;
    this.tvStatusInfo = tvStatusInfo;
    this.tvTime = tvTime;
    this.tvTimeVale = tvTimeVale;
    this.tvTip = tvTip;
    this.tvZitiAddress = tvZitiAddress;
    this.tvZitiAddressTitle = tvZitiAddressTitle;
    this.tvZitiCode = tvZitiCode;
    this.tvZitiCodeState = tvZitiCodeState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTitleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTitleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the inflater never attaches. addView below
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_title_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTitleInfoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The 36 lookups run in the order written. When several views are absent, only the first in
    // this order is reported; for example, if both tv_map and tv_tip are missing, id is left at
    // R.id.tv_map and the message names tv_map.
    missingId: {
      id = R.id.cl_ziti_code;
      // findViewById is generic, so the result is cast to the declared type at this assignment. A
      // view with this id of a different class throws ClassCastException rather than taking the
      // null branch.
      ConstraintLayout clZitiCode = rootView.findViewById(id);
      if (clZitiCode == null) {
        break missingId;
      }

      id = R.id.cv_countdown;
      // CountdownView comes from a separate library, so the layout must use that exact view class
      // under cv_countdown for this assignment to succeed.
      CountdownView cvCountdown = rootView.findViewById(id);
      if (cvCountdown == null) {
        break missingId;
      }

      id = R.id.im_address;
      ImageView imAddress = rootView.findViewById(id);
      if (imAddress == null) {
        break missingId;
      }

      id = R.id.im_car;
      ImageView imCar = rootView.findViewById(id);
      if (imCar == null) {
        break missingId;
      }

      id = R.id.im_ship_back;
      ImageView imShipBack = rootView.findViewById(id);
      if (imShipBack == null) {
        break missingId;
      }

      id = R.id.iv_gift_down;
      ImageView ivGiftDown = rootView.findViewById(id);
      if (ivGiftDown == null) {
        break missingId;
      }

      id = R.id.iv_gift_refund;
      ImageView ivGiftRefund = rootView.findViewById(id);
      if (ivGiftRefund == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = rootView.findViewById(id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // A lookup returns the first match in the root's tree. If the same id appears twice, only
      // one view is bound and the other stays unreachable through this binding.
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_ziti_content;
      ConstraintLayout llZitiContent = rootView.findViewById(id);
      if (llZitiContent == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = rootView.findViewById(id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_gift_down_layout;
      RelativeLayout rlGiftDownLayout = rootView.findViewById(id);
      if (rlGiftDownLayout == null) {
        break missingId;
      }

      id = R.id.rl_gift_refund;
      RelativeLayout rlGiftRefund = rootView.findViewById(id);
      if (rlGiftRefund == null) {
        break missingId;
      }

      id = R.id.rl_send_status;
      RelativeLayout rlSendStatus = rootView.findViewById(id);
      if (rlSendStatus == null) {
        break missingId;
      }

      id = R.id.rl_title;
      // rl_title is found by lookup like the other ids. findViewById also checks the root itself,
      // so this succeeds whether the id sits on the root or on a descendant.
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_change_count;
      TextView tvChangeCount = rootView.findViewById(id);
      if (tvChangeCount == null) {
        break missingId;
      }

      id = R.id.tv_change_shop;
      RoundTextView tvChangeShop = rootView.findViewById(id);
      if (tvChangeShop == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = rootView.findViewById(id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_gift_down;
      TextView tvGiftDown = rootView.findViewById(id);
      if (tvGiftDown == null) {
        break missingId;
      }

      id = R.id.tv_gift_refund;
      TextView tvGiftRefund = rootView.findViewById(id);
      if (tvGiftRefund == null) {
        break missingId;
      }

      id = R.id.tv_gift_refund_money;
      TextView tvGiftRefundMoney = rootView.findViewById(id);
      if (tvGiftRefundMoney == null) {
        break missingId;
      }

      id = R.id.tv_map;
      TextView tvMap = rootView.findViewById(id);
      if (tvMap == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_service;
      // The second RoundTextView lookup carries the same class requirement as tv_change_shop.
      RoundTextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_ship;
      TextView tvShip = rootView.findViewById(id);
      if (tvShip == null) {
        break missingId;
      }

      id = R.id.tv_status_info;
      TextView tvStatusInfo = rootView.findViewById(id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_vale;
      TextView tvTimeVale = rootView.findViewById(id);
      if (tvTimeVale == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_ziti_address;
      TextView tvZitiAddress = rootView.findViewById(id);
      if (tvZitiAddress == null) {
        break missingId;
      }

      id = R.id.tv_ziti_address_title;
      TextView tvZitiAddressTitle = rootView.findViewById(id);
      if (tvZitiAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_ziti_code;
      TextView tvZitiCode = rootView.findViewById(id);
      if (tvZitiCode == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor means all 36 ids resolved to non-null
      // views of the declared types.
      id = R.id.tv_ziti_code_state;
      TextView tvZitiCodeState = rootView.findViewById(id);
      if (tvZitiCodeState == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root. Any other root type throws
      // ClassCastException even though every child lookup succeeded.
      return new OrderTitleInfoBinding((RelativeLayout) rootView, clZitiCode, cvCountdown, imAddress,
          imCar, imShipBack, ivGiftDown, ivGiftRefund, ivQr, llContent, llZitiContent, rlAddress,
          rlGiftDownLayout, rlGiftRefund, rlSendStatus, rlTitle, tvAddress, tvChangeCount,
          tvChangeShop, tvData, tvGiftDown, tvGiftRefund, tvGiftRefundMoney, tvMap, tvName,
          tvOrderStatus, tvPhone, tvService, tvShip, tvStatusInfo, tvTime, tvTimeVale, tvTip,
          tvZitiAddress, tvZitiAddressTitle, tvZitiCode, tvZitiCodeState);
    }
    // Only reached through a break, so id is the one missing view's id. getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
