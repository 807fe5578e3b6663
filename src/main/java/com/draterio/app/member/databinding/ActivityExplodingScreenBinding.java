/*
 * Typed access to the activity_exploding_screen layout. inflate builds the view tree and hands the
 * root to bind, which finds seven required child views by ID, in a fixed order, and stores them
 * with the root in final fields. If any lookup returns null, bind stops and throws a
 * NullPointerException naming that view's resource, so the layout and these fields must keep the
 * same IDs and compatible view types.
 */
package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.member.R;
import com.white.progressview.CircleProgressView;

public final class ActivityExplodingScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final FrameLayout flSplash;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LwImageView iconImg;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout rlMyAd;

  private ActivityExplodingScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull CircleProgressView circleProgress,
      @NonNull FrameLayout flSplash, @NonNull FrameLayout frameLayout,
      @NonNull LwImageView iconImg, @NonNull ImageView image, @NonNull RelativeLayout rlMyAd) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.circleProgress = circleProgress;
    this.flSplash = flSplash;
    this.frameLayout = frameLayout;
    this.iconImg = iconImg;
    this.image = image;
    this.rlMyAd = rlMyAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExplodingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExplodingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so a true value needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_exploding_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExplodingScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id before searching, so a break leaves id on the view that was not found,
    // and the lookups after it are skipped.
    missingId: {
      id = R.id.bottom;
      RelativeLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.circle_progress;
      CircleProgressView circleProgress = rootView.findViewById(id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.fl_splash;
      FrameLayout flSplash = rootView.findViewById(id);
      if (flSplash == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.icon_img;
      LwImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      // Example: if every view except image exists, the search stops at R.id.image, rl_my_ad is
      // never looked up, and the exception names image.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rl_my_ad;
      RelativeLayout rlMyAd = rootView.findViewById(id);
      if (rlMyAd == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityExplodingScreenBinding((RelativeLayout) rootView, bottom, circleProgress,
          flSplash, frameLayout, iconImg, image, rlMyAd);
    }
    // getResourceName turns the numeric ID into its full name, so the message reads as the
    // layout's ID, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
