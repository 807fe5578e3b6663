/*
 * Binds the rm_history_item layout, a RelativeLayout root containing one TextView with ID tv_box.
 * The inflate overloads build the tree and pass it to bind, which casts the root and finds that
 * child. It throws a NullPointerException naming tv_box if the child is absent.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class RmHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, assigned in bind without a lookup, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final RelativeLayout rlBox;

  @NonNull
  public final TextView tvBox;

  private RmHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBox,
      @NonNull TextView tvBox) {
    this.rootView = rootView;
    this.rlBox = rlBox;
    this.tvBox = tvBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.rm_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHistoryItemBinding bind(@NonNull View rootView) {
    // Cast before the lookup, so a root of another type fails with ClassCastException before
    // tv_box is checked.
    RelativeLayout rlBox = (RelativeLayout) rootView;

    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tv_box;
      TextView tvBox = rootView.findViewById(id);
      if (tvBox == null) {
        break missingId;
      }

      return new RmHistoryItemBinding((RelativeLayout) rootView, rlBox, tvBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
