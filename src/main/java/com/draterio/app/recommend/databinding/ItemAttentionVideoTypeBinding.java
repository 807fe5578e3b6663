/*
 * Binds item_attention_video_type, keeping its LinearLayout root and seventeen view references in
 * public final fields. Sixteen come from id lookups, including an IjkVideoView videoView inside a
 * RelativeLayout videoContainer and an EllipsizedTextView tvContent. The seventeenth,
 * contentContainer, is the root itself. Both inflate overloads end in bind, which builds the
 * object only when every lookup has returned a view.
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

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.EllipsizedTextView;

/**
 * 视频布局
 */
public final class ItemAttentionVideoTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView atCircle;

  @NonNull
  public final View bottomView;

  /**
   * Points at the same LinearLayout that getRoot returns, so changes made through either field,
   * such as adding children or changing visibility, apply to both.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView ivCommentLike;

  @NonNull
  public final ImageView ivExpendsPlay;

  @NonNull
  public final ImageView ivTopRecomment;

  @NonNull
  public final LinearLayout llRecommentLike;

  @NonNull
  public final TextView recommentTopContent;

  @NonNull
  public final TextView recommentTopName;

  @NonNull
  public final LwImageView recommentTopPic;

  @NonNull
  public final TextView recommentTopTime;

  @NonNull
  public final RoundRelativeLayout rlTopComment;

  @NonNull
  public final TextView tvCommentLikes;

  @NonNull
  public final EllipsizedTextView tvContent;

  @NonNull
  public final TextView txAddress;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final IjkVideoView videoView;

  /**
   * Only bind calls this, after each of the sixteen looked-up views has passed its null check.
   */
  private ItemAttentionVideoTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView atCircle,
      @NonNull View bottomView, @NonNull LinearLayout contentContainer,
      @NonNull ImageView ivCommentLike, @NonNull ImageView ivExpendsPlay,
      @NonNull ImageView ivTopRecomment, @NonNull LinearLayout llRecommentLike,
      @NonNull TextView recommentTopContent, @NonNull TextView recommentTopName,
      @NonNull LwImageView recommentTopPic, @NonNull TextView recommentTopTime,
      @NonNull RoundRelativeLayout rlTopComment, @NonNull TextView tvCommentLikes,
      @NonNull EllipsizedTextView tvContent, @NonNull TextView txAddress,
      @NonNull RelativeLayout videoContainer, @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.atCircle = atCircle;
    this.bottomView = bottomView;
    this.contentContainer = contentContainer;
    this.ivCommentLike = ivCommentLike;
    this.ivExpendsPlay = ivExpendsPlay;
    this.ivTopRecomment = ivTopRecomment;
    this.llRecommentLike = llRecommentLike;
    this.recommentTopContent = recommentTopContent;
    this.recommentTopName = recommentTopName;
    this.recommentTopPic = recommentTopPic;
    this.recommentTopTime = recommentTopTime;
    this.rlTopComment = rlTopComment;
    this.tvCommentLikes = tvCommentLikes;
    this.tvContent = tvContent;
    this.txAddress = txAddress;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttentionVideoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as layout params, and the
    // tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionVideoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is attached by addView instead,
    // and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.item_attention_video_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionVideoTypeBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor. id then still names the lookup that
    // failed, and the code below reports it. Only the first missing view in the order below is
    // reported.
    missingId: {
      id = R.id.at_circle;
      TextView atCircle = rootView.findViewById(id);
      if (atCircle == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      // The root view itself serves as the content container.
      LinearLayout contentContainer = (LinearLayout) rootView;

      // The cast for contentContainer above neither updates id nor breaks out. A root that is not
      // a LinearLayout throws ClassCastException before this lookup.
      id = R.id.iv_comment_like;
      ImageView ivCommentLike = rootView.findViewById(id);
      if (ivCommentLike == null) {
        break missingId;
      }

      id = R.id.iv_expends_play;
      ImageView ivExpendsPlay = rootView.findViewById(id);
      if (ivExpendsPlay == null) {
        break missingId;
      }

      id = R.id.iv_top_recomment;
      ImageView ivTopRecomment = rootView.findViewById(id);
      if (ivTopRecomment == null) {
        break missingId;
      }

      id = R.id.ll_recomment_like;
      LinearLayout llRecommentLike = rootView.findViewById(id);
      if (llRecommentLike == null) {
        break missingId;
      }

      id = R.id.recomment_top_content;
      TextView recommentTopContent = rootView.findViewById(id);
      if (recommentTopContent == null) {
        break missingId;
      }

      id = R.id.recomment_top_name;
      TextView recommentTopName = rootView.findViewById(id);
      if (recommentTopName == null) {
        break missingId;
      }

      id = R.id.recomment_top_pic;
      LwImageView recommentTopPic = rootView.findViewById(id);
      if (recommentTopPic == null) {
        break missingId;
      }

      id = R.id.recomment_top_time;
      TextView recommentTopTime = rootView.findViewById(id);
      if (recommentTopTime == null) {
        break missingId;
      }

      id = R.id.rl_top_comment;
      RoundRelativeLayout rlTopComment = rootView.findViewById(id);
      if (rlTopComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_likes;
      TextView tvCommentLikes = rootView.findViewById(id);
      if (tvCommentLikes == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // findViewById's generic result is cast to EllipsizedTextView. A tv_content view of another
      // class throws ClassCastException rather than reaching the missing-view message.
      EllipsizedTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tx_address;
      TextView txAddress = rootView.findViewById(id);
      if (txAddress == null) {
        break missingId;
      }

      // The video views are looked up last. If either one is absent, every view found before it is
      // discarded and the NullPointerException is still thrown.
      id = R.id.video_container;
      RelativeLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_view;
      // This lookup is cast to IjkVideoView in the same way. A video_view of another class throws
      // ClassCastException here.
      IjkVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // rootView fills two arguments, the root and contentContainer, so both fields refer to one
      // object.
      return new ItemAttentionVideoTypeBinding((LinearLayout) rootView, atCircle, bottomView,
          contentContainer, ivCommentLike, ivExpendsPlay, ivTopRecomment, llRecommentLike,
          recommentTopContent, recommentTopName, recommentTopPic, recommentTopTime, rlTopComment,
          tvCommentLikes, tvContent, txAddress, videoContainer, videoView);
    }
    // The failed numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
