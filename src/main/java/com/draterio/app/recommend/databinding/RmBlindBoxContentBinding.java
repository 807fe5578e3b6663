/*
 * Gives typed access to the views of the rm_blind_box_content layout, whose root is a
 * NestedScrollView. inflate builds the tree and calls bind, which looks up eight children by ID in
 * order. It returns a binding with every field set, or throws a NullPointerException naming the
 * first missing ID. scrollView and getRoot return the same root object.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class RmBlindBoxContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivAuthor;

  @NonNull
  public final LwImageView ivBg;

  @NonNull
  public final LwImageView ivCover;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llBlindInfo;

  @NonNull
  public final LinearLayout llUserInfo;

  /**
   * Set from the root view itself in bind, not found by ID, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvContent;

  private RmBlindBoxContentBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivAuthor,
      @NonNull LwImageView ivBg, @NonNull LwImageView ivCover, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout llBlindInfo, @NonNull LinearLayout llUserInfo,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvAuthor, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivQrCode = ivQrCode;
    this.llBlindInfo = llBlindInfo;
    this.llUserInfo = llUserInfo;
    this.scrollView = scrollView;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RmBlindBoxContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmBlindBoxContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so a non-null parent only supplies layout params. The separate
    // addView call requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rm_blind_box_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmBlindBoxContentBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_author;
      ImageView ivAuthor = rootView.findViewById(id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      LwImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      LwImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_blind_info;
      LinearLayout llBlindInfo = rootView.findViewById(id);
      if (llBlindInfo == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = rootView.findViewById(id);
      if (llUserInfo == null) {
        break missingId;
      }

      // The root is cast only after the first six lookups succeed. A root that is not a
      // NestedScrollView but also lacks one of those children reports the missing ID rather than a
      // ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // Each lookup assigns into a typed local, so a view with the right ID but an incompatible
      // class fails with ClassCastException instead of reaching the null check.
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new RmBlindBoxContentBinding((NestedScrollView) rootView, ivAuthor, ivBg, ivCover,
          ivQrCode, llBlindInfo, llUserInfo, scrollView, tvAuthor, tvContent);
    }
    // Reached only through a break, with id holding the failed lookup's ID; the message carries
    // its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
