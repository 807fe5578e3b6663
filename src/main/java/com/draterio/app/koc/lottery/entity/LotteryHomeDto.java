/*
 * Holds a bottom tip and a category list; both this class and its nested category type are
 * Serializable, so they can go through Java serialization.
 */
package com.draterio.app.koc.lottery.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LotteryHomeDto implements Serializable {
    public String bottom_tip;
    public ArrayList<CategoryDto> records;


    public static class CategoryDto implements Serializable {
        public String category_name;
        public String category_id;
    }

}
