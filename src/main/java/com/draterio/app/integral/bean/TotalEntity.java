package com.draterio.app.integral.bean;

public class TotalEntity {
    /**
     * all_payment is kept as the number's text, for example "9876" from the sample's 9876.
     */
    public String all_payment;
}
