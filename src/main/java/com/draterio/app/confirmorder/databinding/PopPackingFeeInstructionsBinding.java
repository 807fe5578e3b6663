/*
 * Binds pop_packing_fee_instructions, a RoundRelativeLayout root with a cancel icon and a title
 * text view. It uses the same inflate-then-bind path as the other bindings in this package: bind
 * looks up iv_cancel and then tv_title, and throws if either is missing.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.confirmorder.R;

public final class PopPackingFeeInstructionsBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvTitle;

  private PopPackingFeeInstructionsBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView ivCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPackingFeeInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment are used, so the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPackingFeeInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root. Attaching with addView then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.pop_packing_fee_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPackingFeeInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // If both views are missing, iv_cancel is reported because it is checked first.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RoundRelativeLayout.
      return new PopPackingFeeInstructionsBinding((RoundRelativeLayout) rootView, ivCancel,
          tvTitle);
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
