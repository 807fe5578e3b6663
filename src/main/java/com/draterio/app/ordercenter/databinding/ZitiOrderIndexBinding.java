/*
 * Binds the ziti_order_index layout, a LinearLayout root whose three tracked children are
 * themselves bound layouts: the user head, a shared web title and the ziti index. bind finds the
 * root of each included layout by ID and passes it to that layout's own bind. The returned object
 * therefore exposes nested bindings rather than raw views.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;
import com.draterio.app.webview.databinding.WebTitleCommonBinding;

public final class ZitiOrderIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding whose getRoot is the view found under the user_head ID.
   */
  @NonNull
  public final UserHeadBinding userHead;

  @NonNull
  public final WebTitleCommonBinding webTitleCommon;

  @NonNull
  public final LayoutZitiIndexBinding zitiIndex;

  private ZitiOrderIndexBinding(@NonNull LinearLayout rootView, @NonNull UserHeadBinding userHead,
      @NonNull WebTitleCommonBinding webTitleCommon, @NonNull LayoutZitiIndexBinding zitiIndex) {
    this.rootView = rootView;
    this.userHead = userHead;
    this.webTitleCommon = webTitleCommon;
    this.zitiIndex = zitiIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZitiOrderIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZitiOrderIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ziti_order_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZitiOrderIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.user_head;
      // Fetched as a plain View because only the child binding needs its concrete type.
      View userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }
      // The child binding is built at once, so a view missing inside the user head throws from
      // UserHeadBinding.bind with that inner ID before web_title_common and ziti_index are even
      // checked.
      UserHeadBinding binding_userHead = UserHeadBinding.bind(userHead);

      id = R.id.web_title_common;
      View webTitleCommon = rootView.findViewById(id);
      if (webTitleCommon == null) {
        break missingId;
      }
      WebTitleCommonBinding binding_webTitleCommon = WebTitleCommonBinding.bind(webTitleCommon);

      id = R.id.ziti_index;
      View zitiIndex = rootView.findViewById(id);
      if (zitiIndex == null) {
        break missingId;
      }
      // Same pattern as above: any failure inside the included index layout surfaces from that
      // binding's bind, not from this method.
      LayoutZitiIndexBinding binding_zitiIndex = LayoutZitiIndexBinding.bind(zitiIndex);

      // The nested bindings are stored as-is, so callers reach, for example, the mobile text
      // through userHead.tvMobile.
      return new ZitiOrderIndexBinding((LinearLayout) rootView, binding_userHead,
          binding_webTitleCommon, binding_zitiIndex);
    }
    // Only the three include IDs can end up here; missing views inside them throw from the child
    // binds instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
