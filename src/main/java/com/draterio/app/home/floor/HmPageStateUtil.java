/*
 * Maps page-source integers to three kinds (home, box and feature) and provides predicates over
 * them. getState derives the kind from an HmParams record's type tag. Its literal return values 0,
 * 1 and 2 match HOME, BOX and FEATURE.
 */
package com.draterio.app.home.floor;

import android.text.TextUtils;

import com.draterio.app.home.bean.HmParams;
import com.draterio.app.lib.network.NetworkConfig;

public class HmPageStateUtil {

    public final static int HOME = 0;
    public final static int BOX = 1;
    public final static int FEATURE= 2;

    private static int currentIndex = HOME;

    public static boolean isHome(int record) {

        return record == HOME;
    }

    public static boolean isBlind(int record) {

        return record == BOX;
    }

    public static boolean isFeature(int record) {
        return record == FEATURE;
    }

    public static boolean notBlind(int record) {
        return HOME == record || FEATURE == record;
    }
    public static int getCurrentSource() {
        return currentIndex;
    }
    /**
     * True for FEATURE and also for any value outside 0 to 2, whereas notBlind is true only for 0
     * and 2.
     */
    public static boolean notIndex(int record) {
        return HOME != record && BOX != record;
    }

    public static int getState(HmParams record) {
        if (null != record && TextUtils.equals("HomeTag", record.mType)) {
            return 0;
        } else if (null != record && TextUtils.equals("FeaturedTag", record.mType)) {
            // A FeaturedTag record counts as BOX when its tmplNumId equals the configured home
            // fragment type, and as FEATURE otherwise. A null record or any other tag gives HOME.
            if(NetworkConfig.getHomeFragmentType().equals(record.tmplNumId)){
                return 1;
            }else{
                return 2;
            }
        }
        return 0;
    }

}
