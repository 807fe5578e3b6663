/*
 * One box product class record, with every field a string, including its status, delete flag,
 * count and audit times. BoxProductResult imports a same-named class from another package, so its
 * records are not of this type.
 */
package com.draterio.app.boxorder.data;

public class BoxProductData {

    public String id;
    public String box_product_class_code;
    public String box_product_class_name;
    public String box_product_class_img;
    public String box_product_class_status;
    public String is_delete;
    public String creator;
    /**
     * Text, not a number, so it must be parsed before any arithmetic.
     */
    public String product_count;
    public String updator;
    public String create_time;
    public String update_time;

    @Override
    public String toString() {
        return "BoxProductData{" +
                "id='" + id + '\'' +
                ", box_product_class_code='" + box_product_class_code + '\'' +
                ", box_product_class_name='" + box_product_class_name + '\'' +
                ", box_product_class_img='" + box_product_class_img + '\'' +
                ", box_product_class_status='" + box_product_class_status + '\'' +
                ", is_delete='" + is_delete + '\'' +
                ", creator='" + creator + '\'' +
                ", product_count='" + product_count + '\'' +
                ", updator='" + updator + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                '}';
    }
}
