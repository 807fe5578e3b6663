/*
 * Wraps the list of balance records found under a balance result's data.
 */
package com.draterio.app.mine.bean;

import java.util.List;

public class MineBalanceData {
    public List<MineBalanceInfo> content;

}
