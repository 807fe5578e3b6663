package com.draterio.app.integral.bean;

import java.util.List;

/**
 * Only detail_list is mapped; the other fields listed in the sample response are dropped by Gson.
 */
public class AdvertisementEntity {

    /**
     * advertisement_code : 1167301817879152640
     * advertisement_name : 2
     * advertisement_position_code : 1149354074697691136
     * advertisement_position_height : 80
     * advertisement_position_width : 150
     * advertisement_status : 1
     * advertisement_type : 2
     * create_time : 2019-08-29 18:13:23
     * enterprise_id :
     * group_id : 97e4335c35bb4f3ea58ed49f70c7d6b4
     * group_name : 轮播
     * modifi_time : 2019-08-30 15:07:50
     * sort : 0
     */
    public List<PictureDetail> detail_list;
}
