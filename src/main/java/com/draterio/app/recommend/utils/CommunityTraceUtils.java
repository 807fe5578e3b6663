/*
 * Declares an empty class with no fields or methods.
 */
package com.draterio.app.recommend.utils;

public class CommunityTraceUtils {
}
