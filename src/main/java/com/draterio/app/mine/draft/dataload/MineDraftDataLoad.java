/*
 * Loads saved drafts for the PreLoader group under MINE_DRAFT_INFO_KEY.
 */
package com.draterio.app.mine.draft.dataload;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.mine.draft.bean.MineDraftInfo;
import com.draterio.app.mine.floor.video.MineConvertData;

import java.util.List;

/***
 * 我的草稿箱数据加载
 */
public class MineDraftDataLoad implements GroupedDataLoader<MineDraftInfo> {

    /**
     * The loader and both listeners share this key to match results within a group.
     */
    public static final String MINE_DRAFT_INFO_KEY = "MineDraftInfoKey";

    /**
     * 加载数据
     * @return 返回值将传递给同一个Group中监听该key的 onDataArrived
     */
    @Override
    public MineDraftInfo loadData() {
        MineDraftInfo draftInfo = new MineDraftInfo();

        List<DraftBean> videoEntities = MineConvertData.queryDraftVideoInfo();
        // A null result and an empty one both leave mVideoEntities null; the returned object
        // itself is never null.
        if (videoEntities != null && videoEntities.size() != 0){
            draftInfo.mVideoEntities = videoEntities;
        }

        return draftInfo;
    }

    /**
     * @return 用于在分组时区分所加载的数据
     */
    @Override
    public String keyInGroup() {
        return MINE_DRAFT_INFO_KEY;
    }
}
