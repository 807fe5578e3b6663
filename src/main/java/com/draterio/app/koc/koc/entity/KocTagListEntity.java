/*
 * Parent tag with an id, level and name, whose children are KocTagItemEntity entries.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

/**
 * 标签列表
 */
public class KocTagListEntity {
    public String tag_id;
    public int tag_level;
    public String tag_name;
    public List<KocTagItemEntity> children;
}
