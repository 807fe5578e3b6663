package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * shop_id is boxed and may be null.
 */
public class CurrentCart {
    /**
     * shop_id : 2013053102
     * shop_promotion : [{"corner_with_no_param" : "用户未携带参数的有效角标",
     "corner_with_param" : "用户携带参数的有效角标",
     "corner_detail" : "活动说明",
     "type_num_id" : 5,
     "levelgroup_id" : 1215
     }]*/

    public Long shop_id;
    public List<ShopPromotion> shop_promotion;
}
