/*
 * Inflates the item_attention_recomment_circle layout, or wraps a view already inflated from it,
 * and keeps its LinearLayout root and five required child views in final fields. Both inflate
 * overloads end in bind. bind looks up each child by id and builds the instance only when every
 * lookup succeeds, so a returned binding never holds a null view.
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

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ItemAttentionRecommentCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View intervalLine;

  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final LwImageView ivCircle;

  @NonNull
  public final TextView joinCircle;

  @NonNull
  public final TextView tvCircleTitle;

  /**
   * Private, so bind is the only caller, and it has already checked each argument against null.
   */
  private ItemAttentionRecommentCircleBinding(@NonNull LinearLayout rootView,
      @NonNull View intervalLine, @NonNull RoundLinearLayout itemContainer,
      @NonNull LwImageView ivCircle, @NonNull TextView joinCircle,
      @NonNull TextView tvCircleTitle) {
    this.rootView = rootView;
    this.intervalLine = intervalLine;
    this.itemContainer = itemContainer;
    this.ivCircle = ivCircle;
    this.joinCircle = joinCircle;
    this.tvCircleTitle = tvCircleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttentionRecommentCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the root's layout_ attributes, and
    // the returned tree is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionRecommentCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be built for the root. Attaching is left
    // to addView below, so a true attachToParent with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.item_attention_recomment_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionRecommentCircleBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps straight to the error path. id still holds the id that failed, so
    // the message names the first missing view in lookup order.
    missingId: {
      id = R.id.interval_line;
      View intervalLine = rootView.findViewById(id);
      if (intervalLine == null) {
        break missingId;
      }

      id = R.id.item_container;
      RoundLinearLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      LwImageView ivCircle = rootView.findViewById(id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.join_circle;
      TextView joinCircle = rootView.findViewById(id);
      if (joinCircle == null) {
        break missingId;
      }

      id = R.id.tv_circle_title;
      TextView tvCircleTitle = rootView.findViewById(id);
      if (tvCircleTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ItemAttentionRecommentCircleBinding((LinearLayout) rootView, intervalLine,
          itemContainer, ivCircle, joinCircle, tvCircleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
