/*
 * Binds the cirlce_home_all_title layout: a RelativeLayout root with rl_content, show_all and
 * tv_title found by ID. bind looks them up in that order, throws naming the first missing ID, and
 * otherwise builds the binding. inflate produces the tree and calls bind.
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

public final class CirlceHomeAllTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView showAll;

  @NonNull
  public final TextView tvTitle;

  private CirlceHomeAllTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull TextView showAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.showAll = showAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CirlceHomeAllTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirlceHomeAllTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attachToParent true requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.cirlce_home_all_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirlceHomeAllTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike rlContent in the box layout binding, this one is found by ID. findViewById checks
      // the root itself as well as its descendants, so it matches whichever view carries
      // rl_content.
      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.show_all;
      TextView showAll = rootView.findViewById(id);
      if (showAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root of the wrong class produces
      // ClassCastException only when every ID was found.
      return new CirlceHomeAllTitleBinding((RelativeLayout) rootView, rlContent, showAll, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing ID, for instance one ending in
    // ":id/show_all" when only show_all is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
