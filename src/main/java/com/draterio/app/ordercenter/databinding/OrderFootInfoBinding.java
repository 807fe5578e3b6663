/*
 * Holds direct references to the 34 child views of the order_foot_info layout, whose root must be
 * a LinearLayout, so callers can read and update them without repeated lookups. Callers either
 * inflate the layout through one of the two inflate overloads or hand an already inflated view to
 * bind. Both paths end in bind, which resolves every required id and only then calls the private
 * constructor. An instance is therefore either fully populated or never created, and because every
 * field is final, the references never change after construction.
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
 * The class is final and its constructor private, so the static bind and inflate methods are the
 * only way to obtain an instance.
 */
public final class OrderFootInfoBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot. bind obtains it by casting the
   * view it was given, so it is the same object the caller passed in or that inflate produced.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutInvoice;

  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final LinearLayout llCreateTime;

  @NonNull
  public final LinearLayout llGoodsInfo;

  /**
   * Declared as RelativeLayout even though it shares the ll prefix with the LinearLayout fields
   * around it. bind assigns the lookup to that type, so code using it must treat it as a
   * RelativeLayout.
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
  public final RelativeLayout rlEf;

  @NonNull
  public final RelativeLayout rlGoodsAmount;

  @NonNull
  public final RelativeLayout rlIntegral;

  @NonNull
  public final RelativeLayout rlNeedPayAmount;

  @NonNull
  public final RelativeLayout rlRealPayAmount;

  @NonNull
  public final RelativeLayout rlRobLayout;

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
  public final TextView tvInvoice;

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
  public final TextView tvRob;

  @NonNull
  public final TextView tvStoredCard;

  @NonNull
  public final TextView tvTotalTitle;

  private OrderFootInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutInvoice, @NonNull LinearLayout llChannel,
      @NonNull LinearLayout llCreateTime, @NonNull LinearLayout llGoodsInfo,
      @NonNull RelativeLayout llOrderNum, @NonNull LinearLayout llPayName,
      @NonNull LinearLayout llPayTime, @NonNull TextView orderName,
      @NonNull RelativeLayout rlCardPoint, @NonNull RelativeLayout rlDecutAmount,
      @NonNull RelativeLayout rlEf, @NonNull RelativeLayout rlGoodsAmount,
      @NonNull RelativeLayout rlIntegral, @NonNull RelativeLayout rlNeedPayAmount,
      @NonNull RelativeLayout rlRealPayAmount, @NonNull RelativeLayout rlRobLayout,
      @NonNull RelativeLayout rlStoredCard, @NonNull TextView tvCardPoint,
      @NonNull TextView tvChannel, @NonNull TextView tvCopy, @NonNull TextView tvCreateTime,
      @NonNull TextView tvDecutAmount, @NonNull TextView tvEfAmount,
      @NonNull TextView tvGoodsAmount, @NonNull TextView tvIntegral, @NonNull TextView tvInvoice,
      @NonNull TextView tvNeedPayAmount, @NonNull TextView tvOrderNum, @NonNull TextView tvPayName,
      @NonNull TextView tvPayTime, @NonNull TextView tvRealPayAmount, @NonNull TextView tvRob,
      @NonNull TextView tvStoredCard, @NonNull TextView tvTotalTitle) {
    this.rootView = rootView;
    this.layoutInvoice = layoutInvoice;
    this.llChannel = llChannel;
    this.llCreateTime = llCreateTime;
    this.llGoodsInfo = llGoodsInfo;
    this.llOrderNum = llOrderNum;
    this.llPayName = llPayName;
    this.llPayTime = llPayTime;
    this.orderName = orderName;
    this.rlCardPoint = rlCardPoint;
    this.rlDecutAmount = rlDecutAmount;
    this.rlEf = rlEf;
    this.rlGoodsAmount = rlGoodsAmount;
    this.rlIntegral = rlIntegral;
    this.rlNeedPayAmount = rlNeedPayAmount;
    this.rlRealPayAmount = rlRealPayAmount;
    this.rlRobLayout = rlRobLayout;
    this.rlStoredCard = rlStoredCard;
    this.tvCardPoint = tvCardPoint;
    this.tvChannel = tvChannel;
    this.tvCopy = tvCopy;
    this.tvCreateTime = tvCreateTime;
    this.tvDecutAmount = tvDecutAmount;
    this.tvEfAmount = tvEfAmount;
    this.tvGoodsAmount = tvGoodsAmount;
    this.tvIntegral = tvIntegral;
    this.tvInvoice = tvInvoice;
    this.tvNeedPayAmount = tvNeedPayAmount;
    this.tvOrderNum = tvOrderNum;
    this.tvPayName = tvPayName;
    this.tvPayTime = tvPayTime;
    this.tvRealPayAmount = tvRealPayAmount;
    this.tvRob = tvRob;
    this.tvStoredCard = tvStoredCard;
    this.tvTotalTitle = tvTotalTitle;
  }

  /**
   * Returns the outermost view, the one to attach to a window or parent. Every other field was
   * found by searching from it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. With a null parent, LayoutInflater has nothing to build
   * layout params from, so the root's own layout_ attributes are ignored until the view is added
   * somewhere.
   */
  @NonNull
  public static OrderFootInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFootInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it generate layout params for the root. Attaching by hand below keeps the
    // returned view the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.order_foot_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path funnels through bind, so a layout missing any required id fails here with
    // the same exception as a direct bind call.
    return bind(root);
  }

  /**
   * Resolves each required id under rootView in a fixed order and builds the binding only if all
   * are found. rootView must be a LinearLayout that contains views with all these ids, because it
   * is cast to LinearLayout at the end.
   */
  @NonNull
  public static OrderFootInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it with
    // break. The only normal exit is the return at its end, so reaching the code below the block
    // always means a lookup failed. The label and the later String share a name but live in
    // separate Java namespaces.
    missingId: {
      // id is reassigned before each lookup so that, when a lookup returns null, it still holds
      // the failing id for the message below.
      id = R.id.layout_invoice;
      // findViewById searches rootView and its descendants. The declared local type fixes the
      // cast, so a view with this id but a different class raises ClassCastException instead of
      // reaching the null check.
      RelativeLayout layoutInvoice = rootView.findViewById(id);
      // A missing view stops the lookups at once, so when several ids are absent, only the first
      // in this order is reported. For example, if both ll_channel and tv_rob are missing, the
      // message names ll_channel.
      if (layoutInvoice == null) {
        break missingId;
      }

      id = R.id.ll_channel;
      LinearLayout llChannel = rootView.findViewById(id);
      if (llChannel == null) {
        break missingId;
      }

      id = R.id.ll_create_time;
      LinearLayout llCreateTime = rootView.findViewById(id);
      if (llCreateTime == null) {
        break missingId;
      }

      id = R.id.ll_goods_info;
      LinearLayout llGoodsInfo = rootView.findViewById(id);
      if (llGoodsInfo == null) {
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

      id = R.id.rl_ef;
      RelativeLayout rlEf = rootView.findViewById(id);
      if (rlEf == null) {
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

      id = R.id.rl_rob_layout;
      RelativeLayout rlRobLayout = rootView.findViewById(id);
      if (rlRobLayout == null) {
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

      id = R.id.tv_invoice;
      TextView tvInvoice = rootView.findViewById(id);
      if (tvInvoice == null) {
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

      id = R.id.tv_rob;
      TextView tvRob = rootView.findViewById(id);
      if (tvRob == null) {
        break missingId;
      }

      id = R.id.tv_stored_card;
      TextView tvStoredCard = rootView.findViewById(id);
      if (tvStoredCard == null) {
        break missingId;
      }

      // This is the last of the 34 lookups. A new required view needs another lookup here, a
      // field, and a constructor argument in the position matching its parameter.
      id = R.id.tv_total_title;
      TextView tvTotalTitle = rootView.findViewById(id);
      if (tvTotalTitle == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A missing id is therefore reported first,
      // and a root that is not a LinearLayout throws ClassCastException only when every id is
      // present.
      return new OrderFootInfoBinding((LinearLayout) rootView, layoutInvoice, llChannel,
          llCreateTime, llGoodsInfo, llOrderNum, llPayName, llPayTime, orderName, rlCardPoint,
          rlDecutAmount, rlEf, rlGoodsAmount, rlIntegral, rlNeedPayAmount, rlRealPayAmount,
          rlRobLayout, rlStoredCard, tvCardPoint, tvChannel, tvCopy, tvCreateTime, tvDecutAmount,
          tvEfAmount, tvGoodsAmount, tvIntegral, tvInvoice, tvNeedPayAmount, tvOrderNum, tvPayName,
          tvPayTime, tvRealPayAmount, tvRob, tvStoredCard, tvTotalTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so neither bind nor the inflate overloads
    // declare it. Catching it is the only way for a caller to recover from a layout that lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
