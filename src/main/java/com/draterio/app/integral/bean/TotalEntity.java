package com.draterio.app.integral.bean;

public class TotalEntity {
    /**
     * all_payment is a double, for example 9876 in the sample.
     */
    public double all_payment;
}
