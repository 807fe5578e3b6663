/*
 * Gives a fragment typed access to its linear-rooted layout: an error layout, loading and search
 * images, a search bar layout, a recycler view, a SmartRefreshLayout and a search text view. Both
 * inflate methods hand the new root to bind, which checks the seven views in declaration order and
 * records the ID being checked. It either constructs the binding with every field set or throws
 * with the resource name of the first view it could not find.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.message.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentDiscoverFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llLayoutSearch;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchInput;

  /**
   * bind checks every argument for null before this runs, which is what lets the fields carry
   * NonNull.
   */
  private FragmentDiscoverFriendBinding(@NonNull LinearLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull ImageView ivLoading,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llLayoutSearch,
      @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView searchInput) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.ivLoading = ivLoading;
    this.ivSearch = ivSearch;
    this.llLayoutSearch = llLayoutSearch;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false applies the parent's layout params to the root
    // without adding it. The addView below then attaches only when asked, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_discover_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverFriendBinding bind(@NonNull View rootView) {
    int id;
    // The block ends either in the return, when all seven lookups succeed, or in a break that
    // skips the rest, so the code after the block runs only on failure.
    missingId: {
      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_layout_search;
      LinearLayout llLayoutSearch = rootView.findViewById(id);
      if (llLayoutSearch == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_input;
      TextView searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      return new FragmentDiscoverFriendBinding((LinearLayout) rootView, errorLayout, ivLoading,
          ivSearch, llLayoutSearch, recyclerview, refreshLayout, searchInput);
    }
    // getResourceName turns the numeric ID into its package, type and entry name, so the message
    // points at the layout ID rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
