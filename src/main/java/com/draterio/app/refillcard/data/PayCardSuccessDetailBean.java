package com.draterio.app.refillcard.data;

/**
 * Detail of a purchased card. activity_id is a double here, unlike the String used in the other
 * beans, so convert it before matching.
 */
public class PayCardSuccessDetailBean {


                public double       activity_id;                        //Double            卡ID
                public String       activity_name;                      //String            卡名称
                public double       face_value;                         //Double            金额
                public String       cover_id;                           //String            卡编码
                public String       cover_title;                        //String            卡标题
                public String       card_no;                            //String            卡号
                /**
                 * A long timestamp, defaulting to 0 when absent.
                 */
                public long         order_time;                         //Long              创建时间
                public String       order_id;                           //String            订单ID
                public int          use_type_int;                       //Integer           使用类型
                public String       cover_url;                          //String            卡片图片
}
