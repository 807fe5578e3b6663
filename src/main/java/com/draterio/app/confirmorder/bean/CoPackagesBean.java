/*
 * Groups cart items under one package name, with three timeliness values typed as Object, so
 * callers must check or cast them before use. toString prints cartitemlist through each
 * CoCartBean's own toString.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class CoPackagesBean {

    public Object page_name;
    public Object timeliness_id;
    public Object timeliness_1;
    public Object timeliness_2;
    public List<CoCartBean> cartitemlist;

    @Override
    public String toString() {
        return "EcPackagesBean{" +
                "page_name=" + page_name +
                ", timeliness_id=" + timeliness_id +
                ", timeliness_1=" + timeliness_1 +
                ", timeliness_2=" + timeliness_2 +
                ", cartitemlist=" + cartitemlist +
                '}';
    }
}
