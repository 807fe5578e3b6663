/*
 * Binds the R.layout.order_info_activity layout, rooted at a RelativeLayout, to one RecyclerView
 * field. bind looks up rv_order_view once and fails fast with its resource name if it is absent.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

@SuppressWarnings("All")
public final class OrderInfoActivityBinding implements ViewBinding {

    @NonNull private final RelativeLayout rootView;

    /**
     * Only found here; nothing in this class sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rvOrderView;

    private OrderInfoActivityBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RecyclerView rvOrderView) {
        this.rootView = rootView;
        this.rvOrderView = rvOrderView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the returned root is detached, and its own layout_ attributes are not
        // applied as layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderInfoActivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderInfoActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only required id, so it is the only name the exception can carry.
            id = R.id.rv_order_view;
            RecyclerView rvOrderView = rootView.findViewById(id);
            if (rvOrderView == null) {
                break missingId;
            }

            // Throws ClassCastException if the supplied root is not a RelativeLayout.
            return new OrderInfoActivityBinding((RelativeLayout) rootView, rvOrderView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
