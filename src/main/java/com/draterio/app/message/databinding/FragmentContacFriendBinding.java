/*
 * Wraps a fragment layout whose linear root holds an error layout, an indexable layout and a
 * search bar made of an image, a linear layout and a text view. Inflating leads to bind, which
 * finds the five views in field order. It returns a binding holding all of them, or throws a
 * NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.message.R;

import me.yokeyword.indexablerv.IndexableLayout;

public final class FragmentContacFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final IndexableLayout indexLayout;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * Typed as TextView, unlike the EditText bound to the same ID in ActivitySearchFriendBinding;
   * each binding's field type sets what its own layout must provide.
   */
  @NonNull
  public final TextView searchInput;

  private FragmentContacFriendBinding(@NonNull LinearLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull IndexableLayout indexLayout,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llSearch, @NonNull TextView searchInput) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.indexLayout = indexLayout;
    this.ivSearch = ivSearch;
    this.llSearch = llSearch;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContacFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContacFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and addView below runs only when asked, so the root joins the
    // parent at most once.
    View root = inflater.inflate(R.layout.fragment_contac_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContacFriendBinding bind(@NonNull View rootView) {
    int id;
    // For example, if error_layout is found but index_layout is not, id is left at
    // R.id.index_layout and the message carries that ID's resource name.
    missingId: {
      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.index_layout;
      IndexableLayout indexLayout = rootView.findViewById(id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.search_input;
      TextView searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      return new FragmentContacFriendBinding((LinearLayout) rootView, errorLayout, indexLayout,
          ivSearch, llSearch, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
