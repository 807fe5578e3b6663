/*
 * Reply to the followed-users query; code 0 with non-null data counts as usable.
 */
package com.draterio.app.attention.bean;

public class AttentionResultInfo {

    public int code;
    public AttentionListInfo data;
}
