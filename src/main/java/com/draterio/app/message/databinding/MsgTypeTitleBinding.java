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

/**
 * A view binding class for the layout file msg_type_title.xml.
 */
public final class MsgTypeTitleBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout holding the back button, right icon and title.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imBack;

  @NonNull
  public final ImageView imRight;

  @NonNull
  public final TextView tvTitle;

  private MsgTypeTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imBack,
      @NonNull ImageView imRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.imRight = imRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource. Delegates
   * to {@link MsgTypeTitleBinding#inflate(LayoutInflater, ViewGroup, boolean)} with
   * {@code attachToRoot = false}.
   *
   * @param inflater The LayoutInflater object that can be used to obtain the LayoutInflater
   *     used to create the intermediate views.
   * @return A new view hierarchy
   */
  @NonNull
  public static MsgTypeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource.
   *
   * @param inflater The LayoutInflater object that can be used to obtain the LayoutInflater
   *     used to create the intermediate views.
   * @param attachToRoot Whether the inflated hierarchy should be attached to the
   *     parent argument. This value must be false if parent is null.
   * @return A new view hierarchy
   */
  @NonNull
  public static MsgTypeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attachToRoot false lets parent provide layout params without adding the view
    // yet.
    View root = inflater.inflate(R.layout.msg_type_title, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View} to a new {@code MsgTypeTitleBinding} instance.
   *
   * @param rootView The view to be bound. This view hierarchy should be inflated from
   *     {@link MsgTypeTitleBinding#inflate}
   * @return the bound MsgTypeTitleBinding
   * @throws NullPointerException if any one of the view's that the {@code ViewBinding} should
   *     be bound to is missing
   */
  @NonNull
  public static MsgTypeTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order; the first null breaks out and is reported.
      id = R.id.im_back;
      ImageView imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      // imRight is required even where a screen hides it; removing it from the layout breaks bind.
      id = R.id.im_right;
      ImageView imRight = rootView.findViewById(id);
      if (imRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast ties this binding to a RelativeLayout root.
      return new MsgTypeTitleBinding((RelativeLayout) rootView, imBack, imRight, tvTitle);
    }
    // id holds the last assigned ID, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning a binding with null fields, keeping every field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
