/*
 * Binds the topic floor. When the entity has no topics it hides the whole topic block. Otherwise
 * it passes the topics to an HmTopicAdapter shown in an HmCardStack. The adapter and the click
 * listener are created on the first bind that has topics and are kept after that; later binds only
 * swap the data and reset the stack. A click finds its topic through the tv_number tag set by
 * HmTopicAdapter, is reported to HmTraceUtil, and then opens either the vote page or the topic
 * page.
 */
package com.draterio.app.home.floor.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmTopicInfo;
import com.draterio.app.home.stack.HmCardStack;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;

public class HmTopicFloor extends BaseFloorHolder<Floor<HmTopicEntity>> {
    private final HmCardStack mHmCardStack;
    private HmTopicAdapter mCardAdapter;
    private HmTopicEntity mTopicEntity;
    private final LinearLayout mLlTopicView;
    public HmTopicFloor(View itemView) {
        super(itemView);
        mHmCardStack = itemView.findViewById(R.id.card_stack);
        mLlTopicView = itemView.findViewById(R.id.ll_topic_view);
    }

    @Override
    public void bind(Floor<HmTopicEntity> data) {
        // The entity must be non-null, because its mTopicData is read at once.
        final HmTopicEntity topicEntity = data.getData();
        mTopicEntity = topicEntity;
        if(topicEntity.mTopicData ==null || topicEntity.mTopicData.size() == 0) {
            mLlTopicView.setVisibility(View.GONE);
            // Each visibility change is mirrored to VdsAgent right after it is applied.
            VdsAgent.onSetViewVisibility(mLlTopicView, View.GONE);
        } else {
            // If the first binds carry no topics, creating the adapter is put off until a bind
            // that has them.
            if(mCardAdapter ==null){
                mCardAdapter = new HmTopicAdapter(itemView.getContext());
                mCardAdapter.setBrandData(topicEntity.mTopicData);
                mHmCardStack.setAdapter(mCardAdapter);
                // The listener reads the entity of the latest bind, so the state sent to
                // tracking follows the current data.
                mHmCardStack.setTopicItemEvent(new HmCardStack.TopicItemEvent() {
                    @Override
                    public void onItemViewClick(View view) {
                        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
                        // The null check skips clicks on a card whose count view has no topic
                        // attached.
                        HmTopicInfo topicInfo = (HmTopicInfo)tvNumber.getTag();
                        if(topicInfo!=null){
                            // The floor's position is read at click time, so it reflects moves
                            // that happened after the bind.
                            HmTraceUtil.onTopic(mTopicEntity.state,getAbsoluteAdapterPosition(),topicInfo.topic_code,topicInfo.topic_title);
                            // TextUtils.equals handles a null topic_type, so a null or any value
                            // other than "1" opens the normal topic page.
                            if (TextUtils.equals("1",topicInfo.topic_type)){//投票活动
                                LwJumpUtil.startVoteTopicAvy(itemView.getContext(),topicInfo.topic_code, topicInfo.topic_title,true);
                            } else {
                                LwJumpUtil.startTopicActivity(itemView.getContext(),topicInfo.topic_code, topicInfo.topic_title, true);
                            }
                        }
                    }
                });
            } else{
                // The else branch has already checked that the list is non-empty, so setBrandData
                // never ignores it here.
                mCardAdapter.setBrandData(topicEntity.mTopicData);
                mHmCardStack.reset(true);
            }
            mLlTopicView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlTopicView, View.VISIBLE);
        }
    }
}
