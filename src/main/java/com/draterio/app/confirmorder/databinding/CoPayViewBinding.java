/*
 * Binds the co_pay_view layout, whose root is a LinearLayout, to 42 typed child-view fields. There
 * are two entry points. inflate builds the tree from the layout and then calls bind. bind takes an
 * existing tree and looks up each child id in a fixed order, stopping at the first id that has no
 * view. The object is built only after every lookup has found a view, so callers can read any
 * field without null checks. When a view is missing, bind reports that view's resource name in a
 * NullPointerException.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;

/**
 * Instances come only from the static bind path because the constructor is private, which keeps
 * the all-fields-present invariant.
 */
public final class CoPayViewBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as LinearLayout because bind casts the passed root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields keep the view classes declared here: 21 TextView, 6 ImageView, 11 RelativeLayout, one
   * LinearLayout, one EditText and two RoundTextView.
   */
  @NonNull
  public final TextView couponTitle;

  /**
   * The only EditText in this binding; its text is read and written through the usual EditText
   * methods on this reference.
   */
  @NonNull
  public final EditText edRemark;

  /**
   * These ImageView fields and the others below are assigned exactly once, so replacing a view in
   * the tree after binding leaves the field pointing at the old instance.
   */
  @NonNull
  public final ImageView imOpen;

  @NonNull
  public final ImageView imOpenCard;

  @NonNull
  public final ImageView ivBagInfo;

  @NonNull
  public final ImageView ivBagSwitch;

  @NonNull
  public final ImageView ivPosterRight;

  @NonNull
  public final ImageView ivRight;

  /**
   * Typed LinearLayout, so the layout's ll_coupons element must be a LinearLayout or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llCoupons;

  /**
   * The RelativeLayout fields from rlBag to rlToPay are looked up consecutively in bind, and that
   * order decides which id is reported when several are missing.
   */
  @NonNull
  public final RelativeLayout rlBag;

  @NonNull
  public final RelativeLayout rlCardMoney;

  @NonNull
  public final RelativeLayout rlCoupon;

  @NonNull
  public final RelativeLayout rlDeductUsable;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final RelativeLayout rlFreight;

  @NonNull
  public final RelativeLayout rlGoodMoney;

  @NonNull
  public final RelativeLayout rlIntegral;

  @NonNull
  public final RelativeLayout rlOrderPacking;

  @NonNull
  public final RelativeLayout rlRob;

  @NonNull
  public final RelativeLayout rlToPay;

  @NonNull
  public final TextView tvAllFee;

  @NonNull
  public final TextView tvBagFee;

  @NonNull
  public final TextView tvBagTitle;

  /**
   * RoundTextView from the com.flyco.roundview library; the layout element must be that class or a
   * subclass for the lookup cast to succeed.
   */
  @NonNull
  public final RoundTextView tvCardCoupons;

  @NonNull
  public final TextView tvCardMoney;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvCardValue;

  @NonNull
  public final TextView tvCouponLeft;

  @NonNull
  public final TextView tvCoupons;

  @NonNull
  public final TextView tvDeductIng;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFreight;

  /**
   * Bound to its own id tv_freight2, separate from tv_freight, so each field refers to a distinct
   * view.
   */
  @NonNull
  public final TextView tvFreight2;

  @NonNull
  public final TextView tvFreightName;

  @NonNull
  public final TextView tvIntegral;

  /**
   * Uses the id tv_message, which also appears in the other two bindings; findViewById searches
   * only within the given root, so each binding gets the view from its own tree.
   */
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNameTips;

  /**
   * Like tvCardCoupons, typed as RoundTextView and subject to the same cast rule in bind.
   */
  @NonNull
  public final RoundTextView tvPay;

  @NonNull
  public final TextView tvRob;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalMoney;

  /**
   * Takes the root plus 42 views in the same order as the fields; adding a view means changing the
   * field list, this signature and the constructor call in bind together.
   */
  private CoPayViewBinding(@NonNull LinearLayout rootView, @NonNull TextView couponTitle,
      @NonNull EditText edRemark, @NonNull ImageView imOpen, @NonNull ImageView imOpenCard,
      @NonNull ImageView ivBagInfo, @NonNull ImageView ivBagSwitch,
      @NonNull ImageView ivPosterRight, @NonNull ImageView ivRight, @NonNull LinearLayout llCoupons,
      @NonNull RelativeLayout rlBag, @NonNull RelativeLayout rlCardMoney,
      @NonNull RelativeLayout rlCoupon, @NonNull RelativeLayout rlDeductUsable,
      @NonNull RelativeLayout rlDiscount, @NonNull RelativeLayout rlFreight,
      @NonNull RelativeLayout rlGoodMoney, @NonNull RelativeLayout rlIntegral,
      @NonNull RelativeLayout rlOrderPacking, @NonNull RelativeLayout rlRob,
      @NonNull RelativeLayout rlToPay, @NonNull TextView tvAllFee, @NonNull TextView tvBagFee,
      @NonNull TextView tvBagTitle, @NonNull RoundTextView tvCardCoupons,
      @NonNull TextView tvCardMoney, @NonNull TextView tvCardTitle, @NonNull TextView tvCardValue,
      @NonNull TextView tvCouponLeft, @NonNull TextView tvCoupons, @NonNull TextView tvDeductIng,
      @NonNull TextView tvDiscount, @NonNull TextView tvFreight, @NonNull TextView tvFreight2,
      @NonNull TextView tvFreightName, @NonNull TextView tvIntegral, @NonNull TextView tvMessage,
      @NonNull TextView tvNameTips, @NonNull RoundTextView tvPay, @NonNull TextView tvRob,
      @NonNull TextView tvTag, @NonNull TextView tvTotal, @NonNull TextView tvTotalMoney) {
    this.rootView = rootView;
    this.couponTitle = couponTitle;
    this.edRemark = edRemark;
    this.imOpen = imOpen;
    this.imOpenCard = imOpenCard;
    this.ivBagInfo = ivBagInfo;
    this.ivBagSwitch = ivBagSwitch;
    this.ivPosterRight = ivPosterRight;
    this.ivRight = ivRight;
    this.llCoupons = llCoupons;
    this.rlBag = rlBag;
    this.rlCardMoney = rlCardMoney;
    this.rlCoupon = rlCoupon;
    this.rlDeductUsable = rlDeductUsable;
    this.rlDiscount = rlDiscount;
    this.rlFreight = rlFreight;
    this.rlGoodMoney = rlGoodMoney;
    this.rlIntegral = rlIntegral;
    this.rlOrderPacking = rlOrderPacking;
    this.rlRob = rlRob;
    this.rlToPay = rlToPay;
    this.tvAllFee = tvAllFee;
    this.tvBagFee = tvBagFee;
    this.tvBagTitle = tvBagTitle;
    this.tvCardCoupons = tvCardCoupons;
    this.tvCardMoney = tvCardMoney;
    this.tvCardTitle = tvCardTitle;
    this.tvCardValue = tvCardValue;
    this.tvCouponLeft = tvCouponLeft;
    this.tvCoupons = tvCoupons;
    this.tvDeductIng = tvDeductIng;
    this.tvDiscount = tvDiscount;
    this.tvFreight = tvFreight;
    this.tvFreight2 = tvFreight2;
    this.tvFreightName = tvFreightName;
    this.tvIntegral = tvIntegral;
    this.tvMessage = tvMessage;
    this.tvNameTips = tvNameTips;
    this.tvPay = tvPay;
    this.tvRob = tvRob;
    this.tvTag = tvTag;
    this.tvTotal = tvTotal;
    this.tvTotalMoney = tvTotalMoney;
  }

  /**
   * Satisfies ViewBinding with a covariant LinearLayout return, so callers need no cast to use the
   * root as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater drops the root element's layout_ attributes and the
   * result has no parent.
   */
  @NonNull
  public static CoPayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false here even when the caller asked to attach, so the attach happens
    // explicitly below and the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.co_pay_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call, so attaching requires a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPayViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and leaving id
    // set to the id that was not found.
    missingId: {
      // Lookups run in field order, so if both coupon_title and tv_total_money are missing, the
      // exception names coupon_title.
      id = R.id.coupon_title;
      TextView couponTitle = rootView.findViewById(id);
      if (couponTitle == null) {
        break missingId;
      }

      // Searches the root and all its descendants, and returns the view itself when the root
      // carries the id.
      id = R.id.ed_remark;
      EditText edRemark = rootView.findViewById(id);
      if (edRemark == null) {
        break missingId;
      }

      id = R.id.im_open;
      ImageView imOpen = rootView.findViewById(id);
      if (imOpen == null) {
        break missingId;
      }

      id = R.id.im_open_card;
      ImageView imOpenCard = rootView.findViewById(id);
      if (imOpenCard == null) {
        break missingId;
      }

      id = R.id.iv_bag_info;
      ImageView ivBagInfo = rootView.findViewById(id);
      if (ivBagInfo == null) {
        break missingId;
      }

      id = R.id.iv_bag_switch;
      ImageView ivBagSwitch = rootView.findViewById(id);
      if (ivBagSwitch == null) {
        break missingId;
      }

      id = R.id.iv_poster_right;
      ImageView ivPosterRight = rootView.findViewById(id);
      if (ivPosterRight == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_coupons;
      LinearLayout llCoupons = rootView.findViewById(id);
      if (llCoupons == null) {
        break missingId;
      }

      id = R.id.rl_bag;
      RelativeLayout rlBag = rootView.findViewById(id);
      if (rlBag == null) {
        break missingId;
      }

      id = R.id.rl_card_money;
      RelativeLayout rlCardMoney = rootView.findViewById(id);
      if (rlCardMoney == null) {
        break missingId;
      }

      id = R.id.rl_coupon;
      RelativeLayout rlCoupon = rootView.findViewById(id);
      if (rlCoupon == null) {
        break missingId;
      }

      id = R.id.rl_deduct_usable;
      RelativeLayout rlDeductUsable = rootView.findViewById(id);
      if (rlDeductUsable == null) {
        break missingId;
      }

      id = R.id.rl_discount;
      RelativeLayout rlDiscount = rootView.findViewById(id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.rl_freight;
      RelativeLayout rlFreight = rootView.findViewById(id);
      if (rlFreight == null) {
        break missingId;
      }

      id = R.id.rl_good_money;
      RelativeLayout rlGoodMoney = rootView.findViewById(id);
      if (rlGoodMoney == null) {
        break missingId;
      }

      id = R.id.rl_integral;
      RelativeLayout rlIntegral = rootView.findViewById(id);
      if (rlIntegral == null) {
        break missingId;
      }

      id = R.id.rl_order_packing;
      RelativeLayout rlOrderPacking = rootView.findViewById(id);
      if (rlOrderPacking == null) {
        break missingId;
      }

      id = R.id.rl_rob;
      RelativeLayout rlRob = rootView.findViewById(id);
      if (rlRob == null) {
        break missingId;
      }

      id = R.id.rl_to_pay;
      RelativeLayout rlToPay = rootView.findViewById(id);
      if (rlToPay == null) {
        break missingId;
      }

      id = R.id.tv_all_fee;
      TextView tvAllFee = rootView.findViewById(id);
      if (tvAllFee == null) {
        break missingId;
      }

      id = R.id.tv_bag_fee;
      TextView tvBagFee = rootView.findViewById(id);
      if (tvBagFee == null) {
        break missingId;
      }

      id = R.id.tv_bag_title;
      TextView tvBagTitle = rootView.findViewById(id);
      if (tvBagTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_coupons;
      RoundTextView tvCardCoupons = rootView.findViewById(id);
      if (tvCardCoupons == null) {
        break missingId;
      }

      id = R.id.tv_card_money;
      TextView tvCardMoney = rootView.findViewById(id);
      if (tvCardMoney == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = rootView.findViewById(id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_value;
      TextView tvCardValue = rootView.findViewById(id);
      if (tvCardValue == null) {
        break missingId;
      }

      id = R.id.tv_coupon_left;
      TextView tvCouponLeft = rootView.findViewById(id);
      if (tvCouponLeft == null) {
        break missingId;
      }

      id = R.id.tv_coupons;
      TextView tvCoupons = rootView.findViewById(id);
      if (tvCoupons == null) {
        break missingId;
      }

      id = R.id.tv_deduct_ing;
      TextView tvDeductIng = rootView.findViewById(id);
      if (tvDeductIng == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_freight;
      TextView tvFreight = rootView.findViewById(id);
      if (tvFreight == null) {
        break missingId;
      }

      id = R.id.tv_freight2;
      TextView tvFreight2 = rootView.findViewById(id);
      if (tvFreight2 == null) {
        break missingId;
      }

      id = R.id.tv_freight_name;
      TextView tvFreightName = rootView.findViewById(id);
      if (tvFreightName == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      // The same tv_message id is looked up in CoPayResultBinding and CoPaymentViewBinding, but
      // here it resolves only within this layout's tree.
      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name_tips;
      TextView tvNameTips = rootView.findViewById(id);
      if (tvNameTips == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      RoundTextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_rob;
      TextView tvRob = rootView.findViewById(id);
      if (tvRob == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_money;
      TextView tvTotalMoney = rootView.findViewById(id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      // Runs only after all 42 lookups returned non-null; a root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new CoPayViewBinding((LinearLayout) rootView, couponTitle, edRemark, imOpen,
          imOpenCard, ivBagInfo, ivBagSwitch, ivPosterRight, ivRight, llCoupons, rlBag, rlCardMoney,
          rlCoupon, rlDeductUsable, rlDiscount, rlFreight, rlGoodMoney, rlIntegral, rlOrderPacking,
          rlRob, rlToPay, tvAllFee, tvBagFee, tvBagTitle, tvCardCoupons, tvCardMoney, tvCardTitle,
          tvCardValue, tvCouponLeft, tvCoupons, tvDeductIng, tvDiscount, tvFreight, tvFreight2,
          tvFreightName, tvIntegral, tvMessage, tvNameTips, tvPay, tvRob, tvTag, tvTotal,
          tvTotalMoney);
    }
    // Converts the failing numeric id into its package:type/entry resource name, so the message
    // names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised, so a caller expecting a missing-view failure must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
