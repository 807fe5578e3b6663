/*
 * Holds a hot-search response made of a code and messages, three title strings, a shop number and
 * the word list of MallHotSearchInfo entries.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallHotSearchResult {
    public int code;
    public String message;
    public String full_message;
    public String word_title;
    public String cat_title;
    public String defword_title;
    public int shop_id;
    public List<MallHotSearchInfo> word;

    /**
     * MallHotSearchInfo defines no toString, so each entry in word prints as its class name and
     * hash code rather than its fields.
     */
    public String toString() {
        return "MallHotSrarchResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", word_title='" + word_title + '\'' +
                ", cat_title='" + cat_title + '\'' +
                ", defword_title='" + defword_title + '\'' +
                ", shop_id=" + shop_id +
                ", word=" + word +
                '}';
    }
}
