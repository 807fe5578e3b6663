/*
 * Declares a utility class with no members.
 */
package com.draterio.app.storeinfo.utils;

public class MapUtils {

}
