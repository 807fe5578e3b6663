/*
 * Binds the integral_co_goods_view layout, whose root is a RoundRelativeLayout, to typed fields.
 * inflate builds the tree and hands its root to bind, which finds four child views by id in order
 * and throws a NullPointerException naming the first that is missing. rlGoods is not looked up at
 * all: bind takes it from the root by cast, so the root and rlGoods are the same object.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

public final class IntegralCoGoodsViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very object also stored in rlGoods.
   */
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final TextView goodsContent;

  @NonNull
  public final LwImageView goodsPic;

  @NonNull
  public final TextView goodsTitle;

  /**
   * Set from the root itself in bind, so it refers to the same view as getRoot.
   */
  @NonNull
  public final RoundRelativeLayout rlGoods;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private, so every instance comes from bind, which passes the root twice: once as the root and
   * once as rlGoods.
   */
  private IntegralCoGoodsViewBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull TextView goodsContent, @NonNull LwImageView goodsPic, @NonNull TextView goodsTitle,
      @NonNull RoundRelativeLayout rlGoods, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.goodsContent = goodsContent;
    this.goodsPic = goodsPic;
    this.goodsTitle = goodsTitle;
    this.rlGoods = rlGoods;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntegralCoGoodsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params. Attaching happens separately, and then
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static IntegralCoGoodsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return this layout's root, which bind needs in order
    // to cast it to RoundRelativeLayout.
    View root = inflater.inflate(R.layout.integral_co_goods_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntegralCoGoodsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // As in the other lookups, id is set first so a break reports the right view. If goods_pic is
    // absent, id stays R.id.goods_pic and tv_number is never searched.
    missingId: {
      id = R.id.goods_content;
      TextView goodsContent = rootView.findViewById(id);
      if (goodsContent == null) {
        break missingId;
      }

      id = R.id.goods_pic;
      LwImageView goodsPic = rootView.findViewById(id);
      if (goodsPic == null) {
        break missingId;
      }

      id = R.id.goods_title;
      TextView goodsTitle = rootView.findViewById(id);
      if (goodsTitle == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast directly, so a root of another class throws
      // ClassCastException at this line, before tv_number is searched.
      RoundRelativeLayout rlGoods = (RoundRelativeLayout) rootView;

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      return new IntegralCoGoodsViewBinding((RoundRelativeLayout) rootView, goodsContent, goodsPic,
          goodsTitle, rlGoods, tvNumber);
    }
    // Reached only from a break; getResourceName turns the last recorded id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
