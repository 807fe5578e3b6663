/*
 * Detects shakes from the accelerometer. The constructor gets the sensor service and calls
 * start(), which registers this object at game rate when there is a sensor service and an
 * accelerometer; stop() unregisters it. onSensorChanged drops readings that come less than 50 ms
 * after the last accepted one, and uses the first accepted reading only to fill lastX/Y/Z. For
 * each later reading it divides the length of the change vector by the elapsed milliseconds,
 * scales it by 10000 and calls onShake at 5000 or more if a listener is set. hasLast and the last
 * reading survive stop(), so the first reading after a restart is compared with the one from
 * before.
 */
package com.draterio.app.blindbox.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇：创建即开始监听加速度传感器，两次读数间的变化速度超过阈值时回调 OnShakeListener，
 * stop() 后不再监听。设备没有加速度传感器时什么也不做。
 */
public class SensorManagerHelper implements SensorEventListener {

    /** 变化速度阈值（加速度差 / 时间间隔 * 10000） */
    private static final int SPEED_SHRESHOLD = 5000;
    /** 两次检测的最小时间间隔（毫秒） */
    private static final int UPTATE_INTERVAL_TIME = 50;

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;
    private boolean hasLast;

    public SensorManagerHelper(Context context) {
        if (context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = SystemClock.elapsedRealtime();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (hasLast && timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!hasLast) {
            hasLast = true;
            lastX = x;
            lastY = y;
            lastZ = z;
            return;
        }
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Example: a change of (3, 4, 0) over 50 ms gives 5 / 50 * 10000 = 1000, well below 5000;
        // at 50 ms the change vector needs a length of 25 to count as a shake.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
