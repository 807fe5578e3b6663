/*
 * Holds direct references to the views of the or_gp_dtl_foot layout: a LinearLayout root with rows
 * for channel, times, payment name, order number and amounts, plus the text views inside them.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated view to bind. Both routes end in bind, which looks up every view by id and passes them
 * all to the private constructor. After that the binding never changes: each public field is final
 * and non-null, so screen code can set text or visibility without repeated findViewById calls.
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

/**
 * Instances only come from bind, because the constructor is private, so a binding exists only when
 * all 27 views were found.
 */
public final class OrGpDtlFootBinding implements ViewBinding {
  /**
   * The layout's top-level view is kept private and exposed only through getRoot, which narrows
   * the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final LinearLayout llCreateTime;

  /**
   * This field is a RelativeLayout, while the other ll-prefixed fields are LinearLayouts. The view
   * carrying ll_order_num in the layout must be of this class, or the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llOrderNum;

  @NonNull
  public final LinearLayout llPayName;

  @NonNull
  public final LinearLayout llPayTime;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final RelativeLayout rlCardPoint;

  @NonNull
  public final RelativeLayout rlDecutAmount;

  @NonNull
  public final RelativeLayout rlGoodsAmount;

  @NonNull
  public final RelativeLayout rlIntegral;

  @NonNull
  public final RelativeLayout rlNeedPayAmount;

  @NonNull
  public final RelativeLayout rlRealPayAmount;

  @NonNull
  public final RelativeLayout rlStoredCard;

  @NonNull
  public final TextView tvCardPoint;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDecutAmount;

  @NonNull
  public final TextView tvEfAmount;

  @NonNull
  public final TextView tvGoodsAmount;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvNeedPayAmount;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvPayName;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvRealPayAmount;

  @NonNull
  public final TextView tvStoredCard;

  /**
   * Only stores the references it is given; bind is what guarantees that none of them is null.
   */
  private OrGpDtlFootBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChannel,
      @NonNull LinearLayout llCreateTime, @NonNull RelativeLayout llOrderNum,
      @NonNull LinearLayout llPayName, @NonNull LinearLayout llPayTime,
      @NonNull TextView orderName, @NonNull RelativeLayout rlCardPoint,
      @NonNull RelativeLayout rlDecutAmount, @NonNull RelativeLayout rlGoodsAmount,
      @NonNull RelativeLayout rlIntegral, @NonNull RelativeLayout rlNeedPayAmount,
      @NonNull RelativeLayout rlRealPayAmount, @NonNull RelativeLayout rlStoredCard,
      @NonNull TextView tvCardPoint, @NonNull TextView tvChannel, @NonNull TextView tvCopy,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDecutAmount,
      @NonNull TextView tvEfAmount, @NonNull TextView tvGoodsAmount, @NonNull TextView tvIntegral,
      @NonNull TextView tvNeedPayAmount, @NonNull TextView tvOrderNum, @NonNull TextView tvPayName,
      @NonNull TextView tvPayTime, @NonNull TextView tvRealPayAmount,
      @NonNull TextView tvStoredCard) {
    this.rootView = rootView;
    this.llChannel = llChannel;
    this.llCreateTime = llCreateTime;
    this.llOrderNum = llOrderNum;
    this.llPayName = llPayName;
    this.llPayTime = llPayTime;
    this.orderName = orderName;
    this.rlCardPoint = rlCardPoint;
    this.rlDecutAmount = rlDecutAmount;
    this.rlGoodsAmount = rlGoodsAmount;
    this.rlIntegral = rlIntegral;
    this.rlNeedPayAmount = rlNeedPayAmount;
    this.rlRealPayAmount = rlRealPayAmount;
    this.rlStoredCard = rlStoredCard;
    this.tvCardPoint = tvCardPoint;
    this.tvChannel = tvChannel;
    this.tvCopy = tvCopy;
    this.tvCreateTime = tvCreateTime;
    this.tvDecutAmount = tvDecutAmount;
    this.tvEfAmount = tvEfAmount;
    this.tvGoodsAmount = tvGoodsAmount;
    this.tvIntegral = tvIntegral;
    this.tvNeedPayAmount = tvNeedPayAmount;
    this.tvOrderNum = tvOrderNum;
    this.tvPayName = tvPayName;
    this.tvPayTime = tvPayTime;
    this.tvRealPayAmount = tvRealPayAmount;
    this.tvStoredCard = tvStoredCard;
  }

  /**
   * Returns the view that inflate created or that was passed to bind, typed as LinearLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it somewhere itself.
   */
  @NonNull
  public static OrGpDtlFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because a true flag leads to
   * parent.addView. Passing parent to the inflater with attach set to false lets it build layout
   * params for that container. Attaching is left to the explicit addView below, so the same bind
   * path runs whether or not the view is attached.
   */
  @NonNull
  public static OrGpDtlFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.or_gp_dtl_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing id still throws even though the view is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static OrGpDtlFootBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup returns null, the labeled block is
    // left and this value names the missing view.
    int id;
    // Each break missingId jumps past the return to the error path below, and only a full run
    // through all 27 lookups reaches the constructor. Lookups run in a fixed order: if both
    // tv_copy and tv_stored_card were absent, id would hold tv_copy's value when the break
    // happens, and only that view is reported.
    missingId: {
      id = R.id.ll_channel;
      // findViewById searches rootView and all of its descendants, so each id must be present
      // somewhere in the inflated tree.
      LinearLayout llChannel = rootView.findViewById(id);
      if (llChannel == null) {
        break missingId;
      }

      id = R.id.ll_create_time;
      LinearLayout llCreateTime = rootView.findViewById(id);
      if (llCreateTime == null) {
        break missingId;
      }

      id = R.id.ll_order_num;
      RelativeLayout llOrderNum = rootView.findViewById(id);
      if (llOrderNum == null) {
        break missingId;
      }

      id = R.id.ll_pay_name;
      LinearLayout llPayName = rootView.findViewById(id);
      if (llPayName == null) {
        break missingId;
      }

      id = R.id.ll_pay_time;
      LinearLayout llPayTime = rootView.findViewById(id);
      if (llPayTime == null) {
        break missingId;
      }

      id = R.id.order_name;
      TextView orderName = rootView.findViewById(id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.rl_card_point;
      RelativeLayout rlCardPoint = rootView.findViewById(id);
      if (rlCardPoint == null) {
        break missingId;
      }

      id = R.id.rl_decut_amount;
      RelativeLayout rlDecutAmount = rootView.findViewById(id);
      if (rlDecutAmount == null) {
        break missingId;
      }

      id = R.id.rl_goods_amount;
      RelativeLayout rlGoodsAmount = rootView.findViewById(id);
      if (rlGoodsAmount == null) {
        break missingId;
      }

      id = R.id.rl_integral;
      RelativeLayout rlIntegral = rootView.findViewById(id);
      if (rlIntegral == null) {
        break missingId;
      }

      id = R.id.rl_need_pay_amount;
      RelativeLayout rlNeedPayAmount = rootView.findViewById(id);
      if (rlNeedPayAmount == null) {
        break missingId;
      }

      id = R.id.rl_real_pay_amount;
      RelativeLayout rlRealPayAmount = rootView.findViewById(id);
      if (rlRealPayAmount == null) {
        break missingId;
      }

      id = R.id.rl_stored_card;
      RelativeLayout rlStoredCard = rootView.findViewById(id);
      if (rlStoredCard == null) {
        break missingId;
      }

      id = R.id.tv_card_point;
      TextView tvCardPoint = rootView.findViewById(id);
      if (tvCardPoint == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = rootView.findViewById(id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_decut_amount;
      TextView tvDecutAmount = rootView.findViewById(id);
      if (tvDecutAmount == null) {
        break missingId;
      }

      id = R.id.tv_ef_amount;
      TextView tvEfAmount = rootView.findViewById(id);
      if (tvEfAmount == null) {
        break missingId;
      }

      id = R.id.tv_goods_amount;
      TextView tvGoodsAmount = rootView.findViewById(id);
      if (tvGoodsAmount == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_need_pay_amount;
      TextView tvNeedPayAmount = rootView.findViewById(id);
      if (tvNeedPayAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_pay_name;
      TextView tvPayName = rootView.findViewById(id);
      if (tvPayName == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = rootView.findViewById(id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_real_pay_amount;
      TextView tvRealPayAmount = rootView.findViewById(id);
      if (tvRealPayAmount == null) {
        break missingId;
      }

      id = R.id.tv_stored_card;
      TextView tvStoredCard = rootView.findViewById(id);
      if (tvStoredCard == null) {
        break missingId;
      }

      // The root is cast last, after every lookup succeeded; a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new OrGpDtlFootBinding((LinearLayout) rootView, llChannel, llCreateTime, llOrderNum,
          llPayName, llPayTime, orderName, rlCardPoint, rlDecutAmount, rlGoodsAmount, rlIntegral,
          rlNeedPayAmount, rlRealPayAmount, rlStoredCard, tvCardPoint, tvChannel, tvCopy,
          tvCreateTime, tvDecutAmount, tvEfAmount, tvGoodsAmount, tvIntegral, tvNeedPayAmount,
          tvOrderNum, tvPayName, tvPayTime, tvRealPayAmount, tvStoredCard);
    }
    // Turns the numeric id into its resource name, for example
    // "com.draterio.app.ordercenter:id/tv_copy", so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, not later at the
    // first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
