/*
 * Display settings for a goods widget, covering layout, counts, colours, margins, seckill timing
 * and activity state, with no methods at all.
 */
package com.draterio.app.home.bean;

public class HomeGoodsParam {
    public String upload_img;                   //图片类型
    /**
     * radio and the two spacing fields are ints while every other setting is a String, including
     * counts such as cols, so those need parsing before any arithmetic.
     */
    public int radio;                           //步进值
    public String nublayout;                    //行数
    public String img_angle;                    //圆角
    public String color_picker;                 //装饰色
    public String cart;                         //购物车
    public String page_margins;                 //页边距
    public String seckill_id;                   //计时器id
    public String cols;                         //列数
    public String select_type;                  //选择类型
    public String nubnub;                       //显示个数
    public String cat_id;                       //分类id
    public int widgets_data_up_spacing;         //上边距
    public int widgets_data_down_spacing;       //下边距
    public String layout;                       //布局类型
    public String product_name;                 //商品名称
    public String product_price;                //商品价格
    public String startTime;                    //开始时间
    public String endTime;                      //结束时间
    public String activityStatus;               //活动状态
}
