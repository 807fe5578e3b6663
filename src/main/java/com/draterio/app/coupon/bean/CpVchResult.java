/*
 * Wraps the card_tickets list of CpVchInfo entries; unlike the other results it has no code or
 * message field.
 */
package com.draterio.app.coupon.bean;

import java.util.List;

public class CpVchResult {
    public List<CpVchInfo> card_tickets;
}
