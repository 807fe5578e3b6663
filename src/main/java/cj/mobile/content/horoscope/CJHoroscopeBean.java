/*
 * Mutable holder used two ways: the two-argument constructor makes a list entry with a name and a
 * picture, while the no-argument one plus the setters fill a day's reading.
 */
package cj.mobile.content.horoscope;

/**
 * A sign of the zodiac: its name and picture in the list, and the day's reading the server sends
 * for it (scores as text, lucky colour and number, summary).
 */
public class CJHoroscopeBean {
    private String name;
    /**
     * Drawable resource id, passed straight to ImageView.setImageResource by the grid; 0 when
     * built with the no-argument constructor.
     */
    private int resImg;
    /**
     * The reading's texts stay null until set.
     */
    private String all;
    private String color;
    private String love;
    private String work;
    private String money;
    /**
     * Kept as an int, so an unset lucky number reads as 0.
     */
    private int number;
    private String summary;

    public CJHoroscopeBean() {
    }

    /**
     * Leaves every reading field null or 0.
     */
    public CJHoroscopeBean(String name, int resImg) {
        this.name = name;
        this.resImg = resImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResImg() {
        return resImg;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
