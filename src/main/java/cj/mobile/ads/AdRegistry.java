/*
 * Process-wide static state: an atomic counter that starts at 1000 for request codes, and three
 * int-keyed maps holding loaders, renderers and callbacks.
 */
package cj.mobile.ads;

import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局共享的请求码计数器和三个映射表
 * */
public final class AdRegistry {
    public static final AtomicInteger requestCodes = new AtomicInteger(1000);
    public static final SparseArray<AdLoader> loaders = new SparseArray<>();
    public static final SparseArray<AdRenderer> renderers = new SparseArray<>();
    public static final SparseArray<AdCallback> callbacks = new SparseArray<>();
}
