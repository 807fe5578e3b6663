/*
 * Declares callbacks for community label groups and an activity entrance; both results may be
 * null.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.ActivityEntrance
import com.draterio.app.recommend.entity.CommunityLabel

import java.util.ArrayList

interface ShowView {

    //获取分组
    fun returnSelectLabels(labelEntity:ArrayList<CommunityLabel>?)

    //活动入口返回
    fun returnActivityEntrance(activityEntrance: ActivityEntrance?)

}
