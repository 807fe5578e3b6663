package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.member.R;

/**
 * Binding for activity_splash_kl: the splash ad's two containers, as in the exploding screen.
 */
public final class ActivitySplashKlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSplash;

  @NonNull
  public final RelativeLayout rlMyAd;

  private ActivitySplashKlBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flSplash,
      @NonNull RelativeLayout rlMyAd) {
    this.rootView = rootView;
    this.flSplash = flSplash;
    this.rlMyAd = rlMyAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashKlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashKlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_kl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both views are looked up in order; a missing one breaks out with its id kept for the error.
   */
  @NonNull
  public static ActivitySplashKlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fl_splash;
      FrameLayout flSplash = rootView.findViewById(id);
      if (flSplash == null) {
        break missingId;
      }

      id = R.id.rl_my_ad;
      RelativeLayout rlMyAd = rootView.findViewById(id);
      if (rlMyAd == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a RelativeLayout.
      return new ActivitySplashKlBinding((RelativeLayout) rootView, flSplash, rlMyAd);
    }
    // Only the first absent view is named, even if later ones are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
