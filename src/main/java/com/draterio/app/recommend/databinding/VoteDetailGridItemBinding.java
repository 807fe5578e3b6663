/*
 * Wraps the vote_detail_grid_item layout, giving code typed access to its image, progress bar,
 * vote container and three text views. Callers either inflate the layout through one of the two
 * inflate methods or hand an already inflated root to bind. Both paths run the same lookups, so a
 * holder only exists when all seven child views are found. The references are final and set once
 * in the private constructor.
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

import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class VoteDetailGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LwImageView img;

  @NonNull
  public final LinearLayout llVote;

  @NonNull
  public final MagicProgressBar magicProgress;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final TextView tvNoVote;

  @NonNull
  public final TextView tvProportion;

  @NonNull
  public final TextView tvVote;

  private VoteDetailGridItemBinding(@NonNull LinearLayout rootView, @NonNull LwImageView img,
      @NonNull LinearLayout llVote, @NonNull MagicProgressBar magicProgress,
      @NonNull RelativeLayout rlProgress, @NonNull TextView tvNoVote,
      @NonNull TextView tvProportion, @NonNull TextView tvVote) {
    this.rootView = rootView;
    this.img = img;
    this.llVote = llVote;
    this.magicProgress = magicProgress;
    this.rlProgress = rlProgress;
    this.tvNoVote = tvNoVote;
    this.tvProportion = tvProportion;
    this.tvVote = tvVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteDetailGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteDetailGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and a non-null parent only shapes its layout parameters. The
    // separate addView call then attaches it when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vote_detail_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteDetailGridItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Lookups run in field order, from img to tv_vote. When several views are absent, the
    // exception reports the first one in this order: if both img and tv_vote are missing, the
    // message names img.
    missingId: {
      id = R.id.img;
      LwImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ll_vote;
      LinearLayout llVote = rootView.findViewById(id);
      if (llVote == null) {
        break missingId;
      }

      id = R.id.magic_progress;
      MagicProgressBar magicProgress = rootView.findViewById(id);
      if (magicProgress == null) {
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

      // The cast requires the layout's top view to be a LinearLayout; the seven children may sit
      // anywhere below it, since findViewById searches the whole subtree.
      return new VoteDetailGridItemBinding((LinearLayout) rootView, img, llVote, magicProgress,
          rlProgress, tvNoVote, tvProportion, tvVote);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message points to
    // the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
