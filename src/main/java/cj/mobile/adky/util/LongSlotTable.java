/*
 * Stores a copy of the given longs and a parallel array that holds one new Slot per value at the
 * same index. EMPTY has zero entries in both arrays.
 */
package cj.mobile.adky.util;

import java.util.Arrays;

/**
 * 保存一组 long 值，并为每个值配一个 {@link Slot}。
 */
public final class LongSlotTable {

    public static final LongSlotTable EMPTY = new LongSlotTable();

    public final long[] values;
    public final int length;
    public final Slot[] slots;

    public LongSlotTable(long... values) {
        this.length = values.length;
        // Copying means later changes to the caller's array do not reach this table.
        this.values = Arrays.copyOf(values, this.length);
        this.slots = new Slot[this.length];
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = new Slot();
        }
    }

}
