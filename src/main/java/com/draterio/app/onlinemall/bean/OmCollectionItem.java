/*
 * Holds four String fields of a collection promotion entry, each printed in single quotes by
 * toString, so a null field shows as 'null'.
 */
package com.draterio.app.onlinemall.bean;

public class OmCollectionItem {
    public String reserved_no;
    public String corner_detail;
    public String type_num_id;
    public String corner_with_param;

    public String toString() {
        return "OmCollectionItem{" +
                "reserved_no='" + reserved_no + '\'' +
                ", corner_detail='" + corner_detail + '\'' +
                ", type_num_id='" + type_num_id + '\'' +
                ", corner_with_param='" + corner_with_param + '\'' +
                '}';
    }
}
