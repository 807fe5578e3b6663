/*
 * Holds a promotion response: code, message, TagBean list, page number.
 */
package com.draterio.promotion.data;

import java.util.List;

public class PromResult {
    public int code;
    public String message;
    public List<TagBean> tag_list;
    public int pageNum;
    public Object full_message;
}
