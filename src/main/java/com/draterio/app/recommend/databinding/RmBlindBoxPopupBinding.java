/*
 * Wraps the rm_blind_box_popup layout, whose RelativeLayout root must contain a RelativeLayout
 * with ID qr_code_container. bind checks for that one child and throws a NullPointerException
 * naming the ID when it is absent, and both inflate overloads route through bind.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class RmBlindBoxPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout qrCodeContainer;

  private RmBlindBoxPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout qrCodeContainer) {
    this.rootView = rootView;
    this.qrCodeContainer = qrCodeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmBlindBoxPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmBlindBoxPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; addView does the attaching and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.rm_blind_box_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmBlindBoxPopupBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.qr_code_container;
      RelativeLayout qrCodeContainer = rootView.findViewById(id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the child lookup
      // has succeeded.
      return new RmBlindBoxPopupBinding((RelativeLayout) rootView, qrCodeContainer);
    }
    // The only ID that can reach this point is qr_code_container, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
