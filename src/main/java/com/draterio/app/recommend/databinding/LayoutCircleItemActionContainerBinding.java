/*
 * Gives typed access to the layout_circle_item_action_container layout: three RelativeLayout
 * action areas for comment, like and share, each with an icon ImageView and a count TextView,
 * under a RelativeLayout root. inflate creates the tree and passes it to bind. bind looks up all
 * nine children in order: containers first, then icons, then counts. It throws with the resource
 * name of the first one missing, or returns one object holding all nine.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class LayoutCircleItemActionContainerBinding implements ViewBinding {
  /**
   * Returned by getRoot; distinct from the three action containers, which are child views.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout commentAction;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivLiked;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout likeAction;

  @NonNull
  public final RelativeLayout shareAction;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikedCount;

  @NonNull
  public final TextView tvShareCount;

  /**
   * Private; bind calls it only after all nine lookups succeed, so no field is null.
   */
  private LayoutCircleItemActionContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commentAction, @NonNull ImageView ivComment,
      @NonNull ImageView ivLiked, @NonNull ImageView ivShare, @NonNull RelativeLayout likeAction,
      @NonNull RelativeLayout shareAction, @NonNull TextView tvCommentCount,
      @NonNull TextView tvLikedCount, @NonNull TextView tvShareCount) {
    this.rootView = rootView;
    this.commentAction = commentAction;
    this.ivComment = ivComment;
    this.ivLiked = ivLiked;
    this.ivShare = ivShare;
    this.likeAction = likeAction;
    this.shareAction = shareAction;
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
  public static LayoutCircleItemActionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCircleItemActionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root. Attaching is done below and
    // needs a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.layout_circle_item_action_container, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutCircleItemActionContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and falls through to the throw, with id naming the lookup that
    // returned null.
    missingId: {
      id = R.id.comment_action;
      RelativeLayout commentAction = rootView.findViewById(id);
      if (commentAction == null) {
        break missingId;
      }

      // Icons are checked only after all three containers have been found, so a missing container
      // is reported ahead of any missing icon.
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
      RelativeLayout likeAction = rootView.findViewById(id);
      if (likeAction == null) {
        break missingId;
      }

      id = R.id.share_action;
      RelativeLayout shareAction = rootView.findViewById(id);
      if (shareAction == null) {
        break missingId;
      }

      // The count views come last. A missing tv_comment_count is reported only if every container
      // and icon was found.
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

      // The root is cast to RelativeLayout, so a layout with another root class throws
      // ClassCastException here.
      return new LayoutCircleItemActionContainerBinding((RelativeLayout) rootView, commentAction,
          ivComment, ivLiked, ivShare, likeAction, shareAction, tvCommentCount, tvLikedCount,
          tvShareCount);
    }
    // For example, if like_action and tv_share_count are both absent, id is R.id.like_action,
    // since lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
