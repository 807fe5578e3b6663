// Plain stand-in for the Sigmob ad SDK (com.sigmob.windad), written from the calls of cj.mobile.ad.SigMobSDK:
// it starts, loads no ad and answers every load with "no fill".
package com.sigmob.windad.rewardVideo;

/** Never handed out by the stand-in (no ad plays, so none rewards). */
public class WindRewardInfo {
}
