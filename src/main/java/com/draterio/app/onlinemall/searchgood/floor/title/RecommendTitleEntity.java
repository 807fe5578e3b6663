/*
 * Data for the recommended-goods title row: the name to show.
 */
package com.draterio.app.onlinemall.searchgood.floor.title;

public class RecommendTitleEntity {
    //展示的title name
    public String mName;
}
