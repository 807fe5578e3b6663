/*
 * Mirrors the attention view's callbacks: lists of users, circles and topics, then follow and join
 * outcomes tied either to a row holder or to a list position.
 */
package com.draterio.app.recommend.constract.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.recommend.entity.AppTopicDetailDto;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.entity.UserLabelEntity;

import java.util.ArrayList;

public interface RmFoldDisView {

    void returnUserList( ArrayList<UserInfo> data_list );

    void returnCircleList( ArrayList<UserLabelEntity> data_list);

    void returnTopicList( ArrayList<AppTopicDetailDto> data_list );

    /**
     * The holder, not an index, identifies the user row to refresh.
     */
    void returnConcernUserState( boolean result_state, BaseViewHolder item );

    void returnActionCircleState( boolean result_state,  int position );

    void returnActionTopicState( boolean result_state,  int position );

}
