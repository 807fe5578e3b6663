/*
 * Inflates or wraps the rm_search_title tree and holds its search field, delete icon, cancel text
 * and root. Lookups in bind run in field order. The first absent id aborts construction with a
 * NullPointerException that carries the resource name. The root must be a RelativeLayout. It is
 * returned by getRoot and also exposed as searchTitleLayout.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class RmSearchTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imDelete;

  /**
   * This is the same object as the root, set by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout searchTitleLayout;

  @NonNull
  public final TextView tvCancel;

  private RmSearchTitleBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView imDelete, @NonNull RelativeLayout searchTitleLayout,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imDelete = imDelete;
    this.searchTitleLayout = searchTitleLayout;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation, but attaching is done separately by
   * addView. Passing attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static RmSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rm_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmSearchTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it tests for null, so the error below reports the exact id that
    // failed. For example, if et_search exists but im_delete does not, the message names im_delete
    // and tv_cancel is never looked up.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.im_delete;
      ImageView imDelete = rootView.findViewById(id);
      if (imDelete == null) {
        break missingId;
      }

      // No id is assigned here because the root needs no lookup. A root that is not a
      // RelativeLayout throws ClassCastException at this point.
      RelativeLayout searchTitleLayout = (RelativeLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new RmSearchTitleBinding((RelativeLayout) rootView, etSearch, imDelete,
          searchTitleLayout, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
