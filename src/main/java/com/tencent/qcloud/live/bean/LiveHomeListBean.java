/*
 * Holds only a records list of live home items and keeps no paging fields.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class LiveHomeListBean {

    public List<LiveHomeItemBean> records;

}
