/*
 * Binds the or_gp_dtl_title layout, rooted in a FrameLayout, and exposes a CountdownView, four
 * image views, two RelativeLayout rows and seven text views as final non-null fields. Callers go
 * through inflate, which inflates the layout and optionally attaches it to a parent, or call bind
 * on an existing view. bind resolves all fourteen ids in a fixed order. It then either builds the
 * binding through the private constructor or throws for the first missing id.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

import com.draterio.app.ordercenter.R;

public final class OrGpDtlTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is typed as the library's CountdownView class; the layout must declare cv_countdown
   * with that class, otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CountdownView cvCountdown;

  @NonNull
  public final ImageView imAddress;

  @NonNull
  public final ImageView imCar;

  @NonNull
  public final ImageView imShipBack;

  @NonNull
  public final ImageView imStatus;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlSendStatus;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvShip;

  @NonNull
  public final TextView tvStatusInfo;

  /**
   * The constructor is private, so instances exist only through bind, after every one of the
   * fourteen lookups returned non-null.
   */
  private OrGpDtlTitleBinding(@NonNull FrameLayout rootView, @NonNull CountdownView cvCountdown,
      @NonNull ImageView imAddress, @NonNull ImageView imCar, @NonNull ImageView imShipBack,
      @NonNull ImageView imStatus, @NonNull RelativeLayout rlAddress,
      @NonNull RelativeLayout rlSendStatus, @NonNull TextView tvAddress, @NonNull TextView tvData,
      @NonNull TextView tvName, @NonNull TextView tvOrderStatus, @NonNull TextView tvPhone,
      @NonNull TextView tvShip, @NonNull TextView tvStatusInfo) {
    this.rootView = rootView;
    this.cvCountdown = cvCountdown;
    this.imAddress = imAddress;
    this.imCar = imCar;
    this.imShipBack = imShipBack;
    this.imStatus = imStatus;
    this.rlAddress = rlAddress;
    this.rlSendStatus = rlSendStatus;
    this.tvAddress = tvAddress;
    this.tvData = tvData;
    this.tvName = tvName;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPhone = tvPhone;
    this.tvShip = tvShip;
    this.tvStatusInfo = tvStatusInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching; the root has no layout params from a
   * container until the caller adds it.
   */
  @NonNull
  public static OrGpDtlTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, the call fails at parent.addView before bind
   * runs.
   */
  @NonNull
  public static OrGpDtlTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.or_gp_dtl_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrGpDtlTitleBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when a break leaves the block it carries the id of the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.cv_countdown;
      // findViewById covers the root and every descendant, so the id may sit at any depth in the
      // layout.
      CountdownView cvCountdown = rootView.findViewById(id);
      if (cvCountdown == null) {
        break missingId;
      }

      id = R.id.im_address;
      ImageView imAddress = rootView.findViewById(id);
      if (imAddress == null) {
        break missingId;
      }

      id = R.id.im_car;
      ImageView imCar = rootView.findViewById(id);
      if (imCar == null) {
        break missingId;
      }

      id = R.id.im_ship_back;
      ImageView imShipBack = rootView.findViewById(id);
      if (imShipBack == null) {
        break missingId;
      }

      id = R.id.im_status;
      ImageView imStatus = rootView.findViewById(id);
      if (imStatus == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = rootView.findViewById(id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_send_status;
      RelativeLayout rlSendStatus = rootView.findViewById(id);
      if (rlSendStatus == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = rootView.findViewById(id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_ship;
      TextView tvShip = rootView.findViewById(id);
      if (tvShip == null) {
        break missingId;
      }

      id = R.id.tv_status_info;
      TextView tvStatusInfo = rootView.findViewById(id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, once all views are found; a different root type
      // throws ClassCastException rather than the missing-view error.
      return new OrGpDtlTitleBinding((FrameLayout) rootView, cvCountdown, imAddress, imCar,
          imShipBack, imStatus, rlAddress, rlSendStatus, tvAddress, tvData, tvName, tvOrderStatus,
          tvPhone, tvShip, tvStatusInfo);
    }
    // Example: if cv_countdown through tv_name are all found but tv_order_status is absent, id
    // holds R.id.tv_order_status and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
