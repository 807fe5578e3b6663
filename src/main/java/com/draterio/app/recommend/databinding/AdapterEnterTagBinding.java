/*
 * Binds the enter tag item layout: a LinearLayout root holding an image, a selection marker and a
 * title. bind reuses the root as itemContainer without a lookup and searches for the other three
 * views by id in order, throwing with the resource name of the first one missing. Both inflate
 * methods finish through bind.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class AdapterEnterTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LwImageView ivPic;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView title;

  private AdapterEnterTagBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull LwImageView ivPic, @NonNull ImageView ivSelect,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivPic = ivPic;
    this.ivSelect = ivSelect;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEnterTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEnterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_enter_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEnterTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type throws ClassCastException before id
      // has been assigned. Every break below follows an assignment to id, so the message always
      // names a real lookup.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.iv_pic;
      LwImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AdapterEnterTagBinding((LinearLayout) rootView, itemContainer, ivPic, ivSelect,
          title);
    }
    // For example, a layout lacking iv_select reports iv_select, and title is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
