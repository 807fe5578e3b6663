/*
 * Holds a single balance amount as a double, one per entry in the balance list.
 */
package com.draterio.app.mine.bean;

public class MineBalanceInfo {
    public double oldResidualAmt;


}
