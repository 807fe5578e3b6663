package cj.mobile.content.news;

/** A tap on a row of a list, by position. */
public interface RecycleItemListener {
    void onItemClick(int pos);
}
