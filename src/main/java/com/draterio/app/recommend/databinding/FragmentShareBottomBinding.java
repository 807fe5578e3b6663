/*
 * Wraps the fragment_share_bottom layout so callers reach its thirteen LinearLayout action rows
 * and three other child views through typed fields instead of repeated lookups. The inflate
 * overloads build the view tree and hand its root to bind. bind finds each required child by id in
 * a fixed order, then either returns a fully populated instance or throws naming the first absent
 * view. The constructor is private, so bind is the only way to get an instance, and every field
 * refers to a view found under the same root.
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

public final class FragmentShareBottomBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the view it receives to LinearLayout, so a layout whose
   * root has another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like each public view field below, this is set once by bind and is never null, because bind
   * throws before construction if the lookup for this id returns null.
   */
  @NonNull
  public final LinearLayout actionCoolFriend;

  @NonNull
  public final LinearLayout actionCopyLink;

  @NonNull
  public final LinearLayout actionDelete;

  @NonNull
  public final LinearLayout actionDingding;

  @NonNull
  public final LinearLayout actionDownload;

  @NonNull
  public final LinearLayout actionQq;

  @NonNull
  public final LinearLayout actionQqSpace;

  @NonNull
  public final LinearLayout actionQrCode;

  @NonNull
  public final LinearLayout actionReport;

  @NonNull
  public final LinearLayout actionWechat;

  @NonNull
  public final LinearLayout actionWechatCircle;

  @NonNull
  public final LinearLayout actionWeibo;

  @NonNull
  public final LinearLayout actionWwApi;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RelativeLayout rTitle;

  @NonNull
  public final TextView tvCancel;

  /**
   * Only bind calls this, after every argument has passed its null check, so it stores the
   * references without validating them.
   */
  private FragmentShareBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionCoolFriend, @NonNull LinearLayout actionCopyLink,
      @NonNull LinearLayout actionDelete, @NonNull LinearLayout actionDingding,
      @NonNull LinearLayout actionDownload, @NonNull LinearLayout actionQq,
      @NonNull LinearLayout actionQqSpace, @NonNull LinearLayout actionQrCode,
      @NonNull LinearLayout actionReport, @NonNull LinearLayout actionWechat,
      @NonNull LinearLayout actionWechatCircle, @NonNull LinearLayout actionWeibo,
      @NonNull LinearLayout actionWwApi, @NonNull ImageView ivCancel,
      @NonNull RelativeLayout rTitle, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.actionCoolFriend = actionCoolFriend;
    this.actionCopyLink = actionCopyLink;
    this.actionDelete = actionDelete;
    this.actionDingding = actionDingding;
    this.actionDownload = actionDownload;
    this.actionQq = actionQq;
    this.actionQqSpace = actionQqSpace;
    this.actionQrCode = actionQrCode;
    this.actionReport = actionReport;
    this.actionWechat = actionWechat;
    this.actionWechatCircle = actionWechatCircle;
    this.actionWeibo = actionWeibo;
    this.actionWwApi = actionWwApi;
    this.ivCancel = ivCancel;
    this.rTitle = rTitle;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container.
   */
  @NonNull
  public static FragmentShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build proper layout parameters for the root even when it is
   * not attached. attachToParent set to true needs a non-null parent, because addView is then
   * called on it directly.
   */
  @NonNull
  public static FragmentShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, because with true it would return the parent rather
    // than the layout root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_share_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this labelled block. The block otherwise ends only through
    // its return, so the code after it runs only when a view is absent.
    missingId: {
      // Lookups run in field order, and id always holds the one in progress. If action_qq were
      // absent, the first five lookups succeed, the sixth breaks with id still equal to
      // R.id.action_qq, and the exception names that id.
      id = R.id.action_cool_friend;
      // A view with this id that is not a LinearLayout throws ClassCastException here instead of
      // reaching the missing-view path.
      LinearLayout actionCoolFriend = (LinearLayout) rootView.findViewById(id);
      if (actionCoolFriend == null) {
        break missingId;
      }

      id = R.id.action_copy_link;
      LinearLayout actionCopyLink = (LinearLayout) rootView.findViewById(id);
      if (actionCopyLink == null) {
        break missingId;
      }

      id = R.id.action_delete;
      LinearLayout actionDelete = (LinearLayout) rootView.findViewById(id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_dingding;
      LinearLayout actionDingding = (LinearLayout) rootView.findViewById(id);
      if (actionDingding == null) {
        break missingId;
      }

      id = R.id.action_download;
      LinearLayout actionDownload = (LinearLayout) rootView.findViewById(id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.action_qq;
      LinearLayout actionQq = (LinearLayout) rootView.findViewById(id);
      if (actionQq == null) {
        break missingId;
      }

      id = R.id.action_qq_space;
      LinearLayout actionQqSpace = (LinearLayout) rootView.findViewById(id);
      if (actionQqSpace == null) {
        break missingId;
      }

      id = R.id.action_qr_code;
      LinearLayout actionQrCode = (LinearLayout) rootView.findViewById(id);
      if (actionQrCode == null) {
        break missingId;
      }

      id = R.id.action_report;
      LinearLayout actionReport = (LinearLayout) rootView.findViewById(id);
      if (actionReport == null) {
        break missingId;
      }

      id = R.id.action_wechat;
      LinearLayout actionWechat = (LinearLayout) rootView.findViewById(id);
      if (actionWechat == null) {
        break missingId;
      }

      id = R.id.action_wechat_circle;
      LinearLayout actionWechatCircle = (LinearLayout) rootView.findViewById(id);
      if (actionWechatCircle == null) {
        break missingId;
      }

      id = R.id.action_weibo;
      LinearLayout actionWeibo = (LinearLayout) rootView.findViewById(id);
      if (actionWeibo == null) {
        break missingId;
      }

      id = R.id.action_ww_api;
      LinearLayout actionWwApi = (LinearLayout) rootView.findViewById(id);
      if (actionWwApi == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.r_title;
      RelativeLayout rTitle = (RelativeLayout) rootView.findViewById(id);
      if (rTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new FragmentShareBottomBinding((LinearLayout) rootView, actionCoolFriend,
          actionCopyLink, actionDelete, actionDingding, actionDownload, actionQq, actionQqSpace,
          actionQrCode, actionReport, actionWechat, actionWechatCircle, actionWeibo, actionWwApi,
          ivCancel, rTitle, tvCancel);
    }
    // Turns the numeric id into a readable name in the form "package:id/entry", for example
    // "com.draterio.app.recommend:id/action_delete".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never a partial object or null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
