/*
 * Binds the five views of the fragment_recommend_home layout, under a RelativeLayout root, to
 * typed final fields. Either inflate overload passes the inflated root to bind, which finds each
 * view, fails on the first absent one, and otherwise calls the private constructor. A built
 * instance thus holds only non-null views, and getRoot returns the root given to bind.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.draterio.app.recommend.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentRecommendHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as plain View, so any view under the layout_line id satisfies the lookup.
   */
  @NonNull
  public final View layoutLine;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout tabShow;

  @NonNull
  public final ViewPager vp;

  private FragmentRecommendHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View layoutLine,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout tabShow,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.layoutLine = layoutLine;
    this.magicIndicator = magicIndicator;
    this.tabShow = tabShow;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. Attaching happens below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recommend_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendHomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The order app_bar, layout_line, magic_indicator, tab_show, vp decides which id is reported
    // when several are absent, because the first null breaks out with id still set to it.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.layout_line;
      View layoutLine = rootView.findViewById(id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      // The generic findViewById result is checked against MagicIndicator at this assignment, so a
      // view of another type with this id throws ClassCastException.
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tab_show;
      RelativeLayout tabShow = rootView.findViewById(id);
      if (tabShow == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentRecommendHomeBinding((RelativeLayout) rootView, appBar, layoutLine,
          magicIndicator, tabShow, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
