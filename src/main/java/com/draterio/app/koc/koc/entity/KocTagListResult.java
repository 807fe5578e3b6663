/*
 * Response wrapper with a message, a full_message, a code and a list of KocTagListEntity parent
 * tags.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

/**
 * 标签列表
 */
public class KocTagListResult {
    public String message;
    public int code;
    public List<KocTagListEntity> data;
    public String full_message;
}
