/*
 * Plain data for one rule built by TrackerRules: macro, action, value.
 */
package cj.mobile.adky.tracker;

public final class TrackerRule {
    public String macro;
    public int action;
    public String value;
}
