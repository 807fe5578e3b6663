package com.draterio.app.lib.network.util;

/**
 * The network component's name for the app's preference helper; every method is the one of
 * {@link com.draterio.app.util.SharedPreferenceUtil}.
 */
public class SharedPreferenceUtil extends com.draterio.app.util.SharedPreferenceUtil {
}
