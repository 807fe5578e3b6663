/*
 * Gives the items of a grid with spanCount columns equal spacing at both outer edges, between
 * columns and below each item, plus a top gap on the first spanCount items.
 */
package com.draterio.app.lib.widget.rv;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Equal spacing (in dp) around the items of a staggered grid of spanCount columns: between the
 * columns, at both sides and between rows.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public StaggeredDividerItemDecoration(Context context, float spacing, int spanCount) {
        // Converts dp to pixels, rounded to the nearest pixel.
        this.spacing = (int) (spacing * context.getResources().getDisplayMetrics().density + 0.5f);
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column;
        // In a staggered layout the span index is the column the item actually landed in.
        // Otherwise the column is worked out from the position.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else {
            column = position % spanCount;
        }
        // Left and right are split so that every gap equals spacing. With spacing 12 and 2
        // columns, column 0 gets 12 and 6 and column 1 gets 6 and 12, so each edge gets 12 and the
        // gap between columns is 6+6.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first spanCount positions get a top gap. Every item gets a bottom gap, which
        // separates the rows by spacing.
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
