/*
 * Binds the community_recommend_title layout, whose LinearLayout root carries a single required
 * TextView. With only one lookup, bind checks it directly instead of using a labeled block, and
 * throws a NullPointerException with the resource name of show_all when that view is absent.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class CommunityRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showAll;

  private CommunityRecommendTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView showAll) {
    this.rootView = rootView;
    this.showAll = showAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the title is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.community_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityRecommendTitleBinding bind(@NonNull View rootView) {
    int id = R.id.show_all;
    TextView showAll = rootView.findViewById(id);
    if (showAll == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only after show_all is found; the cast requires a LinearLayout root.
    return new CommunityRecommendTitleBinding((LinearLayout) rootView, showAll);
  }
}
