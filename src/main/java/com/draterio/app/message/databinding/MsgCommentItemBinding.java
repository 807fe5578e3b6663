/*
 * Binds msg_comment_item, exposing two images, a LinearLayout container, four TextViews and a
 * plain View, plus the root RelativeLayout under a second name. bind checks eight IDs in sequence
 * and casts the root partway through. A failure is therefore either a NullPointerException naming
 * a missing ID or a ClassCastException from the cast. Instances come only from bind, called
 * directly or through inflate.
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

public final class MsgCommentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout llMessageContainer;

  /**
   * An alias of rootView: getRoot and this field return the same RelativeLayout, and bind does no
   * ID lookup for it.
   */
  @NonNull
  public final RelativeLayout rlCommentItem;

  @NonNull
  public final TextView tvCommentType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so any widget under v_unread_dot is accepted and no type mismatch can
   * fail for this view.
   */
  @NonNull
  public final View vUnreadDot;

  private MsgCommentItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivComment,
      @NonNull ImageView ivHeader, @NonNull LinearLayout llMessageContainer,
      @NonNull RelativeLayout rlCommentItem, @NonNull TextView tvCommentType,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull View vUnreadDot) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.ivHeader = ivHeader;
    this.llMessageContainer = llMessageContainer;
    this.rlCommentItem = rlCommentItem;
    this.tvCommentType = tvCommentType;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vUnreadDot = vUnreadDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and returns the layout root; the parent only shapes its layout
    // parameters.
    View root = inflater.inflate(R.layout.msg_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path goes through bind, so a bad layout is caught here, not when a field is
    // first used.
    return bind(root);
  }

  @NonNull
  public static MsgCommentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is iv_comment, iv_header, ll_message_container, then the root cast, then the
      // text views and v_unread_dot. A missing view earlier in that order is the one reported.
      id = R.id.iv_comment;
      ImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = rootView.findViewById(id);
      if (llMessageContainer == null) {
        break missingId;
      }

      // The cast comes after three successful lookups. Example: a LinearLayout root with every
      // view present passes iv_comment, iv_header and ll_message_container, then throws
      // ClassCastException here, and the text view IDs are never checked.
      RelativeLayout rlCommentItem = (RelativeLayout) rootView;

      id = R.id.tv_comment_type;
      TextView tvCommentType = rootView.findViewById(id);
      if (tvCommentType == null) {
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

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_unread_dot;
      View vUnreadDot = rootView.findViewById(id);
      if (vUnreadDot == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the earlier cast of the same object has
      // already succeeded.
      return new MsgCommentItemBinding((RelativeLayout) rootView, ivComment, ivHeader,
          llMessageContainer, rlCommentItem, tvCommentType, tvContent, tvName, tvTime, vUnreadDot);
    }
    // Example: if only tv_time is missing, every lookup before it passes, id equals R.id.tv_time,
    // and the message names tv_time; v_unread_dot is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
