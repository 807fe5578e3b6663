package com.draterio.app.onlinemall.search;

/**
 * Adapter type of the search page's hot-word and hot-category boxes. The page keeps fields of this
 * type but draws its boxes with ArrowFlowLayout, so nothing is built from it.
 */
public class OnlineBoxAdapter {
}
