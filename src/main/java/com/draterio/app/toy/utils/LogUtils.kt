package com.draterio.app.toy.utils

import android.util.Log

/**
 * 日志工具类
 * 统一格式的Logcat日志，标签为TalkingQ_BLE
 */
object LogUtils {
    
    /**
     * Every level shares this tag, so filtering Logcat on BriviZo_BLE shows all of this module's
     * output.
     */
    private const val TAG = "BriviZo_BLE"
    
    /**
     * Debug级别日志
     */
    fun d(message: String) {
        Log.d(TAG, message)
    }
    
    /**
     * Info级别日志
     */
    fun i(message: String) {
        Log.i(TAG, message)
    }
    
    /**
     * Warning级别日志
     */
    fun w(message: String) {
        Log.w(TAG, message)
    }
    
    /**
     * Error级别日志
     */
    fun e(message: String, throwable: Throwable? = null) {
        // When throwable is null, only the message is logged, with no stack trace.
        Log.e(TAG, message, throwable)
    }
    
    /**
     * Verbose级别日志
     */
    fun v(message: String) {
        Log.v(TAG, message)
    }
}
