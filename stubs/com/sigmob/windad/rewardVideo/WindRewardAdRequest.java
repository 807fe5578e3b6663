// Plain stand-in for the Sigmob ad SDK (com.sigmob.windad), written from the calls of cj.mobile.ad.SigMobSDK:
// it starts, loads no ad and answers every load with "no fill".
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindRewardAdRequest extends WindAdRequest {
    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
