/*
 * Callback for the result of a goods load-more request: the page data, or an error message.
 */
package com.draterio.app.onlinemall.goodlist.presenter;

import com.draterio.app.onlinemall.bean.MallGoodsListBean;

public interface IMallGoodsLoadMoreInfo {
    void onSuccess(MallGoodsListBean data);

    void onFailed(String error);
}
