/*
 * Result of a promotion calculation: an operation sequence number and a list of deductions, each
 * holding gift item ids, a grade and a description.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * desc   : 优惠计算返回对象
 */
public class PromotionCauclate {

    public String app_operation_sequence_number; //赠品活动编码

    public List<DeductsEntity> deducts;

    public class DeductsEntity {
        public List<ItemsEntity> items; //赠品数据
        public int grade; //赠品活动属性
        public String description; //活动信息

        public class ItemsEntity {
            public long item_num_id; //赠品平台普通号
        }
    }
}
