/*
 * Binds the co_tips_view layout, a LinearLayout root, to the ImageView with id im_delete. The
 * inflate overloads build the tree and call bind, which checks that this one view exists and
 * throws with its resource name if not.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;

public final class CoTipsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imDelete;

  private CoTipsViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imDelete) {
    this.rootView = rootView;
    this.imDelete = imDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied until a container supplies
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching stays in the one addView below; that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.co_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoTipsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.im_delete;
      // The cast throws ClassCastException if im_delete names a view that is not an ImageView.
      ImageView imDelete = (ImageView) rootView.findViewById(id);
      if (imDelete == null) {
        break missingId;
      }

      return new CoTipsViewBinding((LinearLayout) rootView, imDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
