/*
 * Typed access to the app_main_activity layout. inflate builds the tree and hands the root to
 * bind, which finds the single required ViewStub and keeps it with the root. bind only finds the
 * stub; the layout behind the stub stays uninflated until code calls inflate on the stub.
 */
package com.draterio.app.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.member.R;

public final class AppMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewStub vsMainPage;

  private AppMainActivityBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub vsMainPage) {
    this.rootView = rootView;
    this.vsMainPage = vsMainPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.app_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppMainActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If the stub is missing, the break leaves id on vs_mainPage, and the exception below names
    // it.
    missingId: {
      id = R.id.vs_mainPage;
      ViewStub vsMainPage = rootView.findViewById(id);
      if (vsMainPage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new AppMainActivityBinding((RelativeLayout) rootView, vsMainPage);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
