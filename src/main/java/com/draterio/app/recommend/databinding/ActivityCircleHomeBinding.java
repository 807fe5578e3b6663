/*
 * Binds the circle home layout by inflating it, looking up its twelve required child views by id
 * and holding them as final fields. Callers create an instance through inflate or bind once, then
 * read views from its fields. bind checks the views in a fixed order and throws on the first one
 * absent, so a returned instance never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 圈子首页
 *
 */
public final class ActivityCircleHomeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the passed view to RelativeLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final LwImageView bgImage;
  @NonNull
  public final TextView broseTimer;
  @NonNull
  public final CardView cardPermission;
  @NonNull
  public final LottieAnimationView imShow;
  @NonNull
  public final Button joinCircle;
  @NonNull
  public final View layoutLine;
  @NonNull
  public final MagicIndicator magicIndicator;
  @NonNull
  public final MagicProgressBar magicProgress;
  @NonNull
  public final RelativeLayout rlCountDown;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final ViewPager vp;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityCircleHomeBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LwImageView bgImage, @NonNull TextView broseTimer, @NonNull CardView cardPermission,
      @NonNull LottieAnimationView imShow, @NonNull Button joinCircle, @NonNull View layoutLine,
      @NonNull MagicIndicator magicIndicator, @NonNull MagicProgressBar magicProgress,
      @NonNull RelativeLayout rlCountDown, @NonNull Toolbar toolbar, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bgImage = bgImage;
    this.broseTimer = broseTimer;
    this.cardPermission = cardPermission;
    this.imShow = imShow;
    this.joinCircle = joinCircle;
    this.layoutLine = layoutLine;
    this.magicIndicator = magicIndicator;
    this.magicProgress = magicProgress;
    this.rlCountDown = rlCountDown;
    this.toolbar = toolbar;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false: passing the parent still lets the root get layout params
    // for that container, while the returned view stays the layout's own root rather than the
    // parent, which bind needs for its cast. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_circle_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Control cannot fall off the end of this block because its last statement returns, so
    // reaching the code after it means some lookup broke out.
    missingId: {
      // Setting id before each lookup keeps it naming the view being searched; for example, if
      // bg_image is absent, id still holds R.id.bg_image and the message reports it even when
      // later views are missing too.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bg_image;
      LwImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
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

      id = R.id.im_show;
      LottieAnimationView imShow = rootView.findViewById(id);
      if (imShow == null) {
        break missingId;
      }

      id = R.id.join_circle;
      Button joinCircle = rootView.findViewById(id);
      if (joinCircle == null) {
        break missingId;
      }

      id = R.id.layout_line;
      View layoutLine = rootView.findViewById(id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.magic_progress;
      MagicProgressBar magicProgress = rootView.findViewById(id);
      if (magicProgress == null) {
        break missingId;
      }

      id = R.id.rl_count_down;
      RelativeLayout rlCountDown = rootView.findViewById(id);
      if (rlCountDown == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Every lookup passed; the cast throws ClassCastException if the layout's root is not a
      // RelativeLayout.
      return new ActivityCircleHomeBinding((RelativeLayout) rootView, appBar, bgImage, broseTimer,
          cardPermission, imShow, joinCircle, layoutLine, magicIndicator, magicProgress,
          rlCountDown, toolbar, vp);
    }
    // Turns the numeric id into its full resource name, in the form package:id/name, for a
    // readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
