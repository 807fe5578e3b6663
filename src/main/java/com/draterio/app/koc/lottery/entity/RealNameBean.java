/*
 * Carries the single real-name requirement flag used inside a queue confirmation.
 */
package com.draterio.app.koc.lottery.entity;

public class RealNameBean {
    public boolean real_name_required;//是否需要实名
}
