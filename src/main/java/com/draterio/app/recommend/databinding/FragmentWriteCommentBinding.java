/*
 * Binds fragment_write_comment, a RelativeLayout root holding a RichEditText and two ImageViews.
 * inflate creates the tree and hands the root to bind. bind fetches the three children by id in
 * order and returns an instance with all of them. If one is missing, it throws a
 * NullPointerException naming that id.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;
import com.shuyu.textutillib.RichEditText;

public final class FragmentWriteCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the RichEditText from the textutillib library, so a plain EditText under this id
   * fails the cast in bind.
   */
  @NonNull
  public final RichEditText editComment;

  @NonNull
  public final ImageView imageBtnAt;

  @NonNull
  public final ImageView imageBtnCommentSend;

  private FragmentWriteCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RichEditText editComment, @NonNull ImageView imageBtnAt,
      @NonNull ImageView imageBtnCommentSend) {
    this.rootView = rootView;
    this.editComment = editComment;
    this.imageBtnAt = imageBtnAt;
    this.imageBtnCommentSend = imageBtnCommentSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWriteCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so the view handed to bind is always the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_write_comment, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWriteCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go edit_comment, image_btn_at, image_btn_comment_send. If image_btn_at is absent,
    // the break leaves id at that value and the message names it.
    missingId: {
      id = R.id.edit_comment;
      RichEditText editComment = (RichEditText) rootView.findViewById(id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.image_btn_at;
      ImageView imageBtnAt = (ImageView) rootView.findViewById(id);
      if (imageBtnAt == null) {
        break missingId;
      }

      id = R.id.image_btn_comment_send;
      ImageView imageBtnCommentSend = (ImageView) rootView.findViewById(id);
      if (imageBtnCommentSend == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new FragmentWriteCommentBinding((RelativeLayout) rootView, editComment, imageBtnAt,
          imageBtnCommentSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
