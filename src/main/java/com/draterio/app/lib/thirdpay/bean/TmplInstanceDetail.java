/*
 * tmpl_begin and tmpl_end are longs; data lists the instance's items.
 */
package com.draterio.app.lib.thirdpay.bean;

import java.util.List;

public class TmplInstanceDetail {
    public long tmpl_begin;
    public long tmpl_end;
    public List<TmplInstanceDetailItem> data;
}
