/*
 * Inflates or wraps the rm_topic_image_bottom_view tree and keeps references to its three action
 * rows, their icons, and its count and comment texts. The inflate overloads delegate to the
 * three-argument form, which inflates without attaching, optionally calls addView and then hands
 * the root to bind. bind looks up ten children by id in a fixed order and treats the root itself
 * as rlCommentLayout. The holder is created only when all ten children are found. Otherwise a
 * NullPointerException names the first absent id.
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

public final class RmTopicImageBottomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commentAction;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivLiked;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout likeAction;

  /**
   * This is the same object as rootView, assigned by casting the root in bind, so no id lookup can
   * report it missing.
   */
  @NonNull
  public final RelativeLayout rlCommentLayout;

  @NonNull
  public final LinearLayout shareAction;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikedCount;

  @NonNull
  public final TextView tvShareCount;

  private RmTopicImageBottomViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commentAction, @NonNull ImageView ivComment,
      @NonNull ImageView ivLiked, @NonNull ImageView ivShare, @NonNull LinearLayout likeAction,
      @NonNull RelativeLayout rlCommentLayout, @NonNull LinearLayout shareAction,
      @NonNull TextView tvComment, @NonNull TextView tvCommentCount,
      @NonNull TextView tvLikedCount, @NonNull TextView tvShareCount) {
    this.rootView = rootView;
    this.commentAction = commentAction;
    this.ivComment = ivComment;
    this.ivLiked = ivLiked;
    this.ivShare = ivShare;
    this.likeAction = likeAction;
    this.rlCommentLayout = rlCommentLayout;
    this.shareAction = shareAction;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvLikedCount = tvLikedCount;
    this.tvShareCount = tvShareCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmTopicImageBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only the explicit addView call attaches the root; the inflater is told not to attach. With
   * attachToParent true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static RmTopicImageBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rm_topic_image_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmTopicImageBottomViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor and falls through to the error
    // path. id keeps the value set just before the failing lookup. Example: if iv_share is absent,
    // comment_action, iv_comment and iv_liked have already succeeded, id equals the iv_share id,
    // and like_action and every later view are not searched.
    missingId: {
      id = R.id.comment_action;
      LinearLayout commentAction = rootView.findViewById(id);
      if (commentAction == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_liked;
      ImageView ivLiked = rootView.findViewById(id);
      if (ivLiked == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.like_action;
      LinearLayout likeAction = rootView.findViewById(id);
      if (likeAction == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here. The lookups for
      // comment_action through like_action have already passed by this point.
      RelativeLayout rlCommentLayout = (RelativeLayout) rootView;

      id = R.id.share_action;
      LinearLayout shareAction = rootView.findViewById(id);
      if (shareAction == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_liked_count;
      TextView tvLikedCount = rootView.findViewById(id);
      if (tvLikedCount == null) {
        break missingId;
      }

      id = R.id.tv_share_count;
      TextView tvShareCount = rootView.findViewById(id);
      if (tvShareCount == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rlCommentLayout. getRoot() and
      // rlCommentLayout therefore refer to one view.
      return new RmTopicImageBottomViewBinding((RelativeLayout) rootView, commentAction, ivComment,
          ivLiked, ivShare, likeAction, rlCommentLayout, shareAction, tvComment, tvCommentCount,
          tvLikedCount, tvShareCount);
    }
    // getResourceName gives the full resource name for id, so the exception identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
