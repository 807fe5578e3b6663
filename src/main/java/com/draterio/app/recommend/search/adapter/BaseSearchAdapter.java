package com.draterio.app.recommend.search.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

/**
 * A section of the community search page (suggested circles, topics, users, contents, results)
 * that knows the word being searched, so its rows can mark it and report it when tapped.
 */
public abstract class BaseSearchAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    private String searchWord = "";

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
