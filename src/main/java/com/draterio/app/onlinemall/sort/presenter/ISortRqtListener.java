/*
 * Callbacks through which the sort presenter hands results to the page: category lists, cart
 * count, icon resource data and default search keyword, plus error messages for categories and
 * cart.
 */
package com.draterio.app.onlinemall.sort.presenter;

import com.draterio.app.baseresource.bean.SearchKeyWordResult;
import com.draterio.app.onlinemall.bean.OmResData;
import com.draterio.app.onlinemall.sort.holder.OnlineBaseHolder;

import java.util.List;

// 分类页UI更新接口（管理请求）
public interface ISortRqtListener {
    void getOneCategory(List<OnlineBaseHolder> oneBaseHolders, List<OnlineBaseHolder> twoBaseHolders);
    void getOneErrorMsg(String msg);

    void getCartNumber(int cartNumber);
    void getCartErrorMsg(String msg);

    void getBoxCode(OmResData mContent);

    void returnSearchDefault(SearchKeyWordResult keyWordResult);
}
