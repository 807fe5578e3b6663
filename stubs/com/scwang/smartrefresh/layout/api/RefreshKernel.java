// Stand-in for com.scwang.smartrefresh.layout.api.RefreshKernel (SmartRefreshLayout 1.x, not
// served here): the handle on its layout a header receives in onInitialized (the app's headers
// keep nothing from it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
