/*
 * Carries the fields for the flash-sale floor. Group-buy fields (is_spike, status, start_time,
 * end_time, spikePrice) sit next to seckill fields (is_seckill, seckill_end and others).
 * GoodsSpikeFloor compares these string flags against "1" and "2" rather than parsing them. It
 * also reads the callback carried here.
 */
package com.draterio.app.goodsdetails.floor.spike;

public class GoodsSpikeEntity {

    public int style_store; //0正常门店 2已关闭门店
    public String is_seckill; //是否参与秒杀
    public String item_is_seckill;
    public String seckill_begin;
    public String seckill_end;
    public String seckill_price;
    public String seckill_countdown_time; //秒杀剩余时间
    public String seckill_is_effective; //是否有秒杀优惠

    /**
     * In GoodsSpikeFloor an is_spike of "1" is checked before is_seckill, so it wins when both are
     * set.
     */
    public String is_spike; //是否参与拼团
    public String start_time; //秒杀开始时间
    public String end_time;//秒杀结束时间
    public String status; //活动状态 1报名通过 2进行中
    public double this_promotion_price; //优惠价
    public String mktPrice; //原价
    public boolean person_seckill_qty_sold_out; //秒杀每人限购是否售罄
    public boolean seckill_qty_sold_out; //秒杀数量是否售罄
    public String price; //拼团价格
    public String spikePrice; //拼团的价格

    /**
     * Optional click callback delivered with the data; GoodsSpikeFloor reads it from the entity
     * while binding.
     */
    public GoodsSpikeItemEvent mSpikeItemEvent;

    public interface GoodsSpikeItemEvent {
        void onSpikeItemClick();
    }

    /**
     * Prints style_store, the seckill fields, price and the callback only; the group-buy times,
     * status and prices are not included.
     */
    @Override
    public String toString() {
        return "GoodsSpikeEntity{" +
                "style_store=" + style_store +
                ", is_seckill='" + is_seckill + '\'' +
                ", item_is_seckill='" + item_is_seckill + '\'' +
                ", seckill_begin='" + seckill_begin + '\'' +
                ", seckill_end='" + seckill_end + '\'' +
                ", seckill_price='" + seckill_price + '\'' +
                ", price='" + price + '\'' +
                ", seckill_countdown_time='" + seckill_countdown_time + '\'' +
                ", seckill_is_effective='" + seckill_is_effective + '\'' +
                ", mSpikeItemEvent=" + mSpikeItemEvent +
                '}';
    }
}
