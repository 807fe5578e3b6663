/*
 * Adds nothing to ItemViewBinder; it gives the search binders one shared base type.
 */
package com.draterio.app.recommend.search.result.viewbinder

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

abstract class BaseSearchBinder<D, VH : RecyclerView.ViewHolder> : ItemViewBinder<D, VH>() {
}
