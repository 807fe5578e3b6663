/*
 * Binds the fragment_comment_item_action layout, turning five TextViews and the nested
 * othersActionContainer LinearLayout into final fields beside the LinearLayout root. inflate
 * creates the tree and delegates to bind, and bind fills the private constructor only after every
 * lookup succeeds, so each field stays non-null for the binding's life. The same comment_* and
 * self_delete ids are resolved again by FragmentCommentItemActionOneBinding, since both read
 * constants from the one R class.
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

public final class FragmentCommentItemActionBinding implements ViewBinding {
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

  private FragmentCommentItemActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentCancel, @NonNull TextView commentLetterRepeat,
      @NonNull TextView commentRepeat, @NonNull TextView commentReport,
      @NonNull LinearLayout othersActionContainer, @NonNull TextView selfDelete) {
    this.rootView = rootView;
    this.commentCancel = commentCancel;
    this.commentLetterRepeat = commentLetterRepeat;
    this.commentRepeat = commentRepeat;
    this.commentReport = commentReport;
    this.othersActionContainer = othersActionContainer;
    this.selfDelete = selfDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view the layout root; that
    // root is what bind must search.
    View root = inflater.inflate(R.layout.fragment_comment_item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentItemActionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so if both comment_cancel and
      // self_delete are absent only comment_cancel is reported, and the later views are never
      // looked up.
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
      // findViewById is generic, so this assignment casts the found view; a view with this id that
      // is not a LinearLayout throws ClassCastException rather than being reported missing.
      LinearLayout othersActionContainer = rootView.findViewById(id);
      if (othersActionContainer == null) {
        break missingId;
      }

      id = R.id.self_delete;
      TextView selfDelete = rootView.findViewById(id);
      if (selfDelete == null) {
        break missingId;
      }

      return new FragmentCommentItemActionBinding((LinearLayout) rootView, commentCancel,
          commentLetterRepeat, commentRepeat, commentReport, othersActionContainer, selfDelete);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id ending in, for example, id/comment_cancel instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
