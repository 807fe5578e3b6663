/*
 * Gives typed access to the views of the show_draft_adapter layout: a RelativeLayout root and
 * seven views found beneath it. Both inflate overloads create the tree and hand it to bind, which
 * looks up each view by id and calls the private constructor only when all are present, so every
 * field of a built instance is non-null. Fields are final, so one binding always refers to the
 * same view tree.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.TBProgressView;

public final class ShowDraftAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectError;

  @NonNull
  public final ImageView errorCancel;

  @NonNull
  public final RoundTextView errorEditor;

  @NonNull
  public final ImageView errorRetry;

  @NonNull
  public final LwImageView imgCovers;

  @NonNull
  public final TBProgressView progressbar;

  @NonNull
  public final TextView tvPublish;

  private ShowDraftAdapterBinding(@NonNull RelativeLayout rootView, @NonNull TextView connectError,
      @NonNull ImageView errorCancel, @NonNull RoundTextView errorEditor,
      @NonNull ImageView errorRetry, @NonNull LwImageView imgCovers,
      @NonNull TBProgressView progressbar, @NonNull TextView tvPublish) {
    this.rootView = rootView;
    this.connectError = connectError;
    this.errorCancel = errorCancel;
    this.errorEditor = errorEditor;
    this.errorRetry = errorRetry;
    this.imgCovers = imgCovers;
    this.progressbar = progressbar;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowDraftAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no LayoutParams; use the
    // three-argument form when the target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowDraftAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned View as the layout root rather than parent; parent
    // must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.show_draft_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowDraftAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up, so a break leaves id at the first missing view
    // and only that one is reported.
    missingId: {
      id = R.id.connectError;
      TextView connectError = rootView.findViewById(id);
      if (connectError == null) {
        break missingId;
      }

      id = R.id.error_cancel;
      ImageView errorCancel = rootView.findViewById(id);
      if (errorCancel == null) {
        break missingId;
      }

      id = R.id.error_editor;
      RoundTextView errorEditor = rootView.findViewById(id);
      if (errorEditor == null) {
        break missingId;
      }

      id = R.id.error_retry;
      ImageView errorRetry = rootView.findViewById(id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.img_covers;
      LwImageView imgCovers = rootView.findViewById(id);
      if (imgCovers == null) {
        break missingId;
      }

      id = R.id.progressbar;
      TBProgressView progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = rootView.findViewById(id);
      if (tvPublish == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a RelativeLayout, even after all
      // seven children were found.
      return new ShowDraftAdapterBinding((RelativeLayout) rootView, connectError, errorCancel,
          errorEditor, errorRetry, imgCovers, progressbar, tvPublish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
