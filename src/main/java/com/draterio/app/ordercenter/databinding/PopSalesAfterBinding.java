/*
 * Binds the pop_sales_after layout, whose root is a RoundLinearLayout, to typed fields for a close
 * image, several text views and a RoundTextView confirm control. inflate creates the tree and
 * delegates to bind. bind looks up the six children by ID and either builds the binding or throws
 * an exception naming the first absent view.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.ordercenter.R;

public final class PopSalesAfterBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final RoundTextView tvConfirm;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvShop;

  /**
   * Called only from bind, once every lookup has succeeded.
   */
  private PopSalesAfterBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView tipContent, @NonNull TextView tvAddress, @NonNull RoundTextView tvConfirm,
      @NonNull TextView tvPhone, @NonNull TextView tvShop) {
    this.rootView = rootView;
    this.close = close;
    this.tipContent = tipContent;
    this.tvAddress = tvAddress;
    this.tvConfirm = tvConfirm;
    this.tvPhone = tvPhone;
    this.tvShop = tvShop;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSalesAfterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSalesAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attaching is done separately so that bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.pop_sales_after, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSalesAfterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so after a break it names the failing view; checks run
    // in the order close, tip_content, tv_address, tv_confirm, tv_phone, tv_shop.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = rootView.findViewById(id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // The result is cast to RoundTextView on assignment, so a view with this ID of another type
      // fails with a ClassCastException instead of the missing-view error.
      RoundTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = rootView.findViewById(id);
      if (tvShop == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RoundLinearLayout.
      return new PopSalesAfterBinding((RoundLinearLayout) rootView, close, tipContent, tvAddress,
          tvConfirm, tvPhone, tvShop);
    }
    // Converts the failing numeric ID into its resource name so the exception message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
