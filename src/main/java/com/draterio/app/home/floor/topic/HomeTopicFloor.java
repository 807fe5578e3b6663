/*
 * Binds the hot-topic floor by taking the topic list from the floor's HomeTopicEntity. It feeds
 * the list to a HomeCardStack through one HomeTopicAdapter that lives as long as this holder. The
 * first bind creates the adapter and the click handler; later binds replace the adapter's list and
 * reset the stack. A floor without topics hides the whole topic view.
 */
package com.draterio.app.home.floor.topic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeTopicInfo;
import com.draterio.app.home.stack.HomeCardStack;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

/**
 * 首页热点话题
 */

public class HomeTopicFloor extends BaseFloorHolder<Floor<HomeTopicEntity>> {

    private final HomeCardStack mHomeCardStack;
    private final LinearLayout mLlTopicView;

    /**
     * Created lazily on the first bind that has topics, so setAdapter and the click handler are
     * installed only once.
     */
    private HomeTopicAdapter mCardAdapter;


    public HomeTopicFloor(View itemView) {
        super(itemView);

        mHomeCardStack = itemView.findViewById(R.id.card_stack);
        mLlTopicView = itemView.findViewById(R.id.ll_topic_view);
    }

    @Override
    public void bind(Floor<HomeTopicEntity> data) {

        HomeTopicEntity lsTopicEntity = data.getData();
        List<HomeTopicInfo> topicInfos = null;
        // Returning here leaves the adapter's previous list in place, but the hidden container
        // keeps it off screen until a later bind with topics.
        if(lsTopicEntity.mTopicData == null || lsTopicEntity.mTopicData.size() == 0){
            mLlTopicView.setVisibility(View.GONE);
            return;
        }else{
            topicInfos = lsTopicEntity.mTopicData;
        }

        if(mCardAdapter == null){
            mCardAdapter = new HomeTopicAdapter(itemView.getContext());
            mCardAdapter.setBrandData(topicInfos);
            mHomeCardStack.setAdapter(mCardAdapter);

            mHomeCardStack.setTopicItemEvent(new HomeCardStack.TopicItemEvent() {
                @Override
                public void onItemViewClick(View v) {
                    // The count view's tag was set by HomeTopicAdapter.setViewData; a card without
                    // that tag is ignored.
                    TextView tvDelivHour = v.findViewById(R.id.tv_number);
                    HomeTopicInfo homeTopicInfo = (HomeTopicInfo) tvDelivHour.getTag();

                    if (homeTopicInfo == null) {
                        return;
                    }
                    LwJumpUtil.startTopicActivity(itemView.getContext(), homeTopicInfo.topic_code
                            , homeTopicInfo.topic_title, true);
                }
            });
        }else{
            mCardAdapter.setBrandData(topicInfos);
            mHomeCardStack.reset(true);
        }

        mLlTopicView.setVisibility(View.VISIBLE);
    }
}
