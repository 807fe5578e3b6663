/*
 * Binds the topic_all_type_item layout: a RelativeLayout root and twenty public view fields, one
 * of which is the root itself, covering frames, text views, a RecyclerView, a MagicProgressBar and
 * a GridRelativeLayout. The single path in is bind, which both inflate overloads call after
 * inflating; it resolves nineteen ids one after another and reuses the root as the twentieth
 * reference. Because the constructor is private and takes every view non-null, a built instance
 * always reflects a complete tree and no field needs a null check.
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
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.GridRelativeLayout;

public final class TopicAllTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameVoteLeft;

  @NonNull
  public final FrameLayout frameVoteRight;

  @NonNull
  public final GridRelativeLayout gridView;

  @NonNull
  public final ImageView ivIconVote;

  /**
   * Not looked up: it is the root view, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llPk;

  @NonNull
  public final MagicProgressBar magicProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlDiscussion;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RoundRelativeLayout rllWhiteCover;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView tvDiscussionCount;

  @NonNull
  public final RoundTextView tvFromCircle;

  @NonNull
  public final TextView tvProgressLeft;

  @NonNull
  public final TextView tvProgressRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoteLeft;

  @NonNull
  public final TextView tvVoteRight;

  /**
   * Instances come only from bind, which has already found every argument; the argument order must
   * match the call at the end of bind, and with seven TextView parameters alone a swapped pair
   * would still compile and point fields at the wrong views.
   */
  private TopicAllTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameVoteLeft, @NonNull FrameLayout frameVoteRight,
      @NonNull GridRelativeLayout gridView, @NonNull ImageView ivIconVote,
      @NonNull RelativeLayout layoutItem, @NonNull LinearLayout llLayout,
      @NonNull LinearLayout llPk, @NonNull MagicProgressBar magicProgress,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlDiscussion,
      @NonNull RelativeLayout rlProgress, @NonNull RoundRelativeLayout rllWhiteCover,
      @NonNull TextView tvCountTime, @NonNull TextView tvDiscussionCount,
      @NonNull RoundTextView tvFromCircle, @NonNull TextView tvProgressLeft,
      @NonNull TextView tvProgressRight, @NonNull TextView tvTitle, @NonNull TextView tvVoteLeft,
      @NonNull TextView tvVoteRight) {
    this.rootView = rootView;
    this.frameVoteLeft = frameVoteLeft;
    this.frameVoteRight = frameVoteRight;
    this.gridView = gridView;
    this.ivIconVote = ivIconVote;
    this.layoutItem = layoutItem;
    this.llLayout = llLayout;
    this.llPk = llPk;
    this.magicProgress = magicProgress;
    this.recyclerView = recyclerView;
    this.rlDiscussion = rlDiscussion;
    this.rlProgress = rlProgress;
    this.rllWhiteCover = rllWhiteCover;
    this.tvCountTime = tvCountTime;
    this.tvDiscussionCount = tvDiscussionCount;
    this.tvFromCircle = tvFromCircle;
    this.tvProgressLeft = tvProgressLeft;
    this.tvProgressRight = tvProgressRight;
    this.tvTitle = tvTitle;
    this.tvVoteLeft = tvVoteLeft;
    this.tvVoteRight = tvVoteRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicAllTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicAllTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through inflate would return parent, not the item root; inflating detached and
    // calling addView keeps bind working on the item's own RelativeLayout, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.topic_all_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicAllTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every missing view into one exit path: break jumps past the return,
    // and id still holds the lookup that failed.
    missingId: {
      id = R.id.frame_vote_left;
      FrameLayout frameVoteLeft = rootView.findViewById(id);
      if (frameVoteLeft == null) {
        break missingId;
      }

      id = R.id.frame_vote_right;
      FrameLayout frameVoteRight = rootView.findViewById(id);
      if (frameVoteRight == null) {
        break missingId;
      }

      id = R.id.gridView;
      // The generic return of findViewById casts to GridRelativeLayout on assignment, so a view of
      // another class with this id fails with ClassCastException instead of reaching the null
      // check.
      GridRelativeLayout gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_icon_vote;
      ImageView ivIconVote = rootView.findViewById(id);
      if (ivIconVote == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than a lookup, between iv_icon_vote and ll_layout;
      // a root that is not a RelativeLayout fails here with ClassCastException after the first
      // four lookups succeed.
      RelativeLayout layoutItem = (RelativeLayout) rootView;

      id = R.id.ll_layout;
      LinearLayout llLayout = rootView.findViewById(id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.ll_pk;
      LinearLayout llPk = rootView.findViewById(id);
      if (llPk == null) {
        break missingId;
      }

      id = R.id.magic_progress;
      MagicProgressBar magicProgress = rootView.findViewById(id);
      if (magicProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_discussion;
      RelativeLayout rlDiscussion = rootView.findViewById(id);
      if (rlDiscussion == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = rootView.findViewById(id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rll_white_cover;
      RoundRelativeLayout rllWhiteCover = rootView.findViewById(id);
      if (rllWhiteCover == null) {
        break missingId;
      }

      id = R.id.tv_count_time;
      TextView tvCountTime = rootView.findViewById(id);
      if (tvCountTime == null) {
        break missingId;
      }

      id = R.id.tv_discussion_count;
      TextView tvDiscussionCount = rootView.findViewById(id);
      if (tvDiscussionCount == null) {
        break missingId;
      }

      id = R.id.tv_from_circle;
      RoundTextView tvFromCircle = rootView.findViewById(id);
      if (tvFromCircle == null) {
        break missingId;
      }

      id = R.id.tv_progress_left;
      TextView tvProgressLeft = rootView.findViewById(id);
      if (tvProgressLeft == null) {
        break missingId;
      }

      id = R.id.tv_progress_right;
      TextView tvProgressRight = rootView.findViewById(id);
      if (tvProgressRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vote_left;
      TextView tvVoteLeft = rootView.findViewById(id);
      if (tvVoteLeft == null) {
        break missingId;
      }

      id = R.id.tv_vote_right;
      TextView tvVoteRight = rootView.findViewById(id);
      if (tvVoteRight == null) {
        break missingId;
      }

      // Argument order follows the constructor exactly; the root is passed twice, once as rootView
      // and once as layoutItem.
      return new TopicAllTypeItemBinding((RelativeLayout) rootView, frameVoteLeft, frameVoteRight,
          gridView, ivIconVote, layoutItem, llLayout, llPk, magicProgress, recyclerView,
          rlDiscussion, rlProgress, rllWhiteCover, tvCountTime, tvDiscussionCount, tvFromCircle,
          tvProgressLeft, tvProgressRight, tvTitle, tvVoteLeft, tvVoteRight);
    }
    // Example: if the layout lacks tv_title, the sixteen earlier lookups pass, id is
    // R.id.tv_title, and the message ends with that id's full resource name; if tv_vote_left is
    // also missing it is never reached, so only tv_title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though this is a lookup failure, so callers
    // catching by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
