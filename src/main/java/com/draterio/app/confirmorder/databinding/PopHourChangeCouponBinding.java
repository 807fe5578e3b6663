/*
 * Binds the three text views tv_go, tv_no and tv_title in pop_hour_change_coupon, under a
 * RoundLinearLayout root. inflate hands the root to bind, which either returns a complete binding
 * or throws an exception naming the first missing id.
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

public final class PopHourChangeCouponBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  private PopHourChangeCouponBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView tvGo,
      @NonNull TextView tvNo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvGo = tvGo;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHourChangeCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHourChangeCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root. Any attachment happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_hour_change_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHourChangeCouponBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // id is declared before the block so that its last value survives the break and reaches the
    // message below.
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three lookups succeeded. Only the cast to RoundLinearLayout can still throw.
      return new PopHourChangeCouponBinding((RoundLinearLayout) rootView, tvGo, tvNo, tvTitle);
    }
    // The numeric id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
