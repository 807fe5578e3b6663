/*
 * Holds a single saved-money amount as a string rather than a number.
 */
package com.draterio.app.mine.bean;

public class MineCardMoneyInfo {
    public String save_money;


}
