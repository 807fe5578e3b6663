/*
 * Binds the item_select_lebel layout, which has the same shape as the first-level label item: a
 * RelativeLayout root and one required tv_label text view. bind fails with a NullPointerException
 * naming tv_label when that view is absent.
 */
package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.member.R;

public final class ItemSelectLebelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLabel;

  private ItemSelectLebelBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectLebelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectLebelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; only the explicit addView does, and that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_lebel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectLebelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root has
      // another type.
      return new ItemSelectLebelBinding((RelativeLayout) rootView, tvLabel);
    }
    // The message uses the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
