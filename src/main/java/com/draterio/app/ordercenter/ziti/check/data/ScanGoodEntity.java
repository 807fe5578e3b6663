package com.draterio.app.ordercenter.ziti.check.data;

/**
 * Reply of the shop product lookup by scanned barcode: the reply code and the product found. The
 * product also carries the quantity the staff counts while checking an order's goods.
 */
public class ScanGoodEntity {

    private int code;
    private ProductDTO product;

    public int getCode() {
        return code;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public static class ProductDTO {
        public String item_num_id;
        private String item_name;
        private String showUrl;
        private int qty = 1;

        public String getItem_num_id() {
            return item_num_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public int getQty() {
            return qty;
        }

        public void add() {
            qty++;
        }

        public void sub() {
            if (qty > 0) {
                qty--;
            }
        }
    }
}
