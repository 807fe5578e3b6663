/*
 * Wraps a layout whose root contains a tab indicator view, so callers can reach it without a
 * lookup. inflate always creates the view unattached and adds it to the parent only when asked.
 * bind turns a missing indicator into a NullPointerException that names its ID.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MsgTabViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  private MsgTabViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msg_tab_view, parent, false);
    // A non-null parent is needed whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgTabViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The root is cast without a check, so a hierarchy whose root is not a RelativeLayout throws
      // ClassCastException here even though the indicator was found.
      return new MsgTabViewBinding((RelativeLayout) rootView, magicIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
