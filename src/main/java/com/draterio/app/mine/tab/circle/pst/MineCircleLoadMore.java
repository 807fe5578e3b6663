/*
 * Callback pair through which a circle load-more request reports its parsed result or an error
 * text.
 */
package com.draterio.app.mine.tab.circle.pst;

import com.draterio.app.mine.bean.circle.MineCircleResult;

/**
 * 吾喜圈子加载更多监听
 */
public interface MineCircleLoadMore {

    void onSuccess(MineCircleResult result);

    void onFailed(String errror);
}
