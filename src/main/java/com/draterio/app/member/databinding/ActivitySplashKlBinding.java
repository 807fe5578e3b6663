/*
 * Typed access to the activity_splash_kl layout. inflate builds the view tree and passes the root
 * to bind. bind finds ten required child views by ID, in a fixed order, and stores them with the
 * root in final fields. The first lookup that returns null ends the search and raises a
 * NullPointerException naming that resource, so every ID listed here must stay in the layout with
 * a compatible view type.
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

public final class ActivitySplashKlBinding implements ViewBinding {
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

  /**
   * imKlcw and layoutImKlcw are looked up separately, and each must be present for bind to
   * succeed.
   */
  @NonNull
  public final ImageView imKlcw;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout layoutAdContent;

  @NonNull
  public final RelativeLayout layoutImKlcw;

  @NonNull
  public final RelativeLayout rlMyAd;

  private ActivitySplashKlBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottom,
      @NonNull CircleProgressView circleProgress, @NonNull FrameLayout flSplash,
      @NonNull FrameLayout frameLayout, @NonNull LwImageView iconImg, @NonNull ImageView imKlcw,
      @NonNull ImageView image, @NonNull RelativeLayout layoutAdContent,
      @NonNull RelativeLayout layoutImKlcw, @NonNull RelativeLayout rlMyAd) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.circleProgress = circleProgress;
    this.flSplash = flSplash;
    this.frameLayout = frameLayout;
    this.iconImg = iconImg;
    this.imKlcw = imKlcw;
    this.image = image;
    this.layoutAdContent = layoutAdContent;
    this.layoutImKlcw = layoutImKlcw;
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
    // The inflater never attaches the view; if attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_splash_kl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashKlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so breaking out of this block leaves id on the view that was
    // not found, and later lookups are skipped.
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

      // Example: if bottom through icon_img exist but im_klcw does not, bind stops here with id on
      // im_klcw; image, layout_ad_content, layout_im_klcw and rl_my_ad are never searched.
      id = R.id.im_klcw;
      ImageView imKlcw = rootView.findViewById(id);
      if (imKlcw == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_ad_content;
      RelativeLayout layoutAdContent = rootView.findViewById(id);
      if (layoutAdContent == null) {
        break missingId;
      }

      id = R.id.layout_im_klcw;
      RelativeLayout layoutImKlcw = rootView.findViewById(id);
      if (layoutImKlcw == null) {
        break missingId;
      }

      id = R.id.rl_my_ad;
      RelativeLayout rlMyAd = rootView.findViewById(id);
      if (rlMyAd == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails.
      return new ActivitySplashKlBinding((RelativeLayout) rootView, bottom, circleProgress,
          flSplash, frameLayout, iconImg, imKlcw, image, layoutAdContent, layoutImKlcw, rlMyAd);
    }
    // getResourceName gives the full resource name of the missing ID, of the form package:id/name,
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
