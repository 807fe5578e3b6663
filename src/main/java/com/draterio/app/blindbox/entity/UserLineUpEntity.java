/*
 * Two codes, box_group_code and mid_box_code, held together for one entry.
 */
package com.draterio.app.blindbox.entity;

public class UserLineUpEntity {
    public String box_group_code;//盲盒码
    public String mid_box_code;//中盒码
}
