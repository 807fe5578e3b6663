package com.draterio.app.lib.widget.rv;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns (sizes in dp): columnSpacing between columns,
 * edgeSpacing left of the first and right of the last column, rowSpacing between rows and
 * topSpacing above the first row. Every column ends up the same width.
 */
public class GridSpaceDecoration extends ISpaceItemDecoration {

    private final int spanCount;
    private final int columnSpacing;
    private final int edgeSpacing;
    private final int rowSpacing;
    private final int topSpacing;

    public GridSpaceDecoration(Context context, int spanCount, int columnSpacing, int edgeSpacing,
                               int rowSpacing, int topSpacing) {
        this.spanCount = Math.max(1, spanCount);
        this.columnSpacing = dp2px(context, columnSpacing);
        this.edgeSpacing = dp2px(context, edgeSpacing);
        this.rowSpacing = dp2px(context, rowSpacing);
        this.topSpacing = dp2px(context, topSpacing);
    }

    @Override
    public void custom(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Total horizontal space shared out so that each cell loses the same width.
        int total = 2 * edgeSpacing + (spanCount - 1) * columnSpacing;
        int perCell = total / spanCount;
        outRect.left = edgeSpacing + column * (columnSpacing - perCell);
        outRect.right = perCell - outRect.left;
        outRect.top = position < spanCount ? topSpacing : rowSpacing;
    }
}
