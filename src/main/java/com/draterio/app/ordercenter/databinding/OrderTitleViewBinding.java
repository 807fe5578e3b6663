/*
 * Binds the views of the order_title_view layout to final fields: two LinearLayouts, five
 * TextViews, and the RelativeLayout root, exposed under two names. Both inflate overloads end in
 * bind, which checks each id in order and throws on the first missing one. A binding therefore
 * only exists once every child view was found.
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

public final class OrderTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llTab;

  /**
   * Same object as rootView. bind takes it from the root by cast, not by lookup, so getRoot and
   * rlTitleView always agree.
   */
  @NonNull
  public final RelativeLayout rlTitleView;

  @NonNull
  public final TextView tvAfterSale;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZiti;

  private OrderTitleViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llTab, @NonNull RelativeLayout rlTitleView,
      @NonNull TextView tvAfterSale, @NonNull TextView tvOnline, @NonNull TextView tvStore,
      @NonNull TextView tvTitle, @NonNull TextView tvZiti) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llTab = llTab;
    this.rlTitleView = rlTitleView;
    this.tvAfterSale = tvAfterSale;
    this.tvOnline = tvOnline;
    this.tvStore = tvStore;
    this.tvTitle = tvTitle;
    this.tvZiti = tvZiti;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the inflater never attaches. addView below
    // attaches when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTitleViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // For example, if tv_store is missing, ll_back, ll_tab, tv_after_sale and tv_online are found
    // first, id is R.id.tv_store at the break, and the message names tv_store.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      // No id is set for this step because nothing is looked up. The cast runs after ll_back and
      // ll_tab are checked, so a non-RelativeLayout root with those two ids throws
      // ClassCastException before the remaining TextViews are checked.
      RelativeLayout rlTitleView = (RelativeLayout) rootView;

      id = R.id.tv_after_sale;
      TextView tvAfterSale = rootView.findViewById(id);
      if (tvAfterSale == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_store;
      TextView tvStore = rootView.findViewById(id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_ziti;
      TextView tvZiti = rootView.findViewById(id);
      if (tvZiti == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same object as rlTitleView, so this
      // cast cannot fail once the earlier one passed.
      return new OrderTitleViewBinding((RelativeLayout) rootView, llBack, llTab, rlTitleView,
          tvAfterSale, tvOnline, tvStore, tvTitle, tvZiti);
    }
    // id was reassigned before each lookup after the cast step, so it names the view that was
    // actually missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
