/*
 * Binds the vote_topic_home_title layout, giving code typed access to its back and settings image
 * views, a Switch with its LinearLayout container, a title container and the title text. inflate
 * builds the tree and passes it to bind. bind looks up the six ids in field order and constructs
 * the holder only when all of them resolve; otherwise it throws with the first missing resource
 * name. getRoot returns the RelativeLayout root with no cast needed by callers.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class VoteTopicHomeTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBack;

  /**
   * Uses the platform android.widget.Switch, so the view declared under barrage_switch must be
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final Switch barrageSwitch;

  @NonNull
  public final ImageView ivVoteSetting;

  @NonNull
  public final LinearLayout llSwitchBarrage;

  @NonNull
  public final RelativeLayout titleTransContainer;

  @NonNull
  public final TextView topTitle;

  private VoteTopicHomeTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBack, @NonNull Switch barrageSwitch,
      @NonNull ImageView ivVoteSetting, @NonNull LinearLayout llSwitchBarrage,
      @NonNull RelativeLayout titleTransContainer, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.barrageSwitch = barrageSwitch;
    this.ivVoteSetting = ivVoteSetting;
    this.llSwitchBarrage = llSwitchBarrage;
    this.titleTransContainer = titleTransContainer;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteTopicHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteTopicHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added explicitly, so attachToParent true needs a
    // non-null parent; when a parent is given, it also sets the root's layout parameters.
    View root = inflater.inflate(R.layout.vote_topic_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteTopicHomeTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // The six ids are tried from action_back to top_title; if barrage_switch and top_title were
    // both missing, the message would name barrage_switch.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.barrage_switch;
      Switch barrageSwitch = rootView.findViewById(id);
      if (barrageSwitch == null) {
        break missingId;
      }

      id = R.id.iv_vote_setting;
      ImageView ivVoteSetting = rootView.findViewById(id);
      if (ivVoteSetting == null) {
        break missingId;
      }

      id = R.id.ll_switch_barrage;
      LinearLayout llSwitchBarrage = rootView.findViewById(id);
      if (llSwitchBarrage == null) {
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

      return new VoteTopicHomeTitleBinding((RelativeLayout) rootView, actionBack, barrageSwitch,
          ivVoteSetting, llSwitchBarrage, titleTransContainer, topTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
