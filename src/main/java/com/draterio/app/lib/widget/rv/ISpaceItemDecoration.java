/*
 * A base decoration that sends RecyclerView's item-offset query to custom, where each subclass
 * sets the item's spacing. dp2px converts dp to pixels for them.
 */
package com.draterio.app.lib.widget.rv;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the spacing decorations: a subclass sets each item's offsets in custom.
 */
public abstract class ISpaceItemDecoration extends RecyclerView.ItemDecoration {

    public abstract void custom(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        custom(outRect, view, parent, state);
    }

    protected static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 +
        // 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
