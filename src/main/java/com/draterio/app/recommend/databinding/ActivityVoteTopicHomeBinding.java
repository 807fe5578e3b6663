/*
 * Binds the vote topic home layout, rooted in a RelativeLayout, to typed references for its bottom
 * action bar, refresh layout, two recycler views, the consecutive scroller layout, toolbar and
 * comment-total text. inflate builds the tree from the layout resource and delegates to bind. bind
 * looks up the seven children in declaration order and throws on the first one absent, naming it.
 * All references are fixed at construction, and the class holds no further state.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityVoteTopicHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomAction;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvVote;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  /**
   * Typed as LinearLayout here, while ActivityTopicImageDetailBinding types its toolbar id as
   * RelativeLayout. The type must match what this layout declares, because the cast happens at
   * assignment in bind.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvCommentTotal;

  private ActivityVoteTopicHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomAction, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull RecyclerView rvVote,
      @NonNull ConsecutiveScrollerLayout scrollerLayout, @NonNull LinearLayout toolbar,
      @NonNull TextView tvCommentTotal) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.rvVote = rvVote;
    this.scrollerLayout = scrollerLayout;
    this.toolbar = toolbar;
    this.tvCommentTotal = tvCommentTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteTopicHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so root layout_ attributes in the layout resource
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteTopicHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; the parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.activity_vote_topic_home, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteTopicHomeBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this block normally only through the return at its end; every failed lookup
    // breaks out with id set to the missing view.
    missingId: {
      id = R.id.bottom_action;
      LinearLayout bottomAction = rootView.findViewById(id);
      if (bottomAction == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_vote;
      RecyclerView rvVote = rootView.findViewById(id);
      if (rvVote == null) {
        break missingId;
      }

      id = R.id.scroller_layout;
      ConsecutiveScrollerLayout scrollerLayout = rootView.findViewById(id);
      if (scrollerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_comment_total;
      TextView tvCommentTotal = rootView.findViewById(id);
      if (tvCommentTotal == null) {
        break missingId;
      }

      // The root cast runs after all seven lookups, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-id error.
      return new ActivityVoteTopicHomeBinding((RelativeLayout) rootView, bottomAction,
          refreshLayout, rv, rvVote, scrollerLayout, toolbar, tvCommentTotal);
    }
    // For example, a layout without rv_vote but with the three earlier views is reported as
    // missing rv_vote, and scroller_layout, toolbar and tv_comment_total are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
