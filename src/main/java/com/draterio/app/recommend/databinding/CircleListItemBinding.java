/*
 * Holds typed references for one circle_list_item tree whose root is a RoundLinearLayout. The tree
 * has four text views, a RoundTextView, two image views, a nested RoundLinearLayout, a
 * LinearLayout and a plain View. inflate creates the tree and forwards it to bind. bind resolves
 * all ten IDs in order and only then builds the binding, so a returned instance has every field
 * set.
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

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CircleListItemBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final LwImageView ivPic;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundTextView tvContainTopic;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget under view_line is accepted and no cast can fail for this
   * field.
   */
  @NonNull
  public final View viewLine;

  private CircleListItemBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView add,
      @NonNull TextView content, @NonNull RoundLinearLayout itemContainer,
      @NonNull ImageView ivHot, @NonNull LwImageView ivPic, @NonNull LinearLayout llTitle,
      @NonNull TextView title, @NonNull RoundTextView tvContainTopic, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.add = add;
    this.content = content;
    this.itemContainer = itemContainer;
    this.ivHot = ivHot;
    this.ivPic = ivPic;
    this.llTitle = llTitle;
    this.title = title;
    this.tvContainTopic = tvContainTopic;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.circle_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a failed check leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.add;
      TextView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // item_container is found by ID rather than taken from the root. findViewById checks the
      // view it is called on as well as its descendants, so a root carrying this ID would be
      // returned here.
      id = R.id.item_container;
      RoundLinearLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = rootView.findViewById(id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      LwImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      // title and tv_title are distinct IDs bound to separate fields, title and tvTitle, and both
      // must exist.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_contain_topic;
      RoundTextView tvContainTopic = rootView.findViewById(id);
      if (tvContainTopic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found, so a missing child is reported
      // before a wrong root type could throw ClassCastException.
      return new CircleListItemBinding((RoundLinearLayout) rootView, add, content, itemContainer,
          ivHot, ivPic, llTitle, title, tvContainTopic, tvTitle, viewLine);
    }
    // For example, if every view but view_line is present, id ends as R.id.view_line, the last ID
    // assigned, and the exception reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
