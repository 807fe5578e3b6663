/*
 * Binds the item_gift_shop_cart layout. inflate creates the tree and passes its LinearLayout root
 * to bind. bind resolves eleven required children in a fixed order and wraps them in a holder. The
 * holder never changes after construction, so one instance can be kept per inflated view and its
 * fields reused on every later update of that view.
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
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

public final class ItemGiftShopCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final RelativeLayout cbSelectContainer;

  /**
   * Typed as plain View, so the lookup accepts any widget with the driver_view id, and callers get
   * no type-specific methods from it.
   */
  @NonNull
  public final View driverView;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ImageView imAdd;

  /**
   * RoundLinearLayout comes from the flyco roundview library and is a separate child, distinct
   * from the LinearLayout returned by getRoot.
   */
  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final LwImageView ivGoods;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llLess;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  /**
   * The constructor is private, so bind is the only way to get an instance. Every field it
   * receives has already been checked as non-null there.
   */
  private ItemGiftShopCartBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull RelativeLayout cbSelectContainer, @NonNull View driverView,
      @NonNull EditText etNumber, @NonNull ImageView imAdd,
      @NonNull RoundLinearLayout itemContainer, @NonNull LwImageView ivGoods,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llLess, @NonNull TextView tvGoodsName,
      @NonNull TextView tvGoodsPrice) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.cbSelectContainer = cbSelectContainer;
    this.driverView = driverView;
    this.etNumber = etNumber;
    this.imAdd = imAdd;
    this.itemContainer = itemContainer;
    this.ivGoods = ivGoods;
    this.llAdd = llAdd;
    this.llLess = llLess;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate result is the layout root itself because attachToRoot is false. When
    // attachToParent is true, parent.addView places it after inflation, which throws if parent is
    // null.
    View root = inflater.inflate(R.layout.item_gift_shop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftShopCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every findViewById here searches rootView and its descendants. The lookups run in
    // declaration order, so the first missing id in that order is the one reported, even if
    // several are absent.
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
      // findViewById's return type is inferred from the variable, so a view with this id but an
      // unexpected class would fail with ClassCastException rather than take the missing-view
      // path.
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

      id = R.id.ll_less;
      LinearLayout llLess = rootView.findViewById(id);
      if (llLess == null) {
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

      // This is reached only after all eleven lookups succeeded. The root is cast to LinearLayout,
      // which must match the layout's top element.
      return new ItemGiftShopCartBinding((LinearLayout) rootView, cbSelect, cbSelectContainer,
          driverView, etNumber, imAdd, itemContainer, ivGoods, llAdd, llLess, tvGoodsName,
          tvGoodsPrice);
    }
    // Only reached via a break, so id is always one of the ids assigned inside the block.
    // getResourceName converts it to its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
