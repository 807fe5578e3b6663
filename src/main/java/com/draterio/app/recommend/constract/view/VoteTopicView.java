package com.draterio.app.recommend.constract.view;

import com.draterio.app.baseresource.XEntity;
import com.draterio.app.recommend.entity.CircleApplyResult;
import com.draterio.app.recommend.entity.CommentItemBean;
import com.draterio.app.recommend.entity.CommentListResult;
import com.draterio.app.recommend.entity.GetLikesResult;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.entity.VoteUserSource;

import java.util.List;

/**
 * 专题投票界面
 */
public interface VoteTopicView {

    //投票内容评论列表
    void returnCommentList(XEntity<CommentListResult> entity , boolean is_first_init);

    //点赞结果
    void returnLikesResult(GetLikesResult entity);

    //点赞状态
    void returnLikeState(boolean status);

    //投票内容详情接口
    void returnTopicVote(TopicVoteAndContentItem item);

    //用户投票记录列表接口
    void returnListVoteUser(List<VoteUserSource> item);

    //二级评论列表
    void returnLevelTwo(XEntity<CommentListResult> entity , CommentItemBean comment,int position);

    //申请加入圈子
    void reCircleApply(CircleApplyResult entity );
}
