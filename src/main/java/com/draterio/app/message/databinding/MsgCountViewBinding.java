/*
 * Binds msg_count_view, whose RelativeLayout root contains two TextViews. The root is exposed
 * twice, as rlCountClear and through getRoot. bind checks tv_clear and then tv_count, and creates
 * the binding only if both exist; inflate just builds the tree and hands it to bind.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class MsgCountViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same RelativeLayout as rootView, assigned by cast in bind with no ID lookup.
   */
  @NonNull
  public final RelativeLayout rlCountClear;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCount;

  private MsgCountViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlCountClear, @NonNull TextView tvClear, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.rlCountClear = rlCountClear;
    this.tvClear = tvClear;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is done separately.
    View root = inflater.inflate(R.layout.msg_count_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgCountViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException before tv_clear
      // or tv_count is checked.
      RelativeLayout rlCountClear = (RelativeLayout) rootView;

      // tv_clear is checked before tv_count, so when both are missing the message names tv_clear.
      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // The second cast repeats the one above on the same object and so cannot fail here.
      return new MsgCountViewBinding((RelativeLayout) rootView, rlCountClear, tvClear, tvCount);
    }
    // id holds whichever of the two IDs failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
