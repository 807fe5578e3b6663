/*
 * Binds the topic_home_title layout to typed fields so callers can reach its views without their
 * own lookups. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * each required child by id, throws a NullPointerException naming the first one absent, and
 * otherwise wraps the root and children in a new instance. The fields are final and set once in
 * the private constructor, so a binding always refers to the tree it was built from.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class TopicHomeTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so a root of any other
   * class throws ClassCastException once every lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView group;

  @NonNull
  public final ImageView ivTopicSetting;

  @NonNull
  public final LinearLayout rightGroup;

  @NonNull
  public final RelativeLayout titleTransContainer;

  @NonNull
  public final TextView topTitle;

  private TopicHomeTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionBack,
      @NonNull ImageView group, @NonNull ImageView ivTopicSetting,
      @NonNull LinearLayout rightGroup, @NonNull RelativeLayout titleTransContainer,
      @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.group = group;
    this.ivTopicSetting = ivTopicSetting;
    this.rightGroup = rightGroup;
    this.titleTransContainer = titleTransContainer;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved against any parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // while leaving the add to the check below. When attachToParent is true, parent must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.topic_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicHomeTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.group;
      ImageView group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_topic_setting;
      ImageView ivTopicSetting = rootView.findViewById(id);
      if (ivTopicSetting == null) {
        break missingId;
      }

      id = R.id.right_group;
      LinearLayout rightGroup = rootView.findViewById(id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.title_trans_container;
      RelativeLayout titleTransContainer = rootView.findViewById(id);
      if (titleTransContainer == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      return new TopicHomeTitleBinding((RelativeLayout) rootView, actionBack, group, ivTopicSetting,
          rightGroup, titleTransContainer, topTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so an absent top_title
    // gives a message ending in id/top_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
