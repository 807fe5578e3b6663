/*
 * Holds typed references to the image, the title text and the rounded container inside one
 * circle_home_all_content_item tree, so code can fill them without searching the hierarchy again.
 * The inflate overloads create that tree and pass it to bind. bind can also wrap a tree inflated
 * elsewhere, as long as all three IDs are present and the root is a LinearLayout.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CircleHomeAllContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LwImageView ivImg;

  @NonNull
  public final RoundLinearLayout llRound;

  @NonNull
  public final TextView tvTitle;

  private CircleHomeAllContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull LwImageView ivImg, @NonNull RoundLinearLayout llRound, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.llRound = llRound;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleHomeAllContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleHomeAllContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately below, so bind
    // runs on the same detached-or-attached root in either case and the returned root is that
    // view.
    View root = inflater.inflate(R.layout.circle_home_all_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleHomeAllContentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_img;
      LwImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_round;
      RoundLinearLayout llRound = rootView.findViewById(id);
      if (llRound == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported by
      // its ID before a wrong root type could raise ClassCastException.
      return new CircleHomeAllContentItemBinding((LinearLayout) rootView, ivImg, llRound, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
