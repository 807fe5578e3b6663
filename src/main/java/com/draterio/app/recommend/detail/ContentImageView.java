/*
 * Callbacks through which the presenter delivers the detail content, a page of comments and the
 * recommended list to the screen, the lists along with their refresh flag.
 */
package com.draterio.app.recommend.detail;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.draterio.app.recommend.entity.CommentItemEntity;
import com.draterio.app.recommend.entity.VideoContentEntity;

import java.util.ArrayList;

public interface ContentImageView extends MvpView {

    void returnSingleContent(VideoContentEntity videoContentEntity);

    void returnAllCommentList(ArrayList<CommentItemEntity> commentItemEntities,Boolean isRefresh);

    void returnRecommendList(ArrayList<VideoContentEntity> videoContentEntities,Boolean isRefresh);

}
