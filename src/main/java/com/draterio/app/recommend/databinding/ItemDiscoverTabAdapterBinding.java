/*
 * Binds the item_discover_tab_adapter layout: a RelativeLayout root with a TextView title and a
 * RoundTextView tv_line. bind finds both by id in that order and throws NullPointerException with
 * the resource name of the first one missing. Both inflate overloads route through bind.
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

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;

public final class ItemDiscoverTabAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * A RoundTextView: bind requires the view with id tv_line to be that class, or the assignment
   * after findViewById throws ClassCastException.
   */
  @NonNull
  public final RoundTextView tvLine;

  private ItemDiscoverTabAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView title, @NonNull RoundTextView tvLine) {
    this.rootView = rootView;
    this.title = title;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverTabAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverTabAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added, so the returned binding's root is this
    // layout's RelativeLayout. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_discover_tab_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverTabAdapterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_line;
      RoundTextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null.
      return new ItemDiscoverTabAdapterBinding((RelativeLayout) rootView, title, tvLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
