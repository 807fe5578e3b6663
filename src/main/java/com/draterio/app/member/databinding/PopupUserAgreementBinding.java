/*
 * Binds popup_user_agreement, a LinearLayout root holding one rounded action view, three more
 * action text views and a detail text view. Both inflate overloads lead to bind, which resolves
 * the five children in order and builds the instance only if all exist. The first missing id is
 * reported by name in a NullPointerException.
 */
package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.member.R;

public final class PopupUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RoundTextView from the flyco roundview library, so the view with id action_dismiss
   * must be that class and not a plain TextView.
   */
  @NonNull
  public final RoundTextView actionDismiss;

  /**
   * actionExit, actionMore and actionPrivacy are plain TextViews, so any TextView subclass in the
   * layout satisfies them.
   */
  @NonNull
  public final TextView actionExit;

  @NonNull
  public final TextView actionMore;

  @NonNull
  public final TextView actionPrivacy;

  @NonNull
  public final TextView tvDetail;

  private PopupUserAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView actionDismiss, @NonNull TextView actionExit,
      @NonNull TextView actionMore, @NonNull TextView actionPrivacy, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.actionDismiss = actionDismiss;
    this.actionExit = actionExit;
    this.actionMore = actionMore;
    this.actionPrivacy = actionPrivacy;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters from parent without adding
    // it. addView below attaches the root only when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.popup_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    missingId: {
      id = R.id.action_dismiss;
      RoundTextView actionDismiss = rootView.findViewById(id);
      if (actionDismiss == null) {
        break missingId;
      }

      id = R.id.action_exit;
      TextView actionExit = rootView.findViewById(id);
      if (actionExit == null) {
        break missingId;
      }

      id = R.id.action_more;
      TextView actionMore = rootView.findViewById(id);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.action_privacy;
      TextView actionPrivacy = rootView.findViewById(id);
      if (actionPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order. The last four share the TextView type, so
      // swapping two of them would still compile.
      return new PopupUserAgreementBinding((LinearLayout) rootView, actionDismiss, actionExit,
          actionMore, actionPrivacy, tvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
