/*
 * Holds one label with its image and name; selected and is_tag_select both start false.
 */
package com.draterio.app.recommend.entity;

public class ReTagListBean {
    public String background_image_url;
    public String label_id;
    public String label_name;
    public boolean selected = false;
    public boolean is_tag_select = false;
}
