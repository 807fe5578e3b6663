/*
 * Plain holder for a switch value, an interval and a daily maximum. toString prints the switch
 * value quoted under the name "switch".
 */
package cj.mobile.adky.config;

public final class CrossInteractionControl {
    // 开关
    public int switchValue;
    // 间隔
    public long interval;
    // 每日上限
    public int dailyMax;

    @Override
    public final String toString() {
        return "CrossInteractionControl{" +
                "switch='" + switchValue + '\'' +
                ", interval=" + interval +
                ", dailyMax=" + dailyMax +
                '}';
    }
}
