/*
 * Wraps the co_lacking_view layout, whose root is a LinearLayout, and exposes its im_delete and
 * tv_integral children as fields. inflate creates the views and passes the root to bind, which
 * checks both ids before building the instance.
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

import com.draterio.app.confirmorder.R;

public final class CoLackingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imDelete;

  @NonNull
  public final TextView tvIntegral;

  private CoLackingViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imDelete,
      @NonNull TextView tvIntegral) {
    this.rootView = rootView;
    this.imDelete = imDelete;
    this.tvIntegral = tvIntegral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoLackingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoLackingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the inflated root, not parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.co_lacking_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoLackingViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If im_delete is missing, id still holds R.id.im_delete at the break, so tv_integral is never
    // looked up and the message names im_delete.
    missingId: {
      id = R.id.im_delete;
      ImageView imDelete = rootView.findViewById(id);
      if (imDelete == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      // The root cast means bind accepts only a LinearLayout root; any other class throws
      // ClassCastException after both lookups pass.
      return new CoLackingViewBinding((LinearLayout) rootView, imDelete, tvIntegral);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
