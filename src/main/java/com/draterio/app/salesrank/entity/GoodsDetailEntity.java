package com.draterio.app.salesrank.entity;

/**
 * Reply of the style detail query of a ranked product.
 */
public class GoodsDetailEntity {
    public int code;
    public String message;
    /**
     * null when no goods of that style number is on sale.
     */
    public Style style;

    public static class Style {
        public String style_num_id;
        public String style_title;
    }
}
