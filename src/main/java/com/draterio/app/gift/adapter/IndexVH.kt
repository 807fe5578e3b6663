/*
 * Holds the row's index TextView, looked up once when the holder is created so later binds skip
 * findViewById.
 */
package com.draterio.app.gift.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.draterio.app.gift.R

internal class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tv: TextView

    init {
        tv = itemView.findViewById(R.id.tv_index) as TextView
    }
}
