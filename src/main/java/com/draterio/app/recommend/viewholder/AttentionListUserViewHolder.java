/*
 * Caches three views of a list row, a nested RecyclerView, a friend label and a rounded title,
 * looking each up once when the holder is built so binding code can reuse them.
 */
package com.draterio.app.recommend.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;

public class AttentionListUserViewHolder extends RecyclerView.ViewHolder{
    public RecyclerView rv;
    public TextView tv_my_friend;
    public RoundTextView tv_title;

    public AttentionListUserViewHolder(@NonNull View itemView) {
        super(itemView);
        rv = (RecyclerView) itemView.findViewById(R.id.rv);
        tv_my_friend = (TextView) itemView.findViewById(R.id.tv_my_friend);
        tv_title = (RoundTextView) itemView.findViewById(R.id.tv_title);
    }
}
