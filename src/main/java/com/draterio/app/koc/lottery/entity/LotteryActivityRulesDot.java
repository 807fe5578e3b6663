/*
 * Holds the user agreement and the order, event and delivery rule texts.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryActivityRulesDot {
    public String usr_agreement;
    public String order_rules;
    public String event_rules;
    public String delivery_rules;
}
