/*
 * Response wrapper holding a message, a code and a list of KocHomeTopicListEntity topics.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

/**
 * 活动列表
 */
public class KocHomeTopicResult {
    public String message;
    public int code;
    public List<KocHomeTopicListEntity> data;
}
