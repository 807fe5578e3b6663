/*
 * Declares callbacks that deliver recommended users, circles and topics as lists, plus the outcome
 * of follow or join actions paired with the row holder or list position so the implementer can
 * update that one row.
 */
package com.draterio.app.recommend.constract.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.recommend.entity.AppTopicDetailDto;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.entity.UserLabelEntity;

import java.util.ArrayList;

public interface AttentionRecommendsView {

    void returnUserList( ArrayList<UserInfo> data_list );

    void returnCircleList( ArrayList<UserLabelEntity> data_list);

    void returnTopicList( ArrayList<AppTopicDetailDto> data_list );

    void returnConcernUserState( boolean result_state,  BaseViewHolder item );

    void returnActionCircleState( boolean result_state,  int position );

    void returnActionTopicState( boolean result_state,  int position );

}
