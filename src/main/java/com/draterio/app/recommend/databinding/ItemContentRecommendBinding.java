/*
 * Binds the item_content_recommend layout, a FrameLayout root with sixteen named children: text
 * views, image views and layout views, including an LwImageView cover and a RoundLinearLayout
 * content block. bind looks each child up by id, alphabetically by id name, and calls the private
 * constructor only when all sixteen are found. The first null result stops the search and is
 * reported by resource name in a NullPointerException. No field here is filled by casting the
 * root, unlike the fields that alias the root in some of the other bindings.
 */
package com.draterio.app.recommend.databinding;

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

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ItemContentRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView atCircle;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LwImageView coverImg;

  @NonNull
  public final FrameLayout frShield;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPlayerTag;

  @NonNull
  public final LinearLayout llCircleTag;

  @NonNull
  public final RoundLinearLayout llContent;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final ImageView recommendTalent;

  @NonNull
  public final RelativeLayout rlCoverHead;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvShield;

  @NonNull
  public final TextView userName;

  /**
   * Receives views already checked non-null by bind; it performs no checks of its own.
   */
  private ItemContentRecommendBinding(@NonNull FrameLayout rootView, @NonNull TextView atCircle,
      @NonNull LinearLayout bottomLayout, @NonNull LwImageView coverImg,
      @NonNull FrameLayout frShield, @NonNull ImageView ivHeader, @NonNull ImageView ivLike,
      @NonNull ImageView ivPlayerTag, @NonNull LinearLayout llCircleTag,
      @NonNull RoundLinearLayout llContent, @NonNull LinearLayout llLike,
      @NonNull ImageView recommendTalent, @NonNull RelativeLayout rlCoverHead,
      @NonNull TextView tvBrowse, @NonNull TextView tvContent, @NonNull TextView tvShield,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.atCircle = atCircle;
    this.bottomLayout = bottomLayout;
    this.coverImg = coverImg;
    this.frShield = frShield;
    this.ivHeader = ivHeader;
    this.ivLike = ivLike;
    this.ivPlayerTag = ivPlayerTag;
    this.llCircleTag = llCircleTag;
    this.llContent = llContent;
    this.llLike = llLike;
    this.recommendTalent = recommendTalent;
    this.rlCoverHead = rlCoverHead;
    this.tvBrowse = tvBrowse;
    this.tvContent = tvContent;
    this.tvShield = tvShield;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind was given; every field was found under it.
    return rootView;
  }

  @NonNull
  public static ItemContentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but false for attachToRoot, so inflate returns the layout
    // root itself. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_content_recommend, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentRecommendBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it holds exactly the id that
      // returned null. The order here decides which id is named when several are missing, for
      // example at_circle before user_name.
      id = R.id.at_circle;
      TextView atCircle = rootView.findViewById(id);
      if (atCircle == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cover_img;
      // findViewById is generic, so the result is cast to the declared type. A view with this id
      // but of another class fails with ClassCastException rather than the missing-view error.
      LwImageView coverImg = rootView.findViewById(id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.fr_shield;
      FrameLayout frShield = rootView.findViewById(id);
      if (frShield == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_player_tag;
      ImageView ivPlayerTag = rootView.findViewById(id);
      if (ivPlayerTag == null) {
        break missingId;
      }

      id = R.id.ll_circle_tag;
      LinearLayout llCircleTag = rootView.findViewById(id);
      if (llCircleTag == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RoundLinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = rootView.findViewById(id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.recommend_talent;
      ImageView recommendTalent = rootView.findViewById(id);
      if (recommendTalent == null) {
        break missingId;
      }

      id = R.id.rl_cover_head;
      RelativeLayout rlCoverHead = rootView.findViewById(id);
      if (rlCoverHead == null) {
        break missingId;
      }

      id = R.id.tv_browse;
      TextView tvBrowse = rootView.findViewById(id);
      if (tvBrowse == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_shield;
      TextView tvShield = rootView.findViewById(id);
      if (tvShield == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups succeed, so a wrong root type
      // fails after the children have already been found.
      return new ItemContentRecommendBinding((FrameLayout) rootView, atCircle, bottomLayout,
          coverImg, frShield, ivHeader, ivLike, ivPlayerTag, llCircleTag, llContent, llLike,
          recommendTalent, rlCoverHead, tvBrowse, tvContent, tvShield, userName);
    }
    // getResourceName turns the int id into the package-qualified name, and throws if the id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field, which keeps every @NonNull field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
