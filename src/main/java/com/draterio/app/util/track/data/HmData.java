/*
 * Holds one process-wide static feature name, null until some caller assigns it.
 */
package com.draterio.app.util.track.data;

public class HmData {

    public static String featureName;
}
