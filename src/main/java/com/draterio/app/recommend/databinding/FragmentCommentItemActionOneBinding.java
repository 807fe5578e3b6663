/*
 * Binds the fragment_comment_item_action_one layout, holding the same five TextViews and
 * othersActionContainer as FragmentCommentItemActionBinding plus three children typed only as
 * View. inflate builds the tree and passes its root to bind. bind finds the nine children in a
 * fixed order and constructs the binding only when all are present; otherwise it throws, naming
 * the first id it could not find. All fields are final and set once in the private constructor, so
 * a binding stays tied to one inflated tree.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class FragmentCommentItemActionOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentCancel;

  @NonNull
  public final TextView commentLetterRepeat;

  @NonNull
  public final TextView commentRepeat;

  @NonNull
  public final TextView commentReport;

  @NonNull
  public final LinearLayout othersActionContainer;

  @NonNull
  public final TextView selfDelete;

  /**
   * Typed as View, so the vi_letter lookup accepts any widget with that id, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View viLetter;

  @NonNull
  public final View viRepeat;

  @NonNull
  public final View viReport;

  private FragmentCommentItemActionOneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentCancel, @NonNull TextView commentLetterRepeat,
      @NonNull TextView commentRepeat, @NonNull TextView commentReport,
      @NonNull LinearLayout othersActionContainer, @NonNull TextView selfDelete,
      @NonNull View viLetter, @NonNull View viRepeat, @NonNull View viReport) {
    this.rootView = rootView;
    this.commentCancel = commentCancel;
    this.commentLetterRepeat = commentLetterRepeat;
    this.commentRepeat = commentRepeat;
    this.commentReport = commentReport;
    this.othersActionContainer = othersActionContainer;
    this.selfDelete = selfDelete;
    this.viLetter = viLetter;
    this.viRepeat = viRepeat;
    this.viReport = viReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentItemActionOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentItemActionOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params match it, while false keeps inflate returning
    // the layout root that bind searches; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_comment_item_action_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentItemActionOneBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id.comment_cancel;
      TextView commentCancel = rootView.findViewById(id);
      if (commentCancel == null) {
        break missingId;
      }

      id = R.id.comment_letter_repeat;
      TextView commentLetterRepeat = rootView.findViewById(id);
      if (commentLetterRepeat == null) {
        break missingId;
      }

      id = R.id.comment_repeat;
      TextView commentRepeat = rootView.findViewById(id);
      if (commentRepeat == null) {
        break missingId;
      }

      id = R.id.comment_report;
      TextView commentReport = rootView.findViewById(id);
      if (commentReport == null) {
        break missingId;
      }

      id = R.id.others_action_container;
      LinearLayout othersActionContainer = rootView.findViewById(id);
      if (othersActionContainer == null) {
        break missingId;
      }

      id = R.id.self_delete;
      TextView selfDelete = rootView.findViewById(id);
      if (selfDelete == null) {
        break missingId;
      }

      // These three lookups come last, so a layout missing one of them fails only after the six
      // earlier views were found, and the reported id is the first absent one of vi_letter,
      // vi_repeat and vi_report.
      id = R.id.vi_letter;
      View viLetter = rootView.findViewById(id);
      if (viLetter == null) {
        break missingId;
      }

      id = R.id.vi_repeat;
      View viRepeat = rootView.findViewById(id);
      if (viRepeat == null) {
        break missingId;
      }

      id = R.id.vi_report;
      View viReport = rootView.findViewById(id);
      if (viReport == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; most parameters are TextView
      // or View, so swapping two would still compile but bind the wrong views.
      return new FragmentCommentItemActionOneBinding((LinearLayout) rootView, commentCancel,
          commentLetterRepeat, commentRepeat, commentReport, othersActionContainer, selfDelete,
          viLetter, viRepeat, viReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
