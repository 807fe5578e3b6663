/*
 * Response with a code, a message and the search tab categories.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class GoodSearchTabResult {

    public int code;
    public String message;
    public List<GoodSearchTabBean> categorys;
}
