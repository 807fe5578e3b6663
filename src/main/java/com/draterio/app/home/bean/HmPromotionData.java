/*
 * Wraps the list of HmGoodInfo entries that HmPromotionResult carries.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmPromotionData {

    public List<HmGoodInfo> list;

}
