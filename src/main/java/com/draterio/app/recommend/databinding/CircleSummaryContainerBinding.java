/*
 * Holds typed references to the views of the circle_summary_container layout, so callers can reach
 * each child without doing their own lookups. inflate builds the view tree from the layout and
 * hands its root to bind. bind looks up every required child by ID, stops at the first one it
 * cannot find, and otherwise passes them all to the private constructor. The constructor only
 * stores the references, and getRoot returns the top RelativeLayout that callers place on screen.
 * Nothing is looked up again after bind, so the fields keep pointing at the views found at bind
 * time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.CircleEllipsizedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from inflate or bind, because the constructor is private. Every public field
 * is final and marked non-null because bind refuses to build an instance when any lookup returns
 * null.
 */
public final class CircleSummaryContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout barrageContainer;

  @NonNull
  public final ImageView circleLogo;

  @NonNull
  public final RelativeLayout circleTitleContainer;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final RoundTextView groupJoin;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final LwImageView groupPic;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final ImageView ivMasterHeader;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final LinearLayout llCircleUsers;

  @NonNull
  public final LinearLayout llTopicList;

  @NonNull
  public final RecyclerView recyclerViewTopic;

  @NonNull
  public final RoundRelativeLayout rlContentTop;

  @NonNull
  public final RelativeLayout rlContentUsers;

  @NonNull
  public final RoundRelativeLayout rlGroup;

  @NonNull
  public final RelativeLayout rlIntroduce;

  @NonNull
  public final RoundRelativeLayout rlNotice;

  @NonNull
  public final RelativeLayout rlSummaryAttention;

  @NonNull
  public final TextView summaryAttention;

  /**
   * Not found by ID: bind sets it by casting the root view itself, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final RelativeLayout summaryContainer;

  @NonNull
  public final CircleEllipsizedTextView summaryTitle;

  @NonNull
  public final TextView topicTitle;

  @NonNull
  public final RoundTextView tvAnnouncement;

  @NonNull
  public final TextView tvCircleIntroduce;

  @NonNull
  public final TextView tvDetailIntroduce;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final TextView tvMasterName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNotity;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvTopic;

  /**
   * The four avatar fields are all CircleImageView and reach the constructor in the order Four,
   * One, Three, Two, so a slip in argument order would still compile and would silently swap
   * pictures.
   */
  @NonNull
  public final CircleImageView userPicFour;

  @NonNull
  public final CircleImageView userPicOne;

  @NonNull
  public final CircleImageView userPicThree;

  @NonNull
  public final CircleImageView userPicTwo;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewTop;

  /**
   * Takes every reference by position. Many parameters share a type (TextView, ImageView,
   * RelativeLayout, View), so the compiler catches only mismatched types, not two same-typed
   * arguments that have been exchanged.
   */
  private CircleSummaryContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout barrageContainer, @NonNull ImageView circleLogo,
      @NonNull RelativeLayout circleTitleContainer, @NonNull TextView contentCount,
      @NonNull TextView groupCount, @NonNull RoundTextView groupJoin, @NonNull TextView groupName,
      @NonNull LwImageView groupPic, @NonNull TextView introduce, @NonNull ImageView ivMasterHeader,
      @NonNull ImageView ivRole, @NonNull LinearLayout llCircleUsers,
      @NonNull LinearLayout llTopicList, @NonNull RecyclerView recyclerViewTopic,
      @NonNull RoundRelativeLayout rlContentTop, @NonNull RelativeLayout rlContentUsers,
      @NonNull RoundRelativeLayout rlGroup, @NonNull RelativeLayout rlIntroduce,
      @NonNull RoundRelativeLayout rlNotice, @NonNull RelativeLayout rlSummaryAttention,
      @NonNull TextView summaryAttention, @NonNull RelativeLayout summaryContainer,
      @NonNull CircleEllipsizedTextView summaryTitle, @NonNull TextView topicTitle,
      @NonNull RoundTextView tvAnnouncement, @NonNull TextView tvCircleIntroduce,
      @NonNull TextView tvDetailIntroduce, @NonNull TextView tvJoinCount,
      @NonNull TextView tvMasterName, @NonNull TextView tvNotice, @NonNull TextView tvNotity,
      @NonNull TextView tvRole, @NonNull TextView tvTopic, @NonNull CircleImageView userPicFour,
      @NonNull CircleImageView userPicOne, @NonNull CircleImageView userPicThree,
      @NonNull CircleImageView userPicTwo, @NonNull View viewLine, @NonNull View viewLine2,
      @NonNull View viewLineOne, @NonNull View viewTop) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, which tests each
    // value before calling here.
    this.rootView = rootView;
    this.barrageContainer = barrageContainer;
    this.circleLogo = circleLogo;
    this.circleTitleContainer = circleTitleContainer;
    this.contentCount = contentCount;
    this.groupCount = groupCount;
    this.groupJoin = groupJoin;
    this.groupName = groupName;
    this.groupPic = groupPic;
    this.introduce = introduce;
    this.ivMasterHeader = ivMasterHeader;
    this.ivRole = ivRole;
    this.llCircleUsers = llCircleUsers;
    this.llTopicList = llTopicList;
    this.recyclerViewTopic = recyclerViewTopic;
    this.rlContentTop = rlContentTop;
    this.rlContentUsers = rlContentUsers;
    this.rlGroup = rlGroup;
    this.rlIntroduce = rlIntroduce;
    this.rlNotice = rlNotice;
    this.rlSummaryAttention = rlSummaryAttention;
    this.summaryAttention = summaryAttention;
    this.summaryContainer = summaryContainer;
    this.summaryTitle = summaryTitle;
    this.topicTitle = topicTitle;
    this.tvAnnouncement = tvAnnouncement;
    this.tvCircleIntroduce = tvCircleIntroduce;
    this.tvDetailIntroduce = tvDetailIntroduce;
    this.tvJoinCount = tvJoinCount;
    this.tvMasterName = tvMasterName;
    this.tvNotice = tvNotice;
    this.tvNotity = tvNotity;
    this.tvRole = tvRole;
    this.tvTopic = tvTopic;
    this.userPicFour = userPicFour;
    this.userPicOne = userPicOne;
    this.userPicThree = userPicThree;
    this.userPicTwo = userPicTwo;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.viewLineOne = viewLineOne;
    this.viewTop = viewTop;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers get the
   * concrete class without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleSummaryContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no ViewGroup from which to build LayoutParams, and the
    // root's layout_ attributes from the XML take no effect until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleSummaryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies matching
    // LayoutParams. The view is then added by hand below, which keeps root pointing at the
    // layout's own top view rather than at the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.circle_summary_container, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from circle_summary_container. The root must be a RelativeLayout for
   * the casts below, and findViewById must find every listed ID on the root or one of its
   * descendants.
   */
  @NonNull
  public static CircleSummaryContainerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below, so reaching
    // the return means every lookup succeeded. Checks run in field order, so when several views
    // are missing only the first is reported, for example barrage_container ahead of circle_logo.
    missingId: {
      id = R.id.barrage_container;
      FrameLayout barrageContainer = rootView.findViewById(id);
      if (barrageContainer == null) {
        break missingId;
      }

      id = R.id.circle_logo;
      ImageView circleLogo = rootView.findViewById(id);
      if (circleLogo == null) {
        break missingId;
      }

      id = R.id.circle_title_container;
      RelativeLayout circleTitleContainer = rootView.findViewById(id);
      if (circleTitleContainer == null) {
        break missingId;
      }

      id = R.id.content_count;
      TextView contentCount = rootView.findViewById(id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.group_count;
      TextView groupCount = rootView.findViewById(id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.group_join;
      RoundTextView groupJoin = rootView.findViewById(id);
      if (groupJoin == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_pic;
      LwImageView groupPic = rootView.findViewById(id);
      if (groupPic == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.iv_master_header;
      ImageView ivMasterHeader = rootView.findViewById(id);
      if (ivMasterHeader == null) {
        break missingId;
      }

      id = R.id.iv_role;
      ImageView ivRole = rootView.findViewById(id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.ll_circle_users;
      LinearLayout llCircleUsers = rootView.findViewById(id);
      if (llCircleUsers == null) {
        break missingId;
      }

      id = R.id.ll_topic_list;
      LinearLayout llTopicList = rootView.findViewById(id);
      if (llTopicList == null) {
        break missingId;
      }

      id = R.id.recyclerView_topic;
      RecyclerView recyclerViewTopic = rootView.findViewById(id);
      if (recyclerViewTopic == null) {
        break missingId;
      }

      id = R.id.rl_content_top;
      RoundRelativeLayout rlContentTop = rootView.findViewById(id);
      if (rlContentTop == null) {
        break missingId;
      }

      id = R.id.rl_content_users;
      RelativeLayout rlContentUsers = rootView.findViewById(id);
      if (rlContentUsers == null) {
        break missingId;
      }

      id = R.id.rl_group;
      RoundRelativeLayout rlGroup = rootView.findViewById(id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.rl_introduce;
      RelativeLayout rlIntroduce = rootView.findViewById(id);
      if (rlIntroduce == null) {
        break missingId;
      }

      id = R.id.rl_notice;
      RoundRelativeLayout rlNotice = rootView.findViewById(id);
      if (rlNotice == null) {
        break missingId;
      }

      id = R.id.rl_summary_attention;
      RelativeLayout rlSummaryAttention = rootView.findViewById(id);
      if (rlSummaryAttention == null) {
        break missingId;
      }

      id = R.id.summary_attention;
      TextView summaryAttention = rootView.findViewById(id);
      if (summaryAttention == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by ID. A root of another class fails here with
      // ClassCastException, after the earlier lookups and before the remaining ones, not with the
      // missing-view message.
      RelativeLayout summaryContainer = (RelativeLayout) rootView;

      id = R.id.summary_title;
      CircleEllipsizedTextView summaryTitle = rootView.findViewById(id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextView topicTitle = rootView.findViewById(id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      RoundTextView tvAnnouncement = rootView.findViewById(id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_circle_introduce;
      TextView tvCircleIntroduce = rootView.findViewById(id);
      if (tvCircleIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_detail_introduce;
      TextView tvDetailIntroduce = rootView.findViewById(id);
      if (tvDetailIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_join_count;
      TextView tvJoinCount = rootView.findViewById(id);
      if (tvJoinCount == null) {
        break missingId;
      }

      id = R.id.tv_master_name;
      TextView tvMasterName = rootView.findViewById(id);
      if (tvMasterName == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notity;
      TextView tvNotity = rootView.findViewById(id);
      if (tvNotity == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = rootView.findViewById(id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.user_pic_four;
      CircleImageView userPicFour = rootView.findViewById(id);
      if (userPicFour == null) {
        break missingId;
      }

      id = R.id.user_pic_one;
      CircleImageView userPicOne = rootView.findViewById(id);
      if (userPicOne == null) {
        break missingId;
      }

      id = R.id.user_pic_three;
      CircleImageView userPicThree = rootView.findViewById(id);
      if (userPicThree == null) {
        break missingId;
      }

      id = R.id.user_pic_two;
      CircleImageView userPicTwo = rootView.findViewById(id);
      if (userPicTwo == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line_one;
      View viewLineOne = rootView.findViewById(id);
      if (viewLineOne == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. The root is cast
      // again here and stored both as rootView and, through summaryContainer, as a public field.
      return new CircleSummaryContainerBinding((RelativeLayout) rootView, barrageContainer,
          circleLogo, circleTitleContainer, contentCount, groupCount, groupJoin, groupName,
          groupPic, introduce, ivMasterHeader, ivRole, llCircleUsers, llTopicList,
          recyclerViewTopic, rlContentTop, rlContentUsers, rlGroup, rlIntroduce, rlNotice,
          rlSummaryAttention, summaryAttention, summaryContainer, summaryTitle, topicTitle,
          tvAnnouncement, tvCircleIntroduce, tvDetailIntroduce, tvJoinCount, tvMasterName,
          tvNotice, tvNotity, tvRole, tvTopic, userPicFour, userPicOne, userPicThree, userPicTwo,
          viewLine, viewLine2, viewLineOne, viewTop);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so a missing
    // tv_topic reads as something like "...:id/tv_topic" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException naming the layout child, so a layout edit that removes or
    // renames one of these IDs shows up at bind time rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
