package com.draterio.app.onlinemall.home.event;

/**
 * 刷新列表页码事件
 */
public class RefreshListPageNumEvent {
}
