package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

/**
 * A view binding class for the layout file msg_type_avy.xml.
 */
public final class MsgTypeAvyBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required FrameLayout with ID content, typically the container filled by callers.
   */
  @NonNull
  public final FrameLayout content;

  private MsgTypeAvyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource. Delegates
   * to {@link MsgTypeAvyBinding#inflate(LayoutInflater, ViewGroup, boolean)} with
   * {@code attachToRoot = false}.
   *
   * @param inflater The LayoutInflater object that can be used to obtain the LayoutInflater
   *     used to create the intermediate views.
   * @return A new view hierarchy
   */
  @NonNull
  public static MsgTypeAvyBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static MsgTypeAvyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is applied by addView below, not by the inflater, so a null parent is allowed
    // when false.
    View root = inflater.inflate(R.layout.msg_type_avy, parent, false);
    // Requires parent to be non-null when true.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View} to a new {@code MsgTypeAvyBinding} instance.
   *
   * @param rootView The view to be bound. This view hierarchy should be inflated from
   *     {@link MsgTypeAvyBinding#inflate}
   * @return the bound MsgTypeAvyBinding
   * @throws NullPointerException if any one of the view's that the {@code ViewBinding} should
   *     be bound to is missing
   */
  @NonNull
  public static MsgTypeAvyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child; its absence raises NullPointerException with the resource name.
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new MsgTypeAvyBinding((LinearLayout) rootView, content);
    }
    // id still holds R.id.content at this point, the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
