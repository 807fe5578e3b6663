/*
 * Holds one inflated item_double_parcel view tree, whose root is a RoundLinearLayout, with final
 * references to three child views plus the root under a second name. inflate builds the tree and
 * passes its root to bind. bind looks up ll_goods, tv_count and tv_title by id and reuses the root
 * for llItemView. A missing child makes bind throw, naming its id.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.ordercenter.R;

public final class ItemDoubleParcelBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final LinearLayout llGoods;

  @NonNull
  public final RoundLinearLayout llItemView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private ItemDoubleParcelBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LinearLayout llGoods, @NonNull RoundLinearLayout llItemView,
      @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llGoods = llGoods;
    this.llItemView = llItemView;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubleParcelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoubleParcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws at addView, since the inflater itself is
    // never asked to attach.
    View root = inflater.inflate(R.layout.item_double_parcel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoubleParcelBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.ll_goods;
      LinearLayout llGoods = rootView.findViewById(id);
      if (llGoods == null) {
        break missingId;
      }

      // The root view itself is the item view.
      RoundLinearLayout llItemView = (RoundLinearLayout) rootView;

      // The item view needs no lookup, so id moves straight from ll_goods to tv_count. A missing
      // child is therefore never reported under the item view's id.
      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast above has already run, so a root that is not a RoundLinearLayout throws
      // ClassCastException before tv_count is checked. getRoot and llItemView return the same
      // object.
      return new ItemDoubleParcelBinding((RoundLinearLayout) rootView, llGoods, llItemView,
          tvCount, tvTitle);
    }
    // Example: with ll_goods and tv_count present but tv_title absent, id holds R.id.tv_title, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
