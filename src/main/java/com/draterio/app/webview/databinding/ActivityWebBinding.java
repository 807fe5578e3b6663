/*
 * Wraps the activity_web layout in a typed holder for eleven child views under a RelativeLayout
 * root: two text views, two CardViews, a Lottie animation view, two image views, a
 * MagicProgressBar, a RelativeLayout, a ConstraintLayout and a BridgeWebView. A caller inflates
 * the layout or binds a root it already has. bind resolves every view by ID in a fixed order and
 * constructs the object only after all lookups succeed, so the final public fields are never null
 * and always refer to views from a single inflation.
 */
package com.draterio.app.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.webview.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView broseTimer;

  @NonNull
  public final CardView cardPermission;

  @NonNull
  public final LottieAnimationView imShow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReload;

  @NonNull
  public final MagicProgressBar magicProgress;

  @NonNull
  public final RelativeLayout rlCountDown;

  @NonNull
  public final ConstraintLayout rlWvTop;

  @NonNull
  public final CardView titleContainer;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final BridgeWebView weWeb;

  private ActivityWebBinding(@NonNull RelativeLayout rootView, @NonNull TextView broseTimer,
      @NonNull CardView cardPermission, @NonNull LottieAnimationView imShow,
      @NonNull ImageView ivBack, @NonNull ImageView ivReload,
      @NonNull MagicProgressBar magicProgress, @NonNull RelativeLayout rlCountDown,
      @NonNull ConstraintLayout rlWvTop, @NonNull CardView titleContainer,
      @NonNull TextView tvPermission, @NonNull BridgeWebView weWeb) {
    this.rootView = rootView;
    this.broseTimer = broseTimer;
    this.cardPermission = cardPermission;
    this.imShow = imShow;
    this.ivBack = ivBack;
    this.ivReload = ivReload;
    this.magicProgress = magicProgress;
    this.rlCountDown = rlCountDown;
    this.rlWvTop = rlWvTop;
    this.titleContainer = titleContainer;
    this.tvPermission = tvPermission;
    this.weWeb = weWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent, so the root comes back detached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, because with true it would return the
    // parent instead of the layout root and bind would search the wrong view; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one error path. Because id is assigned before
    // each search, after a break it names the missing view. For example, if the first five views
    // resolve and magic_progress does not, the message names magic_progress and the later IDs are
    // never checked.
    missingId: {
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

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_reload;
      ImageView ivReload = rootView.findViewById(id);
      if (ivReload == null) {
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

      id = R.id.rl_wv_top;
      ConstraintLayout rlWvTop = rootView.findViewById(id);
      if (rlWvTop == null) {
        break missingId;
      }

      id = R.id.title_container;
      CardView titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.we_web;
      BridgeWebView weWeb = rootView.findViewById(id);
      if (weWeb == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned non-null. The root itself must
      // be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityWebBinding((RelativeLayout) rootView, broseTimer, cardPermission, imShow,
          ivBack, ivReload, magicProgress, rlCountDown, rlWvTop, titleContainer, tvPermission,
          weWeb);
    }
    // The numeric ID is turned into its full resource name so the message is readable. A partial
    // binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
