/*
 * Binds the cou_popup_apply_circle_master layout, whose root is a RoundLinearLayout from the flyco
 * roundview library. It exposes an ImageView, a RoundTextView and a TextView; inflate builds the
 * tree, and bind resolves the three views by id. bind returns a binding only if all three exist
 * and otherwise throws with the first missing id.
 */
package com.draterio.app.recommend.databinding;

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
import com.draterio.app.recommend.R;

/**
 * 申请圈主弹框
 */
public final class CouPopupApplyCircleMasterBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RoundTextView rtvApply;

  @NonNull
  public final TextView tvDetail;

  private CouPopupApplyCircleMasterBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView ivCancel, @NonNull RoundTextView rtvApply, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.rtvApply = rtvApply;
    this.tvDetail = tvDetail;
  }

  /**
   * The return type is RoundLinearLayout, so callers get the root in that type without casting.
   */
  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouPopupApplyCircleMasterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouPopupApplyCircleMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.cou_popup_apply_circle_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouPopupApplyCircleMasterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is iv_cancel, rtv_apply, tv_detail; if iv_cancel is missing, the other two are never
    // searched and its id goes into the message.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.rtv_apply;
      RoundTextView rtvApply = rootView.findViewById(id);
      if (rtvApply == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundLinearLayout; a plain LinearLayout root would
      // throw ClassCastException here.
      return new CouPopupApplyCircleMasterBinding((RoundLinearLayout) rootView, ivCancel, rtvApply,
          tvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
