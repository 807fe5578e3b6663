/*
 * Holds typed references to a title bar of four images, a back container and a title text, all
 * under a RelativeLayout root. The one-argument inflate delegates with no parent, and the
 * three-argument one inflates and optionally attaches; both end in bind. bind looks up six IDs in
 * field order and builds the binding only when all of them are present.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class MsgTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imBack;

  @NonNull
  public final ImageView imContact;

  @NonNull
  public final ImageView imRight;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Typed as ImageView, so the view found for tv_dot is cast to ImageView on assignment in bind,
   * and a different widget class at that ID throws ClassCastException.
   */
  @NonNull
  public final ImageView tvDot;

  @NonNull
  public final TextView tvTitle;

  private MsgTitleViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imBack,
      @NonNull ImageView imContact, @NonNull ImageView imRight, @NonNull LinearLayout llBack,
      @NonNull ImageView tvDot, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.imContact = imContact;
    this.imRight = imRight;
    this.llBack = llBack;
    this.tvDot = tvDot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false gives the root layout params from the
    // parent without adding it. The next step adds it only on request.
    View root = inflater.inflate(R.layout.msg_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw
    // below, with id set to the failed lookup. With im_back present but im_contact missing, the
    // error names im_contact and the remaining four IDs are never searched.
    missingId: {
      id = R.id.im_back;
      ImageView imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.im_contact;
      ImageView imContact = rootView.findViewById(id);
      if (imContact == null) {
        break missingId;
      }

      id = R.id.im_right;
      ImageView imRight = rootView.findViewById(id);
      if (imRight == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      ImageView tvDot = rootView.findViewById(id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MsgTitleViewBinding((RelativeLayout) rootView, imBack, imContact, imRight, llBack,
          tvDot, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
