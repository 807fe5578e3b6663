/*
 * Binds the co_payment_view layout, which has a RelativeLayout root, to its two child views
 * ll_pay_types and tv_message. inflate builds the layout and passes the root to bind. bind finds
 * both children or throws with the missing id's resource name.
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

public final class CoPaymentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPayTypes;

  @NonNull
  public final TextView tvMessage;

  private CoPaymentViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llPayTypes,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.llPayTypes = llPayTypes;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoPaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoPaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.co_payment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPaymentViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The label lets either failed lookup skip the constructor call, with id left on the failing
    // id for the exception.
    missingId: {
      id = R.id.ll_pay_types;
      LinearLayout llPayTypes = rootView.findViewById(id);
      if (llPayTypes == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast requires the root passed to bind to be a
      // RelativeLayout or a subclass, otherwise ClassCastException.
      return new CoPaymentViewBinding((RelativeLayout) rootView, llPayTypes, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
