/*
 * One cabinet order: its log and order ids, quantity, paid amount and price items.
 */
package com.draterio.app.koc.lottery.entity;

import java.util.List;

public class LotteryCabinetOrderDto {
    public String log_id;
    public String order_id;
    public int quantity;
    public double paid_amount;
    public List<LotteryDetailPriceTagDot> price_items;
}
