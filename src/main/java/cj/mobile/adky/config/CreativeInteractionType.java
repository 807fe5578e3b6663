/*
 * Plain data holder for one creative interaction setting: type, probability, interval and daily
 * maximum, plus a toString that prints all four.
 */
package cj.mobile.adky.config;

public final class CreativeInteractionType {
    public int type;
    // 概率
    public int probability;
    // 间隔
    public long interval;
    // 每日上限
    public int dailyMax;

    @Override
    public final String toString() {
        return "CreativeInteractionType{" +
                "type=" + type +
                ", probability=" + probability +
                ", interval=" + interval +
                ", dailyMax=" + dailyMax +
                '}';
    }
}
