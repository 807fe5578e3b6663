/*
 * Binds the vote_singe_img_item layout, exposing one image view and two views, view_left and
 * view_right, typed only as View. bind requires all three ids under a LinearLayout root and
 * otherwise throws, naming the first missing one.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class VoteSingeImgItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LwImageView img;

  /**
   * Declared as plain View, so any widget type with the view_left id satisfies the lookup, and
   * callers get only View methods without casting.
   */
  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  private VoteSingeImgItemBinding(@NonNull LinearLayout rootView, @NonNull LwImageView img,
      @NonNull View viewLeft, @NonNull View viewRight) {
    this.rootView = rootView;
    this.img = img;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteSingeImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteSingeImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.vote_singe_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteSingeImgItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.img;
      LwImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.view_left;
      View viewLeft = rootView.findViewById(id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = rootView.findViewById(id);
      if (viewRight == null) {
        break missingId;
      }

      // Only three lookups guard this return, so the holder exists once img, view_left and
      // view_right resolve; the root is then cast to LinearLayout.
      return new VoteSingeImgItemBinding((LinearLayout) rootView, img, viewLeft, viewRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
