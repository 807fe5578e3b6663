/*
 * Holds a raffle's activity plate and activity code as strings; the fields are public and are also
 * reachable through getters and setters.
 */
package com.draterio.app.storeinfo.entity;

/**
 * 抽奖实体
 */
public class RaffleDataItem {

    public String activity_plate;
    public String raffle_activity_code;

    public String getActivity_plate() {
        return activity_plate;
    }

    public void setActivity_plate(String activity_plate) {
        this.activity_plate = activity_plate;
    }

    public String getRaffle_activity_code() {
        return raffle_activity_code;
    }

    public void setRaffle_activity_code(String raffle_activity_code) {
        this.raffle_activity_code = raffle_activity_code;
    }
}
