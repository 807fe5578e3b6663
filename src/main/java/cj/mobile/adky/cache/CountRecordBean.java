/*
 * Keyed, tagged record that adds an integer count to the base.
 */
package cj.mobile.adky.cache;

public final class CountRecordBean extends BaseRecord {
    public int count;
}
