/*
 * Holds typed references to the views of the activity_re_editor_tag layout, so callers can reach
 * them without doing their own lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind looks up six required child views by id in a fixed order and stops at the
 * first one that is absent. The resulting object only stores references and never creates or
 * changes views, and getRoot returns the same root that bind received.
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

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.dragGridview.DragGrid;
import com.draterio.app.recommend.widget.dragGridview.OtherGridView;

public final class ActivityReEditorTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final OtherGridView otherGridView;

  @NonNull
  public final RoundTextView tvEditor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserContent;

  @NonNull
  public final DragGrid userGridView;

  private ActivityReEditorTagBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRight,
      @NonNull OtherGridView otherGridView, @NonNull RoundTextView tvEditor,
      @NonNull TextView tvTitle, @NonNull TextView tvUserContent, @NonNull DragGrid userGridView) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.otherGridView = otherGridView;
    this.tvEditor = tvEditor;
    this.tvTitle = tvTitle;
    this.tvUserContent = tvUserContent;
    this.userGridView = userGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReEditorTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReEditorTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. The addView below is then the only attach step, so the root is
    // never added twice.
    View root = inflater.inflate(R.layout.activity_re_editor_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReEditorTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one exit: a break skips the return and reaches
    // the error code below, with id still holding the failing lookup. For example, if tv_title is
    // absent, id equals R.id.tv_title and the message names that resource.
    missingId: {
      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.otherGridView;
      OtherGridView otherGridView = rootView.findViewById(id);
      if (otherGridView == null) {
        break missingId;
      }

      id = R.id.tv_editor;
      RoundTextView tvEditor = rootView.findViewById(id);
      if (tvEditor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_content;
      TextView tvUserContent = rootView.findViewById(id);
      if (tvUserContent == null) {
        break missingId;
      }

      id = R.id.userGridView;
      DragGrid userGridView = rootView.findViewById(id);
      if (userGridView == null) {
        break missingId;
      }

      // Reached only after every child lookup succeeded. The cast requires the layout's root to be
      // a RelativeLayout; a root of any other type fails here with ClassCastException.
      return new ActivityReEditorTagBinding((RelativeLayout) rootView, ivRight, otherGridView,
          tvEditor, tvTitle, tvUserContent, userGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
