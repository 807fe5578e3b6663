/*
 * Adds spacing between RecyclerView items. The gap is converted to pixels once in the constructor
 * and kept for the decoration's lifetime. custom fills the offset rectangle: a top gap for
 * vertical lists, or split left and right gaps for horizontal ones.
 */
package com.draterio.app.lib.widget.rv;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 间隔
 */
public class SpaceItemDecoration extends ISpaceItemDecoration {

    private final int mSpace;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {HORIZONTAL, VERTICAL})
    public @interface orientation{}
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    //默认值
    int orientation = VERTICAL;

    public SpaceItemDecoration(Context context, int Space, @orientation int orientation) {
        this.orientation = orientation;
        // Space is passed through dp2px with the given context, so the stored mSpace is already in
        // pixels.
        this.mSpace = dp2px(context, Space);
    }

    public SpaceItemDecoration(Context context, int Space) {
        this(context, Space, VERTICAL);
    }

    /**
     * Adds the decoration only when the RecyclerView has none yet, so repeated calls do not stack
     * gaps. A null decoration is ignored.
     */
    public static void setRvItem(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        if (recyclerView.getItemDecorationCount() == 0 && decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    public void custom(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            // Vertical: every item except adapter position 0 gets a gap above it, so there is no
            // space before the first row. A view without an adapter position (-1) also gets no
            // gap.
            if (parent.getChildAdapterPosition(view) > 0)
                outRect.top = mSpace;
        } else {
            // Horizontal: half the gap goes on each side, so two neighbours together make a full
            // gap. With mSpace 15 px, integer division gives 7 per side and 14 between items.
            outRect.left = mSpace / 2;
            outRect.right = mSpace / 2;
        }
    }

}
