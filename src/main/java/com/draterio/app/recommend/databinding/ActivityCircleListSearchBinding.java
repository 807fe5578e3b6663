/*
 * Binds the circle list search layout, whose root is a LinearLayout, to ten typed child views,
 * among them a ViewPager, a MagicIndicator and a Lottie animation view. inflate creates the
 * hierarchy and delegates to bind, which resolves every id under the given root and returns only
 * once all are found. Fields are set once in the private constructor and never change.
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
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.recommend.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 圈子列表搜索
 *
 */
public final class ActivityCircleListSearchBinding implements ViewBinding {
  /**
   * The view passed to bind, kept so getRoot can return it with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView back;
  @NonNull
  public final TextView broseTimer;
  @NonNull
  public final LottieAnimationView imShow;
  @NonNull
  public final MagicIndicator magicIndicator;
  @NonNull
  public final MagicProgressBar magicProgress;
  @NonNull
  public final RelativeLayout rlCountDown;
  /**
   * Typed as the library's RoundRelativeLayout, so the layout must declare rl_search with that
   * class or a subclass, otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundRelativeLayout rlSearch;
  @NonNull
  public final TextView tvRight;
  @NonNull
  public final TextView tvSearch;
  @NonNull
  public final ViewPager vp;

  private ActivityCircleListSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView broseTimer, @NonNull LottieAnimationView imShow,
      @NonNull MagicIndicator magicIndicator, @NonNull MagicProgressBar magicProgress,
      @NonNull RelativeLayout rlCountDown, @NonNull RoundRelativeLayout rlSearch,
      @NonNull TextView tvRight, @NonNull TextView tvSearch, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.back = back;
    this.broseTimer = broseTimer;
    this.imShow = imShow;
    this.magicIndicator = magicIndicator;
    this.magicProgress = magicProgress;
    this.rlCountDown = rlCountDown;
    this.rlSearch = rlSearch;
    this.tvRight = tvRight;
    this.tvSearch = tvSearch;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a standalone hierarchy: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and the view is added afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_circle_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleListSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup searches rootView and all its descendants; the order here decides which missing
    // id is reported when several are absent.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.brose_timer;
      TextView broseTimer = rootView.findViewById(id);
      if (broseTimer == null) {
        break missingId;
      }

      id = R.id.im_show;
      LottieAnimationView imShow = rootView.findViewById(id);
      if (imShow == null) {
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

      id = R.id.rl_search;
      RoundRelativeLayout rlSearch = rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new ActivityCircleListSearchBinding((LinearLayout) rootView, back, broseTimer,
          imShow, magicIndicator, magicProgress, rlCountDown, rlSearch, tvRight, tvSearch, vp);
    }
    // Reaching here means a break fired, so id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
