/*
 * One material item with content, type, resource url and series, plus local selection and editing
 * flags that start as false.
 */
package com.draterio.app.koc.koc.entity;

public class KocMaterialDetailEntity {
    public boolean is_select = false;
    public boolean is_editor = false;
    public String content;
    public int material_type;
    public String resource_url;
    public String series;
}
