/*
 * Describes one raffle prize entry in a store page, with every field except mIsSelect as a String
 * as received; toString prints the strings quoted for logging.
 */
package com.draterio.app.raffle.store.bean;

public class RaffleStoreInfo {
    public String is_receive;
    public String is_effective;         //是否有效
    public String prize_name;
    public String promotion_code;
    public String prize_type;
    public String url;
    public String raffle_winner_code;
    public String raffle_activity_code;
    public String goods_num_id;
    /**
     * The only non-String field, a selection flag that starts false and is kept on the entry
     * itself, so it travels with the object wherever the list goes.
     */
    public boolean mIsSelect;

    /**
     * Null string fields print as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "RaffleStoreInfo{" +
                "is_receive='" + is_receive + '\'' +
                ", is_effective='" + is_effective + '\'' +
                ", prize_name='" + prize_name + '\'' +
                ", promotion_code='" + promotion_code + '\'' +
                ", prize_type='" + prize_type + '\'' +
                ", url='" + url + '\'' +
                ", raffle_winner_code='" + raffle_winner_code + '\'' +
                ", raffle_activity_code='" + raffle_activity_code + '\'' +
                ", goods_num_id='" + goods_num_id + '\'' +
                ", mIsSelect=" + mIsSelect +
                '}';
    }
}
