/*
 * Binds the community_topic_item layout: a RelativeLayout root with four LwImageViews, a
 * FrameLayout and three TextViews. inflate creates the view tree and passes it to bind, which
 * resolves the eight children by id in a fixed order. It returns a binding only when all eight are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

/**
 * 话题item布局
 */
public final class CommunityTopicItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The image fields are declared, looked up and passed to the constructor in the order imgFour,
   * imgOne, imgThree, imgTwo; all four share the LwImageView type, so a reordered argument list
   * would still compile but would bind the wrong views.
   */
  @NonNull
  public final LwImageView imgFour;

  @NonNull
  public final LwImageView imgOne;

  @NonNull
  public final LwImageView imgThree;

  @NonNull
  public final LwImageView imgTwo;

  /**
   * Declared as a FrameLayout, so the view with id ll_user_pic must be a FrameLayout or a
   * subclass, or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llUserPic;

  @NonNull
  public final TextView tvFromCircle;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvTitle;

  private CommunityTopicItemBinding(@NonNull RelativeLayout rootView, @NonNull LwImageView imgFour,
      @NonNull LwImageView imgOne, @NonNull LwImageView imgThree, @NonNull LwImageView imgTwo,
      @NonNull FrameLayout llUserPic, @NonNull TextView tvFromCircle, @NonNull TextView tvHot,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgFour = imgFour;
    this.imgOne = imgOne;
    this.imgThree = imgThree;
    this.imgTwo = imgTwo;
    this.llUserPic = llUserPic;
    this.tvFromCircle = tvFromCircle;
    this.tvHot = tvHot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.community_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityTopicItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first miss: if only tv_hot is absent, the first six lookups succeed,
    // tv_hot (the seventh) breaks out, and tv_title is never searched.
    missingId: {
      id = R.id.img_four;
      LwImageView imgFour = rootView.findViewById(id);
      if (imgFour == null) {
        break missingId;
      }

      id = R.id.img_one;
      LwImageView imgOne = rootView.findViewById(id);
      if (imgOne == null) {
        break missingId;
      }

      id = R.id.img_three;
      LwImageView imgThree = rootView.findViewById(id);
      if (imgThree == null) {
        break missingId;
      }

      id = R.id.img_two;
      LwImageView imgTwo = rootView.findViewById(id);
      if (imgTwo == null) {
        break missingId;
      }

      id = R.id.ll_user_pic;
      FrameLayout llUserPic = rootView.findViewById(id);
      if (llUserPic == null) {
        break missingId;
      }

      id = R.id.tv_from_circle;
      TextView tvFromCircle = rootView.findViewById(id);
      if (tvFromCircle == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight views were found; the cast requires the layout's root to be a RelativeLayout.
      return new CommunityTopicItemBinding((RelativeLayout) rootView, imgFour, imgOne, imgThree,
          imgTwo, llUserPic, tvFromCircle, tvHot, tvTitle);
    }
    // id is left on the id that failed, so its resource name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
