// Stand-in for me.yokeyword.indexablerv.IndexableAdapter (IndexableRecyclerView library, not
// served here), written from the app's calls: makes the letter title rows and the item rows for
// an IndexableLayout. setDatas keeps the list it is given; after changing that list the app calls
// notifyDataSetChanged and the layout groups it again.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        /** originalPosition is the item's index in the data list, currentPosition its row in the list. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    interface DataObserver {
        void onChanged();
    }

    private List<T> mDatas;
    private OnItemContentClickListener<T> mContentClickListener;
    private final List<DataObserver> mObservers = new ArrayList<>();

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    public void notifyDataSetChanged() {
        for (DataObserver o : new ArrayList<>(mObservers)) {
            o.onChanged();
        }
    }

    List<T> getDatas() {
        return mDatas;
    }

    OnItemContentClickListener<T> getContentClickListener() {
        return mContentClickListener;
    }

    void registerObserver(DataObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    void unregisterObserver(DataObserver observer) {
        mObservers.remove(observer);
    }
}
