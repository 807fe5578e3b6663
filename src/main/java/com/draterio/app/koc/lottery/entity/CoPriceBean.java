package com.draterio.app.koc.lottery.entity;

/**
 * 考拉币，考拉钻石
 */
public class CoPriceBean {

    /**
     * Coin amount as a double, so fractional values are allowed.
     */
    public double price;//考拉币数
    /**
     * Diamond count is a whole number, unlike the coin price.
     */
    public int integral;//考拉钻石
}
