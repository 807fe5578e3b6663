/*
 * Binds the topic_image_detail_header layout, a LinearLayout tree that holds banner, video, user,
 * text and list views, to typed public fields. Both inflate overloads funnel into bind. bind calls
 * findViewById for each required id in a fixed sequence, jumps out of the labelled block at the
 * first null, and converts the id still held in id into a readable name for the exception. If
 * every lookup succeeds, it passes the views in one positional call to the private constructor,
 * which stores them once in final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.EllipsizedTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class TopicImageDetailHeaderBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; a root of another class fails with
   * ClassCastException only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  /**
   * Fetched with the ScrollingPagerIndicator type, so the view under banner_indicator must be that
   * class or a subclass.
   */
  @NonNull
  public final ScrollingPagerIndicator bannerIndicator;

  @NonNull
  public final TextView btnAttention;

  @NonNull
  public final ImageView ivExpendsPlay;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivMasterTag;

  @NonNull
  public final ImageView ivOwnerAction;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final ImageView ivUserSex;

  @NonNull
  public final LinearLayout llBrowseCount;

  @NonNull
  public final LinearLayout llRecommendList;

  @NonNull
  public final LinearLayout llRelated;

  @NonNull
  public final LinearLayout llRoleContainer;

  /**
   * nineRv and recyclerView are separate RecyclerViews found under the distinct ids nine_rv and
   * recyclerView.
   */
  @NonNull
  public final RecyclerView nineRv;

  @NonNull
  public final LinearLayout rContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlLayoutTitle;

  @NonNull
  public final TextView tvBrowseCount;

  /**
   * Typed as the project's EllipsizedTextView rather than TextView, so bind's assignment casts the
   * view found under tv_content to that class.
   */
  @NonNull
  public final EllipsizedTextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalComment;

  @NonNull
  public final TextView txAddress;

  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final RelativeLayout videoContainer;

  /**
   * Typed as IjkVideoView; bind's lookup under video_view must return that class or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final IjkVideoView videoView;

  /**
   * Parameters follow the field order, and the call in bind fills them by position. Many share the
   * types TextView, ImageView or LinearLayout, so swapping two same-typed arguments still compiles
   * but binds the wrong view to a field.
   */
  private TopicImageDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerContainer, @NonNull ScrollingPagerIndicator bannerIndicator,
      @NonNull TextView btnAttention, @NonNull ImageView ivExpendsPlay, @NonNull ImageView ivHeader,
      @NonNull ImageView ivMasterTag, @NonNull ImageView ivOwnerAction, @NonNull ImageView ivRole,
      @NonNull ImageView ivUserSex, @NonNull LinearLayout llBrowseCount,
      @NonNull LinearLayout llRecommendList, @NonNull LinearLayout llRelated,
      @NonNull LinearLayout llRoleContainer, @NonNull RecyclerView nineRv,
      @NonNull LinearLayout rContainer, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlLayoutTitle, @NonNull TextView tvBrowseCount,
      @NonNull EllipsizedTextView tvContent, @NonNull TextView tvName, @NonNull TextView tvRole,
      @NonNull TextView tvTime, @NonNull TextView tvTotalComment, @NonNull TextView txAddress,
      @NonNull LinearLayout userContainer, @NonNull RelativeLayout videoContainer,
      @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerIndicator = bannerIndicator;
    this.btnAttention = btnAttention;
    this.ivExpendsPlay = ivExpendsPlay;
    this.ivHeader = ivHeader;
    this.ivMasterTag = ivMasterTag;
    this.ivOwnerAction = ivOwnerAction;
    this.ivRole = ivRole;
    this.ivUserSex = ivUserSex;
    this.llBrowseCount = llBrowseCount;
    this.llRecommendList = llRecommendList;
    this.llRelated = llRelated;
    this.llRoleContainer = llRoleContainer;
    this.nineRv = nineRv;
    this.rContainer = rContainer;
    this.recyclerView = recyclerView;
    this.rlLayoutTitle = rlLayoutTitle;
    this.tvBrowseCount = tvBrowseCount;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvTime = tvTime;
    this.tvTotalComment = tvTotalComment;
    this.txAddress = txAddress;
    this.userContainer = userContainer;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicImageDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the returned root is detached and
    // its layout_ attributes are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicImageDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through the explicit addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.topic_image_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicImageDetailHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Lookups run in the fixed order below, which decides the reported id when several views are
      // absent. For example, with both iv_header and video_view missing, bind stops at iv_header
      // and never checks video_view.
      id = R.id.banner_container;
      RelativeLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      ScrollingPagerIndicator bannerIndicator = rootView.findViewById(id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.btn_attention;
      TextView btnAttention = rootView.findViewById(id);
      if (btnAttention == null) {
        break missingId;
      }

      // findViewById searches rootView and all of its descendants, so each id must be unique
      // within the tree for the intended view to be returned.
      id = R.id.iv_expends_play;
      ImageView ivExpendsPlay = rootView.findViewById(id);
      if (ivExpendsPlay == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_master_tag;
      ImageView ivMasterTag = rootView.findViewById(id);
      if (ivMasterTag == null) {
        break missingId;
      }

      id = R.id.iv_owner_action;
      ImageView ivOwnerAction = rootView.findViewById(id);
      if (ivOwnerAction == null) {
        break missingId;
      }

      id = R.id.iv_role;
      ImageView ivRole = rootView.findViewById(id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.iv_user_sex;
      ImageView ivUserSex = rootView.findViewById(id);
      if (ivUserSex == null) {
        break missingId;
      }

      id = R.id.ll_browse_count;
      LinearLayout llBrowseCount = rootView.findViewById(id);
      if (llBrowseCount == null) {
        break missingId;
      }

      id = R.id.ll_recommend_list;
      LinearLayout llRecommendList = rootView.findViewById(id);
      if (llRecommendList == null) {
        break missingId;
      }

      id = R.id.ll_related;
      LinearLayout llRelated = rootView.findViewById(id);
      if (llRelated == null) {
        break missingId;
      }

      id = R.id.ll_role_container;
      LinearLayout llRoleContainer = rootView.findViewById(id);
      if (llRoleContainer == null) {
        break missingId;
      }

      id = R.id.nine_rv;
      RecyclerView nineRv = rootView.findViewById(id);
      if (nineRv == null) {
        break missingId;
      }

      id = R.id.r_container;
      LinearLayout rContainer = rootView.findViewById(id);
      if (rContainer == null) {
        break missingId;
      }

      // This resource name is camelCase, unlike the others, so a missing view here produces a
      // message ending in id/recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_layout_title;
      RelativeLayout rlLayoutTitle = rootView.findViewById(id);
      if (rlLayoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_browse_count;
      TextView tvBrowseCount = rootView.findViewById(id);
      if (tvBrowseCount == null) {
        break missingId;
      }

      // findViewById's generic result is cast at this assignment, so a view of another class under
      // tv_content throws ClassCastException here rather than the NullPointerException path.
      id = R.id.tv_content;
      EllipsizedTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total_comment;
      TextView tvTotalComment = rootView.findViewById(id);
      if (tvTotalComment == null) {
        break missingId;
      }

      // The field name uses the tx prefix of its id tx_address, not the tv prefix of its
      // neighbours, so searches by prefix miss it.
      id = R.id.tx_address;
      TextView txAddress = rootView.findViewById(id);
      if (txAddress == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayout userContainer = rootView.findViewById(id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.video_container;
      RelativeLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means every required view was found.
      id = R.id.video_view;
      IjkVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups, so a wrong root class surfaces
      // as ClassCastException instead of a missing-id message.
      return new TopicImageDetailHeaderBinding((LinearLayout) rootView, bannerContainer,
          bannerIndicator, btnAttention, ivExpendsPlay, ivHeader, ivMasterTag, ivOwnerAction,
          ivRole, ivUserSex, llBrowseCount, llRecommendList, llRelated, llRoleContainer, nineRv,
          rContainer, recyclerView, rlLayoutTitle, tvBrowseCount, tvContent, tvName, tvRole, tvTime,
          tvTotalComment, txAddress, userContainer, videoContainer, videoView);
    }
    // id holds the first failing id, so a missing banner_container yields "Missing required view
    // with ID: " followed by its package:id/banner_container name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
