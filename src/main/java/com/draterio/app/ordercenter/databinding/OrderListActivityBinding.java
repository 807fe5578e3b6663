/*
 * Binds the R.layout.order_list_activity layout, rooted at a LinearLayout, to its root and one
 * FrameLayout under R.id.content. bind performs that single lookup and throws with the id's
 * resource name when it is absent.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

@SuppressWarnings("All")
public final class OrderListActivityBinding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    /**
     * Found only inside rootView's own subtree, never in the wider window.
     */
    @NonNull
    public final FrameLayout content;

    private OrderListActivityBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes give no layout params until it is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderListActivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so the inflated root, not parent, is what bind
        // receives.
        View root = inflater.inflate(R.layout.order_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderListActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With one required id, the exception message can only name content.
            id = R.id.content;
            FrameLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new OrderListActivityBinding((LinearLayout) rootView, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
