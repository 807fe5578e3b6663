/*
 * Inflates or wraps the search_lenovo_content_label tree and holds the root, exposed again as
 * itemContainer, and one required tv_name text. If tv_name cannot be found, bind throws
 * NullPointerException carrying its resource name instead of returning a holder.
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

public final class SearchLenovoContentLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final TextView tvName;

  private SearchLenovoContentLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemContainer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLenovoContentLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent affects only the layout parameters at inflation. It is attached by addView when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static SearchLenovoContentLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_lenovo_content_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLenovoContentLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast needs no id and runs first. A non-RelativeLayout root throws
      // ClassCastException before tv_name is searched.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // rootView and itemContainer are the same object.
      return new SearchLenovoContentLabelBinding((RelativeLayout) rootView, itemContainer, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
