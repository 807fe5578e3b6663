/*
 * Binds the layout_empty_message layout, exposing its root container, an image and a text view as
 * typed fields. inflate builds the view tree and passes it to bind. bind needs both child views to
 * be present and otherwise throws a NullPointerException that names the first one it cannot find.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class LayoutEmptyMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind passes the cast root for both, so changes made
   * through either field reach one view.
   */
  @NonNull
  public final RelativeLayout emptyContainer;

  @NonNull
  public final ImageView ivEmptyMessage;

  @NonNull
  public final TextView tvEmptyMessage;

  private LayoutEmptyMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyContainer, @NonNull ImageView ivEmptyMessage,
      @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.ivEmptyMessage = ivEmptyMessage;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so this always returns the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_empty_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyMessageBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup and outside the labelled block, so a root that is not a
    // RelativeLayout throws ClassCastException before either ID is checked.
    RelativeLayout emptyContainer = (RelativeLayout) rootView;

    int id;
    missingId: {
      // The lookup order decides the reported ID: if both views are missing, the message names
      // iv_empty_message.
      id = R.id.iv_empty_message;
      ImageView ivEmptyMessage = rootView.findViewById(id);
      if (ivEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = rootView.findViewById(id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      return new LayoutEmptyMessageBinding((RelativeLayout) rootView, emptyContainer,
          ivEmptyMessage, tvEmptyMessage);
    }
    // Reached only through a break, with id set to the lookup that failed; getResourceName turns
    // the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
