/*
 * Binds the followed-users block of search results, showing the entity's attention_user_list in a
 * five-column grid inside a holder inflated from search_result_collection_user.
 */
package com.draterio.app.recommend.search.result.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.search.adapter.SearchResultCollectionUserListAdapter
import com.draterio.app.recommend.search.result.viewholder.SearchResultUserViewHolder

class SearchResultUserBinder(
    var mContext: Context,
    adapter: SearchResultCollectionUserListAdapter
) : BaseSearchBinder<AttentionItemEntity, SearchResultUserViewHolder>() {

    var listAdapter: SearchResultCollectionUserListAdapter = adapter

    override fun onBindViewHolder(
        holder: SearchResultUserViewHolder,
        entity: AttentionItemEntity
    ) {
        holder?.let {
            // A new GridLayoutManager is set on every bind, and the single adapter given to the
            // constructor is attached to each bound holder, so setNewData replaces the list that
            // adapter shows wherever it is attached.
            it.rv.layoutManager = GridLayoutManager(mContext, 5)
            if (listAdapter != null) {
                it.rv.adapter = listAdapter
                listAdapter!!.setNewData(entity.attention_user_list)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchResultUserViewHolder {
        val view = inflater.inflate(R.layout.search_result_collection_user, parent, false)
        return SearchResultUserViewHolder(view)
    }
}
