/*
 * Binds the cou_popup_cotent_rd layout to typed fields, with a LinearLayout as the root. inflate
 * builds the view tree and hands its root to bind. bind looks up the four required child views and
 * wraps them with the root in one holder of final references. Callers either inflate a fresh tree
 * or call bind on a tree they already have. Both paths end in bind, so both fail the same way when
 * a view is absent.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;

public final class CouPopupCotentRdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View beView;

  @NonNull
  public final RoundTextView rtvCancel;

  @NonNull
  public final RoundTextView rtvDelete;

  @NonNull
  public final RoundTextView rtvReport;

  /**
   * Private, so bind is the only way an instance is made, and only after every view has been found
   * non-null.
   */
  private CouPopupCotentRdBinding(@NonNull LinearLayout rootView, @NonNull View beView,
      @NonNull RoundTextView rtvCancel, @NonNull RoundTextView rtvDelete,
      @NonNull RoundTextView rtvReport) {
    this.rootView = rootView;
    this.beView = beView;
    this.rtvCancel = rtvCancel;
    this.rtvDelete = rtvDelete;
    this.rtvReport = rtvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouPopupCotentRdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouPopupCotentRdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.cou_popup_cotent_rd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouPopupCotentRdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.be_view;
      View beView = rootView.findViewById(id);
      if (beView == null) {
        break missingId;
      }

      id = R.id.rtv_cancel;
      RoundTextView rtvCancel = rootView.findViewById(id);
      if (rtvCancel == null) {
        break missingId;
      }

      id = R.id.rtv_delete;
      RoundTextView rtvDelete = rootView.findViewById(id);
      if (rtvDelete == null) {
        break missingId;
      }

      id = R.id.rtv_report;
      RoundTextView rtvReport = rootView.findViewById(id);
      if (rtvReport == null) {
        break missingId;
      }

      return new CouPopupCotentRdBinding((LinearLayout) rootView, beView, rtvCancel, rtvDelete,
          rtvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
