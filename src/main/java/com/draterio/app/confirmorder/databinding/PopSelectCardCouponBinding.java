/*
 * Binds pop_select_card_coupon, a RoundLinearLayout root with two text views, tv_go and tv_no.
 * inflate passes the new root to bind, which needs both ids to be present.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.confirmorder.R;

public final class PopSelectCardCouponBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvNo;

  private PopSelectCardCouponBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView tvGo,
      @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.tvGo = tvGo;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectCardCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectCardCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root. addView follows only when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_select_card_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectCardCouponBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // tv_go is checked before tv_no, so if both are absent the message names tv_go.
    missingId: {
      id = R.id.tv_go;
      TextView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      // Both lookups succeeded, so only the root cast can fail here.
      return new PopSelectCardCouponBinding((RoundLinearLayout) rootView, tvGo, tvNo);
    }
    // The id of the failed lookup is resolved to its name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
