/*
 * Holds one inflated layout_ziti_index view tree, with final references to two nested
 * ConstraintLayouts and two TextViews under a ConstraintLayout root. inflate builds the tree and
 * hands its root to bind. bind finds the four children by id in field order and builds the binding
 * only when all are present. Otherwise it throws, naming the first id not found.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class LayoutZitiIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ckCheckGood;

  @NonNull
  public final ConstraintLayout clCheck;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private LayoutZitiIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ckCheckGood, @NonNull ConstraintLayout clCheck,
      @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ckCheckGood = ckCheckGood;
    this.clCheck = clCheck;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZitiIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZitiIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The addView below does that, and it throws when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.layout_ziti_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZitiIndexBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.ck_check_good;
      // findViewById searches the whole subtree. A child nested inside another ConstraintLayout is
      // still found, as long as its id is unique among the root and its descendants.
      ConstraintLayout ckCheckGood = rootView.findViewById(id);
      if (ckCheckGood == null) {
        break missingId;
      }

      id = R.id.cl_check;
      ConstraintLayout clCheck = rootView.findViewById(id);
      if (clCheck == null) {
        break missingId;
      }

      // If ck_check_good and cl_check are both present, the search resumes here. A missing
      // tv_count leaves id at R.id.tv_count for the error path.
      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Two arguments share the ConstraintLayout type and two share TextView, so swapping either
      // pair would compile but bind the wrong views.
      return new LayoutZitiIndexBinding((ConstraintLayout) rootView, ckCheckGood, clCheck, tvCount,
          tvTitle);
    }
    // Example: if the first three children exist and tv_title does not, id holds R.id.tv_title,
    // and getResourceName turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
