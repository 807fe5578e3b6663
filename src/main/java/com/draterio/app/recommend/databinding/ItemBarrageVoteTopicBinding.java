/*
 * Binds item_barrage_vote_topic, whose root is a RoundLinearLayout, with two required children,
 * ivHeader and tvName. The inflate overloads inflate the layout and pass the tree to bind, which
 * builds the object only if both children are found.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ItemBarrageVoteTopicBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final LwImageView ivHeader;

  @NonNull
  public final TextView tvName;

  private ItemBarrageVoteTopicBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LwImageView ivHeader, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.tvName = tvName;
  }

  /**
   * Returns the RoundLinearLayout type, so callers can use that class's methods without casting.
   */
  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarrageVoteTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarrageVoteTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView when requested, and a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_barrage_vote_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarrageVoteTopicBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at that view's id, so the message names iv_header if
    // both views are missing.
    missingId: {
      id = R.id.iv_header;
      LwImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RoundLinearLayout.
      return new ItemBarrageVoteTopicBinding((RoundLinearLayout) rootView, ivHeader, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
