package com.draterio.app.goodsdetails.bean;

/**
 * Data part of FreightHourFreeResult, holding the free-freight rule.
 */
public class FreightHourFreeBean {

        /**
         * code : 10000
         * freight : 1
         * free_freight_amount : null
         * shop_distance:12.234
         */

        public String freight;//免运费额度是否生效 0生效，1不生效
        /**
         * A primitive double, so a JSON null, as in the sample, leaves it at 0, which reads as no
         * threshold.
         */
        public double free_freight_amount;//免运费额度,0为不限制免运费额度
        public String id;//unionid
        /**
         * A double, as the sample shows a fractional distance such as 12.234.
         */
        public double shop_distance;
}
