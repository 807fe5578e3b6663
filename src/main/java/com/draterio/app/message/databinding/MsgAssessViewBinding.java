/*
 * Holds typed references to the views of the msg_assess_view layout, whose root is a
 * ConstraintLayout. Callers inflate through either overload or pass an existing tree to bind. bind
 * checks the four child IDs in order and constructs the binding only if all of them are found. The
 * clAssess field and getRoot both return the root itself.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class MsgAssessViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root ConstraintLayout, the same object getRoot returns; bind does no separate
   * lookup for it.
   */
  @NonNull
  public final ConstraintLayout clAssess;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final TextView tvAssess;

  @NonNull
  public final TextView tvAssessContent;

  @NonNull
  public final TextView tvAssessTitle;

  private MsgAssessViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAssess, @NonNull ImageView imClose, @NonNull TextView tvAssess,
      @NonNull TextView tvAssessContent, @NonNull TextView tvAssessTitle) {
    this.rootView = rootView;
    this.clAssess = clAssess;
    this.imClose = imClose;
    this.tvAssess = tvAssess;
    this.tvAssessContent = tvAssessContent;
    this.tvAssessTitle = tvAssessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgAssessViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgAssessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching waits for addView below, which
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.msg_assess_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgAssessViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast is the first step in the block, so a root of another type throws
      // ClassCastException before any child ID is checked.
      ConstraintLayout clAssess = (ConstraintLayout) rootView;

      // Checked in the order im_close, tv_assess, tv_assess_content, tv_assess_title; the first
      // one that is absent ends the block and is the one reported.
      id = R.id.im_close;
      ImageView imClose = rootView.findViewById(id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.tv_assess;
      TextView tvAssess = rootView.findViewById(id);
      if (tvAssess == null) {
        break missingId;
      }

      id = R.id.tv_assess_content;
      TextView tvAssessContent = rootView.findViewById(id);
      if (tvAssessContent == null) {
        break missingId;
      }

      id = R.id.tv_assess_title;
      TextView tvAssessTitle = rootView.findViewById(id);
      if (tvAssessTitle == null) {
        break missingId;
      }

      return new MsgAssessViewBinding((ConstraintLayout) rootView, clAssess, imClose, tvAssess,
          tvAssessContent, tvAssessTitle);
    }
    // Example: if tv_assess is missing, id stays R.id.tv_assess and the message names it, even
    // when tv_assess_content and tv_assess_title are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
