/*
 * Typed access to the activity_dev layout. inflate builds the view tree and passes its root to
 * bind, which finds the button and the text view by ID and keeps them with the root. A missing
 * view makes bind throw a NullPointerException that names its ID.
 */
package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.member.R;

public final class ActivityDevBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangeEnv;

  @NonNull
  public final TextView tvShareEnv;

  private ActivityDevBinding(@NonNull LinearLayout rootView, @NonNull Button btnChangeEnv,
      @NonNull TextView tvShareEnv) {
    this.rootView = rootView;
    this.btnChangeEnv = btnChangeEnv;
    this.tvShareEnv = tvShareEnv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the root is added
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID first, so breaking out of this block leaves id holding the ID that
    // was not found.
    missingId: {
      id = R.id.btn_change_env;
      Button btnChangeEnv = rootView.findViewById(id);
      if (btnChangeEnv == null) {
        break missingId;
      }

      id = R.id.tv_share_env;
      TextView tvShareEnv = rootView.findViewById(id);
      if (tvShareEnv == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast fails.
      return new ActivityDevBinding((LinearLayout) rootView, btnChangeEnv, tvShareEnv);
    }
    // Example: if btn_change_env is found but tv_share_env is not, the message ends with that ID's
    // full resource name, of the form package:id/tv_share_env.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
