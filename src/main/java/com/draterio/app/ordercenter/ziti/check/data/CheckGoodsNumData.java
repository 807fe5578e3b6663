/*
 * Holds the counts of picked and not-picked orders and formats them for display, each with its own
 * cap.
 */
package com.draterio.app.ordercenter.ziti.check.data;

public class CheckGoodsNumData {
    private int notPickingNum;
    private int pickingNum;

    public int getNotPickingNum() {
        return notPickingNum;
    }

    public void setNotPickingNum(int notPickingNum) {
        this.notPickingNum = notPickingNum;
    }

    public int getPickingNum() {
        return pickingNum;
    }

    public void setPickingNum(int pickingNum) {
        this.pickingNum = pickingNum;
    }

    /**
     * Caps at 99999: 100000 shows as "99999+", 100 as "100".
     */
    public String showPick() {
        if (pickingNum > 99999) {
            return "99999+";
        } else {
            return "" + pickingNum;
        }
    }

    /**
     * Caps at 99 instead: 100 shows as "99+", 99 as "99".
     */
    public String showNoPick() {
        if (notPickingNum > 99) {
            return "99+";
        } else {
            return "" + notPickingNum;
        }

    }
}
