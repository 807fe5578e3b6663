/*
 * Holds typed, final references to the thirteen views of the fragment_qr_code layout: mostly
 * ImageViews, plus two RelativeLayouts and two TextViews. Control flows one way. Either inflate
 * overload inflates the layout and hands the root to bind, bind looks each view up and either
 * throws or calls the private constructor, and getRoot later returns that root. Because the
 * constructor is reached only from bind, every public field of a built instance is non-null.
 * Instances share no state, and each bind call builds a new one from the given root.
 */
package com.draterio.app.recommend.databinding;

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

import com.draterio.app.recommend.R;

public final class FragmentQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionCancel;

  @NonNull
  public final ImageView actionDownload;

  @NonNull
  public final ImageView actionQq;

  @NonNull
  public final ImageView actionQqSpace;

  @NonNull
  public final ImageView actionWechat;

  @NonNull
  public final ImageView actionWechatCircle;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final RelativeLayout qrCodeContainer;

  @NonNull
  public final ImageView qrCodeTopTag;

  @NonNull
  public final RelativeLayout tag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * Takes views already checked by bind and does no lookups or checks of its own.
   */
  private FragmentQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionCancel,
      @NonNull ImageView actionDownload, @NonNull ImageView actionQq,
      @NonNull ImageView actionQqSpace, @NonNull ImageView actionWechat,
      @NonNull ImageView actionWechatCircle, @NonNull ImageView ivCover,
      @NonNull ImageView ivQrCode, @NonNull RelativeLayout qrCodeContainer,
      @NonNull ImageView qrCodeTopTag, @NonNull RelativeLayout tag, @NonNull TextView tvContent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionDownload = actionDownload;
    this.actionQq = actionQq;
    this.actionQqSpace = actionQqSpace;
    this.actionWechat = actionWechat;
    this.actionWechatCircle = actionWechatCircle;
    this.ivCover = ivCover;
    this.ivQrCode = ivQrCode;
    this.qrCodeContainer = qrCodeContainer;
    this.qrCodeTopTag = qrCodeTopTag;
    this.tag = tag;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it build the root's layout params without
    // adding it. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The thirteen lookups run in field order. If, say, iv_qr_code is absent, the seven lookups
    // before it succeed, the break leaves id equal to R.id.iv_qr_code, and tv_name and the rest
    // are never checked.
    missingId: {
      id = R.id.action_cancel;
      // findViewById also returns the root itself if it carries the id. A view of another type
      // under this id throws ClassCastException at the assignment.
      ImageView actionCancel = rootView.findViewById(id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_download;
      ImageView actionDownload = rootView.findViewById(id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.action_qq;
      ImageView actionQq = rootView.findViewById(id);
      if (actionQq == null) {
        break missingId;
      }

      id = R.id.action_qq_space;
      ImageView actionQqSpace = rootView.findViewById(id);
      if (actionQqSpace == null) {
        break missingId;
      }

      id = R.id.action_wechat;
      ImageView actionWechat = rootView.findViewById(id);
      if (actionWechat == null) {
        break missingId;
      }

      id = R.id.action_wechat_circle;
      ImageView actionWechatCircle = rootView.findViewById(id);
      if (actionWechatCircle == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.qr_code_container;
      RelativeLayout qrCodeContainer = rootView.findViewById(id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.id.qr_code_top_tag;
      ImageView qrCodeTopTag = rootView.findViewById(id);
      if (qrCodeTopTag == null) {
        break missingId;
      }

      id = R.id.tag;
      RelativeLayout tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new FragmentQrCodeBinding((LinearLayout) rootView, actionCancel, actionDownload,
          actionQq, actionQqSpace, actionWechat, actionWechatCircle, ivCover, ivQrCode,
          qrCodeContainer, qrCodeTopTag, tag, tvContent, tvName);
    }
    // The numeric id is turned into its resource name so that the NullPointerException message
    // names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
