/*
 * Holds typed references to the eight child views of the popup_gift_freight layout and to its
 * RoundLinearLayout root. inflate creates the view tree and delegates to bind. bind fetches each
 * child by id in field order and constructs the holder only once all eight are found; otherwise it
 * throws naming the first missing id. The private constructor is the one place the fields are
 * assigned.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.confirmorder.R;

public final class PopupGiftFreightBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivSelectFree;

  @NonNull
  public final ImageView ivSelectFreight;

  @NonNull
  public final LinearLayout llListLayout;

  @NonNull
  public final RoundRelativeLayout rlFreightLayout;

  @NonNull
  public final RoundRelativeLayout rlLayoutFree;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvFreight;

  private PopupGiftFreightBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivSelectFree, @NonNull ImageView ivSelectFreight,
      @NonNull LinearLayout llListLayout, @NonNull RoundRelativeLayout rlFreightLayout,
      @NonNull RoundRelativeLayout rlLayoutFree, @NonNull TextView tvFree,
      @NonNull TextView tvFreight) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivSelectFree = ivSelectFree;
    this.ivSelectFreight = ivSelectFreight;
    this.llListLayout = llListLayout;
    this.rlFreightLayout = rlFreightLayout;
    this.rlLayoutFree = rlLayoutFree;
    this.tvFree = tvFree;
    this.tvFreight = tvFreight;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGiftFreightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGiftFreightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added with addView
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.popup_gift_freight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGiftFreightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Worked case: iv_cancel and iv_select_free resolve but iv_select_freight does not. The break
    // jumps past the return with id left at R.id.iv_select_freight, so the message names that id
    // and the five later lookups never run.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_select_free;
      ImageView ivSelectFree = rootView.findViewById(id);
      if (ivSelectFree == null) {
        break missingId;
      }

      id = R.id.iv_select_freight;
      ImageView ivSelectFreight = rootView.findViewById(id);
      if (ivSelectFreight == null) {
        break missingId;
      }

      id = R.id.ll_list_layout;
      LinearLayout llListLayout = rootView.findViewById(id);
      if (llListLayout == null) {
        break missingId;
      }

      id = R.id.rl_freight_layout;
      RoundRelativeLayout rlFreightLayout = rootView.findViewById(id);
      if (rlFreightLayout == null) {
        break missingId;
      }

      id = R.id.rl_layout_free;
      RoundRelativeLayout rlLayoutFree = rootView.findViewById(id);
      if (rlLayoutFree == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = rootView.findViewById(id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_freight;
      TextView tvFreight = rootView.findViewById(id);
      if (tvFreight == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root cast throws
      // ClassCastException if the bound view is not a RoundLinearLayout.
      return new PopupGiftFreightBinding((RoundLinearLayout) rootView, ivCancel, ivSelectFree,
          ivSelectFreight, llListLayout, rlFreightLayout, rlLayoutFree, tvFree, tvFreight);
    }
    // getResourceName turns the numeric id into its resource name for the message. The exception
    // type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
