/*
 * Pairs a level description with its list of MallFltrIds; toString shows both, and the list prints
 * through its own toString or as null.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallGroupIds {
    public String level_description;                   //会员权益描述
    public List<MallFltrIds> levelfltr_ids;            //搜索参数

    public String toString() {
        return "MallGroupIds{" +
                "level_description='" + level_description + '\'' +
                ", levelfltr_ids=" + levelfltr_ids +
                '}';
    }
}
