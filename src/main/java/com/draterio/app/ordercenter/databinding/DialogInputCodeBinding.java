/*
 * Wraps dialog_input_code, a ConstraintLayout-rooted layout holding a CodeEditView from
 * com.lkx.library, a plain View with the id div and a TextView. getRoot returns the
 * ConstraintLayout, and bind throws a NullPointerException naming the first of the three ids it
 * cannot find.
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
import com.lkx.library.CodeEditView;

public final class DialogInputCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CodeEditView codeEdit;

  @NonNull
  public final View div;

  @NonNull
  public final TextView tvBtn;

  private DialogInputCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeEditView codeEdit, @NonNull View div, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.codeEdit = codeEdit;
    this.div = div;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root stays the layout's own ConstraintLayout, which bind casts. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only three lookups, the label block still ensures id names the first missing one. For
    // example, if div is absent, tv_btn is never looked up.
    missingId: {
      id = R.id.codeEdit;
      CodeEditView codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.div;
      View div = rootView.findViewById(id);
      if (div == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      // Reached only when all three views exist; a root that is not a ConstraintLayout throws a
      // ClassCastException in this cast.
      return new DialogInputCodeBinding((ConstraintLayout) rootView, codeEdit, div, tvBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
