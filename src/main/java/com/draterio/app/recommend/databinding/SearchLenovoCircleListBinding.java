/*
 * Inflates or wraps the search_lenovo_circle_list tree and keeps its root under two names, plus
 * its count and name texts. bind takes the root as itemContainer first, then looks up tv_count and
 * tv_name in that order. The holder is built only when both are present. Otherwise a
 * NullPointerException names the first one that is absent.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class SearchLenovoCircleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private SearchLenovoCircleListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemContainer, @NonNull TextView tvCount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLenovoCircleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root; addView does that when attachToParent is true. In that case
   * parent must be non-null.
   */
  @NonNull
  public static SearchLenovoCircleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_lenovo_circle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLenovoCircleListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before id is ever set, so a root that is not a RelativeLayout fails with
      // ClassCastException before any lookup. id is still definitely assigned on every break,
      // because each break follows an assignment.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // If tv_count was found but tv_name was not, id now holds the tv_name id, and the message
      // names tv_name.
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed as both rootView and itemContainer, so getRoot() and itemContainer
      // return the same view.
      return new SearchLenovoCircleListBinding((RelativeLayout) rootView, itemContainer, tvCount,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
