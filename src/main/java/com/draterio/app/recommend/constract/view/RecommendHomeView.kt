/*
 * Declares callbacks for a recommendation home: tag list data and three ad result lists, for the
 * banner, upper and lower picture slots, each possibly null.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.lib.widget.bean.adverist.AdResResult
import com.draterio.app.recommend.entity.ReTagListResult

import java.util.ArrayList

interface RecommendHomeView {

    //标签返回
    fun returnRagListData(data: ReTagListResult?)

    //banner返回
    fun returnBannerData(data: ArrayList<AdResResult>?)

    //上推荐返回
    fun returnTopPicData(data: ArrayList<AdResResult>?)

    //下推荐返回
     fun returnBottomPicData(data: ArrayList<AdResResult>?)
}
