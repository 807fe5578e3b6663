/*
 * Callback that receives one page of circle results, with a flag saying whether the page is a
 * refresh or an appended page.
 */
package com.draterio.app.circle.circlemanager.contract.view;

import com.draterio.app.circle.bean.CircleInfo;
import com.draterio.app.circle.bean.PageResult;

import java.util.ArrayList;

/**
 * @Despacription 获取所有创建的圈子列表
 */
public interface AllMyCircleView {
    void reCircleList(PageResult<ArrayList<CircleInfo>> circleList, boolean isRefresh);
}
