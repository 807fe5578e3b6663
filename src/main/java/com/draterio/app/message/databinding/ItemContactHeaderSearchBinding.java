/*
 * Binds the contact search header layout, exposing a search icon, the LinearLayout around it and
 * the input TextView under a RelativeLayout root. Both inflate overloads finish in bind, which
 * requires all three children and throws otherwise.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class ItemContactHeaderSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView searchInput;

  private ItemContactHeaderSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llSearch,
      @NonNull TextView searchInput) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.llSearch = llSearch;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no container, the header is neither attached nor given parent layout params.
   */
  @NonNull
  public static ItemContactHeaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactHeaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is attached afterwards when requested, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_contact_header_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactHeaderSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the failure path below reports the first of
    // the three views that is missing.
    missingId: {
      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = (LinearLayout) rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.search_input;
      TextView searchInput = (TextView) rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a differently rooted tree throws
      // ClassCastException, not the missing-view exception.
      return new ItemContactHeaderSearchBinding((RelativeLayout) rootView, ivSearch, llSearch,
          searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
