/*
 * Keyed, tagged record adding nothing beyond the base fields.
 */
package cj.mobile.adky.cache;

public final class ShowRecordBean extends BaseRecord {
}
