/*
 * Binds the dialog_pay_success_egg layout to typed fields. inflate builds the tree from that
 * layout and passes its root to bind, which finds twelve child views by id in a fixed order and
 * stores them with the root. If any lookup finds nothing, bind throws a NullPointerException
 * naming that id, and no instance is built. The root must be a ConstraintLayout for the final cast
 * to succeed.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;

public final class DialogPaySuccessEggBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, cast to ConstraintLayout after all lookups
   * pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field here is filled by bind from the view under the matching id and is never
   * null in a built instance.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button getNow;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so bind is the only way to obtain an instance; it stores each view unchanged.
   */
  private DialogPaySuccessEggBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull Button getNow, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView ivLabel,
      @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3,
      @NonNull TextView tvMore, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.getNow = getNow;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.ivLabel = ivLabel;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.tvMore = tvMore;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static DialogPaySuccessEggBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySuccessEggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // needs. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_pay_success_egg, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySuccessEggBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in declaration order, so the reported id depends on that order. If img2 and rl3
    // are both absent, the break happens at img2 and rl3 is never searched.
    missingId: {
      id = R.id.close;
      // The result is cast to the declared type through findViewById's inferred return type, so a
      // view found under this id but of another class throws ClassCastException instead of
      // breaking out.
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.get_now;
      Button getNow = rootView.findViewById(id);
      if (getNow == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = rootView.findViewById(id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = rootView.findViewById(id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl3;
      RelativeLayout rl3 = rootView.findViewById(id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      return new DialogPaySuccessEggBinding((ConstraintLayout) rootView, close, content, getNow,
          img1, img2, img3, ivLabel, rl1, rl2, rl3, tvMore, tvValue);
    }
    // Reached only by a break; the numeric id is turned into its resource name so the message
    // reads as package:id/entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
