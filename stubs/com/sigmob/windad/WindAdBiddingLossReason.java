// Plain stand-in for the Sigmob ad SDK (com.sigmob.windad), written from the calls of cj.mobile.ad.SigMobSDK:
// it starts, loads no ad and answers every load with "no fill".
package com.sigmob.windad;

public final class WindAdBiddingLossReason {
    public static final int LOSS_REASON_LOW_PRICE = 1;
    public static final int LOSS_REASON_RETURN_ERROR = 2;
}
