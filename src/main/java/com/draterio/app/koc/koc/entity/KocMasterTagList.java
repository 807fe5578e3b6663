/*
 * Wraps the list of KocMasterTagEntity master tags carried in KocMasterTagResult.data.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

/**
 * 主标签列表
 */
public class KocMasterTagList {
    public List<KocMasterTagEntity> list;
}
