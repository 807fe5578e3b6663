/*
 * Shared impression-tracking state: a lock object and an in-memory map from offer id to its list
 * of recorded ids.
 */
package cj.mobile.adky.impression;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Impression 广告管理
 */
public final class ImpressionCache {

    public static volatile ImpressionCache instance;
    public final Object lock = new Object();
    public final ConcurrentHashMap<String, ArrayList<String>> offerIds = new ConcurrentHashMap<>();
}
