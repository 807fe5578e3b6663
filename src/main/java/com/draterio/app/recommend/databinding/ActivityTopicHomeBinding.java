/*
 * Holds final typed references to the fourteen required child views of the activity_topic_home
 * layout. They include an AppBarLayout and Toolbar, a SmartRefreshLayout and a RecyclerView, a
 * Lottie animation view, a progress bar, an error layout, a button and several labels. Both
 * inflate overloads produce a view tree and pass its root to bind. bind checks each id in
 * declaration order, stops at the first lookup that yields null and throws a NullPointerException
 * naming that resource. When all lookups succeed, it casts the root to RelativeLayout and passes
 * every view to the private constructor.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityTopicHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView broseTimer;

  @NonNull
  public final CardView cardPermission;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final LottieAnimationView imShow;

  @NonNull
  public final Button joinTopic;

  /**
   * Typed as plain View, so any view class under layout_line satisfies the lookup; only its
   * absence makes bind throw.
   */
  @NonNull
  public final View layoutLine;

  @NonNull
  public final MagicProgressBar magicProgress;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlCountDown;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTabHot;

  @NonNull
  public final TextView tvTabNew;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check
   * before it is stored.
   */
  private ActivityTopicHomeBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView broseTimer, @NonNull CardView cardPermission,
      @NonNull NeterrorLayout errorLayout, @NonNull LottieAnimationView imShow,
      @NonNull Button joinTopic, @NonNull View layoutLine, @NonNull MagicProgressBar magicProgress,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlCountDown,
      @NonNull RecyclerView rv, @NonNull Toolbar toolbar, @NonNull TextView tvTabHot,
      @NonNull TextView tvTabNew) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.broseTimer = broseTimer;
    this.cardPermission = cardPermission;
    this.errorLayout = errorLayout;
    this.imShow = imShow;
    this.joinTopic = joinTopic;
    this.layoutLine = layoutLine;
    this.magicProgress = magicProgress;
    this.refreshLayout = refreshLayout;
    this.rlCountDown = rlCountDown;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvTabHot = tvTabHot;
    this.tvTabNew = tvTabNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent-based layout params until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params. Attaching is
    // left to the addView call guarded by attachToParent.
    View root = inflater.inflate(R.layout.activity_topic_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.brose_timer;
      TextView broseTimer = rootView.findViewById(id);
      if (broseTimer == null) {
        break missingId;
      }

      id = R.id.card_permission;
      CardView cardPermission = rootView.findViewById(id);
      if (cardPermission == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // Like every typed lookup, the view found for error_layout must be a NeterrorLayout, or the
      // implicit generic cast throws ClassCastException before the null check runs.
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.im_show;
      LottieAnimationView imShow = rootView.findViewById(id);
      if (imShow == null) {
        break missingId;
      }

      id = R.id.join_topic;
      Button joinTopic = rootView.findViewById(id);
      if (joinTopic == null) {
        break missingId;
      }

      id = R.id.layout_line;
      // Because the target type is View, this lookup can fail only by returning null.
      View layoutLine = rootView.findViewById(id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.magic_progress;
      MagicProgressBar magicProgress = rootView.findViewById(id);
      if (magicProgress == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_count_down;
      RelativeLayout rlCountDown = rootView.findViewById(id);
      if (rlCountDown == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tab_hot;
      TextView tvTabHot = rootView.findViewById(id);
      if (tvTabHot == null) {
        break missingId;
      }

      id = R.id.tv_tab_new;
      TextView tvTabNew = rootView.findViewById(id);
      if (tvTabNew == null) {
        break missingId;
      }

      // Argument order must mirror the constructor's parameters. TextView appears three times and
      // RelativeLayout twice among them, so a misordered call would still compile.
      return new ActivityTopicHomeBinding((RelativeLayout) rootView, appBar, broseTimer,
          cardPermission, errorLayout, imShow, joinTopic, layoutLine, magicProgress, refreshLayout,
          rlCountDown, rv, toolbar, tvTabHot, tvTabNew);
    }
    // Runs only after a break. For example, if refresh_layout is absent, the eight lookups before
    // it succeeded, id equals R.id.refresh_layout, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
