package com.draterio.app.storeinfo.entity;

/**
 * Response holding the free and bought raffle counts.
 */
public class BuyCardRaffleCountBean {

    /**
     * code : 1
     * data : {"freeCount":1,"buyCount":0}
     * message :
     * full_message :
     */
    public int code;
    /**
     * freeCount : 1
     * buyCount : 0
     */
    public RaffleCountBean data;
    public String message;
    public Object full_message;


    /**
     * The sample above uses camelCase keys but the fields are snake_case, so only free_count and
     * buy_count keys fill them.
     */
    public class RaffleCountBean {

        /**
         * Stays 0 when the key is missing from the response.
         */
        public int free_count;
        public int buy_count;

    }
}
