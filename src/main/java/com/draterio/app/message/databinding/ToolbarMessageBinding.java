/*
 * Binds a toolbar layout with a back image, a right-side image, two right-side texts and a title
 * text, exposing each as a final typed field. Creation goes through inflate, which always inflates
 * detached and attaches only on request, and then bind, which resolves five IDs one after another.
 * The root itself also fills the toolbarMessage field.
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

public final class ToolbarMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView textRight;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout toolbarMessage;

  @NonNull
  public final TextView toolbarRight;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionBack,
      @NonNull ImageView imageRight, @NonNull TextView textRight,
      @NonNull RelativeLayout toolbarMessage, @NonNull TextView toolbarRight,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.imageRight = imageRight;
    this.textRight = textRight;
    this.toolbarMessage = toolbarMessage;
    this.toolbarRight = toolbarRight;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added through
    // parent.addView rather than by the inflater.
    View root = inflater.inflate(R.layout.toolbar_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = rootView.findViewById(id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = rootView.findViewById(id);
      if (textRight == null) {
        break missingId;
      }

      // This cast sits between the lookups, so it runs only once the first three IDs are found. A
      // root of another type then throws ClassCastException instead of the missing-ID error.
      RelativeLayout toolbarMessage = (RelativeLayout) rootView;

      id = R.id.toolbar_right;
      TextView toolbarRight = rootView.findViewById(id);
      if (toolbarRight == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarMessageBinding((RelativeLayout) rootView, actionBack, imageRight, textRight,
          toolbarMessage, toolbarRight, toolbarTitle);
    }
    // Turns the stored integer ID into its full package:type/entry name. For example, a missing
    // toolbar_title gives a message ending in the app package followed by :id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
