/*
 * Holds an item's promotion tags and derives a single display tag and a list of secondary tags
 * from the promotion tag info list. Both results are cached in fields on first use: showTag for
 * the display tag, and showList together with the flag it was built for. A seckill promotion,
 * where the promotion tag model's ecactivity_classify is 2, overrides both, giving a fixed label
 * and a null list.
 */
package com.draterio.promotion.data;

import java.util.ArrayList;
import java.util.List;

public class TagBean extends BasePromotionData {

    private ArrayList<TagInfo> showList = null;
    private boolean showListRestore;

    public List<TagMode> norm_tag_models;
    public TagMode tag_model;
    public long item_num_id;
    public int shop_id;

    public String showTag = null;

    public String getTag(){
        // The seckill check runs before the cache, so a seckill item gets this label even if
        // showTag was set earlier.
        if(item_promotion!=null&&isSec()){
           return "秒杀";
        }
        if(showTag!=null){
            return showTag ;
        }
        if(getPromotion_tag_info_list()!=null){
            for(int i =0 ;i<getPromotion_tag_info_list().size();i++){
                // The first grade-1 entry's description is cached; if it is null the method still
                // returns an empty string and rescans next time.
                if(getPromotion_tag_info_list().get(i).grade==1){
                    showTag = getPromotion_tag_info_list().get(i).tag_rignt_description;
                    return showTag;
                }
            }
        }
        return showTag != null?showTag:"";
    }

    /**
     *获取展示的标签列表(跳过1级);
     */
    public List<TagInfo> getShowList(){
        return getShowList(true);
    }

    /**
     * 获取目标列表;
     */
    public List<TagInfo> getShowList(boolean isRestore){
        if(item_promotion!=null&&isSec()){
            return null;
        }
        // The list is built once and cached, and rebuilt when a call passes a different isRestore
        // flag than the one the cached list was built with.
        if(showList==null||showListRestore!=isRestore){
            showList = new ArrayList<TagInfo>();
            showListRestore = isRestore;
            if(getPromotion_tag_info_list()!=null){
                boolean isRestored = false ;
                for(int i =0 ;i<getPromotion_tag_info_list().size();i++){
                    // With isRestore set, only the first grade-1 entry is skipped; e.g. grades
                    // 1,2,1 give the last two entries, while false keeps all three.
                    if(isRestore){
                        if(getPromotion_tag_info_list().get(i).grade==1){
                            if(!isRestored){
                                isRestored = true ;
                                continue;
                            }else{
                                showList.add(getPromotion_tag_info_list().get(i));
                            }
                        }else{
                            showList.add(getPromotion_tag_info_list().get(i));
                        }
                    }else{
                        showList.add(getPromotion_tag_info_list().get(i));
                    }
                }
            }
        }
        return showList;
    }

    public boolean isSec(){
        return item_promotion!=null&&item_promotion.tag_model!=null&&item_promotion.tag_model.ecactivity_classify==2;
    }
}
