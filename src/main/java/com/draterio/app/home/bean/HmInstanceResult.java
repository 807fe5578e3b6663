/*
 * Wraps an HmInstanceInfo with a code, a message and a template id; isCache starts as false.
 */
package com.draterio.app.home.bean;

public class HmInstanceResult {
    public int code;
    public HmInstanceInfo instance;
    public String message;
    public String tmpl_num_id;

    public boolean isCache = false;
}
