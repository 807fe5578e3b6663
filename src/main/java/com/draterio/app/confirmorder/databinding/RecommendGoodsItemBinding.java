/*
 * Binds the recommend_goods_item layout, whose root is a RoundRelativeLayout, to twenty-six typed
 * fields. These mix widgets from other packages (FlowLayout, LwImageView, RoundTextView) with
 * platform views. Twenty-five are found by id under the root; llGoods is the root itself, cast
 * rather than searched for. inflate builds the tree unattached, adds it to the parent on request
 * and hands it to bind. bind checks each lookup in field order and throws naming the first id not
 * found, so a successful bind leaves every field non-null.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.promotion.widget.FlowLayout;

public final class RecommendGoodsItemBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final FlowLayout flKeyword;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final FrameLayout flProm;

  @NonNull
  public final RoundTextView goodSalesTag;

  /**
   * Typed as TextView despite its prefix; the lookup at im_collect_right is assigned to that type.
   */
  @NonNull
  public final TextView imCollectRight;

  /**
   * findViewById's generic result is assigned as LwImageView, so a layout with another class at
   * im_pic throws ClassCastException in bind.
   */
  @NonNull
  public final LwImageView imPic;

  @NonNull
  public final RelativeLayout imSold;

  @NonNull
  public final ImageView ivLimit;

  /**
   * Same object as rootView. bind assigns the cast root here, so getRoot and this field point at
   * one view.
   */
  @NonNull
  public final RoundRelativeLayout llGoods;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RoundRelativeLayout rlSalesTag;

  @NonNull
  public final RelativeLayout rlWjkLeft;

  @NonNull
  public final RoundRelativeLayout rlWjkRight;

  @NonNull
  public final LinearLayout secLl;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvMktPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Typed as ImageView, so callers set images on it rather than text.
   */
  @NonNull
  public final ImageView tvPromTag;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final TextView tvSeckill;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final RoundTextView tvTag;

  @NonNull
  public final TextView tvWjkPrice;

  @NonNull
  public final RelativeLayout wjk;

  /**
   * Performs no null checks itself. Being private, it is reached only from bind, which has already
   * checked every argument.
   */
  private RecommendGoodsItemBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull FlowLayout flKeyword, @NonNull FrameLayout flPic, @NonNull FrameLayout flProm,
      @NonNull RoundTextView goodSalesTag, @NonNull TextView imCollectRight,
      @NonNull LwImageView imPic, @NonNull RelativeLayout imSold, @NonNull ImageView ivLimit,
      @NonNull RoundRelativeLayout llGoods, @NonNull LinearLayout llPrice,
      @NonNull RelativeLayout llTitle, @NonNull RoundRelativeLayout rlSalesTag,
      @NonNull RelativeLayout rlWjkLeft, @NonNull RoundRelativeLayout rlWjkRight,
      @NonNull LinearLayout secLl, @NonNull TextView tvIntegral, @NonNull TextView tvMktPrice,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull ImageView tvPromTag,
      @NonNull TextView tvSec, @NonNull TextView tvSeckill, @NonNull TextView tvSign,
      @NonNull RoundTextView tvTag, @NonNull TextView tvWjkPrice, @NonNull RelativeLayout wjk) {
    this.rootView = rootView;
    this.flKeyword = flKeyword;
    this.flPic = flPic;
    this.flProm = flProm;
    this.goodSalesTag = goodSalesTag;
    this.imCollectRight = imCollectRight;
    this.imPic = imPic;
    this.imSold = imSold;
    this.ivLimit = ivLimit;
    this.llGoods = llGoods;
    this.llPrice = llPrice;
    this.llTitle = llTitle;
    this.rlSalesTag = rlSalesTag;
    this.rlWjkLeft = rlWjkLeft;
    this.rlWjkRight = rlWjkRight;
    this.secLl = secLl;
    this.tvIntegral = tvIntegral;
    this.tvMktPrice = tvMktPrice;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPromTag = tvPromTag;
    this.tvSec = tvSec;
    this.tvSeckill = tvSeckill;
    this.tvSign = tvSign;
    this.tvTag = tvTag;
    this.tvWjkPrice = tvWjkPrice;
    this.wjk = wjk;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attaching happens at
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_goods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendGoodsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Worked case: the first eight ids are present and ll_price is absent. The break leaves id at
    // R.id.ll_price, so the message names ll_price and the remaining sixteen lookups are skipped.
    missingId: {
      id = R.id.fl_keyword;
      FlowLayout flKeyword = rootView.findViewById(id);
      if (flKeyword == null) {
        break missingId;
      }

      id = R.id.fl_pic;
      FrameLayout flPic = rootView.findViewById(id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.fl_prom;
      FrameLayout flProm = rootView.findViewById(id);
      if (flProm == null) {
        break missingId;
      }

      id = R.id.good_sales_tag;
      RoundTextView goodSalesTag = rootView.findViewById(id);
      if (goodSalesTag == null) {
        break missingId;
      }

      id = R.id.im_collect_right;
      TextView imCollectRight = rootView.findViewById(id);
      if (imCollectRight == null) {
        break missingId;
      }

      id = R.id.im_pic;
      LwImageView imPic = rootView.findViewById(id);
      if (imPic == null) {
        break missingId;
      }

      id = R.id.im_sold;
      RelativeLayout imSold = rootView.findViewById(id);
      if (imSold == null) {
        break missingId;
      }

      id = R.id.iv_limit;
      ImageView ivLimit = rootView.findViewById(id);
      if (ivLimit == null) {
        break missingId;
      }

      // No id is recorded for the root because it is not searched for. The cast runs after the
      // first eight lookups, so a root of another class throws ClassCastException here once those
      // eight succeed, and then no later missing id is ever reported.
      RoundRelativeLayout llGoods = (RoundRelativeLayout) rootView;

      // id still holds R.id.iv_limit at this point and is overwritten here before the next check,
      // so the reported name stays accurate.
      id = R.id.ll_price;
      LinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_sales_tag;
      RoundRelativeLayout rlSalesTag = rootView.findViewById(id);
      if (rlSalesTag == null) {
        break missingId;
      }

      id = R.id.rl_wjk_left;
      RelativeLayout rlWjkLeft = rootView.findViewById(id);
      if (rlWjkLeft == null) {
        break missingId;
      }

      id = R.id.rl_wjk_right;
      RoundRelativeLayout rlWjkRight = rootView.findViewById(id);
      if (rlWjkRight == null) {
        break missingId;
      }

      id = R.id.sec_ll;
      LinearLayout secLl = rootView.findViewById(id);
      if (secLl == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_mkt_price;
      TextView tvMktPrice = rootView.findViewById(id);
      if (tvMktPrice == null) {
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

      id = R.id.tv_prom_tag;
      ImageView tvPromTag = rootView.findViewById(id);
      if (tvPromTag == null) {
        break missingId;
      }

      id = R.id.tv_sec;
      TextView tvSec = rootView.findViewById(id);
      if (tvSec == null) {
        break missingId;
      }

      id = R.id.tv_seckill;
      TextView tvSeckill = rootView.findViewById(id);
      if (tvSeckill == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      RoundTextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_wjk_price;
      TextView tvWjkPrice = rootView.findViewById(id);
      if (tvWjkPrice == null) {
        break missingId;
      }

      // Looked up last, so a missing wjk is reported only after every other child has been found.
      id = R.id.wjk;
      RelativeLayout wjk = rootView.findViewById(id);
      if (wjk == null) {
        break missingId;
      }

      // The root is cast again for rootView. This gives the same object already held in llGoods
      // and cannot fail, since the earlier cast succeeded.
      return new RecommendGoodsItemBinding((RoundRelativeLayout) rootView, flKeyword, flPic, flProm,
          goodSalesTag, imCollectRight, imPic, imSold, ivLimit, llGoods, llPrice, llTitle,
          rlSalesTag, rlWjkLeft, rlWjkRight, secLl, tvIntegral, tvMktPrice, tvName, tvPrice,
          tvPromTag, tvSec, tvSeckill, tvSign, tvTag, tvWjkPrice, wjk);
    }
    // Only reached through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
