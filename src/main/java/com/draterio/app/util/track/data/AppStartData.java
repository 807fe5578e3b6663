/*
 * Holds one process-wide static source-page string, null until some caller assigns it.
 */
package com.draterio.app.util.track.data;

public class AppStartData {

    public static String sourcePage;
}
