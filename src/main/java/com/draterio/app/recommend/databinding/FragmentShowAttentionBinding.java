/*
 * Gives typed access to the four required children of the fragment_show_attention layout: a
 * NeterrorLayout, a FrameLayout, a SmartRefreshLayout and a RecyclerView. inflate builds the tree
 * without attaching it, adds it to a parent when asked, and passes the root to bind. bind looks up
 * each child by id and stops at the first one absent, throwing with that id's resource name.
 * Otherwise it returns an instance whose fields are all non-null.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentShowAttentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final FrameLayout recommendsContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  private FragmentShowAttentionBinding(@NonNull LinearLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull FrameLayout recommendsContent,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.recommendsContent = recommendsContent;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_show_attention, parent, false);
    // A null parent combined with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowAttentionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as error_layout, recommends_content, refresh_layout, rv. If both refresh_layout
    // and rv were missing, only refresh_layout is reported, because the block exits at the first
    // null.
    missingId: {
      id = R.id.error_layout;
      NeterrorLayout errorLayout = (NeterrorLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.recommends_content;
      FrameLayout recommendsContent = (FrameLayout) rootView.findViewById(id);
      if (recommendsContent == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentShowAttentionBinding((LinearLayout) rootView, errorLayout,
          recommendsContent, refreshLayout, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With rv absent, for example, the message ends in "id/rv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
