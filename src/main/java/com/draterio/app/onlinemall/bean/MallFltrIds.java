/*
 * Wraps one filter's item list; startPromGoods reads it to collect item numbers.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallFltrIds {

    public List<MallFltrItem> items;

    @Override
    public String toString() {
        return "MallFltrIds{" +
                "items=" + items +
                '}';
    }
}
