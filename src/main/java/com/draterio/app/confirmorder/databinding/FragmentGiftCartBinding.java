/*
 * Binds the fragment_gift_cart layout, whose root is a RelativeLayout, to typed fields. inflate
 * builds that tree and passes its root to bind, and callers holding an existing tree can call bind
 * directly. bind finds thirteen child views by id, one after another, and stops at the first one
 * missing, throwing a NullPointerException with that id's name. The field types include a
 * RoundTextView, a NeterrorLayout and a SmartRefreshLayout, so the views in the layout under those
 * ids must be of those classes or the lookups fail with ClassCastException.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class FragmentGiftCartBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout only after all thirteen lookups
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is the view bind found under the matching id; a constructed instance never
   * holds null in any of them.
   */
  @NonNull
  public final LinearLayout actionBottomContainer;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final NeterrorLayout errLayout;

  @NonNull
  public final LinearLayout payContainer;

  @NonNull
  public final LinearLayout priceDiscountContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlNavigation;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RoundTextView tvActionAll;

  @NonNull
  public final TextView tvActionEdit;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvTotalDiscount;

  @NonNull
  public final TextView tvTotalPay;

  /**
   * Private, so construction happens only inside bind, after every lookup has succeeded; the
   * constructor stores its arguments as given.
   */
  private FragmentGiftCartBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBottomContainer, @NonNull CheckBox cbSelectAll,
      @NonNull NeterrorLayout errLayout, @NonNull LinearLayout payContainer,
      @NonNull LinearLayout priceDiscountContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlNavigation, @NonNull RecyclerView rv,
      @NonNull RoundTextView tvActionAll, @NonNull TextView tvActionEdit,
      @NonNull TextView tvSelectCount, @NonNull TextView tvTotalDiscount,
      @NonNull TextView tvTotalPay) {
    this.rootView = rootView;
    this.actionBottomContainer = actionBottomContainer;
    this.cbSelectAll = cbSelectAll;
    this.errLayout = errLayout;
    this.payContainer = payContainer;
    this.priceDiscountContainer = priceDiscountContainer;
    this.refreshLayout = refreshLayout;
    this.rlNavigation = rlNavigation;
    this.rv = rv;
    this.tvActionAll = tvActionAll;
    this.tvActionEdit = tvActionEdit;
    this.tvSelectCount = tvSelectCount;
    this.tvTotalDiscount = tvTotalDiscount;
    this.tvTotalPay = tvTotalPay;
  }

  /**
   * Always the view passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root has no container layout
   * params and is not added to any view group.
   */
  @NonNull
  public static FragmentGiftCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root and not the
    // parent. Passing the parent still lets the inflater create layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_gift_cart, parent, false);
    // When attachToParent is true, parent must not be null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Assigning id before each lookup is what lets the code after the block name the missing view.
    // For example, if the layout lacks refresh_layout, the five lookups before it succeed, the
    // break leaves id as R.id.refresh_layout, and the message names refresh_layout.
    missingId: {
      id = R.id.action_bottom_container;
      LinearLayout actionBottomContainer = rootView.findViewById(id);
      if (actionBottomContainer == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      // The inferred generic return of findViewById casts to CheckBox here, so a different view
      // class under cb_select_all throws ClassCastException rather than reaching the break.
      CheckBox cbSelectAll = rootView.findViewById(id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.err_layout;
      // NeterrorLayout is a class from the app's own library, and the layout must hold that class
      // under err_layout for this assignment to pass.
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
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_navigation;
      RelativeLayout rlNavigation = rootView.findViewById(id);
      if (rlNavigation == null) {
        break missingId;
      }

      // Looked up under the plain id rv; the search covers the whole subtree of the root, so
      // whichever view carries that id is the one returned.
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

      return new FragmentGiftCartBinding((RelativeLayout) rootView, actionBottomContainer,
          cbSelectAll, errLayout, payContainer, priceDiscountContainer, refreshLayout,
          rlNavigation, rv, tvActionAll, tvActionEdit, tvSelectCount, tvTotalDiscount, tvTotalPay);
    }
    // Runs only after a break; getResourceName resolves the id recorded last into a readable name,
    // and only that one missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
