/*
 * Status code and message around a list of status and count pairs.
 */
package com.draterio.app.mine.bean;

import java.util.List;

public class MineOrderCountResult {
    public int code;
    public List<MineOrderCountBean> orders;
    public String message;


}
