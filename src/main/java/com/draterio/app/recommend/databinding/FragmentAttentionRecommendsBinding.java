/*
 * Binds the fragment_attention_recommends layout, whose root is a SmartRefreshLayout, to twelve
 * typed views. Both inflate overloads end in bind, which walks the required IDs in a fixed order.
 * It either builds the holder or throws for the first ID that is missing. The refresh layout is
 * not looked up by ID but taken from the root, so the root needs no ID for binding to succeed.
 * Every other view must be present.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentAttentionRecommendsBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RoundTextView experienceNow;

  @NonNull
  public final RelativeLayout llSplash;

  /**
   * Holds the same object that getRoot() returns; the two differ only in how callers reach it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCircle;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final LottieAnimationView splashCircle;

  @NonNull
  public final LottieAnimationView splashUsers;

  @NonNull
  public final TextView tv;

  @NonNull
  public final RoundTextView tvRecommendCircle;

  @NonNull
  public final TextView tvRecommendTopic;

  @NonNull
  public final RoundTextView tvRecommendUsers;

  private FragmentAttentionRecommendsBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RoundTextView experienceNow, @NonNull RelativeLayout llSplash,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCircle,
      @NonNull RecyclerView rvTopic, @NonNull RecyclerView rvUser,
      @NonNull LottieAnimationView splashCircle, @NonNull LottieAnimationView splashUsers,
      @NonNull TextView tv, @NonNull RoundTextView tvRecommendCircle,
      @NonNull TextView tvRecommendTopic, @NonNull RoundTextView tvRecommendUsers) {
    this.rootView = rootView;
    this.experienceNow = experienceNow;
    this.llSplash = llSplash;
    this.refreshLayout = refreshLayout;
    this.rvCircle = rvCircle;
    this.rvTopic = rvTopic;
    this.rvUser = rvUser;
    this.splashCircle = splashCircle;
    this.splashUsers = splashUsers;
    this.tv = tv;
    this.tvRecommendCircle = tvRecommendCircle;
    this.tvRecommendTopic = tvRecommendTopic;
    this.tvRecommendUsers = tvRecommendUsers;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttentionRecommendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttentionRecommendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the root take its layout params from the
    // container. It is then added only once, by addView, when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_attention_recommends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttentionRecommendsBinding bind(@NonNull View rootView) {
    // Starts unassigned, but every path that can break sets it first, so the lookup after the
    // block always has a value.
    int id;
    missingId: {
      // Lookups run in field order and the first missing ID ends the block, so a layout missing
      // several views reports only the earliest one.
      id = R.id.experience_now;
      RoundTextView experienceNow = rootView.findViewById(id);
      if (experienceNow == null) {
        break missingId;
      }

      id = R.id.ll_splash;
      RelativeLayout llSplash = rootView.findViewById(id);
      if (llSplash == null) {
        break missingId;
      }

      // The refresh layout is the root view itself.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_circle;
      RecyclerView rvCircle = rootView.findViewById(id);
      if (rvCircle == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView rvTopic = rootView.findViewById(id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.rv_user;
      RecyclerView rvUser = rootView.findViewById(id);
      if (rvUser == null) {
        break missingId;
      }

      id = R.id.splash_circle;
      LottieAnimationView splashCircle = rootView.findViewById(id);
      if (splashCircle == null) {
        break missingId;
      }

      id = R.id.splash_users;
      LottieAnimationView splashUsers = rootView.findViewById(id);
      if (splashUsers == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_recommend_circle;
      RoundTextView tvRecommendCircle = rootView.findViewById(id);
      if (tvRecommendCircle == null) {
        break missingId;
      }

      id = R.id.tv_recommend_topic;
      TextView tvRecommendTopic = rootView.findViewById(id);
      if (tvRecommendTopic == null) {
        break missingId;
      }

      id = R.id.tv_recommend_users;
      RoundTextView tvRecommendUsers = rootView.findViewById(id);
      if (tvRecommendUsers == null) {
        break missingId;
      }

      // The root is cast again here to the same type, so refreshLayout and the root field refer to
      // one view.
      return new FragmentAttentionRecommendsBinding((SmartRefreshLayout) rootView, experienceNow,
          llSplash, refreshLayout, rvCircle, rvTopic, rvUser, splashCircle, splashUsers, tv,
          tvRecommendCircle, tvRecommendTopic, tvRecommendUsers);
    }
    // If splash_users is absent, for example, the lookups up to splash_circle pass, id stays
    // R.id.splash_users, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
