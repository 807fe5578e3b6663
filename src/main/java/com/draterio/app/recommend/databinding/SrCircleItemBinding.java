/*
 * Holds typed references to the views of the sr_circle_item layout, whose root is a
 * RoundLinearLayout. inflate creates the tree and hands it to bind, which checks six ids in turn
 * and throws naming the first absent one; bind can also wrap a tree that was inflated elsewhere.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class SrCircleItemBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView content;

  /**
   * Refers to the same object as rootView, so getRoot and itemContainer return one view and
   * changes through either affect both.
   */
  @NonNull
  public final RoundLinearLayout itemContainer;

  @NonNull
  public final ImageView ivCommunityShow;

  @NonNull
  public final LwImageView ivPic;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundTextView tvContainTopic;

  private SrCircleItemBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView add,
      @NonNull TextView content, @NonNull RoundLinearLayout itemContainer,
      @NonNull ImageView ivCommunityShow, @NonNull LwImageView ivPic, @NonNull TextView title,
      @NonNull RoundTextView tvContainTopic) {
    this.rootView = rootView;
    this.add = add;
    this.content = content;
    this.itemContainer = itemContainer;
    this.ivCommunityShow = ivCommunityShow;
    this.ivPic = ivPic;
    this.title = title;
    this.tvContainTopic = tvContainTopic;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SrCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SrCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so bind gets the item root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sr_circle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SrCircleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add;
      // findViewById's result type is inferred from the variable, so a view with this id of
      // another class fails with ClassCastException here rather than reaching the null check.
      TextView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The container is the root itself, not a lookup; this cast runs after add and content are
      // found, so a root of another class fails here with ClassCastException before
      // iv_community_show is checked.
      RoundLinearLayout itemContainer = (RoundLinearLayout) rootView;

      id = R.id.iv_community_show;
      ImageView ivCommunityShow = rootView.findViewById(id);
      if (ivCommunityShow == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      LwImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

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

      return new SrCircleItemBinding((RoundLinearLayout) rootView, add, content, itemContainer,
          ivCommunityShow, ivPic, title, tvContainTopic);
    }
    // getResourceName turns the int id into its full resource name for the message; every break
    // follows an assignment, so id is always set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
