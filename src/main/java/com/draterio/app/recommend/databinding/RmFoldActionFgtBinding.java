/*
 * Gives typed access to the rm_fold_action_fgt layout: a LinearLayout root with four TextViews, a
 * nested LinearLayout and two plain Views. inflate builds the tree and hands it to bind, which
 * finds the seven children by ID in declaration order. The first missing child ends the search
 * with a NullPointerException naming it; otherwise a binding with every field set is returned.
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

public final class RmFoldActionFgtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentCancel;

  @NonNull
  public final TextView commentLetterRepeat;

  @NonNull
  public final TextView commentReport;

  @NonNull
  public final LinearLayout othersActionContainer;

  @NonNull
  public final TextView selfDelete;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the binding; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View viLetter;

  @NonNull
  public final View viReport;

  /**
   * Private, so callers must go through bind, which guarantees every argument is non-null.
   */
  private RmFoldActionFgtBinding(@NonNull LinearLayout rootView, @NonNull TextView commentCancel,
      @NonNull TextView commentLetterRepeat, @NonNull TextView commentReport,
      @NonNull LinearLayout othersActionContainer, @NonNull TextView selfDelete,
      @NonNull View viLetter, @NonNull View viReport) {
    this.rootView = rootView;
    this.commentCancel = commentCancel;
    this.commentLetterRepeat = commentLetterRepeat;
    this.commentReport = commentReport;
    this.othersActionContainer = othersActionContainer;
    this.selfDelete = selfDelete;
    this.viLetter = viLetter;
    this.viReport = viReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFoldActionFgtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFoldActionFgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView does the attaching, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.rm_fold_action_fgt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFoldActionFgtBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: if both comment_cancel
      // and self_delete are absent, the message names comment_cancel.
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

      id = R.id.vi_letter;
      // No type check can fail here since the local is a View; only null stops the search.
      View viLetter = rootView.findViewById(id);
      if (viLetter == null) {
        break missingId;
      }

      id = R.id.vi_report;
      View viReport = rootView.findViewById(id);
      if (viReport == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // seven lookups succeed.
      return new RmFoldActionFgtBinding((LinearLayout) rootView, commentCancel,
          commentLetterRepeat, commentReport, othersActionContainer, selfDelete, viLetter,
          viReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
