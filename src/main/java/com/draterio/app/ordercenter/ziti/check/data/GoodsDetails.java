/*
 * Plain data holder for one goods line of a verification record. GoodsAdapter reads its count,
 * title, spec name and image field to fill one nested goods row, and the private fields are
 * reached only through these getters and setters.
 */
package com.draterio.app.ordercenter.ziti.check.data;

public class GoodsDetails {

    private long style_num_id;
    private long default_item_num_id;
    /**
     * Passed unchanged to Glide's load in GoodsAdapter, so it is used as an image source string.
     */
    private String image_default_id;
    /**
     * Shown as the row's item count, e.g. 3 becomes "共3件".
     */
    private int num;
    private String title;
    private String spec_name;

    public void setStyle_num_id(long style_num_id) {
        this.style_num_id = style_num_id;
    }

    public long getStyle_num_id() {
        return style_num_id;
    }

    public void setDefault_item_num_id(long default_item_num_id) {
        this.default_item_num_id = default_item_num_id;
    }

    public long getDefault_item_num_id() {
        return default_item_num_id;
    }

    public void setImage_default_id(String image_default_id) {
        this.image_default_id = image_default_id;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }
}
