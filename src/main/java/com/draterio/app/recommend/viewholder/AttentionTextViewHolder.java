/*
 * Extends the shared feed-item holder with one extra lookup, a nested RecyclerView under id
 * nine_rv, made after the base constructor has filled its own fields.
 */
package com.draterio.app.recommend.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.recommend.R;

public class AttentionTextViewHolder extends AttentionViewHolder {
    public AttentionTextViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        nine_rv = (RecyclerView)itemView.findViewById(R.id.nine_rv);
    }
    public RecyclerView nine_rv;

}
