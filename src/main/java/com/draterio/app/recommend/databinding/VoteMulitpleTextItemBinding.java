/*
 * Binds the vote_mulitple_text_item layout, whose root is a RelativeLayout. It exposes a vote
 * container, a PercentTextLayout held under the field name magicProgress, the progress_tv_vote
 * text view, a progress RelativeLayout and three more text views. Both inflate overloads inflate
 * the layout and hand the root to bind. bind resolves all seven ids before building the holder and
 * throws on the first one it misses. getRoot narrows its return type to RelativeLayout, so callers
 * get the root without casting.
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
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.PercentTextLayout;

public final class VoteMulitpleTextItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llVote;

  /**
   * Typed as PercentTextLayout even though it uses the magic_progress id. Code that treats this
   * field as a MagicProgressBar, as the image item bindings declare it, will not compile against
   * this class.
   */
  @NonNull
  public final PercentTextLayout magicProgress;

  @NonNull
  public final TextView progressTvVote;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final TextView tvNoVote;

  @NonNull
  public final TextView tvProportion;

  @NonNull
  public final TextView tvVote;

  private VoteMulitpleTextItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llVote, @NonNull PercentTextLayout magicProgress,
      @NonNull TextView progressTvVote, @NonNull RelativeLayout rlProgress,
      @NonNull TextView tvNoVote, @NonNull TextView tvProportion, @NonNull TextView tvVote) {
    this.rootView = rootView;
    this.llVote = llVote;
    this.magicProgress = magicProgress;
    this.progressTvVote = progressTvVote;
    this.rlProgress = rlProgress;
    this.tvNoVote = tvNoVote;
    this.tvProportion = tvProportion;
    this.tvVote = tvVote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteMulitpleTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteMulitpleTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout parameters; attachToParent true requires a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.vote_mulitple_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteMulitpleTextItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Lookups follow the order ll_vote, magic_progress, progress_tv_vote, rl_progress, tv_no_vote,
    // tv_proportion, tv_vote, and the first null ends the block.
    missingId: {
      id = R.id.ll_vote;
      LinearLayout llVote = rootView.findViewById(id);
      if (llVote == null) {
        break missingId;
      }

      id = R.id.magic_progress;
      PercentTextLayout magicProgress = rootView.findViewById(id);
      if (magicProgress == null) {
        break missingId;
      }

      id = R.id.progress_tv_vote;
      TextView progressTvVote = rootView.findViewById(id);
      if (progressTvVote == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = rootView.findViewById(id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.tv_no_vote;
      TextView tvNoVote = rootView.findViewById(id);
      if (tvNoVote == null) {
        break missingId;
      }

      id = R.id.tv_proportion;
      TextView tvProportion = rootView.findViewById(id);
      if (tvProportion == null) {
        break missingId;
      }

      id = R.id.tv_vote;
      TextView tvVote = rootView.findViewById(id);
      if (tvVote == null) {
        break missingId;
      }

      // Unlike the image item bindings, this cast needs the root to be a RelativeLayout; a
      // LinearLayout root would throw ClassCastException.
      return new VoteMulitpleTextItemBinding((RelativeLayout) rootView, llVote, magicProgress,
          progressTvVote, rlProgress, tvNoVote, tvProportion, tvVote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
