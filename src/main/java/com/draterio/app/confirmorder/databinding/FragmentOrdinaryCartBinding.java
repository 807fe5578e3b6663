/*
 * Binds the fragment_ordinary_cart layout, rooted in a RelativeLayout, to seventeen typed
 * child-view fields plus the root. inflate creates the tree and routes it through bind, which is
 * also the entry point for a tree built elsewhere. bind searches for each id in a fixed order and
 * passes the views to the private constructor only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing id. Several fields share names with the gift cart
 * binding but not always types: actionBottomContainer is a RelativeLayout here and a LinearLayout
 * there.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentOrdinaryCartBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout only after every lookup has
   * passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view found under its matching id, and none is null in a
   * constructed instance.
   */
  @NonNull
  public final ImageView actionBack;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout field of the same name in the gift cart
   * binding, so code that touches both must not assume one container class.
   */
  @NonNull
  public final RelativeLayout actionBottomContainer;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final RelativeLayout checkAllContainer;

  @NonNull
  public final NeterrorLayout errLayout;

  @NonNull
  public final LinearLayout payContainer;

  @NonNull
  public final LinearLayout priceDiscountContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RoundTextView tvActionAll;

  @NonNull
  public final TextView tvActionEdit;

  @NonNull
  public final TextView tvFreeShipping;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvTotalDiscount;

  @NonNull
  public final TextView tvTotalPay;

  /**
   * Declared as plain View, so any view class under the id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the sole caller and passes every view only after all seventeen lookups have
   * returned non-null.
   */
  private FragmentOrdinaryCartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBack, @NonNull RelativeLayout actionBottomContainer,
      @NonNull CheckBox cbSelectAll, @NonNull RelativeLayout checkAllContainer,
      @NonNull NeterrorLayout errLayout, @NonNull LinearLayout payContainer,
      @NonNull LinearLayout priceDiscountContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rv, @NonNull RoundTextView tvActionAll,
      @NonNull TextView tvActionEdit, @NonNull TextView tvFreeShipping,
      @NonNull TextView tvSelectCount, @NonNull TextView tvTotalDiscount,
      @NonNull TextView tvTotalPay, @NonNull View view) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBottomContainer = actionBottomContainer;
    this.cbSelectAll = cbSelectAll;
    this.checkAllContainer = checkAllContainer;
    this.errLayout = errLayout;
    this.payContainer = payContainer;
    this.priceDiscountContainer = priceDiscountContainer;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.rv = rv;
    this.tvActionAll = tvActionAll;
    this.tvActionEdit = tvActionEdit;
    this.tvFreeShipping = tvFreeShipping;
    this.tvSelectCount = tvSelectCount;
    this.tvTotalDiscount = tvTotalDiscount;
    this.tvTotalPay = tvTotalPay;
    this.view = view;
  }

  /**
   * Returns the view given to bind, unchanged across calls.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static FragmentOrdinaryCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdinaryCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this layout's root, which bind
    // expects. With true it would return the parent. A non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_ordinary_cart, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdinaryCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order of these lookups decides which id is reported. For example, if both
    // check_all_container and tv_free_shipping are absent, the third lookup succeeds, the fourth
    // breaks with id set to R.id.check_all_container, and tv_free_shipping is never searched.
    missingId: {
      id = R.id.action_back;
      // findViewById infers its return type from this assignment, so a view found under
      // action_back that is not an ImageView throws ClassCastException instead of being reported
      // as missing.
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_bottom_container;
      RelativeLayout actionBottomContainer = rootView.findViewById(id);
      if (actionBottomContainer == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox cbSelectAll = rootView.findViewById(id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.check_all_container;
      RelativeLayout checkAllContainer = rootView.findViewById(id);
      if (checkAllContainer == null) {
        break missingId;
      }

      id = R.id.err_layout;
      // NeterrorLayout comes from the app's own widget library; only a view of that class under
      // err_layout passes this assignment.
      NeterrorLayout errLayout = rootView.findViewById(id);
      if (errLayout == null) {
        break missingId;
      }

      id = R.id.pay_container;
      LinearLayout payContainer = rootView.findViewById(id);
      if (payContainer == null) {
        break missingId;
      }

      id = R.id.price_discount_container;
      LinearLayout priceDiscountContainer = rootView.findViewById(id);
      if (priceDiscountContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // SmartRefreshLayout is a third-party widget, so the layout must use that class under
      // refresh_layout for this cast to succeed.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_action_all;
      RoundTextView tvActionAll = rootView.findViewById(id);
      if (tvActionAll == null) {
        break missingId;
      }

      id = R.id.tv_action_edit;
      TextView tvActionEdit = rootView.findViewById(id);
      if (tvActionEdit == null) {
        break missingId;
      }

      id = R.id.tv_free_shipping;
      TextView tvFreeShipping = rootView.findViewById(id);
      if (tvFreeShipping == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = rootView.findViewById(id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_total_discount;
      TextView tvTotalDiscount = rootView.findViewById(id);
      if (tvTotalDiscount == null) {
        break missingId;
      }

      id = R.id.tv_total_pay;
      TextView tvTotalPay = rootView.findViewById(id);
      if (tvTotalPay == null) {
        break missingId;
      }

      id = R.id.view;
      // The search covers the root and all its descendants, so the first view carrying this id in
      // that tree is the one returned.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new FragmentOrdinaryCartBinding((RelativeLayout) rootView, actionBack,
          actionBottomContainer, cbSelectAll, checkAllContainer, errLayout, payContainer,
          priceDiscountContainer, refreshLayout, rlTitle, rv, tvActionAll, tvActionEdit,
          tvFreeShipping, tvSelectCount, tvTotalDiscount, tvTotalPay, view);
    }
    // Only reachable by a break; the numeric id is resolved into its package:id/entry name so the
    // exception message identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
