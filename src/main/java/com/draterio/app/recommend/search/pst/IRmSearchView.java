/*
 * Callbacks a search screen implements to receive parsed keyword suggestions, two ranking lists,
 * follow or unfollow results, and error messages.
 */
package com.draterio.app.recommend.search.pst;

import com.draterio.app.recommend.entity.SearchContentRankData;
import com.draterio.app.recommend.entity.SearchTopicRankData;

public interface IRmSearchView<T> {

    void onSearchSuccess(T response);

    void onSearchLoveSuccess(SearchContentRankData data);

    void onSearchTopicSuccess(SearchTopicRankData data);

    void returnAttentionChange(boolean isCancel, String userCode);

    void onSearchError(String msg);
}
