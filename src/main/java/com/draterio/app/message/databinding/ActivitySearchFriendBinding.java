/*
 * Binds a search screen's layout, rooted in a linear layout, to eight typed fields: an error
 * layout, clear and search images, a SmartRefreshLayout, a recycler view, a search container, an
 * editable input and a cancel text. Both inflate methods build the tree and call bind, which
 * resolves every field by ID before constructing the binding. A caller therefore gets either all
 * eight views or an exception, never a partial binding.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.message.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivitySearchFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final ImageView inputClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so instances come only from bind after every view has been checked non-null.
   */
  private ActivitySearchFriendBinding(@NonNull LinearLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull ImageView inputClear,
      @NonNull ImageView ivSearch, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull RelativeLayout searchContainer,
      @NonNull EditText searchInput, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.inputClear = inputClear;
    this.ivSearch = ivSearch;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.searchContainer = searchContainer;
    this.searchInput = searchInput;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with no parent, no parent layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false with a real parent still lets the inflater build the root's layout params for
    // that parent. Adding happens only below, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_search_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the root and its descendants, and the first null breaks out with id
    // naming it. For example, if iv_search is absent, the lookups of refresh_layout and later IDs
    // are skipped and the message names iv_search.
    missingId: {
      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.input_clear;
      ImageView inputClear = rootView.findViewById(id);
      if (inputClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.search_container;
      RelativeLayout searchContainer = rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_input;
      // search_input is typed EditText here, so the view with that ID must be an EditText or a
      // subclass, or the assignment fails with a ClassCastException.
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ActivitySearchFriendBinding((LinearLayout) rootView, errorLayout, inputClear,
          ivSearch, refreshLayout, rv, searchContainer, searchInput, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
