/*
 * Binds the fragment_circle_home_data layout, a RelativeLayout with a Button and a
 * CollapsingWebView, to typed fields. Either inflate overload builds the tree and passes its root
 * to bind. bind requires both views and throws naming the first one that is absent.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.CollapsingWebView;
import com.draterio.app.recommend.R;

public final class FragmentCircleHomeDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button joinCircle;

  @NonNull
  public final CollapsingWebView webView;

  private FragmentCircleHomeDataBinding(@NonNull RelativeLayout rootView,
      @NonNull Button joinCircle, @NonNull CollapsingWebView webView) {
    this.rootView = rootView;
    this.joinCircle = joinCircle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCircleHomeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCircleHomeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned value is always the new root.
    // Attaching, if requested, is done by addView on the next line.
    View root = inflater.inflate(R.layout.fragment_circle_home_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCircleHomeDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.join_circle;
      Button joinCircle = rootView.findViewById(id);
      if (joinCircle == null) {
        break missingId;
      }

      id = R.id.webView;
      CollapsingWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a RelativeLayout or the cast
      // throws.
      return new FragmentCircleHomeDataBinding((RelativeLayout) rootView, joinCircle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
