/*
 * Binds the popup_content_poster layout. inflate builds the tree, and bind resolves the container,
 * the RecyclerView and the plain View children by id in that order before constructing the binding
 * with the RelativeLayout root. The fields are final and set only by the private constructor, so
 * one instance keeps referring to the same views. A missing id makes bind throw rather than
 * return.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class PopupContentPosterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout qrCodeContainer;

  @NonNull
  public final RecyclerView rv;

  /**
   * Typed as plain View, so a widget of any class with the id temp_view satisfies the lookup.
   */
  @NonNull
  public final View tempView;

  private PopupContentPosterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout qrCodeContainer, @NonNull RecyclerView rv, @NonNull View tempView) {
    this.rootView = rootView;
    this.qrCodeContainer = qrCodeContainer;
    this.rv = rv;
    this.tempView = tempView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContentPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContentPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done below through addView. When the flag is true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.popup_content_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContentPosterBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.qr_code_container;
      RelativeLayout qrCodeContainer = rootView.findViewById(id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.temp_view;
      View tempView = rootView.findViewById(id);
      if (tempView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new PopupContentPosterBinding((RelativeLayout) rootView, qrCodeContainer, rv,
          tempView);
    }
    // Builds the message from the resource name of the id that broke out of the block. For
    // example, it names rv when qr_code_container exists but rv does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
