/*
 * Gives typed, non-null handles to the two buttons and two text fields of the edit_web layout.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each
 * child by id in a fixed order and builds the instance only when every one is found; otherwise it
 * throws a NullPointerException naming the missing resource.
 */
package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.member.R;

public final class EditWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnSc;

  @NonNull
  public final EditText edit;

  @NonNull
  public final EditText editSc;

  private EditWebBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull Button btnSc, @NonNull EditText edit, @NonNull EditText editSc) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnSc = btnSc;
    this.edit = edit;
    this.editSc = editSc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout parameters. Attaching is done
    // separately below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        // Breaking out skips the return, so the code after the block runs only when a lookup
        // failed.
        break missingId;
      }

      id = R.id.btn_sc;
      Button btnSc = rootView.findViewById(id);
      if (btnSc == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_sc;
      EditText editSc = rootView.findViewById(id);
      if (editSc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new EditWebBinding((LinearLayout) rootView, btn, btnSc, edit, editSc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
