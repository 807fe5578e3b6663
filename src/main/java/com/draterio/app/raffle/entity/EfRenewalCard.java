/*
 * Data holder with a single boolean flag, which is false by default.
 */
package com.draterio.app.raffle.entity;

public class EfRenewalCard {

    public boolean isShowBotton;
}
