/*
 * Callbacks through which LiveHomeActivityPresenter hands the live list and subscription changes
 * back to the screen.
 */
package com.tencent.qcloud.live.presenter;

import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.bean.LiveSubChangeResult;

import java.util.List;

public interface LiveHomeActivityView {

    void returnDataSuccess(int type,List<LiveHomeItemBean> beans);

    void returnSubSuccess(int position,LiveHomeItemBean itemBean,LiveSubChangeResult result);
}
