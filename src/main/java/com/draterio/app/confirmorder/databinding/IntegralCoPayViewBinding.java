/*
 * Binds the views of the integral_co_pay_view layout. inflate builds the view tree and hands its
 * root to bind. bind looks up five required children by id and stores them, with the root, in an
 * immutable holder. Callers then read the children through the public final fields instead of
 * calling findViewById again.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;

public final class IntegralCoPayViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlIntegral;

  @NonNull
  public final TextView tvAllFee;

  @NonNull
  public final TextView tvFreight;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvNameTips;

  private IntegralCoPayViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlIntegral, @NonNull TextView tvAllFee, @NonNull TextView tvFreight,
      @NonNull TextView tvIntegral, @NonNull TextView tvNameTips) {
    this.rootView = rootView;
    this.rlIntegral = rlIntegral;
    this.tvAllFee = tvAllFee;
    this.tvFreight = tvFreight;
    this.tvIntegral = tvIntegral;
    this.tvNameTips = tvNameTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntegralCoPayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to turn the root's own layout_ attributes into
    // LayoutParams, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntegralCoPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent, which is the view bind needs. The parent, when given, still supplies LayoutParams.
    // Attaching is done separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.integral_co_pay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntegralCoPayViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block ends in one of two ways. Either it returns once every view is found, or a break
    // falls through to the throw below with id still holding the first missing view. Ids after the
    // missing one are never looked up.
    missingId: {
      id = R.id.rl_integral;
      RelativeLayout rlIntegral = rootView.findViewById(id);
      if (rlIntegral == null) {
        break missingId;
      }

      id = R.id.tv_all_fee;
      TextView tvAllFee = rootView.findViewById(id);
      if (tvAllFee == null) {
        break missingId;
      }

      id = R.id.tv_freight;
      TextView tvFreight = rootView.findViewById(id);
      if (tvFreight == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_name_tips;
      TextView tvNameTips = rootView.findViewById(id);
      if (tvNameTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new IntegralCoPayViewBinding((LinearLayout) rootView, rlIntegral, tvAllFee, tvFreight,
          tvIntegral, tvNameTips);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the exception
    // message names the layout's missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
