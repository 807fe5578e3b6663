/*
 * A separate holder type that inherits the looping player setup of BaseVideoViewHolder unchanged.
 */
package com.draterio.app.recommend.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public class ContentVideoViewHolder extends BaseVideoViewHolder {
    public ContentVideoViewHolder(@NonNull View itemView, Context context) {
        super(itemView, context);
    }
}
