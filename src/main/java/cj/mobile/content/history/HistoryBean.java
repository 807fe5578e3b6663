package cj.mobile.content.history;

import java.util.List;

/**
 * An event of "this day in history" (day, date, title, e_id), or a group of the events of one
 * date (date and list), as CJHistoryDayActivity groups them for the list.
 */
public class HistoryBean {
    private String day;
    private String date;
    private String title;
    private String e_id;
    private List<HistoryBean> list;

    public HistoryBean() {
    }

    public HistoryBean(String date, List<HistoryBean> list) {
        this.date = date;
        this.list = list;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setE_id(String e_id) {
        this.e_id = e_id;
    }

    public List<HistoryBean> getList() {
        return list;
    }
}
