/*
 * Binds a tree inflated from popup_circle_announcement, whose root is a rounded RoundLinearLayout
 * holding a cancel ImageView, a title TextView and a detail TextView. inflate builds the tree and
 * passes it to bind, which checks the children in the order iv_cancel, title, tv_detail. bind
 * throws a NullPointerException naming the first child missing in that order.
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
import com.draterio.app.recommend.R;

public final class PopupCircleAnnouncementBinding implements ViewBinding {
  /**
   * Typed as RoundLinearLayout, so the layout's root must be one, or the cast in bind fails.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDetail;

  private PopupCircleAnnouncementBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView ivCancel, @NonNull TextView title, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.title = title;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCircleAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCircleAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false so root is the inflated layout; addView attaches it and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_circle_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCircleAnnouncementBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      // Looked up after iv_cancel: if iv_cancel is present but title is absent, the break leaves
      // id at R.id.title.
      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = (TextView) rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a root of the wrong type throws
      // ClassCastException only when every child was found.
      return new PopupCircleAnnouncementBinding((RoundLinearLayout) rootView, ivCancel, title,
          tvDetail);
    }
    // id still holds the lookup that failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
