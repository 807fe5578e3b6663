/*
 * Wraps a single-text item layout. bind finds the show_all text view under a RelativeLayout root,
 * and the inflate methods build that layout from its resource before binding it. A missing
 * show_all ends in a NullPointerException carrying its resource name.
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

public final class AdapterCommentBottomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView showAll;

  private AdapterCommentBottomItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView showAll) {
    this.rootView = rootView;
    this.showAll = showAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCommentBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCommentBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item root itself; the parent only shapes its layout params, and
    // attachment, if requested, is done below.
    View root = inflater.inflate(R.layout.adapter_comment_bottom_item, parent, false);
    // attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCommentBottomItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.show_all;
      TextView showAll = rootView.findViewById(id);
      if (showAll == null) {
        break missingId;
      }

      // The root is cast only after show_all is found, so a non-RelativeLayout root fails with
      // ClassCastException instead of the missing-id error.
      return new AdapterCommentBottomItemBinding((RelativeLayout) rootView, showAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
