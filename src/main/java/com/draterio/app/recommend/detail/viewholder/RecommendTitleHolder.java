/*
 * Holder for a title row that binds no child views and only wraps the inflated view.
 */
package com.draterio.app.recommend.detail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecommendTitleHolder extends RecyclerView.ViewHolder {

    public RecommendTitleHolder(View view) {
        super(view);
    }
}
