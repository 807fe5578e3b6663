// Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
// (SmartRefreshLayout 1.x, not served here): one listener for both refresh and load-more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
