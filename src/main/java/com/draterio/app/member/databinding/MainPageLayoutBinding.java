/*
 * Binds main_page_layout, whose RelativeLayout root holds a FrameLayout named content, a bottom
 * LinearLayout, a home image, a rounded title container and five name-matched sets of views.
 * Either inflate overload inflates the layout and delegates to bind. bind resolves all nineteen
 * children in declaration order and passes them to the private constructor in the same order. The
 * first child that cannot be found stops the lookups and is reported by resource name in a
 * NullPointerException. Adding or removing a view therefore means changing the field, the lookup
 * and the constructor argument together.
 */
package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.member.R;

public final class MainPageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as FrameLayout, so the view with id content must be a FrameLayout, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * First of five Lottie animation views, one for each of the suffixes Community, Message, Mine,
   * Shop and Show. The matching RelativeLayout and TextView fields below share these suffixes.
   */
  @NonNull
  public final LottieAnimationView imCommunity;

  @NonNull
  public final LottieAnimationView imMessage;

  @NonNull
  public final LottieAnimationView imMine;

  @NonNull
  public final LottieAnimationView imShop;

  @NonNull
  public final LottieAnimationView imShow;

  /**
   * A plain ImageView, unlike the five animated views above.
   */
  @NonNull
  public final ImageView imgHome;

  /**
   * A LinearLayout found by ll_btm_view. The other ll-prefixed fields are RelativeLayouts, so the
   * prefix does not tell the type.
   */
  @NonNull
  public final LinearLayout llBtmView;

  @NonNull
  public final RelativeLayout llCommunity;

  @NonNull
  public final RelativeLayout llMessage;

  @NonNull
  public final RelativeLayout llMine;

  @NonNull
  public final RelativeLayout llShop;

  @NonNull
  public final RelativeLayout llShow;

  /**
   * Uses the RoundRelativeLayout class from the flyco roundview library, so the view with id
   * rl_home_title must be of that type.
   */
  @NonNull
  public final RoundRelativeLayout rlHomeTitle;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvShow;

  /**
   * Parameters follow the field order, and bind passes its locals in the same order. Many
   * parameters share a type, so a swapped argument would still compile and bind the wrong view.
   */
  private MainPageLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout content,
      @NonNull LottieAnimationView imCommunity, @NonNull LottieAnimationView imMessage,
      @NonNull LottieAnimationView imMine, @NonNull LottieAnimationView imShop,
      @NonNull LottieAnimationView imShow, @NonNull ImageView imgHome,
      @NonNull LinearLayout llBtmView, @NonNull RelativeLayout llCommunity,
      @NonNull RelativeLayout llMessage, @NonNull RelativeLayout llMine,
      @NonNull RelativeLayout llShop, @NonNull RelativeLayout llShow,
      @NonNull RoundRelativeLayout rlHomeTitle, @NonNull TextView tvCommunity,
      @NonNull TextView tvMessage, @NonNull TextView tvMine, @NonNull TextView tvShop,
      @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.content = content;
    this.imCommunity = imCommunity;
    this.imMessage = imMessage;
    this.imMine = imMine;
    this.imShop = imShop;
    this.imShow = imShow;
    this.imgHome = imgHome;
    this.llBtmView = llBtmView;
    this.llCommunity = llCommunity;
    this.llMessage = llMessage;
    this.llMine = llMine;
    this.llShop = llShop;
    this.llShow = llShow;
    this.rlHomeTitle = rlHomeTitle;
    this.tvCommunity = tvCommunity;
    this.tvMessage = tvMessage;
    this.tvMine = tvMine;
    this.tvShop = tvShop;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is attached only through the explicit addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are missing, only the first one in this
      // sequence is reported.
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.im_community;
      LottieAnimationView imCommunity = rootView.findViewById(id);
      if (imCommunity == null) {
        break missingId;
      }

      id = R.id.im_message;
      LottieAnimationView imMessage = rootView.findViewById(id);
      if (imMessage == null) {
        break missingId;
      }

      id = R.id.im_mine;
      LottieAnimationView imMine = rootView.findViewById(id);
      if (imMine == null) {
        break missingId;
      }

      id = R.id.im_shop;
      LottieAnimationView imShop = rootView.findViewById(id);
      if (imShop == null) {
        break missingId;
      }

      id = R.id.im_show;
      LottieAnimationView imShow = rootView.findViewById(id);
      if (imShow == null) {
        break missingId;
      }

      id = R.id.img_home;
      ImageView imgHome = rootView.findViewById(id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.ll_btm_view;
      LinearLayout llBtmView = rootView.findViewById(id);
      if (llBtmView == null) {
        break missingId;
      }

      id = R.id.ll_community;
      RelativeLayout llCommunity = rootView.findViewById(id);
      if (llCommunity == null) {
        break missingId;
      }

      id = R.id.ll_message;
      RelativeLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      RelativeLayout llMine = rootView.findViewById(id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      RelativeLayout llShop = rootView.findViewById(id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.ll_show;
      RelativeLayout llShow = rootView.findViewById(id);
      if (llShow == null) {
        break missingId;
      }

      // The local type makes this lookup a RoundRelativeLayout, so a plain RelativeLayout with
      // this id fails with ClassCastException rather than the missing-id error.
      id = R.id.rl_home_title;
      RoundRelativeLayout rlHomeTitle = rootView.findViewById(id);
      if (rlHomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_community;
      TextView tvCommunity = rootView.findViewById(id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = rootView.findViewById(id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = rootView.findViewById(id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = rootView.findViewById(id);
      if (tvShow == null) {
        break missingId;
      }

      // The root cast requires main_page_layout to have a RelativeLayout root.
      return new MainPageLayoutBinding((RelativeLayout) rootView, content, imCommunity, imMessage,
          imMine, imShop, imShow, imgHome, llBtmView, llCommunity, llMessage, llMine, llShop, llShow,
          rlHomeTitle, tvCommunity, tvMessage, tvMine, tvShop, tvShow);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
