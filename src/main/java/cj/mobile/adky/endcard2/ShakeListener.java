/*
 * Turns sensor events into at most one shake action per ShakeState until the state is re-enabled.
 * Each event is first throttled by time, then compared with the last stored axes under the state's
 * lock. If the state is enabled, its items are sorted by priority. The first item whose border
 * view is attached, passes the visibility check and has a ShakeDetector reporting a shake wins. A
 * win disables the state and stamps lastShakeTime.
 */
package cj.mobile.adky.endcard2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import cj.mobile.adky.adview.ShakeItem;
import cj.mobile.adky.adview.ShakeViewHolder;
import cj.mobile.adky.sdk.basead.ui.ShakeNativeBorderThumbView;
import cj.mobile.adky.shake.ShakeDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 表示摇动传感器监听器，当检测到设备摇动时，遍历传感器场景中的组件并尝试触发摇动动作。
 * 包含防抖处理和优先级排序机制。
 *
 */
public final class ShakeListener implements SensorEventListener {
    public final long intervalMillis;  // 两次摇动之间的最小间隔时间（ms）

    public final ShakeState sensorState;

    public ShakeListener(ShakeState sensorState) {
        super();
        this.sensorState = sensorState;
        lastShakeTime = 0;
        intervalMillis = 2000;
    }

    public long lastShakeTime;   // 上次摇动触发的时间戳

    public final void handleSensorEvent(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // 在两次检测间隔不大于intervalMillis时不处理
        if (currentTime - lastShakeTime <= intervalMillis) {
            return;
        }

        synchronized (sensorState.lock) {
            float x = 0, y = 0, z = 0;
            // Missing or short values leave all axes at 0, and the signs of the readings are
            // inverted before any comparison.
            if (event != null && event.values != null && event.values.length >= 3) {
                x = -event.values[0];
                y = -event.values[1];
                z = -event.values[2];
            }
            float secondsX = sensorState.lastX;
            float secondsY = sensorState.lastY;
            float secondsZ = sensorState.lastZ;

            // All-zero previous axes mean there is no baseline yet, so the first reading skips the
            // change check; a last reading of (0,0,0) lets (1,2,3) straight through.
            if (secondsX != 0 || secondsY != 0 || secondsZ != 0) {
                // 三轴的变化量之和低于阈值时不处理
                float speed = Math.abs(x - secondsX) + Math.abs(y - secondsY) + Math.abs(z - secondsZ);
                // Last (1.0, 2.0, 9.0) and current (1.1, 2.1, 9.1) give a sum of 0.3, below 0.5,
                // so the event is dropped and the stored axes are not updated.
                if (speed < 0.5) {
                    return;
                }
            }

            // The axes are stored even when the state is disabled, which keeps the baseline
            // current.
            sensorState.lastX = x;
            sensorState.lastY = y;
            sensorState.lastZ = z;

            if (!sensorState.enabled) {
                return;
            }

            Iterator<ShakeItem> it = sensorState.items.iterator();

            // Copying into a new list means sorting never reorders the state's own collection.
            ArrayList<PrioritizedItem> taskList = new ArrayList<>();
            while (it.hasNext()) {
                ShakeItem item = it.next();
                taskList.add(new PrioritizedItem(item.getPriority(), item));
            }

            // Lower priority values are tried first, following PrioritizedItem.compareTo.
            Collections.sort(taskList);

            Iterator<PrioritizedItem> sortedIt = taskList.iterator();

            // 只有某个组件响应了摇动才更新触发时间
            boolean shaken = false;
            while (sortedIt.hasNext()) {
                PrioritizedItem pi = sortedIt.next();

                ShakeItem item = pi.item;

                ShakeViewHolder renderer = item.target.shakeHolder;

                ShakeNativeBorderThumbView thumbView = renderer.view;

                // Border views that are not attached are skipped.
                if (thumbView.getParent() == null) {
                    String name = thumbView.n;
                    continue;
                } else {
                    ShakeNativeBorderThumbView v = renderer.view;
                    ShakeNativeBorderThumbView borderView = v;

                    View parent = (View) borderView.getParent();
                    int type = 80;

                    if (!borderView.p.isVisible(parent, borderView, type, 0)) {
                        continue;
                    } else {
                        ShakeDetector detector = borderView.o;
                        // Only the first item in priority order whose detector reports a shake
                        // fires, and the loop stops there. Disabling the state makes every later
                        // event return at the enabled check.
                        if (detector != null && detector.isShake(event)) {
                            String canonicalName = sensorState.tag;

                            // 摇动触发后不再响应
                            sensorState.enabled = false;
                            shaken = true;
                            break;
                        } else {
                            continue;
                        }
                    }
                }
            }
            // With no match, lastShakeTime is left unchanged, so the next event is evaluated
            // without throttling.
            if (!shaken) {
                return;
            }
        }
        // Stamped only after a successful shake, so events in the following 2000 ms return at the
        // first check.
        lastShakeTime = currentTime;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        handleSensorEvent (event);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // DO NOTHING.
    }
}
