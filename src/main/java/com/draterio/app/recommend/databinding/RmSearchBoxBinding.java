/*
 * Builds or wraps the rm_search_box view tree and keeps direct references to its views, so callers
 * skip repeated lookups. Both inflate overloads end in bind. bind looks up each required child by
 * id and builds the holder only when every one is found. Otherwise it throws, naming the first id
 * that was absent. The root plays two roles: it is returned by getRoot and is also exposed as
 * flSearchView.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class RmSearchBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flChange;

  @NonNull
  public final FrameLayout flSearch;

  /**
   * This is the same object as rootView. bind casts the root into this field instead of looking it
   * up by id, so this view can never be reported missing.
   */
  @NonNull
  public final RelativeLayout flSearchView;

  @NonNull
  public final ImageView imSwitch;

  @NonNull
  public final TextView tvSearch;

  private RmSearchBoxBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flChange,
      @NonNull FrameLayout flSearch, @NonNull RelativeLayout flSearchView, @NonNull ImageView imSwitch,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.flChange = flChange;
    this.flSearch = flSearch;
    this.flSearchView = flSearchView;
    this.imSwitch = imSwitch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmSearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the new root gets layout parameters that suit it.
   * Attaching happens afterwards through addView. If attachToParent is true and parent is null,
   * addView throws NullPointerException.
   */
  @NonNull
  public static RmSearchBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rm_search_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmSearchBoxBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after any break the message below names exactly
    // the view that was not found. The checks run in field order and stop at the first miss. For
    // example, a layout without fl_search but with the other views reports fl_search, and
    // im_switch is never checked.
    missingId: {
      id = R.id.fl_change;
      RelativeLayout flChange = rootView.findViewById(id);
      if (flChange == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = rootView.findViewById(id);
      if (flSearch == null) {
        break missingId;
      }

      // If the inflated root is not a RelativeLayout, this cast throws ClassCastException instead
      // of the missing-view error below.
      RelativeLayout flSearchView = (RelativeLayout) rootView;

      id = R.id.im_switch;
      ImageView imSwitch = rootView.findViewById(id);
      if (imSwitch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      return new RmSearchBoxBinding((RelativeLayout) rootView, flChange, flSearch, flSearchView,
          imSwitch, tvSearch);
    }
    // getResourceName resolves the int id to its full resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
