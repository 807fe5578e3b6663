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
     * The fields are named after the camelCase keys of the sample above, so freeCount and
     * buyCount fill them.
     */
    public class RaffleCountBean {

        /**
         * Stays 0 when the key is missing from the response.
         */
        public int freeCount;
        public int buyCount;

    }
}
