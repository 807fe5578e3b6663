/*
 * Gives typed access to the item_commend_thrid_expend layout, a LinearLayout root holding one
 * TextView. inflate creates the view and hands it to bind, which finds expend_close by id and
 * throws NullPointerException naming it if it is absent. llExpend is the root itself, so the
 * binding exposes two references to one LinearLayout.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class ItemCommendThridExpendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expendClose;

  @NonNull
  public final LinearLayout llExpend;

  private ItemCommendThridExpendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expendClose, @NonNull LinearLayout llExpend) {
    this.rootView = rootView;
    this.expendClose = expendClose;
    this.llExpend = llExpend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommendThridExpendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommendThridExpendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. When attachToParent is
    // true the view is added to parent next, so parent must not be null.
    View root = inflater.inflate(R.layout.item_commend_thrid_expend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommendThridExpendBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.expend_close;
      TextView expendClose = rootView.findViewById(id);
      if (expendClose == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout llExpend = (LinearLayout) rootView;

      return new ItemCommendThridExpendBinding((LinearLayout) rootView, expendClose, llExpend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
