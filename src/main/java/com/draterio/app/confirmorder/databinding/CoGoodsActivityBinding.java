/*
 * Binds the co_goods_activity layout, a LinearLayout root containing a RecyclerView and a
 * NeterrorLayout. The inflate overloads create the tree and feed its root to bind. bind looks up
 * rv_view first, then vi_error, and builds the binding only when both exist; otherwise it throws a
 * NullPointerException naming the missing ID. getRoot returns the LinearLayout that holds both
 * views.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;

public final class CoGoodsActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvView;

    @NonNull
    public final NeterrorLayout viError;

    private CoGoodsActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvView,
            @NonNull NeterrorLayout viError) {
        this.rootView = rootView;
        this.rvView = rvView;
        this.viError = viError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoGoodsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoGoodsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the inflater return the LinearLayout root itself, not
        // the parent, so bind searches the right tree.
        View root = inflater.inflate(R.layout.co_goods_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoGoodsActivityBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and is reported by its resource name.
        int id;
        // If both views are missing, the message names rv_view, because lookup order decides which
        // ID id holds at the break.
        missingId: {
            id = R.id.rv_view;
            RecyclerView rvView = rootView.findViewById(id);
            if (rvView == null) {
                break missingId;
            }

            id = R.id.vi_error;
            NeterrorLayout viError = rootView.findViewById(id);
            if (viError == null) {
                break missingId;
            }

            return new CoGoodsActivityBinding((LinearLayout) rootView, rvView, viError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
