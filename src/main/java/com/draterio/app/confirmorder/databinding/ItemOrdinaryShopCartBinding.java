/*
 * Binds the item_ordinary_shop_cart layout. inflate builds the tree from that layout and passes
 * the root to bind. bind resolves nineteen required children by id and wraps them in an immutable
 * holder. The holder covers every child that ItemGiftShopCartBinding looks up, using the same ids,
 * plus eight more. Ids are resolved only inside the given root, so this reuse does not conflict
 * between the two layouts.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

public final class ItemOrdinaryShopCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final RelativeLayout cbSelectContainer;

  @NonNull
  public final View driverView;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ImageView imAdd;

  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final LwImageView ivGoods;

  @NonNull
  public final LinearLayout llAdd;

  /**
   * llGiftView, llSales, rlBottom and the five TextView fields from tvLimited on are the additions
   * over the gift cart binding. Each is also required, so a layout without them cannot be bound
   * here.
   */
  @NonNull
  public final LinearLayout llGiftView;

  @NonNull
  public final LinearLayout llLess;

  @NonNull
  public final LinearLayout llSales;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  /**
   * tvLimited, tvSalesTag and tvSpec use RoundTextView from the flyco roundview library. A plain
   * TextView carrying one of these ids would fail the cast at lookup.
   */
  @NonNull
  public final RoundTextView tvLimited;

  @NonNull
  public final RoundTextView tvSalesTag;

  @NonNull
  public final TextView tvSalesTitle;

  @NonNull
  public final TextView tvSeckillDesc;

  @NonNull
  public final RoundTextView tvSpec;

  /**
   * The constructor is private and receives only views that bind has already confirmed as present,
   * so the public fields are never null.
   */
  private ItemOrdinaryShopCartBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull RelativeLayout cbSelectContainer, @NonNull View driverView,
      @NonNull EditText etNumber, @NonNull ImageView imAdd,
      @NonNull RoundLinearLayout itemContainer, @NonNull LwImageView ivGoods,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llGiftView, @NonNull LinearLayout llLess,
      @NonNull LinearLayout llSales, @NonNull RelativeLayout rlBottom,
      @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsPrice,
      @NonNull RoundTextView tvLimited, @NonNull RoundTextView tvSalesTag,
      @NonNull TextView tvSalesTitle, @NonNull TextView tvSeckillDesc,
      @NonNull RoundTextView tvSpec) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.cbSelectContainer = cbSelectContainer;
    this.driverView = driverView;
    this.etNumber = etNumber;
    this.imAdd = imAdd;
    this.itemContainer = itemContainer;
    this.ivGoods = ivGoods;
    this.llAdd = llAdd;
    this.llGiftView = llGiftView;
    this.llLess = llLess;
    this.llSales = llSales;
    this.rlBottom = rlBottom;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvLimited = tvLimited;
    this.tvSalesTag = tvSalesTag;
    this.tvSalesTitle = tvSalesTitle;
    this.tvSeckillDesc = tvSeckillDesc;
    this.tvSpec = tvSpec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrdinaryShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which leaves the row detached. The root's layout_ attributes
    // are then not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrdinaryShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so that inflate returns the row's own root for bind.
    // Attaching follows separately, and only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ordinary_shop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrdinaryShopCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With nineteen sequential lookups, a layout missing several ids reports only the earliest one
    // in this order. For example, if both ll_sales and tv_spec were absent, the message would name
    // ll_sales.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.cb_select_container;
      RelativeLayout cbSelectContainer = rootView.findViewById(id);
      if (cbSelectContainer == null) {
        break missingId;
      }

      id = R.id.driver_view;
      View driverView = rootView.findViewById(id);
      if (driverView == null) {
        break missingId;
      }

      id = R.id.et_number;
      EditText etNumber = rootView.findViewById(id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.im_add;
      ImageView imAdd = rootView.findViewById(id);
      if (imAdd == null) {
        break missingId;
      }

      id = R.id.item_container;
      RoundLinearLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      LwImageView ivGoods = rootView.findViewById(id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      // ll_gift_view is checked between ll_add and ll_less. Its position in this order decides
      // which name is reported when more than one view is missing.
      id = R.id.ll_gift_view;
      LinearLayout llGiftView = rootView.findViewById(id);
      if (llGiftView == null) {
        break missingId;
      }

      id = R.id.ll_less;
      LinearLayout llLess = rootView.findViewById(id);
      if (llLess == null) {
        break missingId;
      }

      id = R.id.ll_sales;
      LinearLayout llSales = rootView.findViewById(id);
      if (llSales == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = rootView.findViewById(id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      // Because the variable is typed RoundTextView, the inferred generic findViewById casts the
      // found view. The lookup only returns null when no view with the id exists at all.
      id = R.id.tv_limited;
      RoundTextView tvLimited = rootView.findViewById(id);
      if (tvLimited == null) {
        break missingId;
      }

      id = R.id.tv_sales_tag;
      RoundTextView tvSalesTag = rootView.findViewById(id);
      if (tvSalesTag == null) {
        break missingId;
      }

      id = R.id.tv_sales_title;
      TextView tvSalesTitle = rootView.findViewById(id);
      if (tvSalesTitle == null) {
        break missingId;
      }

      id = R.id.tv_seckill_desc;
      TextView tvSeckillDesc = rootView.findViewById(id);
      if (tvSeckillDesc == null) {
        break missingId;
      }

      id = R.id.tv_spec;
      RoundTextView tvSpec = rootView.findViewById(id);
      if (tvSpec == null) {
        break missingId;
      }

      // All lookups succeeded. The row root must be a LinearLayout, or this cast throws
      // ClassCastException instead of the missing-view exception.
      return new ItemOrdinaryShopCartBinding((LinearLayout) rootView, cbSelect, cbSelectContainer,
          driverView, etNumber, imAdd, itemContainer, ivGoods, llAdd, llGiftView, llLess, llSales,
          rlBottom, tvGoodsName, tvGoodsPrice, tvLimited, tvSalesTag, tvSalesTitle, tvSeckillDesc,
          tvSpec);
    }
    // id holds the failing lookup's resource id at this point. Its full name is used for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
