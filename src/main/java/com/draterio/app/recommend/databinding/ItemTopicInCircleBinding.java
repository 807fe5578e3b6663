/*
 * Exposes the six named children of the item_topic_in_circle layout under a RelativeLayout root.
 * The inflate overloads build the view tree and give its root to bind. bind looks up iv_order,
 * rl_title, tv_count, tv_hot, tv_order and tv_title in that order and throws, naming the first one
 * it cannot find. Otherwise it returns one object holding them all. Unlike the root, rlTitle is a
 * separate child RelativeLayout found by its own id.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;

public final class ItemTopicInCircleBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOrder;

  /**
   * A nested RelativeLayout found by id, distinct from rootView.
   */
  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final RoundTextView tvHot;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind calls it only after all six lookups succeed.
   */
  private ItemTopicInCircleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOrder,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvCount, @NonNull RoundTextView tvHot,
      @NonNull TextView tvOrder, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivOrder = ivOrder;
    this.rlTitle = rlTitle;
    this.tvCount = tvCount;
    this.tvHot = tvHot;
    this.tvOrder = tvOrder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicInCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicInCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root. When attachToParent is true, parent must be
    // non-null for addView below.
    View view = inflater.inflate(R.layout.item_topic_in_circle, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemTopicInCircleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any break lands after this block at the throw, with id holding the last id tried.
    missingId: {
      id = R.id.iv_order;
      ImageView ivOrder = rootView.findViewById(id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      // The lookup is typed as RoundTextView, so a view of another class with this id causes
      // ClassCastException instead of a null result.
      RoundTextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type throws ClassCastException
      // here.
      return new ItemTopicInCircleBinding((RelativeLayout) rootView, ivOrder, rlTitle, tvCount,
          tvHot, tvOrder, tvTitle);
    }
    // For example, if the first four views exist but tv_order does not, id is R.id.tv_order, and
    // tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
