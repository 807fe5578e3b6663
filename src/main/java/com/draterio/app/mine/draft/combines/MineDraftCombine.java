/*
 * Turns each loaded draft list into one grid floor per draft and pushes them to the UI. onUIReady
 * keeps the IUI and registers a listener on the shared preload key. Each arrival clears the old
 * floors, numbers every draft by its list index, builds the floors and then calls info2Insert.
 */
package com.draterio.app.mine.draft.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.mine.R;
import com.draterio.app.mine.draft.bean.MineDraftInfo;
import com.draterio.app.mine.draft.dataload.MineDraftDataLoad;

import java.util.List;

/***
 * 我的草稿箱的数据填充类
 */
public class MineDraftCombine extends AbstractFloorCombine {
    /**
     * UI set in onUIReady and used by info2Insert after data arrives.
     */
    private IUI mIUI;

    public MineDraftCombine(int preloadKey){
        super(preloadKey);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isReRequest) {
        mIUI = iui;
        /**
         * 监听数据变化
         */
        PreLoader.listenData(getKey(), new GroupedDataListener<MineDraftInfo>() {
            @Override
            public void onDataArrived(MineDraftInfo data) {
                /**
                 * 清空数据
                 */
                getFloors().clear();

                if(data != null && data.mVideoEntities != null){
                    List<DraftBean> resultList = data.mVideoEntities;
                    int num = resultList.size();
                    if (num == 0){
                        return;
                    }
                    //遍历items数据
                    for (int i = 0; i < num; i++) {
                        DraftBean result = resultList.get(i);
                        // The delete button in MineDraftFloor uses this index into the stored
                        // list; three drafts get 0, 1 and 2.
                        result.draftPosition = i;
                        /**
                         * 一个数据Bean对应一个布局文件
                         * 参数1：布局id
                         * 参数2：用于数据绑定
                         */
                        Floor<DraftBean> eFloor = Floor.buildFloor(R.layout.mine_draft_item, result);
                        //添加盒子到容器
                        add(eFloor);
                    }

                    info2Insert(mIUI);
                }

            }

            /**
             * @return 用于在分组时区分所监听的数据
             */
            @Override
            public String keyInGroup() {
                return MineDraftDataLoad.MINE_DRAFT_INFO_KEY;
            }
        });

    }
}
