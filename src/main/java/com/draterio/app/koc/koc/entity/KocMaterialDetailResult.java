/*
 * Topic detail with picture, name, series, issue count, title, code and down_timer. It holds
 * separate material and document lists of KocMaterialDetailEntity, plus string tags.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

public class KocMaterialDetailResult {

    public String topic_pic;
    public String topic_name;
    public String topic_series;
    public int issue_count;
    public String title;
    public int code;
    public long down_timer;
    public List<KocMaterialDetailEntity> material_list;
    public List<KocMaterialDetailEntity> document_list;
    public List<String> tag_list;
}
