/*
 * Binds inner_item_topic_nine_grid, whose whole layout is a single LwImageView. bind needs no id
 * lookups and exposes that root view both through getRoot and through the image field.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

import java.util.Objects;

public final class InnerItemTopicNineGridBinding implements ViewBinding {
  @NonNull
  private final LwImageView rootView;

  /**
   * The same object as rootView, so setting an image here changes the view getRoot returns.
   */
  @NonNull
  public final LwImageView image;

  private InnerItemTopicNineGridBinding(@NonNull LwImageView rootView,
      @NonNull LwImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LwImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerItemTopicNineGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerItemTopicNineGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the LwImageView itself rather than the parent.
    View root = inflater.inflate(R.layout.inner_item_topic_nine_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerItemTopicNineGridBinding bind(@NonNull View rootView) {
    // Stands in for the missing-id check used by bindings with children: a null root fails here
    // with a NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not an LwImageView.
    LwImageView image = (LwImageView) rootView;

    return new InnerItemTopicNineGridBinding((LwImageView) rootView, image);
  }
}
