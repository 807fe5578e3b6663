/*
 * Binds the topic_summary_container layout, a LinearLayout holding topic, circle, owner and
 * introduction views, to typed fields. inflate builds the tree and hands it to bind. bind walks
 * the required ids in a fixed order, exits the labelled block at the first null, and reports that
 * id by resource name in a NullPointerException. The root itself fills summaryContainer with no
 * lookup, so that field and rootView are one object. On success, every view goes positionally to
 * the private constructor and is stored once.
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

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class TopicSummaryContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * circlePic, ivCircleOwner and ivTopicHeader are typed LwImageView, so the views under their ids
   * must be that class or bind's assignments throw ClassCastException.
   */
  @NonNull
  public final LwImageView circlePic;

  @NonNull
  public final TextView circleTitle;

  @NonNull
  public final LwImageView ivCircleOwner;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final LwImageView ivTopicHeader;

  @NonNull
  public final LinearLayout llIntroduction;

  @NonNull
  public final LinearLayout llRoleContainer;

  @NonNull
  public final RelativeLayout rlIntroDetail;

  /**
   * RoundRelativeLayout here, and RoundTextView for tvCircleAuthorTag and tvLook, come from the
   * flyco roundview library and are fetched with those exact types.
   */
  @NonNull
  public final RoundRelativeLayout rlTopicCircle;

  /**
   * Holds the same reference as rootView: bind assigns the root to it instead of searching for a
   * child, so a change made through either one is seen through both.
   */
  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final TextView topicTitle;

  @NonNull
  public final RoundTextView tvCircleAuthorTag;

  @NonNull
  public final TextView tvCircleOwner;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final RoundTextView tvLook;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvTopicEndTime;

  @NonNull
  public final TextView tvTopicIntroduction;

  /**
   * rootView and summaryContainer receive the same object. Arguments are matched by position, and
   * many share TextView or LinearLayout, so reordering them compiles but misassigns fields.
   */
  private TopicSummaryContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LwImageView circlePic, @NonNull TextView circleTitle,
      @NonNull LwImageView ivCircleOwner, @NonNull ImageView ivRole,
      @NonNull LwImageView ivTopicHeader, @NonNull LinearLayout llIntroduction,
      @NonNull LinearLayout llRoleContainer, @NonNull RelativeLayout rlIntroDetail,
      @NonNull RoundRelativeLayout rlTopicCircle, @NonNull LinearLayout summaryContainer,
      @NonNull TextView topicTitle, @NonNull RoundTextView tvCircleAuthorTag,
      @NonNull TextView tvCircleOwner, @NonNull TextView tvContentCount,
      @NonNull TextView tvJoinCount, @NonNull RoundTextView tvLook, @NonNull TextView tvRole,
      @NonNull TextView tvTopicEndTime, @NonNull TextView tvTopicIntroduction) {
    this.rootView = rootView;
    this.circlePic = circlePic;
    this.circleTitle = circleTitle;
    this.ivCircleOwner = ivCircleOwner;
    this.ivRole = ivRole;
    this.ivTopicHeader = ivTopicHeader;
    this.llIntroduction = llIntroduction;
    this.llRoleContainer = llRoleContainer;
    this.rlIntroDetail = rlIntroDetail;
    this.rlTopicCircle = rlTopicCircle;
    this.summaryContainer = summaryContainer;
    this.topicTitle = topicTitle;
    this.tvCircleAuthorTag = tvCircleAuthorTag;
    this.tvCircleOwner = tvCircleOwner;
    this.tvContentCount = tvContentCount;
    this.tvJoinCount = tvJoinCount;
    this.tvLook = tvLook;
    this.tvRole = tvRole;
    this.tvTopicEndTime = tvTopicEndTime;
    this.tvTopicIntroduction = tvTopicIntroduction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicSummaryContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicSummaryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.topic_summary_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicSummaryContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Lookup order decides the reported id. For example, if circle_title and tv_look are both
      // missing, the error names circle_title and tv_look is never queried.
      id = R.id.circle_pic;
      LwImageView circlePic = rootView.findViewById(id);
      if (circlePic == null) {
        break missingId;
      }

      id = R.id.circle_title;
      TextView circleTitle = rootView.findViewById(id);
      if (circleTitle == null) {
        break missingId;
      }

      id = R.id.iv_circle_owner;
      LwImageView ivCircleOwner = rootView.findViewById(id);
      if (ivCircleOwner == null) {
        break missingId;
      }

      // iv_role and tv_role are looked up as separate views, an ImageView and a TextView, both
      // inside llRoleContainer's layout tree.
      id = R.id.iv_role;
      ImageView ivRole = rootView.findViewById(id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.iv_topic_header;
      LwImageView ivTopicHeader = rootView.findViewById(id);
      if (ivTopicHeader == null) {
        break missingId;
      }

      id = R.id.ll_introduction;
      LinearLayout llIntroduction = rootView.findViewById(id);
      if (llIntroduction == null) {
        break missingId;
      }

      id = R.id.ll_role_container;
      LinearLayout llRoleContainer = rootView.findViewById(id);
      if (llRoleContainer == null) {
        break missingId;
      }

      id = R.id.rl_intro_detail;
      RelativeLayout rlIntroDetail = rootView.findViewById(id);
      if (rlIntroDetail == null) {
        break missingId;
      }

      // This is the last lookup before the root is reused; id keeps R.id.rl_topic_circle through
      // the next line and is overwritten before any further break.
      id = R.id.rl_topic_circle;
      RoundRelativeLayout rlTopicCircle = rootView.findViewById(id);
      if (rlTopicCircle == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself serves as summary_container.
      // If the root is not a LinearLayout, this cast throws ClassCastException after the nine
      // earlier lookups have passed, before the remaining ones run.
      LinearLayout summaryContainer = (LinearLayout) rootView;

      // Lookups resume after the reused root, still stopping at the first null.
      id = R.id.topic_title;
      TextView topicTitle = rootView.findViewById(id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.tv_circle_author_tag;
      RoundTextView tvCircleAuthorTag = rootView.findViewById(id);
      if (tvCircleAuthorTag == null) {
        break missingId;
      }

      id = R.id.tv_circle_owner;
      TextView tvCircleOwner = rootView.findViewById(id);
      if (tvCircleOwner == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = rootView.findViewById(id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_join_count;
      TextView tvJoinCount = rootView.findViewById(id);
      if (tvJoinCount == null) {
        break missingId;
      }

      id = R.id.tv_look;
      RoundTextView tvLook = rootView.findViewById(id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_topic_end_time;
      TextView tvTopicEndTime = rootView.findViewById(id);
      if (tvTopicEndTime == null) {
        break missingId;
      }

      // This is the final check; reaching the return means each remaining id resolved to a view.
      id = R.id.tv_topic_introduction;
      TextView tvTopicIntroduction = rootView.findViewById(id);
      if (tvTopicIntroduction == null) {
        break missingId;
      }

      // The root is cast again here to fill rootView; it is the same object already stored in
      // summaryContainer.
      return new TopicSummaryContainerBinding((LinearLayout) rootView, circlePic, circleTitle,
          ivCircleOwner, ivRole, ivTopicHeader, llIntroduction, llRoleContainer, rlIntroDetail,
          rlTopicCircle, summaryContainer, topicTitle, tvCircleAuthorTag, tvCircleOwner,
          tvContentCount, tvJoinCount, tvLook, tvRole, tvTopicEndTime, tvTopicIntroduction);
    }
    // If tv_topic_end_time were the first one missing, id holds it here and the message ends in
    // its package:id/tv_topic_end_time resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
