package cj.mobile.content.news;

/** The news list's events: an article opened, the list scrolled, and the row width once laid out. */
public interface NewsRecycleItemListener {
    void itemClick(NewsBean bean);

    void onScroll();

    void callBack(int width);
}
