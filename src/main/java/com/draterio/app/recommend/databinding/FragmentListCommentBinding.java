/*
 * Binds the fragment_list_comment layout, turning ten children of its RelativeLayout root into
 * final typed fields: ImageViews, TextViews, an AppCompatTextView, a LinearLayout, a nested
 * RelativeLayout and a RecyclerView. inflate builds the tree and passes its root to bind. bind
 * looks the children up in alphabetical order of id and only then runs the private constructor, so
 * no field is null. A missing child ends bind with an exception naming that child's id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class FragmentListCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionDismiss;

  /**
   * Declared as AppCompatTextView, narrower than the TextView fields, so callers get its extra
   * methods, but the lookup requires the fold_count view to be that type.
   */
  @NonNull
  public final AppCompatTextView foldCount;

  @NonNull
  public final ImageView ivAt;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout rlComment;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvTotal;

  private FragmentListCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionDismiss, @NonNull AppCompatTextView foldCount,
      @NonNull ImageView ivAt, @NonNull ImageView ivLoading, @NonNull LinearLayout rlComment,
      @NonNull RecyclerView rv, @NonNull RelativeLayout topContainer, @NonNull TextView tvComment,
      @NonNull TextView tvEmptyMessage, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.actionDismiss = actionDismiss;
    this.foldCount = foldCount;
    this.ivAt = ivAt;
    this.ivLoading = ivLoading;
    this.rlComment = rlComment;
    this.rv = rv;
    this.topContainer = topContainer;
    this.tvComment = tvComment;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params fit it, and false keeps the returned view the
    // layout root that bind searches.
    View root = inflater.inflate(R.layout.fragment_list_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListCommentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id.action_dismiss;
      ImageView actionDismiss = rootView.findViewById(id);
      if (actionDismiss == null) {
        break missingId;
      }

      id = R.id.fold_count;
      // The generic findViewById result is cast on assignment; a fold_count view that is not an
      // AppCompatTextView throws ClassCastException rather than being reported missing.
      AppCompatTextView foldCount = rootView.findViewById(id);
      if (foldCount == null) {
        break missingId;
      }

      id = R.id.iv_at;
      ImageView ivAt = rootView.findViewById(id);
      if (ivAt == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      // Though its id starts with rl, this view must be a LinearLayout, the type the assignment
      // casts to.
      LinearLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.top_container;
      RelativeLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = rootView.findViewById(id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the three TextViews at the end share a
      // type, so swapping them would compile but bind the wrong text fields.
      return new FragmentListCommentBinding((RelativeLayout) rootView, actionDismiss, foldCount,
          ivAt, ivLoading, rlComment, rv, topContainer, tvComment, tvEmptyMessage, tvTotal);
    }
    // Example: with action_dismiss through top_container present but tv_comment absent, id holds
    // R.id.tv_comment and the message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
