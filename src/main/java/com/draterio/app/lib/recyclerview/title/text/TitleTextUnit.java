/*
 * Data for a title floor; title is the text shown.
 */
package com.draterio.app.lib.recyclerview.title.text;

public class TitleTextUnit {
    public String title;
}
