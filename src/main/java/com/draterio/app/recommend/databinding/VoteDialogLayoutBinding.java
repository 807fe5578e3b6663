/*
 * Binds the vote_dialog_layout layout, exposing its image and the text views tv_cancel,
 * tv_comment, tv_topic_info and vote_count as typed fields. The inflate overloads build the view
 * tree and pass its root to bind. bind finds every child by id and constructs the holder, or
 * throws naming the first id that did not resolve.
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
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class VoteDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvTopicInfo;

  @NonNull
  public final TextView voteCount;

  private VoteDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull TextView tvCancel, @NonNull TextView tvComment, @NonNull TextView tvTopicInfo,
      @NonNull TextView voteCount) {
    this.rootView = rootView;
    this.img = img;
    this.tvCancel = tvCancel;
    this.tvComment = tvComment;
    this.tvTopicInfo = tvTopicInfo;
    this.voteCount = voteCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no container to produce layout
    // parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // The five lookups run in the order img, tv_cancel, tv_comment, tv_topic_info, vote_count. The
    // checks stop at the first null, so later views are not searched once one is missing.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_topic_info;
      TextView tvTopicInfo = rootView.findViewById(id);
      if (tvTopicInfo == null) {
        break missingId;
      }

      id = R.id.vote_count;
      TextView voteCount = rootView.findViewById(id);
      if (voteCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and stored as rootView, which getRoot returns unchanged.
      return new VoteDialogLayoutBinding((LinearLayout) rootView, img, tvCancel, tvComment,
          tvTopicInfo, voteCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
