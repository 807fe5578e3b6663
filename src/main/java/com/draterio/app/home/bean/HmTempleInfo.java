/*
 * Holds one template's numeric id as a long.
 */
package com.draterio.app.home.bean;

public class HmTempleInfo {

    public long tmpl_num_id;
}
