package com.draterio.app.web.bljsbridge;

/**
 * The answer a native function gives the page: a status ("success" / "fail") and its data (a JSON
 * text).
 */
public class JSEntity {
    public String status;
    public String data;
}
