/*
 * Wraps a tree inflated from layout_recommend_controller in one object whose final fields hold its
 * child views, so callers look each child up once instead of by id. The inflate overloads build
 * the tree and pass it to bind; bind can also be called on a tree inflated elsewhere. bind finds
 * each child by id, checks that it is present and hands all of them to the private constructor.
 * The root must be a LikeLayout, and the likeLayout field is that same root object. The first
 * missing child, in lookup order, stops binding with a NullPointerException that names its id.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;
import com.zalrilia.douyinlike.LikeLayout;

public final class LayoutRecommendControllerBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the same object is also exposed publicly as
   * likeLayout.
   */
  @NonNull
  private final LikeLayout rootView;

  @NonNull
  public final ImageView addAttentionIv;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final SeekBar bottomProgress;

  @NonNull
  public final LinearLayout commentAction;

  @NonNull
  public final RelativeLayout controllerContainer;

  /**
   * Typed as a plain View because bind does not cast it, so a view of any type with this id is
   * accepted.
   */
  @NonNull
  public final View giftContainerWithTag;

  @NonNull
  public final LinearLayout heartAction;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivProductExpend;

  @NonNull
  public final ImageView ivShare;

  /**
   * Not a child but the root itself, cast in bind without a lookup or a null check.
   */
  @NonNull
  public final LikeLayout likeLayout;

  @NonNull
  public final LinearLayout playBottomContainer;

  @NonNull
  public final RelativeLayout rightContainer;

  @NonNull
  public final LinearLayout rlClose;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final LinearLayout shareAction;

  @NonNull
  public final ImageView start;

  @NonNull
  public final RoundTextView tvCircle;

  @NonNull
  public final TextView tvClosepand;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLiked;

  @NonNull
  public final TextView tvShare;

  /**
   * Reached only through bind, which passes only views it has already found; the fields are final,
   * so a binding stays tied to the one tree it was built from.
   */
  private LayoutRecommendControllerBinding(@NonNull LikeLayout rootView,
      @NonNull ImageView addAttentionIv, @NonNull LottieAnimationView animationView,
      @NonNull RelativeLayout bottomContainer, @NonNull SeekBar bottomProgress,
      @NonNull LinearLayout commentAction, @NonNull RelativeLayout controllerContainer,
      @NonNull View giftContainerWithTag, @NonNull LinearLayout heartAction,
      @NonNull ImageView ivComment, @NonNull ImageView ivCover, @NonNull ImageView ivHeader,
      @NonNull ImageView ivProductExpend, @NonNull ImageView ivShare, @NonNull LikeLayout likeLayout,
      @NonNull LinearLayout playBottomContainer, @NonNull RelativeLayout rightContainer,
      @NonNull LinearLayout rlClose, @NonNull RelativeLayout rlHeader,
      @NonNull LinearLayout shareAction, @NonNull ImageView start,
      @NonNull RoundTextView tvCircle, @NonNull TextView tvClosepand, @NonNull TextView tvComment,
      @NonNull TextView tvLiked, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.addAttentionIv = addAttentionIv;
    this.animationView = animationView;
    this.bottomContainer = bottomContainer;
    this.bottomProgress = bottomProgress;
    this.commentAction = commentAction;
    this.controllerContainer = controllerContainer;
    this.giftContainerWithTag = giftContainerWithTag;
    this.heartAction = heartAction;
    this.ivComment = ivComment;
    this.ivCover = ivCover;
    this.ivHeader = ivHeader;
    this.ivProductExpend = ivProductExpend;
    this.ivShare = ivShare;
    this.likeLayout = likeLayout;
    this.playBottomContainer = playBottomContainer;
    this.rightContainer = rightContainer;
    this.rlClose = rlClose;
    this.rlHeader = rlHeader;
    this.shareAction = shareAction;
    this.start = start;
    this.tvCircle = tvCircle;
    this.tvClosepand = tvClosepand;
    this.tvComment = tvComment;
    this.tvLiked = tvLiked;
    this.tvShare = tvShare;
  }

  /**
   * Returns the root with its narrower LikeLayout type, so callers can use LikeLayout methods on
   * it without a cast.
   */
  @Override
  @NonNull
  public LikeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached;
   * the caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static LayoutRecommendControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false even when attaching: the parent still supplies layout params, and the
    // explicit addView below keeps root as the inflated layout, whereas an attaching inflate
    // returns the parent.
    View root = inflater.inflate(R.layout.layout_recommend_controller, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root inflated from this layout and looks up each child by id in a fixed order; a
   * root that is not a LikeLayout, or a found view of another type, throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static LayoutRecommendControllerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // Each failed lookup leaves the labelled block with break and skips the constructor; the
    // block's last statement returns, so control reaches the code after it only through a break.
    missingId: {
      // id is reassigned before each lookup, so at a break it holds exactly the id that failed; if
      // iv_cover is absent, the checks from add_attention_iv through iv_comment pass and the break
      // leaves id at R.id.iv_cover.
      id = R.id.add_attention_iv;
      ImageView addAttentionIv = (ImageView) rootView.findViewById(id);
      if (addAttentionIv == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      RelativeLayout bottomContainer = (RelativeLayout) rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      SeekBar bottomProgress = (SeekBar) rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.comment_action;
      LinearLayout commentAction = (LinearLayout) rootView.findViewById(id);
      if (commentAction == null) {
        break missingId;
      }

      id = R.id.controller_container;
      RelativeLayout controllerContainer = (RelativeLayout) rootView.findViewById(id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = R.id.gift_container_with_tag;
      View giftContainerWithTag = rootView.findViewById(id);
      if (giftContainerWithTag == null) {
        break missingId;
      }

      id = R.id.heart_action;
      LinearLayout heartAction = (LinearLayout) rootView.findViewById(id);
      if (heartAction == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = (ImageView) rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = (ImageView) rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_product_expend;
      ImageView ivProductExpend = (ImageView) rootView.findViewById(id);
      if (ivProductExpend == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step cannot break out of the block.
      LikeLayout likeLayout = (LikeLayout) rootView;

      id = R.id.play_bottom_container;
      LinearLayout playBottomContainer = (LinearLayout) rootView.findViewById(id);
      if (playBottomContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      RelativeLayout rightContainer = (RelativeLayout) rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.rl_close;
      LinearLayout rlClose = (LinearLayout) rootView.findViewById(id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = (RelativeLayout) rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.share_action;
      LinearLayout shareAction = (LinearLayout) rootView.findViewById(id);
      if (shareAction == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = (ImageView) rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tv_circle;
      RoundTextView tvCircle = (RoundTextView) rootView.findViewById(id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tv_closepand;
      TextView tvClosepand = (TextView) rootView.findViewById(id);
      if (tvClosepand == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = (TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_liked;
      TextView tvLiked = (TextView) rootView.findViewById(id);
      if (tvLiked == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // Every local is non-null here, which keeps the @NonNull fields valid.
      return new LayoutRecommendControllerBinding((LikeLayout) rootView, addAttentionIv,
          animationView, bottomContainer, bottomProgress, commentAction, controllerContainer,
          giftContainerWithTag, heartAction, ivComment, ivCover, ivHeader, ivProductExpend, ivShare,
          likeLayout, playBottomContainer, rightContainer, rlClose, rlHeader, shareAction, start,
          tvCircle, tvClosepand, tvComment, tvLiked, tvShare);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the message
    // names the view; only the first missing id is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
