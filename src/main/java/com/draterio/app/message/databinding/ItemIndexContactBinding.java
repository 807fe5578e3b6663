/*
 * Binds the index row layout, a LinearLayout root holding a single TextView. inflate creates it
 * and bind resolves that one child or throws naming its id.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class ItemIndexContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIndex;

  private ItemIndexContactBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the row as the returned root. When attachToParent is
    // true the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_index_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup happens here, so the only id the failure path can report is tv_index.
      id = R.id.tv_index;
      TextView tvIndex = (TextView) rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new ItemIndexContactBinding((LinearLayout) rootView, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
